/*
 * Wraps one of two deferred calls in a Callable so an executor can run it later. The constructor
 * that is used fixes the type, and call() casts target and argument back to the types that
 * constructor took.
 */
package app.billing;

import android.os.Bundle;

import com.google.android.gms.internal.ads.f62;
import com.google.android.gms.internal.ads.or0;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Runs one of two deferred calls, chosen by {@code type}:
 *   - type=0: billing client {@code W(bundle, listener)}
 *   - type=1: {@code or0.a(future, bundle)}
 */
public final class BillingDispatchCallable implements Callable {

    /**
     * Only the constructors set this: the listener constructor sets 0 and the future constructor
     * sets 1. call() treats every value other than 0 as the second path.
     */
    public final int type;
    public final Object target;   // b_2 (type 0) | or0 (type 1)
    public final Bundle bundle;
    public final Object argument; // c_2 listener (0) | f62 future (1)

    public BillingDispatchCallable(com.android.billingclient.api.b_2 work, Bundle bundle,
                                   com.revenuecat.purchases.google.usecase.c_2 listener) {
        this.type = 0;
        this.target = work;
        this.bundle = bundle;
        this.argument = listener;
    }

    public BillingDispatchCallable(or0 executor, f62 future,
                                   Bundle bundle) {
        this.type = 1;
        this.target = executor;
        this.argument = future;
        this.bundle = bundle;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        switch (type) {
            case 0:
                ((com.android.billingclient.api.b_2) target).W(bundle,
                        (com.revenuecat.purchases.google.usecase.c_2) argument);
                // Path 0 yields null. Only path 1 returns a value, which is the result of or0.a.
                return null;
            default:
                // The f62 given to the constructor is cast to g_2 here, so it must also be an
                // instance of that type or a ClassCastException is thrown.
                return ((or0) target).a((com.google.common.util.concurrent.g_2) argument, bundle);
        }
    }
}
