/*
 * Binder-based client for the cast service: it gives the base class the service interface
 * descriptor, the bind action and a minimum version number, and wraps the bound IBinder in a
 * CastServiceProxy.
 */
package cast;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CastClient extends c8.f_2 {
    public CastClient(Context context, Looper looper, c8.c_2 clientSettings,
            com.google.android.gms.common.api.c_2.a_2 connectionCallbacks,
            com.google.android.gms.common.api.c_2.b_2 connectionFailedListener) {
        super(context, looper, 161, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String C() {
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    public final String D() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final int k() {
        return 12451000;
    }

    @Override
    public final IInterface r(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // Inside the same process queryLocalInterface can return an existing CastServiceProxy,
        // which is reused as is; otherwise a new proxy wraps the remote binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastService");
        return queryLocalInterface instanceof CastServiceProxy ? (CastServiceProxy) queryLocalInterface : new CastServiceProxy(iBinder);
    }

    @Override
    public final y7.d_2[] t() {
        return p7.z_2.f;
    }
}
