/*
 * Pairs a BillingResult with the purchases it describes. The list reference is stored as given, so
 * later changes the caller makes to that list show through getPurchases.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public final class PurchasesResult {

    private final BillingResult billingResult;

    private final List<Purchase> purchases;

    public PurchasesResult(BillingResult result, ArrayList<Purchase> purchases) {
        this.purchases = purchases;
        this.billingResult = result;
    }

    public final BillingResult getBillingResult() {
        return billingResult;
    }

    public final List<Purchase> getPurchases() {
        return purchases;
    }
}
