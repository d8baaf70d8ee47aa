/*
 * Client-side proxy for a remote session reached through an IBinder, registered under the ISession
 * interface descriptor. Each call takes a parcel from t() and sends it with a numeric code.
 * Queries pass it to x0 and read one value from the returned parcel, then recycle that parcel.
 * Commands pass it to r1 and read nothing back.
 */
package app.cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.compose.animation.d_2;
import com.google.android.gms.internal.cast.a_2;
import wrapper.IObjectWrapper;

public final class SessionProxy extends a_2 implements SessionInterface {
    public SessionProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ISession");
    }
    @Override
    public final IObjectWrapper getRemoteMediaClient() throws RemoteException {
        // The reply to code 1 goes straight to d_2.l, and its result is returned as the wrapper.
        return d_2.l(this.x0(this.t(), 1));
    }
    @Override
    public final boolean isResumed() throws RemoteException {
        Parcel parcel = this.x0(this.t(), 5);
        // The boolean arrives as an int, and any nonzero value counts as true. The value is read
        // before recycle because a recycled parcel must not be touched again.
        boolean resumed = parcel.readInt() != 0;
        parcel.recycle();
        return resumed;
    }
    @Override
    public final boolean isPaused() throws RemoteException {
        Parcel parcel = this.x0(this.t(), 6);
        boolean paused = parcel.readInt() != 0;
        parcel.recycle();
        return paused;
    }
    @Override
    public final void notifyVolumeChanged(int value) throws RemoteException {
        Parcel parcel = this.t();
        parcel.writeInt(2153);
        this.r1(parcel, 15);
    }
    @Override
    public final void notifyVolumeMuted(int value) throws RemoteException {
        Parcel parcel = this.t();
        parcel.writeInt(2151);
        this.r1(parcel, 12);
    }
    @Override
    public final int getVolumeLevel() throws RemoteException {
        Parcel parcel = this.x0(this.t(), 17);
        // The level is read before the parcel is recycled.
        int level = parcel.readInt();
        parcel.recycle();
        return level;
    }
    @Override
    public final int getVolumeState() throws RemoteException {
        Parcel parcel = this.x0(this.t(), 18);
        int state = parcel.readInt();
        parcel.recycle();
        return state;
    }
    @Override
    public final void setVolumeState(int value) throws RemoteException {
        Parcel parcel = this.t();
        // Writes the caller's value unchanged as the single argument for code 13.
        parcel.writeInt(value);
        this.r1(parcel, 13);
    }
    @Override
    public final boolean isConnected() throws RemoteException {
        Parcel parcel = this.x0(this.t(), 9);
        boolean connected = parcel.readInt() != 0;
        parcel.recycle();
        return connected;
    }
}
