/*
 * Answers remote ISessionProvider transactions by dispatching on the transaction code to the
 * wrapped SessionProvider and writing the reply parcel.
 */
package app.cast.framework;

import android.os.Parcel;

import com.google.android.gms.internal.cast.f0_2;
import com.google.android.gms.internal.cast.n_2;

import k8.a_2;

public final class SessionProviderStub extends n_2 {
	public final SessionProvider provider;

	public SessionProviderStub(SessionProvider sessionProvider) {
		super("com.google.android.gms.cast.framework.ISessionProvider");
		this.provider = sessionProvider;
	}

	@Override
	public final boolean t(int i, Parcel parcel, Parcel parcel2) {
		a_2 iObjectWrapper = null;
		// Code 1 reads an application id, creates a session and replies with its wrapper, or with
		// null when no session is created.
		if (i == 1) {
			String readString = parcel.readString();
			f0_2.b(parcel);
			Session createSession = this.provider.createSession(readString);
			if (createSession != null) {
				iObjectWrapper = createSession.getObjectWrapper();
			}
			parcel2.writeNoException();
			f0_2.e(parcel2, iObjectWrapper);
		} else if (i == 2) {
			boolean isSessionAvailable = this.provider.isSessionAvailable();
			parcel2.writeNoException();
			int marker = f0_2.a;
			// The boolean goes over the wire as 1 or 0.
			parcel2.writeInt(isSessionAvailable ? 1 : 0);
		} else if (i == 3) {
			String applicationId = this.provider.getApplicationId();
			parcel2.writeNoException();
			parcel2.writeString(applicationId);
		} else if (i != 4) {
			return false;
		} else {
			parcel2.writeNoException();
			parcel2.writeInt(12451000);
		}
        return true;
    }
}
