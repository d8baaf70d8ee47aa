/*
 * Sends a LOAD message for the session behind sessionController. The JSON starts from the load
 * info's y(), gains requestId and type, and is passed to channel.c together with the id. The same
 * id then registers the callback through channel.b.a.
 */
package app.cast.media;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoadRequest extends BaseRequest {
    public final p7.i_2 mediaLoadInfo;
    public final RemoteMediaClient sessionController;

    public LoadRequest(RemoteMediaClient remoteMediaClient, p7.i_2 mediaLoadInfo) {
        super(remoteMediaClient, false);
        this.sessionController = remoteMediaClient;
        this.mediaLoadInfo = mediaLoadInfo;
    }

    @Override // castmedia.BaseRequest
    public final void execute() {
        v7.o_2 channel = RemoteMediaClient.getSession(this.sessionController);
        v7.q_2 callback = getCallback();
        p7.i_2 mediaLoadInfo = this.mediaLoadInfo;
        // The load info must have r() or t() non-null; the check runs before an id is taken, so a
        // rejected request sends nothing.
        if (mediaLoadInfo.r() == null && mediaLoadInfo.t() == null) {
            throw new IllegalArgumentException("MediaInfo and MediaQueueData should not be both null");
        }
        JSONObject object = mediaLoadInfo.y();
        long requestId = channel.a();
        try {
            // put replaces any requestId or type key already present in the object from y().
            object.put("requestId", requestId);
            object.put("type", "LOAD");
        } catch (JSONException e) {
        }
        channel.c(object.toString(), requestId);
        channel.b.a(requestId, callback);
    }
}
