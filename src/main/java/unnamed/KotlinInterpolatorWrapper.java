/*
 * Adapts two kinds of target to the platform Interpolator interface, with kind choosing how
 * getInterpolation forwards its input.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class KotlinInterpolatorWrapper implements Interpolator {
  public final int kind;
  public final Object target;

  public KotlinInterpolatorWrapper(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final float getInterpolation(float input) {
    // Kinds 0, 1 and 2 cast target to KeyStatus and narrow its result to float. Any other kind
    // casts target to InterpolatorHolder and delegates to its interpolator, so the target must
    // match its kind or the cast throws ClassCastException.
    switch (kind) {
      case 0: {
        return (float) ((KeyStatus) target).interpolate(input);
      }
      case 1: {
        return (float) ((KeyStatus) target).interpolate(input);
      }
      case 2: {
        return (float) ((KeyStatus) target).interpolate(input);
      }
      default: {
        return ((InterpolatorHolder) target).interpolator.getInterpolation(input);
      }
    }
  }
}
