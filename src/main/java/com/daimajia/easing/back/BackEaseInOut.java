/*
 * BackEaseInOut joins a back-style ease-in for the first half of the duration to a back-style
 * ease-out for the second half, overshooting slightly at both ends.
 */
package com.daimajia.easing.back;

import com.daimajia.easing.BaseEasingMethod;

public class BackEaseInOut extends BaseEasingMethod {
  public float s = 1.70158f;

  public BackEaseInOut(float duration) {
    super(duration);
  }

  public BackEaseInOut(float duration, float s) {
    this(duration);
    this.s = s;
  }

  @Override public Float calculate(float t,float b, float c, float d) {
    float s = this.s;
    // Dividing by d/2 maps elapsed time to 0..2, so values below 1 are the first half.
    if ((t /= d / 2) < 1) {
      return c / 2 * (t * t * ((s + 1) * t - s)) + b;
    }
    // Shifting t by 2 puts the second half into -1..0. At exactly mid-time t=1 becomes -1, giving
    // (-1)(-1)(-2.70158+1.70158)+2 = 1, so the value is b + c/2 and both halves meet there.
    float postFix = t -= 2;
    return c / 2 * ((postFix) * t * ((s + 1) * t + s) + 2) + b;
  }
}
