/*
 * Callback contract for events from a cast device controller: application connection and metadata,
 * session IDs and messages, status changes, volume, duration, errors and disconnection.
 */
package cast;

import android.os.IInterface;

public interface CastDeviceControllerListener extends IInterface {
    /**
     * The stub passes the first string it reads as statusText and the second as sessionId.
     */
    void onApplicationConnected(p7.d_2 applicationInfo, String statusText, String sessionId, boolean wasLaunched);

    void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata);

    void onDeviceReady();

    void onDisconnectedWithReason(int reason);

    void onDurationChanged(long newDuration);

    void onErrorCode(int errorCode);

    void onLaunchError(int statusCode);

    void onMessageReceived(String namespace, byte[] message);

    void onRequestFailed(int reason);

    void onSessionIdChanged(SessionIdParcel sessionIdParcel);

    void onSessionMessageReceived(String namespace, String message);

    void onStatusChanged(int statusCodeStatus);

    void onStatusCodeChanged(int statusCodeStatus);

    void onStatusUpdated(int statusCodeStatus);

    /**
     * The stub reads the long volume before the int status on the wire, but this method takes the
     * int first.
     */
    void onVolumeUpdated(int volumeStatus, long newVolume);
}
