/*
 * Key whose equality and hash come only from its ValueHolder, which is built with false for every
 * instance.
 */
package unnamed;

public final class ZeroKey extends SerializedBase {
    public final ValueHolder value = new ValueHolder(false);

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof ZeroKey) && ((ZeroKey) obj).value.equals(this.value));
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
