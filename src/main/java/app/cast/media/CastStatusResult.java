/*
 * Immutable media result that pairs a Status with optional custom JSON data and a media error.
 * Only the status can be read through the result interface.
 */
package app.cast.media;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public final class CastStatusResult implements RemoteMediaClient.MediaResult {
    private final Status status;
    private final JSONObject customData;
    private final MediaError mediaError;

    /**
     * Stores all three values as given, without checks.
     */
    public CastStatusResult(Status status, JSONObject customData, MediaError mediaError) {
        this.status = status;
        this.customData = customData;
        this.mediaError = mediaError;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
