/*
 * Immutable holder of one int kind, fixed at construction, with no behaviour of its own.
 */
package unnamed;

/**
 * The accessibility service keeps one (kind 1) for the life of the service; none of its members is
 * called.
 */
public final class BrowserDetector {
    public final int kind;

    public BrowserDetector(int kind) {
        this.kind = kind;
    }
}
