/*
 * Binder interface, extending IInterface, with four callbacks: two void notifications, one that
 * takes an Intent and returns an IBinder, and one that returns an int for request code, result
 * code and data. Every method may throw RemoteException.
 */
package app.cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface SessionServiceCallbacks
    extends IInterface {

    public abstract void onServiceCreated() throws RemoteException;

    public abstract IBinder onServiceBind(Intent intent) throws RemoteException;

    public abstract void onServiceDestroyed() throws RemoteException;

    public abstract int onActivityResult(int requestCode, int resultCode, Intent data) throws RemoteException;
}
