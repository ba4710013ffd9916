/*
 * Lookup contract combining Provider2 and Callback3 with key-based get and a getSource accessor.
 */
package unnamed;

public interface ObjectMap extends Provider2, Callback3 {
    Object get(Object key);

    RecordValueFunction getSource();
}
