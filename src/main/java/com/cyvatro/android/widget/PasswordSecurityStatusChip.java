/*
 * Styles a text chip from its attributes, falling back to StyleIds.PasswordSecurityStatusChip.
 * Each compound drawable becomes a chipIconSize square, and a GradientDrawable background gets the
 * configured stroke. The end drawable is kept in dropdownIcon so that setDropdownVisible can
 * remove it and restore it.
 */
package com.cyvatro.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.cyvatro.android.fontviews.AssetsFontTextView;

import unnamed.StyleableIds;
import unnamed.StyleIds;

public class PasswordSecurityStatusChip extends AssetsFontTextView {
    public final Drawable dropdownIcon;
    public PasswordSecurityStatusChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        int iconSize, strokeWidth;
        ColorStateList strokeColor;
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleableIds.PasswordSecurityStatusChip,
                0,
                StyleIds.PasswordSecurityStatusChip
        );
        try {
            // Missing sizes default to 0, which gives zero-size icons and a zero-width stroke.
            iconSize = a.getDimensionPixelSize(StyleableIds.PasswordSecurityStatusChip_chipIconSize, 0);
            strokeWidth = a.getDimensionPixelSize(StyleableIds.PasswordSecurityStatusChip_strokeWidth, 0);
            strokeColor = a.getColorStateList(StyleableIds.PasswordSecurityStatusChip_strokeColor);
        } finally {
            a.recycle();
        }
        final Drawable[] drawables = getCompoundDrawablesRelative();
        for (Drawable d : drawables) {
            if (d != null) {
                d.setBounds(0, 0, iconSize, iconSize);
            }
        }
        // Setting the drawables again after changing their bounds makes the view lay them out at
        // the new size.
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
        dropdownIcon = drawables[2];
        if (getBackground() instanceof GradientDrawable && strokeColor != null) {
            // mutate gives this view its own drawable state, so the stroke does not reach other
            // drawables loaded from the same resource.
            GradientDrawable background = (GradientDrawable) getBackground().mutate();
            background.setStroke(strokeWidth, strokeColor);
            setBackground(background);
        }
    }
    /**
     * If no end drawable existed at construction, dropdownIcon is null, and passing true leaves
     * the end slot empty.
     */
    public void setDropdownVisible(boolean dropdownVisible) {
        final Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(
                drawables[0],
                drawables[1],
                dropdownVisible ? dropdownIcon : null,
                drawables[3]
        );
    }
}
