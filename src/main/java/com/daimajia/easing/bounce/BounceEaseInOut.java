/*
 * BounceEaseInOut splits the duration in half: the first half is a bounce-in and the second half a
 * bounce-out. Each half is squeezed into half the time and half the change.
 */
package com.daimajia.easing.bounce;

import com.daimajia.easing.BaseEasingMethod;

public class BounceEaseInOut extends BaseEasingMethod {

    public BounceEaseIn mBounceEaseIn;
    public BounceEaseOut mBounceEaseOut;

  public BounceEaseInOut(float duration) {
    super(duration);
      mBounceEaseIn = new BounceEaseIn(duration);
      mBounceEaseOut = new BounceEaseOut(duration);
  }

  @Override public Float calculate(float t, float b, float c, float d) {
    if (t < d / 2) {
      // Doubling t runs the full in curve over the first half; for example, t=d/4 evaluates it at
      // d/2. The result is then halved, so this branch covers b to b+c/2.
      return mBounceEaseIn.calculate(t * 2, 0, c, d) * .5f + b;
    } else {
      // Here t*2-d maps the second half back onto 0..d. The halved result is lifted by c/2, so
      // this branch continues from b+c/2 to b+c.
      return mBounceEaseOut.calculate(t * 2 - d, 0, c, d) * .5f + c * .5f + b;
    }
  }
}
