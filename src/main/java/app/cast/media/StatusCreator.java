/*
 * Rebuilds a MediaStatus from a safe-parcel by reading field headers until dataPosition reaches
 * end. Field ids 2 to 5 give a string list, an int array, a long and a string; ids 6 through 32
 * give ints; and id 33 gives a binder. Any other id goes to s and adds nothing to the result.
 * Fields may come in any order, a repeated id keeps its last value, and an absent field keeps its
 * default of null or 0. The values then go to the MediaStatus constructor in field-id order.
 */
package app.cast.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StatusCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // end bounds the loop below, so every field read stays before it.
        final int end = SafeParcelReader.t(parcel);
        // Defaults used when a field is absent: 0 for the long, and null for the list, array,
        // string and binder.
        long longValue = 0L;
        ArrayList<String> stringList = null;
        int[] intArray = null;
        String stringValue = null;
        // The int fields are named by their field id, counting down from 32 to 6 to match the
        // cases below.
        int field32 = 0;
        int field31 = 0;
        int field30 = 0;
        int field29 = 0;
        int field28 = 0;
        int field27 = 0;
        int field26 = 0;
        int field25 = 0;
        int field24 = 0;
        int field23 = 0;
        int field22 = 0;
        int field21 = 0;
        int field20 = 0;
        int field19 = 0;
        int field18 = 0;
        int field17 = 0;
        int field16 = 0;
        int field15 = 0;
        int field14 = 0;
        int field13 = 0;
        int field12 = 0;
        int field11 = 0;
        int field10 = 0;
        int field9 = 0;
        int field8 = 0;
        int field7 = 0;
        int field6 = 0;
        IBinder binder = null;
        // A parcel with no fields skips the loop entirely and returns a MediaStatus built from all
        // defaults.
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // Casting to char keeps the header's low 16 bits as the field id; for example, a
            // header whose low 16 bits are 33 matches '!'.
            switch ((char)header) {
                // '!' is char 33, the highest known id, and the only field read with o.
                case '!': {
                    binder = SafeParcelReader.o(parcel, header);
                    continue;
                }
                // ' ' is char 32; from here down to 6 the ids are written as plain numbers, and
                // each stores the value from p into an int.
                case ' ': {
                    field32 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 31: {
                    field31 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 30: {
                    field30 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 29: {
                    field29 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 28: {
                    field28 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 27: {
                    field27 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 26: {
                    field26 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 25: {
                    field25 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 24: {
                    field24 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 23: {
                    field23 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 22: {
                    field22 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 21: {
                    field21 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 20: {
                    field20 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 19: {
                    field19 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 18: {
                    field18 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 17: {
                    field17 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 16: {
                    field16 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 15: {
                    field15 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 14: {
                    field14 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 13: {
                    field13 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 12: {
                    field12 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 11: {
                    field11 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 10: {
                    field10 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 9: {
                    field9 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 8: {
                    field8 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 7: {
                    field7 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                case 6: {
                    field6 = SafeParcelReader.p(parcel, header);
                    continue;
                }
                // Ids 5 down to 2 each use their own reader, matching the non-int constructor
                // arguments.
                case 5: {
                    stringValue = SafeParcelReader.f(parcel, header);
                    continue;
                }
                case 4: {
                    longValue = SafeParcelReader.q(parcel, header);
                    continue;
                }
                case 3: {
                    intArray = SafeParcelReader.c(parcel, header);
                    continue;
                }
                case 2: {
                    stringList = SafeParcelReader.h(parcel, header);
                    continue;
                }
                // Ids such as 0, 1 or anything above 33 are passed to s and never reach the
                // constructor.
                default: {
                    SafeParcelReader.s(parcel, header);
                    continue;
                }
            }
        }
        // k receives the same end that the loop used.
        SafeParcelReader.k(parcel, end);
        // Argument order is field-id order: 2, 3, 4 and 5, then 6 through 32, then 33. Since 27 of
        // the arguments are ints, swapping two would compile and misplace values without error.
        return new MediaStatus(stringList, intArray, longValue, stringValue, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, binder);
    }
    
    @Override
    public final Object[] newArray(final int size) {
        // Returns a typed MediaStatus array of the requested size with every slot null.
        return new MediaStatus[size];
    }
}
