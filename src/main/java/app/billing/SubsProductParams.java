/*
 * Carries a product type, set through the nested Builder. build rejects a missing type before
 * passing the builder to the constructor.
 */
package app.billing;

public final class SubsProductParams {

    private final String productType;


    public static final class Builder {
        private String productType;

        public static final String getProductType(Builder builder) {
            return builder.productType;
        }

        public final void setProductType(String newProductType) {
            this.productType = newProductType;
        }

        public final SubsProductParams build() {
            if (this.productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new SubsProductParams(this);
        }
    }

    public SubsProductParams(Builder builder) {
        // Reads through the static accessor on Builder. The constructor does no null check of its
        // own, so only build enforces that a type is present.
        this.productType = builder.getProductType(builder);
    }

    public final String getProductType() {
        return productType;
    }
}
