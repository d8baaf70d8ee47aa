/*
 * Client-side proxy for the reconnection service descriptor. Each method packs its arguments into
 * a new parcel from t and sends it with a fixed transaction code: 1 for creation, 2 for activity
 * results, 3 for binding and 4 for destruction.
 */
package app.cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.f0_2;

public final class ReconnectionServiceProxy extends a_2 implements SessionServiceCallbacks {
    public ReconnectionServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final int onActivityResult(int i, int i2, Intent intent) throws RemoteException {
        Parcel t = t();
        f0_2.c(t, intent);
        // The intent is written before the two ints, and the remote side must read them in this
        // order.
        t.writeInt(i);
        t.writeInt(i2);
        Parcel x0 = x0(t, 2);
        // The reply parcel is read and then recycled, so it must not be used after this point.
        int readInt = x0.readInt();
        x0.recycle();
        return readInt;
    }

    @Override
    public final void onServiceCreated() throws RemoteException {
        r1(t(), 1);
    }

    @Override
    public final void onServiceDestroyed() throws RemoteException {
        r1(t(), 4);
    }

    @Override
    public final IBinder onServiceBind(Intent intent) throws RemoteException {
        Parcel t = t();
        f0_2.c(t, intent);
        Parcel x0 = x0(t, 3);
        IBinder readStrongBinder = x0.readStrongBinder();
        x0.recycle();
        return readStrongBinder;
    }
}
