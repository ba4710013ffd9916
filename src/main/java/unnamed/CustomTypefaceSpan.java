package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.cyvatro.android.fontviews.TypefaceCache;

/**
 * Draws the spanned text in a font from the app's assets, e.g. "fonts/Roboto-Regular.ttf". A font
 * that fails to load leaves the text in the paint's own typeface.
 */
public final class CustomTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Context context, String fontPath) {
        this.typeface = TypefaceCache.getTypeface(fontPath, context);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
