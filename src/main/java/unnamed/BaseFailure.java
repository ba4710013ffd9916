/*
 * Final CopyableRecord subtype, either empty or built from an existing record passed to the parent
 * constructor.
 */
package unnamed;

public final class BaseFailure extends CopyableRecord {
    public BaseFailure() {
    }

    public BaseFailure(CopyableRecord base) {
        super(base);
    }
}
