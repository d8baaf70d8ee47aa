/*
 * Holds a billing result and a purchase list together. The client's R returns it and
 * QueryPurchasesCallable reads it.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

public final class PurchasesResult2 {
    private final com.android.billingclient.api.d_2 billingResult;
    private final List purchases;

    public PurchasesResult2(com.android.billingclient.api.d_2 result, ArrayList list) {
        // The list is kept as passed, without a copy, so later changes to that list show through
        // getPurchases.
        this.purchases = list;
        this.billingResult = result;
    }

    public final com.android.billingclient.api.d_2 getBillingResult() {
        return this.billingResult;
    }

    public final List getPurchases() {
        return this.purchases;
    }
}
