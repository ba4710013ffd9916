/*
 * A check box whose label uses asset fonts, choosing Medium when the text style is bold and
 * Regular otherwise. The constructors read android:textStyle, falling back to normal, and pass it
 * to applyFontStyle, which keeps it in textStyle for later input-type changes.
 */
package com.cyvatro.android.fontviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;


public class AssetsFontCheckBox extends AppCompatCheckBox {
    public int textStyle = 0;

    public AssetsFontCheckBox(final Context context) {
        super(context);
        applyFontStyle(Typeface.NORMAL);
    }

    public AssetsFontCheckBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        int fontStyle = Typeface.NORMAL;
        if (attrs != null) {
            // Only android:textStyle is requested, so index 0 is that attribute; the array is
            // recycled once it has been read.
            final int[] TEXT_STYLE_ATTRS = new int[]{android.R.attr.textStyle};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, TEXT_STYLE_ATTRS);
            fontStyle = typedArray.getInt(0, Typeface.NORMAL);
            typedArray.recycle();
        }
        applyFontStyle(fontStyle);
    }

    public AssetsFontCheckBox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        int fontStyle = Typeface.NORMAL;
        if (attrs != null) {
            final int[] TEXT_STYLE_ATTRS = new int[]{android.R.attr.textStyle};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, TEXT_STYLE_ATTRS);
            fontStyle = typedArray.getInt(0, Typeface.NORMAL);
            typedArray.recycle();
        }
        applyFontStyle(fontStyle);
    }

    public final void applyFontStyle(final int fontStyle) {
        textStyle = fontStyle;
        // Bold picks Medium; every other value, including bold|italic (3), falls through to
        // Regular.
        setTypeface(fontStyle == Typeface.BOLD
                ? TypefaceCache.getTypeface("fonts/Roboto-Medium.ttf", getContext())
                : TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", getContext())
        );
    }

    @Override
    public void setInputType(final int type) {
        super.setInputType(type);
        // Running after super.setInputType lets the stored style win over any typeface the
        // superclass set.
        applyFontStyle(textStyle);
    }
}
