/*
 * Two modes an editor can be in: read-only or mutable.
 */
package unnamed;

public enum EditMode {
    READ_ONLY,
    MUTABLE;

    EditMode() {
    }
}
