/*
 * Base for session factories bound to one application id. Subclasses supply session creation and
 * availability, and the stub created with each instance exposes these, plus the id, to remote
 * callers.
 */
package app.cast.framework;

import android.content.Context;

public abstract class SessionProvider {
    private final String applicationId;
    private final Context context;
    private final SessionProviderStub stub = new SessionProviderStub(this);

    public SessionProvider(Context context, String applicationId) {
        c8.o_2.i(context);
        // Keeps the application context rather than the caller's context.
        this.context = context.getApplicationContext();
        c8.o_2.e(applicationId);
        this.applicationId = applicationId;
    }

    public abstract CastSession createSession(String applicationId);

    public final String getApplicationId() {
    	return this.applicationId;
    }

    public final Context getContext() {
    	return this.context;
    }

    public abstract boolean isSessionAvailable();

	public final SessionProviderStub getStub() {
		return this.stub;
	}
}
