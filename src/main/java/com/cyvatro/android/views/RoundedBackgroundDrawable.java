/*
 * Paints a rounded rectangle with a fill color and an optional border by passing all drawing to an
 * inner GradientDrawable, which is built from color resource ids and drawn at this drawable's
 * bounds.
 */
package com.cyvatro.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class RoundedBackgroundDrawable extends Drawable {

  private final Context context;
  private final float borderWidth;
  private final GradientDrawable drawable;
  private final int backgroundColorId;
  private final int borderColorId;

  /**
   * The border is set only when borderWidth is above zero. The width is cut to an int, so 1.7
   * gives a 1 pixel stroke, and 0.5 passes the check but gives a stroke width of 0.
   */
  public RoundedBackgroundDrawable(final Context context, final int bgId, final float radius, final int borderId, final float borderWidth) {
    this.context = context;
    this.borderWidth = borderWidth;
    this.backgroundColorId = bgId;
    this.borderColorId = borderId;
    drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);
    drawable.setColor(ContextCompat.getColor(context, bgId));
    drawable.setCornerRadius(radius);
    if (borderWidth > 0) {
      drawable.setStroke((int) borderWidth, ContextCompat.getColor(context, borderId));
    }
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // Nothing is drawn while the bounds are empty, so the inner drawable is never given a
    // zero-sized area.
    if (getBounds().isEmpty()) {
      return;
    }
    drawable.setBounds(getBounds());
    // Colors are resolved again from the stored ids on every draw, so the painted colors follow
    // what the context resolves at draw time, not at construction.
    drawable.setColor(ContextCompat.getColor(context, backgroundColorId));
    if (borderWidth > 0) {
      drawable.setStroke((int) borderWidth, ContextCompat.getColor(context, borderColorId));
    }
    drawable.draw(canvas);
  }

  @Override
  public void setAlpha(int alpha) {
    drawable.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
    drawable.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    // Always reports translucent, because the rounded corners leave pixels outside the shape
    // uncovered.
    return PixelFormat.TRANSLUCENT;
  }
}
