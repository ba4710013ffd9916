/*
 * Constant literal holding a long. Its type resolves to the root's long primitive type, and a
 * value of 5 prints as 5.toLong().
 */
package unnamed;

public final class LongLiteral extends LiteralBase {
    public LongLiteral(long val) {
        super(Long.valueOf(val));
    }

    @Override
    public final AbstractType resolveType(TreeNode moduleDescriptor) {
        DescriptorUtils descriptorUtils = moduleDescriptor.getRoot();
        return descriptorUtils.typeOf(PrimitiveTypes.LONG);
    }

    @Override
    public final String toString() {
        return ((Number) value).longValue() + ".toLong()";
    }
}
