/*
 * Byte literal whose type is the root's primitive BYTE type and whose text form is the integer
 * value followed by ".toByte()".
 */
package unnamed;

public final class ByteConstant extends LiteralValue {
    public ByteConstant(final byte value) {
        super(value);
    }

    @Override
    public final AbstractType getType(TreeNode module) {
        RootNode root = module.getRoot();
        return root.getPrimitiveType(PrimitiveKind.BYTE);
    }

    @Override
    public final String toString() {
        // A stored byte of -3 renders as "-3.toByte()".
        return ((Number) this.value).intValue() + ".toByte()";
    }
}
