/*
 * WrappedType whose variant value selects behaviour: variant 0 is not primary, any other value is
 * primary, and wrapDelegate keeps that split when rewrapping a new type.
 */
package unnamed;

public final class Variant extends WrappedType {
    public final int variant;

    @Override
    public final boolean isPrimary() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    public Variant(KotlinType kotlinType, int variant) {
        super(kotlinType);
        this.variant = variant;
    }

    @Override
    public final DelegatingWrapper wrapDelegate(KotlinType kotlinType) {
        // Any non-zero variant becomes 1 in the new wrapper, for example variant 5 rewraps as
        // variant 1.
        switch (this.variant) {
            case 0:
                return new Variant(kotlinType, 0);
            default:
                return new Variant(kotlinType, 1);
        }
    }
}
