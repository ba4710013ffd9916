/*
 * Holds one Payload that cannot be reassigned.
 */
package unnamed;

public final class ValueHolder {
    public final Payload value;

    public ValueHolder(Payload value) {
        this.value = value;
    }
}
