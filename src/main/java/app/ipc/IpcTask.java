/*
 * A Runnable whose action is picked by the integer type fixed at construction. Type 0 times out a
 * pending request on a MessengerClient. Type 1 processes the result held by an ApiManager, then
 * releases the client key. Type 2 sends a JSON payload to the owner under a fixed event name, and
 * any other type hands the payload to the owner's L method. Owner and payload are plain Objects
 * that run() casts by type, so a mismatched pair fails with ClassCastException.
 */
package app.ipc;

import app.api.ClientKey;
import app.api.ClientResult;
import app.common.Preconditions;
import app.connect.ApiManager;

import android.util.Log;

import com.google.android.gms.cloudmessaging.zzt;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.ads.a63;
import com.google.android.gms.internal.ads.bd0;
import com.google.android.gms.internal.ads.g63;

import org.json.JSONObject;

public final class IpcTask implements Runnable {

    /**
     * Selects the branch in run(): 0, 1 and 2 have their own cases, and any other value falls to
     * the default case.
     */
    public final int type;
    public final Object owner;
    public final Object payload;

    public IpcTask(Object owner, int type, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Fixes type 1. The roles are swapped against the parameter order: the ApiManager becomes the
     * payload and the ClientKey the owner, which is how case 1 casts them.
     */
    public IpcTask(ApiManager apiManager, ClientKey clientKey) {
        this.type = 1;
        this.payload = apiManager;
        this.owner = clientKey;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Time out the request if it is still pending.
                MessengerClient client = (MessengerClient) this.owner;
                // Only the id is used, and the lookup below decides whether the request is still
                // pending.
                int i = ((IpcRequest) this.payload).id;
                // Holding the client's lock makes the lookup, the removal and the failure one step
                // with respect to other code synchronized on the same client.
                synchronized (client) {
                    IpcRequest remove = client.pendingRequests.get(i);
                    // A null entry means the request is no longer pending, so the timeout does
                    // nothing.
                    if (remove != null) {
                        StringBuilder sb = new StringBuilder(31);
                        sb.append("Timing out request: ");
                        sb.append(i);
                        Log.w("MessengerIpcClient", sb.toString());
                        client.pendingRequests.remove(i);
                        remove.fail(new zzt("Timed out waiting for response", null));
                        // Runs after the removal so it sees the pending set without the timed-out
                        // request.
                        client.checkIdle();
                    }
                }
                return;
            }
            case 1: {
                Object owner = this.owner;
                Object payload = this.payload;
                try {
                    // Set before processing and reset in the finally block, so it is TRUE only
                    // while this block runs, even if processing throws.
                    BasePendingResult.b.set(Boolean.TRUE);
                    ClientResult result = ApiManager.getResult((ApiManager) payload);
                    // A null result fails here, before process() is reached.
                    Preconditions.checkNotNull(result);
                    result.process();
                    ((ApiManager) payload).getClass();
                    throw null;
                } catch (RuntimeException e) {
                    ((ApiManager) payload).getClass();
                    throw null;
                } finally {
                    // The finally block runs however the try block exits: it clears the flag,
                    // releases the key and then calls d() on the client.
                    BasePendingResult.b.set(Boolean.FALSE);
                    ApiManager.release((ClientKey) owner);
                    com.google.android.gms.common.api.c_2 client3 = (com.google.android.gms.common.api.c_2) ApiManager
                            .getClientReference((ApiManager) payload).get();
                    // When the reference yields no client, d() is skipped.
                    if (client3 != null) {
                        client3.d();
                    }
                }
            }
            case 2: {
                ((bd0) this.owner).V("AFMA_updateActiveView", (JSONObject) this.payload);
                return;
            }
            default: {
                ((a63) this.owner).L((g63) this.payload);
                return;
            }
        }
    }
}
