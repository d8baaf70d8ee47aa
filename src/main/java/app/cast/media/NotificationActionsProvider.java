/*
 * Binder interface with two remote reads, one returning an ArrayList and one an int array, each
 * able to throw RemoteException.
 */
package app.cast.media;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface NotificationActionsProvider extends IInterface {
    ArrayList getActions() throws RemoteException;

    int[] getActionIds() throws RemoteException;
}
