/*
 * Builder for clients with ApiOptions and NoOptions type parameters.
 */
package app.options;

import android.content.Context;
import android.os.Looper;

import app.client.ApiOptions;
import app.common.ClientSettings;

public final class ClientBuilder extends com.google.android.gms.common.api.a_2.a_3<ApiOptions, NoOptions> {

    @Override 
    public final com.google.android.gms.common.api.a_2.e_2 b(Context context, Looper looper, ClientSettings settings,
            com.google.android.gms.common.api.a_2.c_2 options, com.google.android.gms.common.api.c_2.a_2 callbacks,
            com.google.android.gms.common.api.c_2.b_2 listener) {
        // The options passed in must be a NoOptions, otherwise this cast throws
        // ClassCastException.
        NoOptions noOptions = (NoOptions) options;
        throw null;
    }
}
