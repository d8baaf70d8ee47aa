/*
 * Holds a type code, a target and one argument. run() casts the target and argument back to the
 * types that code implies and makes a single call. Types 0 to 3 each have a fixed pairing, and
 * every other value falls to the default case.
 */
package app.billing;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.j93;
import com.google.android.gms.internal.ads.mb1;
import com.google.android.gms.internal.ads.pc0;
import com.google.android.gms.internal.ads.sx;
import com.google.android.gms.internal.ads.va0;

import java.util.Map;

/**
 * Runs one of several deferred calls, chosen by {@code type}.
 */
public final class CallbackDispatchRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Parameters are stored as given: the first becomes target, the second the type and the third
     * the argument. Callers must pair them so the casts in run() succeed.
     */
    public CallbackDispatchRunnable(Object undecorateCb, int streamWrapConfig,
                                    Object decoraterImplCb) {
        this.type = streamWrapConfig;
        this.target = undecorateCb;
        this.argument = decoraterImplCb;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((com.android.billingclient.api.b_2) target).D(
                        (com.revenuecat.purchases.google.usecase.f_2) argument);
                break;
            }
            case 1: {
                ((com.google.android.gms.ads.nonagon.signalgeneration.a_2) target)
                    .c((String) argument);
                break;
            }
            case 2: {
                int unused = pc0.c;
                ((va0) target).D("onGcacheInfoEvent", (Map) argument);
                break;
            }
            case 3: {
                mb1 mb1Var = (mb1) target;
                sx sxVar = (sx) argument;
                try {
                    // The value of mb1.g() is handed to sx.K4. A RemoteException is logged and
                    // swallowed, so the runnable ends normally.
                    sxVar.K4(mb1Var.g());
                } catch (RemoteException e) {
                    y6.n_2.e("", e);
                }
                break;
            }
            // Any type outside 0 to 3 lands here, and it needs a j93 target with an Exception
            // argument.
            default: {
                ((j93) target).k((Exception) argument);
                break;
            }
        }
    }
}
