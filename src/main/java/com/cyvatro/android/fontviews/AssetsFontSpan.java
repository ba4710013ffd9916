/*
 * A span that applies one typeface to the paint for both measuring and drawing; the typeface is
 * fetched from TypefaceCache once, when the span is built.
 */
package com.cyvatro.android.fontviews;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in a font loaded from the app's assets, e.g. "fonts/Roboto-Medium.ttf".
 */
public class AssetsFontSpan extends MetricAffectingSpan {

  private final Typeface typeface;

  public AssetsFontSpan(Context context, String assetPath) {
    typeface = TypefaceCache.getTypeface(assetPath, context);
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    updateMeasureState(paint);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    // If the cache gave no typeface, the paint keeps its own font.
    if (typeface != null) {
      paint.setTypeface(typeface);
    }
  }
}
