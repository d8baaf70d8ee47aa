/*
 * Callback receiving a BillingResult and the list of Purchase objects returned by a purchases
 * query.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {

    void onPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
