/*
 * Holds the purchase token for an acknowledge request. The token is filled in by the nested
 * Builder, and build refuses to produce an instance until a token has been supplied.
 */
package app.billing;

public final class AcknowledgeParams {

    private String purchaseToken;

    public static final class Builder {
        private String purchaseToken;

        public final void setPurchaseToken(String newPurchaseToken) {
            this.purchaseToken = newPurchaseToken;
        }

        /**
         * The token is copied into a fresh instance through the static setter. A null token throws
         * IllegalArgumentException, so every built instance carries a non-null token.
         */
        public final AcknowledgeParams build() {
            String token = this.purchaseToken;
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgeParams params = new AcknowledgeParams();
            set_purchaseToken(params, token);
            return params;
        }
    }

    public static final void set_purchaseToken(AcknowledgeParams acknowledgeParams, String token) {
        acknowledgeParams.purchaseToken = token;
    }

    public final String getPurchaseToken() {
        return purchaseToken;
    }

}
