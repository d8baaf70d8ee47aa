/*
 * Defers a purchase query. call() asks the billing client's static R for the given product type,
 * passes the billing result and purchase list directly to the listener, and returns null.
 */
package app.billing;

import java.util.List;
import java.util.concurrent.Callable;

public final class QueryPurchasesCallable implements Callable {

    public final com.android.billingclient.api.b_2 billingClient;
    public final String productType;
    public final com.revenuecat.purchases.google.usecase.f_2 listener;

    public QueryPurchasesCallable(com.android.billingclient.api.b_2 connector, String productType,
                                  com.revenuecat.purchases.google.usecase.f_2 proxiedStub) {
        this.billingClient = connector;
        this.productType = productType;
        this.listener = proxiedStub;
    }

    @Override
    public final Object call() {
        final PurchasesResult2 result = com.android.billingclient.api.b_2.R(billingClient, productType);
        com.android.billingclient.api.d_2 billingResult = result.getBillingResult();
        // Unlike PurchaseHistoryCallable, this passes a null list on as it is, with no substitute.
        List purchases = result.getPurchases();
        listener.a(billingResult, purchases);
        return null;
    }
}
