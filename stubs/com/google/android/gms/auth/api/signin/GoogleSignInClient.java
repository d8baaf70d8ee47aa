// Stand-in for Google sign-in's client (play-services-auth): its sign-in intent is Android's chooser of Google accounts.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(options.getAccount(), null, new String[] {"com.google"}, null, null, null, null);
    }
}
