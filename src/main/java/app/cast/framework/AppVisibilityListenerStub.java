/*
 * Handles incoming transactions for the app visibility listener descriptor by switching on the
 * transaction code and writing results into reply. Codes 2 and 3 call n and p on the field c of
 * the d_2 subclass, so the concrete subclass must be a d_2 or the cast throws a
 * ClassCastException.
 */
package app.cast.framework;

import android.os.Parcel;

import com.google.android.gms.internal.cast.d_2;
import com.google.android.gms.internal.cast.f0_2;
import com.google.android.gms.internal.cast.n_2;
import dynamic.ObjectWrapper;

public abstract class AppVisibilityListenerStub extends n_2 {
    public AppVisibilityListenerStub() {
        super("com.google.android.gms.cast.framework.IAppVisibilityListener");
    }

    @Override
    public final boolean t(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            d_2 listener = (d_2) this;
            // Code 1 replies with a wrapper around this listener itself, written after the
            // no-exception marker.
            ObjectWrapper wrapper = new ObjectWrapper<>(listener);
            reply.writeNoException();
            f0_2.e(reply, wrapper);
        } else if (code == 2) {
            ((d_2) this).c.n();
            reply.writeNoException();
        } else if (code == 3) {
            ((d_2) this).c.p();
            reply.writeNoException();
        } else if (code != 4) {
            // Any other code returns false without writing anything to reply.
            return false;
        } else {
            // reports the client library version
            reply.writeNoException();
            reply.writeInt(12451000);
        }
        return true;
    }
}
