/*
 * Callback contract for billing connection state: a disconnect notice and the outcome of setup.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface BillingStateListener {
     void onBillingServiceDisconnected();
     void onBillingSetupFinished(BillingResult result);
}
