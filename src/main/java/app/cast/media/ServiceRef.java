/*
 * Client callback that keeps a reference to its remote media client.
 */
package app.cast.media;

import cast.ClientCallback;

public final class ServiceRef implements ClientCallback {
    public final RemoteMediaClient service;

    public ServiceRef(RemoteMediaClient service) {
        this.service = service;
    }
}
