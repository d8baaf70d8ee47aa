/*
 * Request whose execute hands only the base callback to the session's i method; the constructor
 * keeps the client and passes false to BaseRequest.
 */
package app.cast.media;

public final class NoArgRequest extends BaseRequest {
    public final RemoteMediaClient sessionController;

    public NoArgRequest(RemoteMediaClient remoteMediaClient) {
        super(remoteMediaClient, false);
        this.sessionController = remoteMediaClient;
    }

    @Override // castmedia.BaseRequest
    public final void execute() {
        RemoteMediaClient.getSession(this.sessionController).i(getCallback());
    }
}
