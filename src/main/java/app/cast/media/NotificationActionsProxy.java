/*
 * Caller side of INotificationActionsProvider: each getter passes a fixed code to x0, 3 for the
 * list and 4 for the array, then decodes the reply parcel and recycles it before returning the
 * decoded value.
 */
package app.cast.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public final class NotificationActionsProxy extends com.google.android.gms.internal.cast.a_2 implements NotificationActionsProvider {
    public NotificationActionsProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.media.INotificationActionsProvider");
    }

    @Override // app.cast.media.NotificationActionsProvider
    public final ArrayList getActions() throws RemoteException {
        Parcel reply = x0(t(), 3);
        // SessionInfo.CREATOR builds each element, so the raw ArrayList holds SessionInfo objects.
        ArrayList actions = reply.createTypedArrayList(SessionInfo.CREATOR);
        // Recycling comes after decoding because the returned list no longer depends on the
        // parcel.
        reply.recycle();
        return actions;
    }

    @Override // app.cast.media.NotificationActionsProvider
    public final int[] getActionIds() throws RemoteException {
        Parcel reply = x0(t(), 4);
        int[] actionIds = reply.createIntArray();
        reply.recycle();
        return actionIds;
    }
}
