/*
 * Immutable value that holds the outcome of an application launch: status, application info,
 * session ID, status text and whether the app was launched, each returned by one of the result
 * interface's accessors.
 */
package cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class LaunchResultImpl implements p7.e_2.a_2 {
    private final Status status;
    private final p7.d_2 applicationInfo;
    private final String sessionId;
    private final String statusText;
    private final boolean wasLaunched;

    /**
     * sessionId comes before statusText here, the opposite of their order in
     * onApplicationConnected, so arguments must be matched by name and not by position.
     */
    public LaunchResultImpl(Status status, p7.d_2 applicationInfo, String sessionId, String statusText, boolean wasLaunched) {
        this.status = status;
        this.applicationInfo = applicationInfo;
        this.sessionId = sessionId;
        this.statusText = statusText;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final Status e() {
        return this.status;
    }

    @Override
    public final boolean f() {
        return this.wasLaunched;
    }

    @Override
    public final String j() {
        return this.sessionId;
    }

    @Override
    public final p7.d_2 l() {
        return this.applicationInfo;
    }

    @Override
    public final String p() {
        return this.statusText;
    }
}
