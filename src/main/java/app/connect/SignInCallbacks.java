/*
 * Lifecycle callback that registers itself with the ApiManager when started or resumed, but only
 * while it holds API keys, and unregisters on stop. Connection failures go to the manager's
 * failure handling with their int code. A resolved failure makes the manager refresh its
 * connections.
 */
package app.connect;

import app.collection.CompactSet;
import app.core.ConnectionOutcome;

public final class SignInCallbacks extends ConnectionLifecycleCallback {
    private CompactSet<ApiKey<?>> apiKeys;
    private ApiManager manager;

    @Override
    public final void onStart() {
        this.started = true;
        if (!this.apiKeys.isEmpty()) {
            this.manager.registerLifecycleCallback(this);
        }
    }

    @Override
    public final void onStop() {
        this.started = false;
        // Unregistering happens even when onStart skipped registration because the key set was
        // empty.
        this.manager.unregisterLifecycleCallback(this);
    }

    @Override
    public final void onResume() {
        if (!this.apiKeys.isEmpty()) {
            this.manager.registerLifecycleCallback(this);
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionOutcome result, int i) {
        this.manager.handleConnectionFailure(result, i);
    }

    @Override
    public final void onFailureResolved() {
        this.manager.refreshConnections();
    }

    public final CompactSet<ApiKey<?>> getApiKeys() {
        return this.apiKeys;
    }
}
