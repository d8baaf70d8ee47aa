/*
 * Defers one billing-client call, passing the stored ConsumeParams and use case to U and returning
 * null.
 */
package app.billing;

import java.util.concurrent.Callable;

public final class UseCaseCallable implements Callable {

    public final com.android.billingclient.api.b_2 billingClient;
    /**
     * Named listener, but it holds the ConsumeParams passed first to U.
     */
    public final ConsumeParams listener;
    public final com.revenuecat.purchases.google.usecase.a_2 useCase;

    public UseCaseCallable(com.android.billingclient.api.b_2 connector, ConsumeParams params,
                           com.revenuecat.purchases.google.usecase.a_2 proxiedStub) {
        this.billingClient = connector;
        this.listener = params;
        this.useCase = proxiedStub;
    }

    @Override
    public final Object call() {
        billingClient.U(listener, useCase);
        return null;
    }
}
