/*
 * Runs a sign-in exchange for a ClientConnectionManager. startSignIn builds a fresh sign-in client
 * from the client builder, the settings and the handler's looper, then either connects it or, when
 * there are no scopes, posts a runnable to the handler. Once connected, the coordinator requests
 * sign-in with itself as the callback, and responses are posted to the handler. completeSignIn
 * then reports either the resolved account accessor with the scopes, or a failure, to the manager.
 * startSignIn must run before the other callbacks, because they use the client and manager it
 * sets.
 */
package app.connect;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import app.client.AccountAccessor;
import app.client.AccountAccessorProxy;
import app.client.Checks;
import app.client.ClientSettings;
import app.client.ResolveAccountResponse;
import app.core.ConnectionOutcome;
import app.ipc.IndexedRunnable;
import app.options.AssetDefaults;
import app.options.DefaultOptions;
import app.options.ServiceCallbacks;
import app.signin.SignInCallbackBase;
import app.signin.SignInResponse;

public final class SignInCoordinator extends SignInCallbackBase implements com.google.android.gms.common.api.c_2.a_2,
        com.google.android.gms.common.api.c_2.b_2 {
    private static final com.google.android.gms.common.api.a_2.a_3<? extends ServiceCallbacks, DefaultOptions> DEFAULT_CLIENT_BUILDER = AssetDefaults.CLIENT_BUILDER;
    private final Context context;
    private final Handler handler;
    private final com.google.android.gms.common.api.a_2.a_3<? extends ServiceCallbacks, DefaultOptions> clientBuilder;
    private final Set<Scope> scopes;
    private final ClientSettings clientSettings;
    private ServiceCallbacks signInClient;
    private SignInResultCallback callbacks;

    /**
     * Two checks in order: the response's own result must succeed, then the resolve-account
     * response must be non-null and succeed too. Only then is an accessor built and passed on with
     * the scopes. A failure at either level goes to notifyFailure with that level's result. Every
     * path ends by calling g() on the sign-in client. The stored callbacks are cast to
     * ClientConnectionManager.
     */
    public static void completeSignIn(SignInCoordinator coordinator, SignInResponse response) {
        ConnectionOutcome result = response.getConnectionResult();
        if (result.isSuccess()) {
            ResolveAccountResponse accountResponse = response.getResolveAccountResponse();
            Checks.checkNotNull(accountResponse);
            result = accountResponse.getConnectionResult();
            if (result.isSuccess()) {
                SignInResultCallback callbacks = coordinator.callbacks;
                IBinder binder = accountResponse.accountAccessorBinder;
                AccountAccessor accessor;
                if (binder == null) {
                    accessor = null;
                } else {
                    // A binder from this process returns its local AccountAccessor directly;
                    // otherwise a proxy wraps the remote binder. A null binder gives a null
                    // accessor.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    accessor = localInterface instanceof AccountAccessor ? (AccountAccessor) localInterface : new AccountAccessorProxy(binder);
                }
                Set<Scope> scopes = coordinator.scopes;
                ((ClientConnectionManager) callbacks).onAccountResolved(accessor, scopes);
            } else {
                String text = String.valueOf(result);
                Exception e = new Exception();
                // An outer success with an inner failure is logged through Log.wtf, with a fresh
                // exception for a stack trace, before the failure is reported.
                Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(text), e);
                ((ClientConnectionManager) coordinator.callbacks).notifyFailure(result);
            }
        } else {
            ((ClientConnectionManager) coordinator.callbacks).notifyFailure(result);
        }
        coordinator.signInClient.g();
    }

    public SignInCoordinator(Context context, Handler handler, ClientSettings clientSettings) {
        super();
        com.google.android.gms.common.api.a_2.a_3 builder = DEFAULT_CLIENT_BUILDER;
        this.context = context;
        this.handler = handler;
        this.clientSettings = clientSettings;
        this.scopes = clientSettings.getScopes();
        this.clientBuilder = builder;
    }

    public static SignInResultCallback getCallbacks(SignInCoordinator coordinator) {
        return coordinator.callbacks;
    }

    public final void stopClientIfActive() {
        com.google.android.gms.common.api.a_2.e_2 client = this.signInClient;
        if (client != null) {
            client.g();
        }
    }

    /**
     * Calling g() on any earlier client first means each start works with a newly built client.
     * The session id is this object's identity hash, and the manager becomes the target of later
     * results and failures.
     */
    public final void startSignIn(ClientConnectionManager manager) {
        com.google.android.gms.common.api.a_2.e_2 client = this.signInClient;
        if (client != null) {
            client.g();
        }
        this.clientSettings.setSessionId(System.identityHashCode(this));
        com.google.android.gms.common.api.a_2.a_3<? extends ServiceCallbacks, DefaultOptions> builder = this.clientBuilder;
        Context context = this.context;
        Looper looper = this.handler.getLooper();
        ClientSettings settings = this.clientSettings;
        this.signInClient = (ServiceCallbacks) builder.b(context, looper, settings, settings.getSignInOptions(), this, this);
        this.callbacks = manager;
        Set<Scope> set = this.scopes;
        // A null or empty scope set skips connecting and instead posts an IndexedRunnable with
        // index 1 and this coordinator to the handler; otherwise the new client is connected.
        if (set == null || set.isEmpty()) {
            this.handler.post(new IndexedRunnable(1, this));
        } else {
            this.signInClient.connect();
        }
    }

    /**
     * Passes this coordinator as the callback for the sign-in request. signInClient must already
     * have been built by startSignIn.
     */
    @Override
    public final void onConnected() {
        this.signInClient.signIn(this);
    }

    /**
     * Handling of the response is posted to the coordinator's handler instead of running on the
     * calling thread.
     */
    public final void onSignInComplete(SignInResponse response) {
        this.handler.post(new com.google.android.gms.ads.internal.overlay.p_2(this, response));
    }

    @Override
    public final void x0(ConnectionOutcome result) {
        ((ClientConnectionManager) this.callbacks).notifyFailure(result);
    }

    /**
     * Any int value leads to g() being called on the sign-in client, which must be non-null here.
     */
    @Override
    public final void t(int i) {
        this.signInClient.g();
    }
}
