/*
 * Passes a completed task, labelled launchApplication, to CastSession.handleApplicationTask
 * together with the holder's session.
 */
package app.cast.framework;

public final class LaunchApplicationCallback implements a9.c_2 {
	public final SessionHolder host;

	public LaunchApplicationCallback(SessionHolder holder) {
		this.host = holder;
	}

	@Override
	public final void a(a9.g_2 task) {
		CastSession.handleApplicationTask(this.host.session, "launchApplication", task);
	}
}
