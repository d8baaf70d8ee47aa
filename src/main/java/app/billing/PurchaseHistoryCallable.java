/*
 * Callable with two paths set by the constructor. Type 0 gets a PurchasesResult for a product type
 * through the client's static F and reports its billing result and purchase list to a listener,
 * then returns null. Type 1 returns the result of x0_2.b for a key and a JSON object.
 */
package app.billing;

import com.google.android.gms.internal.consent_sdk.x0_2;
import com.google.android.gms.internal.play_billing.zzaf;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class PurchaseHistoryCallable implements Callable {

    public final int type;
    public final Object target;   // b_2 (0) | JSONObject (1)
    public final String sku;
    public final Object listener; // g_2 use case (0) | x0_2 (1)

    public PurchaseHistoryCallable(com.android.billingclient.api.b_2 billingClient,
                                   String productType,
                                   com.revenuecat.purchases.google.usecase.g_2 history) {
        this.type = 0;
        this.target = billingClient;
        this.sku = productType;
        this.listener = history;
    }

    public PurchaseHistoryCallable(x0_2 historyWrapper, String key,
                                   JSONObject json) {
        this.type = 1;
        this.listener = historyWrapper;
        this.sku = key;
        this.target = json;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                PurchasesResult result = com.android.billingclient.api.b_2.F(
                        (com.android.billingclient.api.b_2) target, sku);
                final List purchases = result.getPurchases();
                // The g_2 passed to the constructor is cast to PurchasesUpdatedListener here, so
                // it must implement that type.
                PurchasesUpdatedListener history = (PurchasesUpdatedListener) listener;
                // A null purchase list is replaced by the value of zzaf.C(), so the listener never
                // receives null for the list.
                if (purchases != null) {
                    history.onResult(result.getBillingResult(), result.getPurchases());
                } else {
                    history.onResult(result.getBillingResult(), zzaf.C());
                }
                return null;
            default:
                return ((x0_2) listener).b(sku, (JSONObject) target);
        }
    }
}
