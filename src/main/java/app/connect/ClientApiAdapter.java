/*
 * Adapts a wrapped API object to ConnectionlessClient: its looper comes from g(), detaching does
 * nothing, and each submitted request is passed through the wrapped object's a field.
 */
package app.connect;

import android.os.Looper;

/**
 * Routes submitted requests to the wrapped API instance.
 */
public final class ClientApiAdapter<O extends com.google.android.gms.common.api.a_2.c_2> extends ConnectionlessClient {

    private final com.google.android.gms.common.api.b_2<O> api;

    public ClientApiAdapter(com.google.android.gms.common.api.b_2<O> api) {
        this.api = api;
    }

    @Override
    public final Looper getLooper() {
        return api.g();
    }

    @Override
    public final void onDetach() {}

    @Override
    public final com.google.android.gms.common.api.internal.a_2 submitRequest(n7.m_2 request) {
        com.google.android.gms.common.api.b_2<O> api = this.api;
        // Calling getClass() throws NullPointerException when api is null, before the request is
        // touched.
        api.getClass();
        // m() runs on the request before handing it over, and that same request object is
        // returned.
        request.m();
        api.a.E(api, request);
        return request;
    }
}
