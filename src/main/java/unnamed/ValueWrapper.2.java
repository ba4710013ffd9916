/*
 * Pairs a NameValue, passed to WrapperBase, with a fixed value reference.
 */
package unnamed;

public final class ValueWrapper extends WrapperBase {
    public final Object value;

    public ValueWrapper(NameValue name, Object value) {
        super(name);
        this.value = value;
    }
}
