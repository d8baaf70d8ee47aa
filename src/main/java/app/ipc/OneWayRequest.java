/*
 * Completes a request that expects only an acknowledgement. A reply whose "ack" is true finishes
 * it with no data. A missing or false "ack" fails it with an error. isOneWay reports true.
 */
package app.ipc;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.zzt;

public final class OneWayRequest extends IpcRequest {
    
    public OneWayRequest(int id, int what, Bundle bundle) {
        super(id, what, bundle);
    }
    
    @Override
    public final void handleResponse(Bundle bundle) {
        if (bundle.getBoolean("ack", false)) {
            finish(null);
            return;
        }
        fail(new zzt("Invalid response to one way request", null));
    }

    @Override
    public final boolean isOneWay() {
        return true;
    }
}
