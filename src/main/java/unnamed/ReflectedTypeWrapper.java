/*
 * PropertyBase wrapper whose resolveType null-checks the context and returns the type of the
 * stored Metadata2 value.
 */
package unnamed;

import java.util.Objects;

public final class ReflectedTypeWrapper extends PropertyBase {
    public ReflectedTypeWrapper(Object value) { super(value); }
    public ReflectedTypeWrapper(Metadata2 metadata) {
        super(Objects.requireNonNull(metadata));
    }

    @Override
    public final AbstractType resolveType(TreeNode context) {
        context.getClass();
        return ((Metadata2) value).getType();
    }
}
