/*
 * Holds a single Class reference in a final field.
 */
package unnamed;

public final class x62 {
    public final Class type;


    public x62(Class type) {
        this.type = type;
    }
}
