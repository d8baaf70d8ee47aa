/*
 * Callback receiving the BillingResult and the list of e_2 items from a product details query.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ProductDetailsListener {

    void onProductDetailsResponse(BillingResult result, List<com.android.billingclient.api.e_2> list);
}
