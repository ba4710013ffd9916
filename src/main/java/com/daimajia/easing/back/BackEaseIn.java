/*
 * BackEaseIn is an ease-in curve that first pulls slightly back below the start value before
 * accelerating to the end; the field s sets how deep that pullback goes.
 */
package com.daimajia.easing.back;

import com.daimajia.easing.BaseEasingMethod;

public class BackEaseIn extends BaseEasingMethod {
  public float s = 1.70158f;

  public BackEaseIn(float duration) {
    super(duration);
  }

  public BackEaseIn(float duration, float s) {
    this(duration);
    this.s = s;
  }

  @Override public Float calculate(float t, float b, float c, float d) {
    // t is normalised to 0..1 first. With t=0.5, d=1 and the default s: 0.25 * (2.70158*0.5 -
    // 1.70158) ≈ -0.088, so with c=1 and b=0 the value sits below b at mid-time.
    float postFix = (t /= d) * t;
    return c * postFix * ((s + 1) * t - s) + b;
  }
}
