/*
 * Holds one client's sign-in state for an API key and passes connection outcomes to that key's
 * ClientEntry in the PlaylistCopyAction client map. Results reaching a() are posted to the
 * manager's handler as a ResultDeliveryTask, which may set the signed-in flag. Account info and
 * scopes from onSignInSuccess are stored and forwarded to the client by sendAccountInfo, which is
 * called both here and from the task and acts only once the flag is set and info is stored.
 */
package app.connect;

import android.util.Log;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Tracks the sign-in state of an API client and forwards connection results to the matching
 * client entry.
 */
public final class ClientConnectionManager implements c8.b_2.c_2, ClientConnectionCallback {

    private final com.google.android.gms.common.api.a_2.e_2 client;
    private final ApiKey<?> apiKey;
    public final PlaylistCopyAction apiManager;
    /**
     * Set only through setSignedIn and never reset.
     */
    private boolean signedIn;
    private c8.i_2 accountInfo;
    private Set<Scope> scopes;

    public ClientConnectionManager(PlaylistCopyAction apiManager, com.google.android.gms.common.api.a_2.e_2 client, ApiKey apiKey) {
        this.apiManager = apiManager;
        this.accountInfo = null;
        this.scopes = null;
        this.signedIn = false;
        this.client = client;
        this.apiKey = apiKey;
    }

    public static com.google.android.gms.common.api.a_2.e_2 getClient(final ClientConnectionManager ClientConnectionManager) {
        return ClientConnectionManager.client;
    }

    public static ApiKey getApiKey(final ClientConnectionManager ClientConnectionManager) {
        return ClientConnectionManager.apiKey;
    }

    public static void setSignedIn(final ClientConnectionManager ClientConnectionManager) {
        ClientConnectionManager.signedIn = true;
    }

    /**
     * Handling is deferred to the manager's handler, so the client map is read in
     * ResultDeliveryTask on that handler's thread.
     */
    @Override
    public final void a(final y7.b_2 b_2) {
        PlaylistCopyAction.getHandler(this.apiManager).post((Runnable)new ResultDeliveryTask(this, b_2));
    }

    /**
     * The entry is looked up on every call, so nothing happens if the key has no entry in the map.
     */
    public final void notifyFailure(final y7.b_2 b_2) {
        final ClientEntry clientEntry = (ClientEntry) PlaylistCopyAction.getClientMap(this.apiManager).get(this.apiKey);
        if (clientEntry != null) {
            clientEntry.onFailure(b_2);
        }
    }

    /**
     * Both arguments must be non-null; otherwise the case is logged and reported as a failure
     * built from code 4, and previously stored values stay as they were.
     */
    public final void onSignInSuccess(final c8.i_2 accountInfo, final Set<Scope> scopes) {
        if (accountInfo != null && scopes != null) {
            this.accountInfo = accountInfo;
            this.scopes = scopes;
            this.sendAccountInfo();
        }
        else {
            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", (Throwable)new Exception());
            this.notifyFailure(new y7.b_2(4));
        }
    }
    /**
     * Whichever of onSignInSuccess and the task's o() branch runs second is the one that actually
     * reaches h().
     */
    public final void sendAccountInfo() {
        if (this.signedIn) {
            final c8.i_2 accountInfo = this.accountInfo;
            if (accountInfo != null) {
                this.client.h(accountInfo, this.scopes);
            }
        }
    }
}
