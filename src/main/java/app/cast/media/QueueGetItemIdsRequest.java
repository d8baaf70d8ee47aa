/*
 * Sends a QUEUE_GET_ITEM_IDS message with requestId and mediaSessionId for the client's session,
 * and registers the callback through channel.k.a under the same id. The message carries no other
 * arguments.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzan;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueueGetItemIdsRequest extends BaseRequest {
    public final RemoteMediaClient sessionController;

    @Override // castmedia.BaseRequest
    public final void execute() throws zzan {
        v7.o_2 channel = RemoteMediaClient.getSession(this.sessionController);
        v7.q_2 callback = getCallback();
        JSONObject object = new JSONObject();
        long requestId = channel.a();
        try {
            object.put("requestId", requestId);
            object.put("type", "QUEUE_GET_ITEM_IDS");
            object.put("mediaSessionId", channel.H());
        } catch (JSONException e) {
        }
        channel.c(object.toString(), requestId);
        channel.k.a(requestId, callback);
    }

    public QueueGetItemIdsRequest(RemoteMediaClient remoteMediaClient) {
        // Passes true to BaseRequest, as QueueGetItemsRequest does, while the play, pause and load
        // requests pass false.
        super(remoteMediaClient, true);
        this.sessionController = remoteMediaClient;
    }
}
