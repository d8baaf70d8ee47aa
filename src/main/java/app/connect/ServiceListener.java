/*
 * Forwards app state changes to the ApiManager by posting message code 1, carrying the Boolean
 * state, to the manager's handler, so handling runs on that handler's thread.
 */
package app.connect;

public final class ServiceListener implements AppStateMonitor.Listener {
    public final ApiManager service;

    public ServiceListener(ApiManager service) {
        this.service = service;
    }

    @Override
    public final void onStateChanged(boolean z) {
        ApiManager.getHandler(this.service).sendMessage(ApiManager.getHandler(this.service).obtainMessage(1, Boolean.valueOf(z)));
    }
}
