/*
 * Holds the purchase token for a consume request. The nested Builder collects the token, and build
 * copies it into a new instance through the static setter.
 */
package app.billing;

public final class ConsumeParams {

    private String purchaseToken;

    public static final class Builder {
        private String purchaseToken;

        public final void setPurchaseToken(String newPurchaseToken) {
            this.purchaseToken = newPurchaseToken;
        }

        /**
         * A null token throws IllegalArgumentException, so built instances always carry a token.
         * set_purchaseToken itself performs no such check.
         */
        public final ConsumeParams build() {
            String token = this.purchaseToken;
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams params = new ConsumeParams();
            set_purchaseToken(params, token);
            return params;
        }
    }

    public static final void set_purchaseToken(ConsumeParams consumeParams, String token) {
        consumeParams.purchaseToken = token;
    }

    public final String getPurchaseToken() {
        return purchaseToken;
    }

}
