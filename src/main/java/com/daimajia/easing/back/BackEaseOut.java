/*
 * BackEaseOut decelerates toward the end value, overshooting it slightly before settling; the
 * field s controls the size of the overshoot.
 */
package com.daimajia.easing.back;

import com.daimajia.easing.BaseEasingMethod;

public class BackEaseOut extends BaseEasingMethod {
  public float s = 1.70158f;

  public BackEaseOut(float duration) {
    super(duration);
  }

  public BackEaseOut(float duration, float s) {
    this(duration);
    this.s = s;
  }

  @Override public Float calculate(float t ,float b,  float c, float d) {
    // Maps elapsed time to -1..0. At t=0: (-1)(-1)(-2.70158+1.70158)+1 = 0, giving b. At t=d the
    // term is 0+1, giving b+c.
    float postFix = t = t / d - 1;
    return c * ((postFix) * t * ((s + 1) * t + s) + 1) + b;
  }
}
