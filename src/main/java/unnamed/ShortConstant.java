/*
 * A numeric constant holding a short, typed as the module's built-in SHORT primitive and printed
 * like 5.toShort().
 */
package unnamed;

public final class ShortConstant extends NumericConstant {
   public ShortConstant(short value) {
      super(value);
   }

   @Override
   public final AbstractType getType(TreeNode module) {
      return module.getBuiltInTypes().getPrimitiveType(PrimitiveKind.SHORT);
   }

   @Override
   public final String toString() {
      return ((Number)super.value).intValue() + ".toShort()";
   }
}
