// Stand-in for google-api-client-android's UserRecoverableAuthIOException: a request that needs the user to sign in, with
// the intent that lets them.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;
import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {
    private final Intent intent;

    public UserRecoverableAuthIOException(Intent intent) {
        super("The account must sign in");
        this.intent = intent;
    }

    public final Intent getIntent() {
        return intent;
    }
}
