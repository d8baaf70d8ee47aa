// Stand-in for google-api-client-android's GoogleAccountCredential: the served one gets its token from Play services
// (GoogleAuthUtil), which can't run here; this one sends the token that the sign-in stand-in issued to the account.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import java.io.IOException;
import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer, HttpExecuteInterceptor {
    private Account selectedAccount;

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential();
    }

    public final Account getSelectedAccount() {
        return selectedAccount;
    }

    public final GoogleAccountCredential setSelectedAccount(Account account) {
        selectedAccount = account;
        return this;
    }

    @Override
    public void initialize(HttpRequest request) {
        request.setInterceptor(this);
    }

    /** Each request carries the account's bearer token; an account that has not signed in must sign in first. */
    @Override
    public void intercept(HttpRequest request) throws IOException {
        String token = selectedAccount == null ? null : GoogleSignIn.accessToken(selectedAccount);
        if (token == null) {
            throw new UserRecoverableAuthIOException(
                AccountManager.newChooseAccountIntent(selectedAccount, null, new String[] {"com.google"}, null, null, null, null));
        }
        request.getHeaders().setAuthorization("Bearer " + token);
    }
}
