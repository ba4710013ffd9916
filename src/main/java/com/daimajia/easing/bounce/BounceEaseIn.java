/*
 * BounceEaseIn produces a bounce at the start of the motion by mirroring a BounceEaseOut curve in
 * both time and value.
 */
package com.daimajia.easing.bounce;

import com.daimajia.easing.BaseEasingMethod;

public class BounceEaseIn extends BaseEasingMethod {

    public BounceEaseOut mBounceEaseOut;

  public BounceEaseIn(float duration) {
    super(duration);
      mBounceEaseOut = new BounceEaseOut(duration);
  }

  @Override public Float calculate(float t, float b, float c, float d) {
    // Runs the out curve backwards from d-t, starting from 0, then subtracts its result from c.
    // This flips the bounces to the start of the motion before adding the b offset.
    return c - mBounceEaseOut.calculate(d - t, 0, c, d) + b;
  }
}
