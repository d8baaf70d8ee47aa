/*
 * Decodes incoming binder transactions for the device controller listener descriptor into calls on
 * the CastDeviceControllerListener methods. Each transaction code from 1 to 15 maps to one method:
 * its arguments are read from the parcel in wire order, f0_2.b is called once the reads finish,
 * then the method is invoked and true is returned. Unknown codes return false. Subclasses supply
 * only the listener methods, since t is final and the dispatch itself cannot be overridden.
 */
package cast;

import android.os.Parcel;

public abstract class CastDeviceControllerListenerStub extends com.google.android.gms.internal.cast.n_2 implements CastDeviceControllerListener {
    @Override // com.google.android.gms.internal.cast.n_2
    public final boolean t(int i, Parcel parcel, Parcel parcel2) {
        // Shared boolean for the cases that decode one; it starts false and becomes true only when
        // the wire int is nonzero.
        boolean flag = false;
        switch (i) {
            case 1:
                // Code 1 carries a single int, the disconnect reason.
                int readInt = parcel.readInt();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onDisconnectedWithReason(readInt);
                return true;
            case 2:
                // Code 2 carries the application info parcelable, then two strings and an int; the
                // first string goes to statusText, the second to sessionId, and any nonzero int
                // means wasLaunched is true.
                p7.d_2 applicationInfo = (p7.d_2) com.google.android.gms.internal.cast.f0_2.a(parcel, p7.d_2.CREATOR);
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                if (parcel.readInt() != 0) {
                    flag = true;
                }
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onApplicationConnected(applicationInfo, readString, readString2, flag);
                return true;
            case 3:
                // Code 3 carries a single error code int.
                int readInt2 = parcel.readInt();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onErrorCode(readInt2);
                return true;
            case 4:
                // The transmitted values are read off the parcel but not passed on.
                parcel.readString();
                parcel.readDouble();
                int ignored = com.google.android.gms.internal.cast.f0_2.a;
                if (parcel.readInt() != 0) {
                    flag = true;
                }
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onDeviceReady();
                return true;
            case 5:
                // Code 5 carries a namespace and a text message; code 6 below carries a namespace
                // and raw bytes instead.
                String readString3 = parcel.readString();
                String readString4 = parcel.readString();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onSessionMessageReceived(readString3, readString4);
                return true;
            case 6:
                String readString5 = parcel.readString();
                byte[] createByteArray = parcel.createByteArray();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onMessageReceived(readString5, createByteArray);
                return true;
            case 7:
                // Codes 7, 8 and 9 each carry one int but go to three different status callbacks.
                int readInt3 = parcel.readInt();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onStatusCodeChanged(readInt3);
                return true;
            case 8:
                int readInt4 = parcel.readInt();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onStatusUpdated(readInt4);
                return true;
            case 9:
                int readInt5 = parcel.readInt();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onStatusChanged(readInt5);
                return true;
            case 10:
                // Code 10 skips a leading string, then reads the volume as a long and a status
                // int; the call takes them in reverse order, status first.
                parcel.readString();
                long readLong = parcel.readLong();
                int readInt6 = parcel.readInt();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onVolumeUpdated(readInt6, readLong);
                return true;
            case 11:
                // Code 11 likewise skips a leading string and forwards only the long duration.
                parcel.readString();
                long readLong2 = parcel.readLong();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onDurationChanged(readLong2);
                return true;
            case 12:
                // Codes 12 and 13 each carry a single parcelable, decoded through that class's
                // CREATOR.
                SessionIdParcel sessionIdParcel = (SessionIdParcel) com.google.android.gms.internal.cast.f0_2.a(parcel, SessionIdParcel.CREATOR);
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onSessionIdChanged(sessionIdParcel);
                return true;
            case 13:
                ApplicationMetadata applicationMetadata = (ApplicationMetadata) com.google.android.gms.internal.cast.f0_2.a(parcel, ApplicationMetadata.CREATOR);
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onApplicationMetadataChanged(applicationMetadata);
                return true;
            case 14:
                // Codes 14 and 15 carry one int each, a request failure reason and a launch status
                // code.
                int readInt7 = parcel.readInt();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onRequestFailed(readInt7);
                return true;
            case 15:
                int readInt8 = parcel.readInt();
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                onLaunchError(readInt8);
                return true;
            // Any other code is left unhandled and nothing is read from the parcel.
            default:
                return false;
        }
    }

    /**
     * Passes the listener interface descriptor to the base class.
     */
    public CastDeviceControllerListenerStub() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }
}
