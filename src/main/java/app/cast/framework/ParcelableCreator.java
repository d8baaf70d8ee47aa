package app.cast.framework;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ParcelableCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel out) {
		int end = SafeParcelReader.t(out);
		String string = null;
		ArrayList<String> arrayList = null;
		ArrayList<String> supportedNamespaces = null;
		r7.a_2 launchOptions = null;
		p7.g_2 mediaOptions = null;
		boolean enableDeviceRescan = false;
		boolean strictSessionRemoval = false;
		boolean flag8 = false;
		boolean flag10 = false;
		boolean flag11 = false;
		boolean flag12 = false;
		double number9 = 0.0;
		while (out.dataPosition() < end) {
			int header = out.readInt();
			switch ((char) header) {
				case 2:
					string = SafeParcelReader.f(out, header);
					break;
				case 3:
					supportedNamespaces = SafeParcelReader.h(out, header);
					break;
				case 4:
					enableDeviceRescan = SafeParcelReader.l(out, header);
					break;
				case 5:
					mediaOptions = SafeParcelReader.e(out, header, p7.g_2.CREATOR);
					break;
				case 6:
					strictSessionRemoval = SafeParcelReader.l(out, header);
					break;
				case 7:
					launchOptions = SafeParcelReader.e(out, header, r7.a_2.CREATOR);
					break;
				case 8:
					flag8 = SafeParcelReader.l(out, header);
					break;
				case '\t':
					number9 = SafeParcelReader.m(out, header);
					break;
				case '\n':
					flag10 = SafeParcelReader.l(out, header);
					break;
				case '\u000b':
					flag11 = SafeParcelReader.l(out, header);
					break;
				case '\f':
					flag12 = SafeParcelReader.l(out, header);
					break;
				case 13:
					arrayList = SafeParcelReader.h(out, header);
					break;
				default:
					SafeParcelReader.s(out, header);
					break;
			}
		}
		SafeParcelReader.k(out, end);
        return new SessionOptions(string, supportedNamespaces, enableDeviceRescan, mediaOptions, strictSessionRemoval, launchOptions, flag8, number9, flag10, flag11, flag12, arrayList);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SessionOptions[size];
	}
}
