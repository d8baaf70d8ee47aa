/*
 * Request whose execute calls h on the client's session with the base callback, the value 1 and
 * customData, which the constructor fixes at null.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzan;

import org.json.JSONObject;

public final class MediaRequest extends BaseRequest {
    public final JSONObject customData;
    public final RemoteMediaClient sessionController;

    public MediaRequest(RemoteMediaClient remoteMediaClient) {
        super(remoteMediaClient, false);
        this.sessionController = remoteMediaClient;
        this.customData = null;
    }

    @Override // castmedia.BaseRequest
    public final void execute() throws zzan {
        RemoteMediaClient.getSession(this.sessionController).h(getCallback(), 1, this.customData);
    }
}
