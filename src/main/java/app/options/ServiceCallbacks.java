package app.options;

import app.client.ApiCallbacks;

/**
 * Client type, as returned by ClientBuilder.b, that adds callback binding and disconnection.
 */
public interface ServiceCallbacks extends com.google.android.gms.common.api.a_2.e_2 {

    void bindCallbacks(ApiCallbacks bindCallbacks);

    void disconnect();
}
