/*
 * Client-side proxy for the device controller binder; requestStatus sends transaction code 1 with
 * the parcel t() provides and no extra arguments.
 */
package cast;

import android.os.IBinder;

public final class CastDeviceControllerProxy extends com.google.android.gms.internal.cast.a_2 {
    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }

    public final void requestStatus() {
        D1(t(), 1);
    }
}
