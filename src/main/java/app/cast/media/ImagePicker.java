/*
 * Binder interface with one remote call, getImageWrapper, which may throw RemoteException.
 */
package app.cast.media;

import android.os.IInterface;
import android.os.RemoteException;

public interface ImagePicker extends IInterface {
    k8.a_2 getImageWrapper() throws RemoteException;
}
