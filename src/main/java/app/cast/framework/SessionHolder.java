/*
 * Keeps a CastSession reference that the join and launch callbacks read.
 */
package app.cast.framework;

public final class SessionHolder extends ConnectionControllerStub {
	public final CastSession session;

	public SessionHolder(CastSession castSession) {
		this.session = castSession;
	}
}
