/*
 * Returns AnimationUtils2.lerp between 0.4 and 1.0 for the given fraction; the int is passed on to
 * ObjectFactory.
 */
package unnamed;

public final class FadeInInterpolator extends ObjectFactory {
   @Override
   public final float getScaleFactor(final float n) {
      return AnimationUtils2.lerp(0.4f, 1.0f, n);
   }

   public FadeInInterpolator(final int n) {
      super(n);
   }
}
