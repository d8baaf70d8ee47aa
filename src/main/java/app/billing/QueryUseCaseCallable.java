/*
 * Defers one billing-client call, passing the stored AcknowledgeParams and use case to V and
 * returning null.
 */
package app.billing;

import java.util.concurrent.Callable;

public final class QueryUseCaseCallable implements Callable {

    public final com.android.billingclient.api.b_2 billingClient;
    /**
     * Named listener, but it holds the AcknowledgeParams that call() passes first.
     */
    public final AcknowledgeParams listener;
    public final com.revenuecat.purchases.google.usecase.b_2 useCase;

    public QueryUseCaseCallable(com.android.billingclient.api.b_2 connector, AcknowledgeParams params,
                                com.revenuecat.purchases.google.usecase.b_2 proxiedStub) {
        this.billingClient = connector;
        this.listener = params;
        this.useCase = proxiedStub;
    }

    @Override
    public final Object call() {
        billingClient.V(listener, useCase);
        return null;
    }
}
