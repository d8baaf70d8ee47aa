/*
 * Rebuilds an IntTriple from a safe-parcel. The loop reads one field header at a time until
 * dataPosition reaches end and stores the ints for field ids 2, 3 and 4 into first, second and
 * third. Any other id goes to s, and an id that never appears leaves its value at 0.
 */
package app.cast.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntTripleCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        int first = 0;
        int second = 0;
        int third = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the header's low 16 bits, which serve as the field id.
            char c = (char) readInt;
            if (c == 2) {
                first = SafeParcelReader.p(parcel, readInt);
            } else if (c == 3) {
                second = SafeParcelReader.p(parcel, readInt);
            } else if (c != 4) {
                SafeParcelReader.s(parcel, readInt);
            } else {
                third = SafeParcelReader.p(parcel, readInt);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new IntTriple(first, second, third);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new IntTriple[size];
    }
}
