/*
 * Rebuilds a ShouldDelayBannerParcel by reading tagged fields up to the end of the object: id 1
 * gives the flag, id 2 gives the listener binder, and any other id is skipped.
 */
package app.ads.formats;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ShouldDelayBannerParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int t = SafeParcelReader.validateObjectHeader(parcel);
        IBinder iBinder = null;
        boolean z = false;
        while (parcel.dataPosition() < t) {
            int readInt = parcel.readInt();
            // the field id is held in the low 16 bits of the header
            char c = (char) readInt;
            if (c == 1) {
                z = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (c != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                iBinder = SafeParcelReader.readIBinder(parcel, readInt);
            }
        }
        // Checks that the reads stopped exactly at the end recorded in the header. A missing field
        // passes false or null to the constructor.
        SafeParcelReader.ensureAtEnd(parcel, t);
        return new ShouldDelayBannerParcel(z, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ShouldDelayBannerParcel[i];
    }
}
