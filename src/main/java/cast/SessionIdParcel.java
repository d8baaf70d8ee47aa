/*
 * Parcelable wrapper around a single session ID string, which may be null, with value equality
 * based on that string.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SessionIdParcel extends d8.a_2 {
    public static final Parcelable.Creator<SessionIdParcel> CREATOR = new SessionIdCreator();
    private final String sessionId;

    @Override
    public final int hashCode() {
        // Hashing a one-element array keeps hashCode consistent with equals, since both look only
        // at sessionId.
        return Arrays.hashCode(new Object[]{this.sessionId});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes an object header, then the ID as field number 2, the only field, and closes the
        // header at the position that was returned.
        int beginObjectHeader = a0.a_2.y0(parcel, 20293);
        a0.a_2.t0(parcel, 2, this.sessionId);
        a0.a_2.M0(parcel, beginObjectHeader);
    }

    public SessionIdParcel() {
        // The no-argument form holds a null ID.
        this(null);
    }

    public SessionIdParcel(String str) {
        this.sessionId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SessionIdParcel)) {
            return false;
        }
        // Two instances are equal when CastUtils.areEqual accepts their IDs, so two null IDs can
        // compare equal.
        return CastUtils.areEqual(this.sessionId, ((SessionIdParcel) obj).sessionId);
    }

    public final String getSessionId() {
        return this.sessionId;
    }
}
