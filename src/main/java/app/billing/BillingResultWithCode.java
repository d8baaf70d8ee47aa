/*
 * Pairs a Play Billing BillingResult with a separate integer response code. Both are fixed at
 * construction and exposed read-only. The code is stored on its own and is not read from the
 * BillingResult.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public final class BillingResultWithCode {
    private final BillingResult billingResult;
    private final int responseCode;

    public BillingResultWithCode(BillingResult billingResult, int responseCode) {

        super();
        this.billingResult = billingResult;
        this.responseCode = responseCode;
    }

    public final int getResponseCode() {
        return responseCode;
    }

    public final BillingResult getBillingResult() {
        return billingResult;
    }
}
