/*
 * Sends a QUEUE_GET_ITEMS message naming the queue items to fetch. It carries requestId,
 * mediaSessionId and an itemIds array, and the callback is registered through channel.l.a under
 * the same id.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QueueGetItemsRequest extends BaseRequest {
    public final int[] itemIds;
    public final RemoteMediaClient sessionController;

    public QueueGetItemsRequest(RemoteMediaClient remoteMediaClient, int[] itemIds) {
        super(remoteMediaClient, true);
        this.sessionController = remoteMediaClient;
        // The array is kept by reference, so changes made to it before execute runs show up in the
        // message.
        this.itemIds = itemIds;
    }

    @Override // castmedia.BaseRequest
    public final void execute() throws zzan {
        v7.o_2 channel = RemoteMediaClient.getSession(this.sessionController);
        v7.q_2 callback = getCallback();
        int[] itemIds = this.itemIds;
        JSONObject object = new JSONObject();
        long requestId = channel.a();
        try {
            object.put("requestId", requestId);
            object.put("type", "QUEUE_GET_ITEMS");
            object.put("mediaSessionId", channel.H());
            JSONArray array = new JSONArray();
            // Ids go into the JSON array in the given order, so {3, 7} becomes [3,7] and an empty
            // array sends []. A null array throws NullPointerException, which the JSONException
            // catch does not stop.
            for (int itemId : itemIds) {
                array.put(itemId);
            }
            object.put("itemIds", array);
        } catch (JSONException e) {
        }
        channel.c(object.toString(), requestId);
        channel.l.a(requestId, callback);
    }
}
