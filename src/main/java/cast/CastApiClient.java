/*
 * Client entry point for the cast API, built on one static API descriptor that pairs a client key
 * with a CastApiCallbacks builder.
 */
package cast;

import android.content.Context;

public final class CastApiClient extends com.google.android.gms.common.api.b_2 {
    private static final com.google.android.gms.common.api.a_2.f_2 CLIENT_KEY;
    private static final com.google.android.gms.common.api.a_2.a_3 CALLBACKS_BUILDER;
    private static final com.google.android.gms.common.api.a_2 API;

    static {
        // The key and builder are created once, when the class loads, and the same instances are
        // both stored in fields and handed to the API descriptor.
        com.google.android.gms.common.api.a_2.f_2 clientKey = new com.google.android.gms.common.api.a_2.f_2();
        CLIENT_KEY = clientKey;
        CastApiCallbacks castApiCallbacks = new CastApiCallbacks();
        CALLBACKS_BUILDER = castApiCallbacks;
        API = new com.google.android.gms.common.api.a_2<>("CastApi.API", castApiCallbacks, clientKey);
    }

    public CastApiClient(Context context) {
        // Every client instance reuses the shared static API together with two fixed library
        // constants.
        super(context, API, com.google.android.gms.common.api.a_2.c_2.j, com.google.android.gms.common.api.b_2.a_2.c);
    }
}
