package app.cast.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        String firstValue = null;
        String secondValue = null;
        IBinder binder = null;
        ExtraOptions extraOptions = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0002': {
                    firstValue = SafeParcelReader.f(parcel, header);
                    continue;
                }
                case '\u0003': {
                    secondValue = SafeParcelReader.f(parcel, header);
                    continue;
                }
                case '\u0004': {
                    binder = SafeParcelReader.o(parcel, header);
                    continue;
                }
                case '\u0005': {
                    extraOptions = SafeParcelReader.e(parcel, header, ExtraOptions.CREATOR);
                    continue;
                }
                case '\u0006': {
                    firstFlag = SafeParcelReader.l(parcel, header);
                    continue;
                }
                case '\u0007': {
                    secondFlag = SafeParcelReader.l(parcel, header);
                    continue;
                }
            }
            SafeParcelReader.s(parcel, header);
        }
        SafeParcelReader.k(parcel, end);
        return new MediaOptions(firstValue, secondValue, binder, extraOptions, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaOptions[size];
    }
}
