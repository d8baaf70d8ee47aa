/*
 * Defers one billing-client call. call() passes the stored params and callback to X and returns
 * null, so the Future carries no result of its own.
 */
package app.billing;

import java.util.concurrent.Callable;

public final class PurchaseUseCaseCallable implements Callable {

    public final com.android.billingclient.api.b_2 billingClient;
    public final com.android.billingclient.api.f_2 params;
    public final ProductDetailsListener callback;

    /**
     * The d_2 use case is stored in a field typed ProductDetailsListener.
     */
    public PurchaseUseCaseCallable(
            com.android.billingclient.api.b_2 a,
            com.android.billingclient.api.f_2 purchaseType,
            com.revenuecat.purchases.google.usecase.d_2 callback) {
        this.billingClient = a;
        this.params = purchaseType;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        billingClient.X(params, callback);
        return null;
    }
}
