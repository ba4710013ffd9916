/*
 * A LinearLayout that caps the size its parent offers at a maximum width and height. The caps come
 * from XML attributes or from the setters. onMeasure shrinks the incoming measure specs before the
 * normal LinearLayout measuring runs.
 */
package com.cyvatro.android.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.StyleableIds;

public class MaxSizeLinearLayout extends LinearLayout {

    /**
     * Integer.MAX_VALUE means no cap. Zero or a negative value also turns the cap off, because
     * onMeasure only applies positive values.
     */
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;

    public MaxSizeLinearLayout(Context context) {
        super(context);
    }

    public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableIds.MaxSizeLinearLayout);

        maxWidth = a.getDimensionPixelSize(StyleableIds.MaxSizeLinearLayout_maxWidth, Integer.MAX_VALUE);
        maxHeight = a.getDimensionPixelSize(StyleableIds.MaxSizeLinearLayout_maxHeight, Integer.MAX_VALUE);

        a.recycle();
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int testWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int testHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: a spec of AT_MOST 800 with maxWidth 500 becomes AT_MOST 500. The mode is kept,
        // so only the size changes, and a size already at or below the cap is left as it is.
        if( maxWidth > 0 && maxWidth < testWidthSize ) {
            int testWidthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, testWidthMode);
        }

        if( maxHeight > 0 && maxHeight < testHeightSize ) {
            int testHeightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, testHeightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * This setter only stores the value, which is applied at the next measure pass.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
