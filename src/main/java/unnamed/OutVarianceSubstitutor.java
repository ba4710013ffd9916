/*
 * Substitutes only captured type keys and returns null for any other key. A star projection
 * becomes its type with out variance, and any other projection is returned as it is.
 */
package unnamed;

public final class OutVarianceSubstitutor extends BaseSubstitutor {
   @Override
   public final TypeArgument substitute(TypeKey key) {
      CapturedTypeKey captured;
      if (key instanceof CapturedTypeKey) {
         captured = (CapturedTypeKey)key;
      } else {
         captured = null;
      }

      if (captured == null) {
         return null;
      }
      if (captured.getProjection().isStar()) {
         return new ConstantWrapper(captured.getProjection().getType(), VarianceKind.OUT_VARIANCE);
      }
      return captured.getProjection();
   }
}
