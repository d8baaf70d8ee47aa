// Stand-in for Google sign-in (play-services-auth; Play services can't run here): the sign-in intent lets the runner
// choose an account, as Android's account chooser does, and the result it gives back signs that account in.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleSignIn {
    /** Account name to the access token its last sign-in issued. */
    private static final Map<String, String> tokens = new HashMap<>();

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The account named in the sign-in result (AccountManager.KEY_ACCOUNT_NAME, as the account chooser answers);
     * a result without one (the runner cancelled) fails as a cancelled sign-in does.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        synchronized (tokens) {
            tokens.put(name, UUID.randomUUID().toString());
        }
        return Tasks.forResult(GoogleSignInAccount.fromAccount(new Account(name, "com.google")));
    }

    /** The access token issued to this account's sign-in, or null when it has not signed in. */
    public static String accessToken(Account account) {
        synchronized (tokens) {
            return tokens.get(account.name);
        }
    }
}
