/*
 * A checked text view that picks asset fonts by text style and by whether its input type is a
 * password, and caps password text at 255 characters. The constructors read android:textStyle and
 * call applyFontStyle. setInputType calls it again so the fonts follow the current type.
 */
package com.cyvatro.android.fontviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;


public class AssetsFontCheckedTextView extends AppCompatCheckedTextView {
    /**
     * The last style passed in, reused by setInputType.
     */
    public int textStyle = 0;

    public AssetsFontCheckedTextView(final Context context) {
        super(context);
        applyFontStyle(Typeface.NORMAL);
    }

    public AssetsFontCheckedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        int fontStyle = Typeface.NORMAL;
        if (attrs != null) {
            final int[] TEXT_STYLE_ATTRS = new int[]{android.R.attr.textStyle};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, TEXT_STYLE_ATTRS);
            fontStyle = typedArray.getInt(0, Typeface.NORMAL);
            typedArray.recycle();
        }
        applyFontStyle(fontStyle);
    }

    public AssetsFontCheckedTextView(final Context context, final AttributeSet attrs, final int defStyle) {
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
        // Forces the Next IME action on each call, overriding any value from XML.
        setImeOptions(EditorInfo.IME_ACTION_NEXT);
        boolean isPasswordInput = false;
        final int inputType = getInputType();
        final HashMap<Integer, Integer[]> passwordInputs = new HashMap<>();
        passwordInputs.put(InputType.TYPE_CLASS_TEXT, new Integer[]{
            InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD});
        passwordInputs.put(InputType.TYPE_CLASS_NUMBER, new Integer[]{
            InputType.TYPE_NUMBER_VARIATION_PASSWORD});
        // This check is a bit-subset test: every bit of the class, and then every bit of a
        // variation, must be set in the input type. Example: a number password 0x12 gives 0x12 &
        // 0x01 = 0 for the text class, but 0x12 & 0x02 = 0x02 for the number class, and 0x12 &
        // 0x10 = 0x10 matches its password variation.
        for (final Integer inputTypeClass : passwordInputs.keySet()) {
            if ((inputType & inputTypeClass) == inputTypeClass) {
                for (final Integer inputTypeVariation : passwordInputs.get(inputTypeClass)) {
                    if ((inputType & inputTypeVariation) == inputTypeVariation) {
                        isPasswordInput = true;
                        break;
                    }
                }
                if (isPasswordInput) {
                    break;
                }
            }
        }
        if (isPasswordInput) {
            final ArrayList<InputFilter> inputFilters = new ArrayList<>();
            if (getFilters() != null) {
                inputFilters.addAll(Arrays.asList(getFilters()));
            }
            // Each call appends a new 255-character cap after the existing filters, so repeated
            // setInputType calls add more caps.
            inputFilters.add(new InputFilter.LengthFilter(255));
            setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        }
        // Bold selects the Mono bold or Medium asset, and any other style selects Mono regular or
        // Regular, depending on the password result.
        setTypeface(fontStyle == Typeface.BOLD
            ? (isPasswordInput ? TypefaceCache.getTypeface("fonts/RobotoMono-Bold.ttf", getContext()) : TypefaceCache.getTypeface("fonts/Roboto-Medium.ttf", getContext()))
            : (isPasswordInput ? TypefaceCache.getTypeface("fonts/RobotoMono-Regular.ttf", getContext()) : TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", getContext()))
        );
    }

    @Override
    public void setInputType(final int type) {
        super.setInputType(type);
        // Reapplied so the password test and the fonts reflect the type just set.
        applyFontStyle(textStyle);
    }
}
