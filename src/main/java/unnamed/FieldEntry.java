/*
 * An immutable holder for a form node, its position and its RequestSet, whose toString prints all
 * three. It defines no equals or hashCode, so two entries compare by identity.
 */
package unnamed;

/**
 * One field to fill with one entry: the form field, its running position among the fields to
 * fill, and the entry's values.
 */
public final class FieldEntry {
    public final FormElement node;
    public final int order;
    public final RequestSet value;

    public FieldEntry(FormElement node, int order, RequestSet value) {
        this.node = node;
        this.order = order;
        this.value = value;
    }

    @Override
    public final String toString() {
        return "FieldEntry(node=" + this.node + ", order=" + this.order + ", value=" + this.value + ")";
    }
}
