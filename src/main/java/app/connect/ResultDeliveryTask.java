/*
 * Handles one connection result for a ClientConnectionManager and does nothing if the manager's
 * key has no ClientEntry in the map. When B() is true it marks the manager signed in, then either
 * sends stored account info if o() is true or calls h() with null and the client's a() value;
 * otherwise the result goes straight to the entry's onResult.
 */
package app.connect;

import android.util.Log;

public final class ResultDeliveryTask implements Runnable {

    public final ClientConnectionManager manager;
    public final y7.b_2 result;

    public ResultDeliveryTask(final ClientConnectionManager manager, final y7.b_2 result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final void run() {
        final ClientConnectionManager manager = this.manager;
        final ClientEntry clientEntry = (ClientEntry) PlaylistCopyAction.getClientMap(manager.apiManager).get(ClientConnectionManager.getApiKey(manager));
        if (clientEntry != null) {
            final y7.b_2 result = this.result;
            if (result.B()) {
                ClientConnectionManager.setSignedIn(manager);
                if (ClientConnectionManager.getClient(manager).o()) {
                    manager.sendAccountInfo();
                    // Returning here skips the h(null, ...) call below.
                    return;
                }
                try {
                    ClientConnectionManager.getClient(manager).h(null, ClientConnectionManager.getClient(manager).a());
                }
                catch (final SecurityException ex) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", (Throwable)ex);
                    ClientConnectionManager.getClient(manager).b("Failed to get service from broker.");
                    clientEntry.onResult(new y7.b_2(10), null);
                }
            }
            else {
                clientEntry.onResult(result, null);
            }
        }
    }
}
