/*
 * Sends a PAUSE message for the current media session. The JSON carries requestId, type,
 * mediaSessionId from channel.H() and customData when set, and goes to channel.c with the id. The
 * callback is then registered through channel.c.a under that same id.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzan;

import org.json.JSONException;
import org.json.JSONObject;

public final class PauseRequest extends BaseRequest {
    public final JSONObject customData;
    public final RemoteMediaClient sessionController;

    public PauseRequest(RemoteMediaClient remoteMediaClient) {
        super(remoteMediaClient, false);
        this.sessionController = remoteMediaClient;
        this.customData = null;
    }

    @Override // castmedia.BaseRequest
    public final void execute() throws zzan {
        v7.o_2 channel = RemoteMediaClient.getSession(this.sessionController);
        v7.q_2 callback = getCallback();
        JSONObject object = new JSONObject();
        // The id from channel.a() is reused in both the message and the callback registration, so
        // both refer to the same request.
        long requestId = channel.a();
        try {
            object.put("requestId", requestId);
            object.put("type", "PAUSE");
            object.put("mediaSessionId", channel.H());
            JSONObject customData = this.customData;
            // A null customData leaves the key out entirely rather than writing a JSON null.
            if (customData != null) {
                object.put("customData", customData);
            }
        } catch (JSONException e) {
        }
        channel.c(object.toString(), requestId);
        channel.c.a(requestId, callback);
    }
}
