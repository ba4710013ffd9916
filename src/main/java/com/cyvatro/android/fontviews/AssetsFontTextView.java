/*
 * A text view that selects a bundled asset font from the style and from whether the input type is
 * a password variation, using the same rules as the edit text, including the 255-character cap for
 * password types. Constructors read the XML textStyle and pass the attribute set to applyStyle,
 * which also reads the custom tightWidthOnMultiline flag. The two-argument setTypeface and
 * setInputType both go back through applyStyle, so the font always comes from these rules. When
 * the flag is set, onMeasure narrows a multi-line text to its widest line.
 */
package com.cyvatro.android.fontviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.StyleableIds;

public class AssetsFontTextView extends AppCompatTextView {
    public int textStyle;
    /**
     * When true, onMeasure narrows multi-line text to its widest line.
     */
    public boolean tightWidth = false;

    @Override
    public void setTypeface(Typeface tf, int style) {
        // The given typeface is ignored and only the style is used; attrs is null, so tightWidth
        // keeps its current value.
        applyStyle(null, style);
    }

    public AssetsFontTextView(Context context) {
        super(context);
        textStyle = Typeface.NORMAL;
        applyStyle(null, Typeface.NORMAL);
    }

    public AssetsFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textStyle = Typeface.NORMAL;

        int style = Typeface.NORMAL;
        if (attrs != null) {
            int[] attrsArray = new int[]{android.R.attr.textStyle};
            TypedArray array = getContext().obtainStyledAttributes(attrs, attrsArray);
            style = array.getInt(0, Typeface.NORMAL);
            array.recycle();
        }
        // Passing attrs lets applyStyle read tightWidthOnMultiline; later calls pass null and
        // leave that flag alone.
        applyStyle(attrs, style);
    }

    public AssetsFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textStyle = Typeface.NORMAL;

        int style = Typeface.NORMAL;
        if (attrs != null) {
            int[] attrsArray = new int[]{android.R.attr.textStyle};
            TypedArray array = getContext().obtainStyledAttributes(attrs, attrsArray);
            style = array.getInt(0, Typeface.NORMAL);
            array.recycle();
        }
        applyStyle(attrs, style);
    }

    public void setOnSizeChangedListener(OnSizeChangeListener onSizeChangedListener) {
        // Size change notifications are not dispatched.
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // Runs after the super call so getInputType already returns the new type.
        applyStyle(null, textStyle);
    }

    public void applyStyle(AttributeSet attrs, int style) {
        textStyle = style;

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.AssetsFontTextView);
            // Defaults to false when the attribute is absent.
            tightWidth = array.getBoolean(StyleableIds.AssetsFontTextView_tightWidthOnMultiline, false);
            array.recycle();
        }

        // Every applyStyle call replaces any earlier imeOptions with Next.
        setImeOptions(EditorInfo.IME_ACTION_NEXT);

        boolean monospace = false;
        int inputType = getInputType();
        HashMap<Integer, int[]> inputTypes = new HashMap<Integer, int[]>();
        inputTypes.put(InputType.TYPE_CLASS_TEXT, new int[] {
                InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
        });
        inputTypes.put(InputType.TYPE_CLASS_NUMBER, new int[] {
                InputType.TYPE_NUMBER_VARIATION_PASSWORD
        });
        // The masked class must equal a key, and the masked variation must equal one of its
        // password variations.
        for (int key : inputTypes.keySet()) {
            if ((inputType & InputType.TYPE_MASK_CLASS) == key) {
                for (int value : inputTypes.get(key)) {
                    // The flag is overwritten for each variation, so the break is what keeps a
                    // match.
                    monospace = (inputType & InputType.TYPE_MASK_VARIATION) == value;
                    if (monospace) {
                        break;
                    }
                }

                if (monospace) {
                    break;
                }
            }
        }
        if (monospace) {
            List<InputFilter> filters = new ArrayList<InputFilter>();
            if (getFilters() != null) {
                filters.addAll(Arrays.asList(getFilters()));
            }
            // Password variations get a 255-character cap, appended after the filters already set.
            filters.add(new InputFilter.LengthFilter(255));

            InputFilter[] filterList = new InputFilter[filters.size()];
            filters.toArray(filterList);

            setFilters(filterList);
        }

        Typeface typeface;
        // BOLD maps to RobotoMono-Bold or Roboto-Medium; every other style maps to the Regular
        // files.
        if (style == Typeface.BOLD) {
            if (monospace) {
                typeface = TypefaceCache.getTypeface("fonts/RobotoMono-Bold.ttf", getContext());
            } else {
                typeface = TypefaceCache.getTypeface("fonts/Roboto-Medium.ttf", getContext());
            }
        } else {
            if (monospace) {
                typeface = TypefaceCache.getTypeface("fonts/RobotoMono-Regular.ttf", getContext());
            } else {
                typeface = TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", getContext());
            }
        }
        setTypeface(typeface);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tightWidth) {
            final Layout layout = getLayout();
            if (layout != null) {
                final int lines = getLayout().getLineCount();
                // Single-line text keeps the width measured by the superclass.
                if (lines > 1) {
                    float textRealMaxWidth = 0;
                    for (int n = 0; n < lines; n++) {
                        textRealMaxWidth = Math.max(textRealMaxWidth, layout.getLineWidth(n));
                    }

                    int compoundPaddings = getCompoundPaddingLeft() + getCompoundPaddingRight();
                    // The widest line is rounded up and the compound paddings are added; lines of
                    // 120.4 and 98 pixels with 16px padding on each side give 121 + 32 = 153.
                    int paddings = (int) Math.ceil(textRealMaxWidth);

                    paddings += compoundPaddings;

                    // The width is only ever narrowed, never widened past what the superclass
                    // measured.
                    if (paddings < getMeasuredWidth()) {
                       setMeasuredDimension(paddings, getMeasuredHeight());
                    }
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
