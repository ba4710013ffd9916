/*
 * Copies a product builder's id and product type into a fixed pair.
 */
package unnamed;

public final class StringPair2 {
    public final String first;
    public final String second;

    public StringPair2(ProductBuilder builder) {
        this.first = builder.id;
        this.second = builder.productType;
    }
}
