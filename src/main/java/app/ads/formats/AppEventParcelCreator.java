/*
 * Rebuilds an AppEventParcel by walking the tagged fields of the parcel up to the end position
 * given by the object header, then calling the constructor.
 */
package app.ads.formats;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppEventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int t = SafeParcelReader.validateObjectHeader(parcel);
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        boolean z = false;
        // Fields may arrive in any order, and ids other than 1, 2 and 3 are skipped. A field that
        // is absent keeps its false or null starting value.
        while (parcel.dataPosition() < t) {
            int readInt = parcel.readInt();
            // the field id is held in the low 16 bits of the header
            char c = (char) readInt;
            if (c == 1) {
                z = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (c == 2) {
                iBinder2 = SafeParcelReader.readIBinder(parcel, readInt);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                iBinder = SafeParcelReader.readIBinder(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, t);
        // Field 2 becomes the app event listener and field 3 the delay listener, matching the ids
        // that AppEventParcel writes; ensureAtEnd above checks that the reads stopped at the
        // recorded end.
        return new AppEventParcel(z, iBinder2, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AppEventParcel[i];
    }
}
