/*
 * Passes a completed task, labelled joinApplication, to CastSession.handleApplicationTask for the
 * holder's session.
 */
package app.cast.framework;

public final class JoinApplicationCallback implements a9.c_2 {
	public final SessionHolder host;

	public JoinApplicationCallback(SessionHolder holder) {
		this.host = holder;
	}

	@Override
	public final void a(a9.g_2 task) {
		CastSession.handleApplicationTask(this.host.session, "joinApplication", task);
	}
}
