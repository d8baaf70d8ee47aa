/*
 * Parcelable record of a session id, an integer message type and a string payload, read back
 * through getters and rebuilt by its creator.
 */
package app.cast.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.collections.BuildersKt;
import parcel.BaseParcelable;

public final class SessionInfo extends BaseParcelable {
    /**
     * Parcelable uses this creator to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<SessionInfo> CREATOR = new SessionInfoCreator();
    private final String sessionId;
    private final int messageType;
    private final String payload;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The fields are written under ids 2, 3 and 4 between a begun and a finished object
        // header. The position returned here must be passed to finishObjectHeader.
        int header = BuildersKt.beginObjectHeader(dest, 20293);
        BuildersKt.writeString(dest, 2, this.sessionId);
        BuildersKt.writeInt(dest, 3, this.messageType);
        BuildersKt.writeString(dest, 4, this.payload);
        BuildersKt.finishObjectHeader(dest, header);
    }

    public SessionInfo(String sessionId, int messageType, String payload) {
        this.sessionId = sessionId;
        this.messageType = messageType;
        this.payload = payload;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getPayload() {
        return this.payload;
    }

    public final int getMessageType() {
        return this.messageType;
    }
}
