/*
 * Helpers for checking node geometry and for comparing two int color values.
 */
package com.cyvatro.android.autofill.windowtree;

import android.graphics.Rect;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.misc.MiscMethods;

public class WindowTreeTools {
  public static boolean isSizeValid(final Rect parent, final Rect child) {
    // Works on a copy because intersect overwrites the rect with the overlap, which is also why
    // contains is checked first.
    final Rect copy = new Rect(parent);
    final boolean contains = copy.contains(child);
    final boolean intersect = copy.intersect(child);
    final int MIN_WIDTH_HEIGHT = MiscMethods.dip2px(CyvaTroApp.getAppContext(), 1.0F);
    // A child that sticks out is still accepted when its overlap with the parent exceeds 1dp in
    // both width and height.
    return contains || (intersect && copy.width() > MIN_WIDTH_HEIGHT && copy.height() > MIN_WIDTH_HEIGHT);
  }

  /**
   * True when the smaller value is at most a quarter of the larger, or is zero; 20 and 100 give
   * 0.2, so the result is true.
   */
  public static boolean isSimilarColor(final int b0, final int b1) {
    final double max = Math.max(b0, b1);
    final double min = Math.min(b0, b1);
    return (min / max <= 0.25) || (0.0 == min);
  }
}
