/*
 * A check box that uses a bundled Roboto font chosen by style and, while it is disabled, hides its
 * right-hand drawable and draws a small right-aligned text in its place. applyStyle sets up the
 * font, the paint for that text and the right drawable, and registers a checked-change listener.
 * When both background resources are set, that listener swaps between them on each check change
 * and keeps the padding as it was. setEnabled and setRightDrawable apply the same rule: the
 * drawable is shown only while the box is enabled.
 */
package com.cyvatro.android.fontviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatCheckBox;

import unnamed.StringResourceIds;

public class AssetsFontIdentitySectionCheckBox extends AppCompatCheckBox {
    public int textStyle = Typeface.NORMAL;
    public Paint hintPaint;
    public String disabledText;
    /**
     * -1 means unset; the backgrounds are swapped only when both resources are set.
     */
    public int checkedBackgroundRes = -1;
    public int uncheckedBackgroundRes = -1;
    /**
     * Kept so the drawable can be shown again after the box has been disabled.
     */
    public Drawable rightDrawable = null;

    public AssetsFontIdentitySectionCheckBox(Context context) {
        super(context);
        applyStyle(Typeface.NORMAL);
    }

    public AssetsFontIdentitySectionCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        int style = Typeface.NORMAL;
        if (attrs != null) {
            int[] attrsArray = new int[]{
                    android.R.attr.textStyle
            };
            TypedArray array = getContext().obtainStyledAttributes(attrs, attrsArray);
            style = array.getInt(0, Typeface.NORMAL);
            array.recycle();
        }

        applyStyle(style);
    }

    public AssetsFontIdentitySectionCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int style = Typeface.NORMAL;
        if (attrs != null) {
            int[] attrsArray = new int[]{
                    android.R.attr.textStyle
            };
            TypedArray array = getContext().obtainStyledAttributes(attrs, attrsArray);
            style = array.getInt(0, Typeface.NORMAL);
            array.recycle();
        }

        applyStyle(style);
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        applyStyle(textStyle);
    }

    public void applyStyle(int style) {
        textStyle = style;

        // Text that onDraw draws while the box is disabled.
        disabledText = getContext().getResources().getString(StringResourceIds.empty);

        Typeface typeface = null;
        if (style == Typeface.BOLD) {
            typeface = TypefaceCache.getTypeface("fonts/Roboto-Medium.ttf", getContext());
        } else {
            typeface = TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", getContext());
        }
        setTypeface(typeface);

        hintPaint = new Paint();
        // Uses the default colour of the text colour state list, whatever the current state.
        hintPaint.setColor(getTextColors().getDefaultColor());
        hintPaint.setTypeface(typeface);

        float textSize = 10;
        // Converts 10sp to pixels with the display metrics; with a scaled density of 2.0 this is
        // 20px.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());

        hintPaint.setTextSize(textSize);
        hintPaint.setAntiAlias(true);
        hintPaint.setTextAlign(Paint.Align.RIGHT);

        if (rightDrawable == null) {
            // Index 2 is the right compound drawable; it is captured only while the field is null,
            // so a drawable already set through setRightDrawable is kept.
            rightDrawable = getCompoundDrawables()[2];
        }

        if (isEnabled()) {
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        applyPadding();

        // Each change of the checked state swaps the background (checked or unchecked).
        setOnCheckedChangeListener((button, isChecked) -> applyPadding());
    }

    /**
     * Apply padding which is reset by changing background
     */
    public void applyPadding() {
        // Padding is read before the background changes because setBackgroundResource may replace
        // it with the drawable's padding; it is restored afterwards.
        int leftPadding = getPaddingLeft();
        int bottomPadding = getPaddingBottom();
        int rightPadding = getPaddingRight();
        int topPadding = getPaddingTop();

        // setCheckedUncheckedBackgroundRes only stores the ids, so they take effect at the next
        // check change or applyStyle.
        if (checkedBackgroundRes != -1 && uncheckedBackgroundRes != -1) {
            if (isChecked()) {
                setBackgroundResource(checkedBackgroundRes);
            } else {
                setBackgroundResource(uncheckedBackgroundRes);
            }
        }

        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isEnabled()) {
            String text = disabledText;
            // With RIGHT alignment the text ends at the right padding edge; the baseline (height +
            // textSize) / 2 gives 34 for a 48px view and 20px text.
            float x = getWidth() - getPaddingRight();
            float y = getHeight();
            y = (y + hintPaint.getTextSize()) / 2;
            canvas.drawText(text, x, y, hintPaint);
        }
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;

        if (isEnabled()) {
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, this.rightDrawable, null);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    public void setCheckedUncheckedBackgroundRes(int checked, int unchecked) {
        this.checkedBackgroundRes = checked;
        this.uncheckedBackgroundRes = unchecked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // isEnabled() is read back after the super call, and the right drawable is shown or
        // removed to match.
        super.setEnabled(enabled);
        if (isEnabled()) {
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
