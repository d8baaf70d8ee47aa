/*
 * Binder proxy bound to the cast service descriptor; it adds no methods of its own.
 */
package cast;

import android.os.IBinder;

public final class CastServiceProxy extends com.google.android.gms.internal.cast.a_2 {
    public CastServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastService");
    }
}
