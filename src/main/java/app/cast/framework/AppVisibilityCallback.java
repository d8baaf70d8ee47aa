/*
 * Binder interface with a single remote call that returns an IObjectWrapper and may throw
 * RemoteException.
 */
package app.cast.framework;

import android.os.IInterface;
import android.os.RemoteException;
import dynamic.IObjectWrapper;

public interface AppVisibilityCallback extends IInterface {
    IObjectWrapper getObjectWrapper() throws RemoteException;
}
