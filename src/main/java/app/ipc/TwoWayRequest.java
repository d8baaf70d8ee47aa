/*
 * Finishes a request with the reply's "data" bundle, using Bundle.EMPTY when that key is absent so
 * finish never gets null; isOneWay reports false.
 */
package app.ipc;

import android.os.Bundle;

public final class TwoWayRequest extends IpcRequest {
    
    public TwoWayRequest(int id, int what, Bundle bundle) {
        super(id, what, bundle);
    }
    
    @Override
    public final void handleResponse(Bundle bundle) {
        Bundle bundle2 = bundle.getBundle("data");
        if (bundle2 == null) {
            bundle2 = Bundle.EMPTY;
        }
        finish(bundle2);
    }

    @Override
    public final boolean isOneWay() {
        return false;
    }
}
