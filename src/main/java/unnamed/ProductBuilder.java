/*
 * Collects a product id and type and validates them into a StringPair2. kind is 0 when the builder
 * was filled from a ProductSource and 1 for the empty builder; it only changes toString.
 */
package unnamed;

public final class ProductBuilder {
    public String productId;
    public String productType;

    public final int kind;

    public ProductBuilder(final ProductSource source, String productType) {
        kind = 0;
        this.productId = source.getName();
        this.productType = productType;
    }

    public ProductBuilder() {
        kind = 1;
    }

    public ProductBuilder(final ProductSource source, final String s, final Object[] array) {
        kind = 0;
        this.productId = source.getName();
        // The type is formatted from a pattern, e.g. "%s_%d" with {"sku", 2} gives "sku_2".
        this.productType = String.format(s, array);
    }

    public final StringPair2 build() {
        final String productType = this.productType;
        // Checks run in a fixed order: a "first_party" type is rejected whatever the id, then a
        // null id, then a null type.
        if (!"first_party".equals(productType)) {
            if (productId == null) {
                ExceptionThrower.illegalArgument("Product id must be provided.");
                return null;
            }
            if (productType == null) {
                ExceptionThrower.illegalArgument("Product type must be provided.");
                return null;
            }
            // The pair is built from this builder's current id and type.
            return new StringPair2(this);
        }
        else {
            ExceptionThrower.illegalArgument("Serialized doc id must be provided for first party products.");
            return null;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {

            case 0:
                // For id "abc" and type "inapp" this gives "<abc>: inapp"; the empty builder uses
                // Object.toString instead.
                return "<" + this.productId + ">: " + this.productType;

            default: {
                return super.toString();
            }
        }
    }
}
