/*
 * Sends a SKIP_AD message with requestId and mediaSessionId and registers the callback through
 * channel.n.a under that id. A JSON error is logged through channel.a.e, and the message still
 * goes out.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzan;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkipAdRequest extends BaseRequest {
    public final RemoteMediaClient sessionController;

    @Override // castmedia.BaseRequest
    public final void execute() throws zzan {
        v7.o_2 channel = RemoteMediaClient.getSession(this.sessionController);
        v7.q_2 callback = getCallback();
        JSONObject object = new JSONObject();
        long requestId = channel.a();
        try {
            object.put("requestId", requestId);
            object.put("type", "SKIP_AD");
            object.put("mediaSessionId", channel.H());
        } catch (JSONException e) {
            // Locale.ROOT keeps the log text the same whatever the device locale.
            String message = String.format(Locale.ROOT, "Error creating SkipAd message: %s", e.getMessage());
            channel.a.e(message, new Object[0]);
        }
        channel.c(object.toString(), requestId);
        channel.n.a(requestId, callback);
    }

    public SkipAdRequest(RemoteMediaClient remoteMediaClient) {
        super(remoteMediaClient, false);
        this.sessionController = remoteMediaClient;
    }
}
