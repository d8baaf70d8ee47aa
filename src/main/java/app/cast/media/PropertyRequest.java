/*
 * Same shape as MediaRequest, except that execute passes -1 instead of 1 to the session's h, along
 * with the callback and a customData fixed at null.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzan;

import org.json.JSONObject;

public final class PropertyRequest extends BaseRequest {
    public final JSONObject customData;
    public final RemoteMediaClient sessionController;

    public PropertyRequest(RemoteMediaClient remoteMediaClient) {
        super(remoteMediaClient, false);
        this.sessionController = remoteMediaClient;
        this.customData = null;
    }

    @Override // castmedia.BaseRequest
    public final void execute() throws zzan {
        RemoteMediaClient.getSession(this.sessionController).h(getCallback(), -1, this.customData);
    }
}
