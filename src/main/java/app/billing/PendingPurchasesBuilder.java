/*
 * Produces PendingPurchasesParams only after enableOneTimeProducts has been called. Calling build
 * without it throws IllegalArgumentException, and the flag cannot be reset.
 */
package app.billing;

public final class PendingPurchasesBuilder {

    private boolean oneTimePurchasesEnabled;

    public final void enableOneTimeProducts() {
        this.oneTimePurchasesEnabled = true;
    }

    public final PendingPurchasesParams build() {
        if (!this.oneTimePurchasesEnabled) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        return new PendingPurchasesParams();
    }
}
