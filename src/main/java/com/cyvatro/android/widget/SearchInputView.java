/*
 * Builds a rounded search field from three children added in code: an editor that fills the frame,
 * and a back button at the start and a clear button at the end, each 40 dp wide. The children are
 * styled from the SearchInputView attributes. updateViewState derives the border, button
 * visibility, text gravity and padding from the editor's current text and focus, so it must run
 * again after either changes; the constructor runs it once. Instance state is saved by this view
 * alone, which stores the editor text in a TextSavedState and puts it back through setText.
 */
package com.cyvatro.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import unnamed.DrawableResources;
import unnamed.StyleableIds;
import unnamed.SwitchCallback;
import unnamed.SearchClearClickListener;
import unnamed.OnQueryChangedListener;
import unnamed.OnSearchFocusChangedListener;
import unnamed.TextSavedState;
import unnamed.ColorResources;
import unnamed.SearchBindings;
import unnamed.StringResourceIds;
import unnamed.SearchFocusChangeListener;
import unnamed.SwitchingTextWatcher;

/**
 * A search input with a back button on the start side and a clear button on the end side.
 *
 * <p>Without focus the widget draws a border and hides the back button. The clear button is
 * shown while there is text. Empty text without focus is centered horizontally.
 */
public final class SearchInputView extends FrameLayout {
    public final AppCompatEditText searchEditText;
    public final AppCompatImageButton backButton, clearButton;
    public final GradientDrawable strokeBackground = new GradientDrawable();
    public final int borderColor;
    public final int[] screenLocation = new int[2];
    public OnQueryChangedListener queryChangedListener;
    public OnSearchFocusChangedListener searchFocusChangedListener;
    public static final int DEFAULT_STYLE_ATTR;
    static {
        DEFAULT_STYLE_ATTR = 0;
    }
    public SearchInputView(Context context) throws Exception {
        this(context, null);
    }
    public SearchInputView(Context context, AttributeSet attrs) throws Exception {
        this(context, attrs, 0);
    }
    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) throws Exception {
        super(context, attrs, defStyleAttr);

        setMinimumHeight(dpToPx(40));

        // With FOCUS_BEFORE_DESCENDANTS, requestFocus on this frame keeps focus on the frame
        // instead of handing it to the editor.
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

        searchEditText = new AppCompatEditText(context);
        // The border is drawn by this view's own background.
        searchEditText.setBackground(null);
        searchEditText.setSingleLine(true);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Shows a search action on the keyboard and keeps the keyboard from switching to
        // full-screen editing.
        searchEditText.setImeOptions(
                EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN
        );
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
        // The text is saved and restored by this view instead.
        searchEditText.setSaveEnabled(false);
        searchEditText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        // The editor is added first, so the buttons added later sit above it in the frame and take
        // touches over their 40 dp strips; updateViewState pads the text clear of them.
        addView(searchEditText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        backButton = new AppCompatImageButton(context);
        backButton.setImageResource(DrawableResources.ic_arrow_up);
        // rotate by 90 degrees anti-clockwise.
        backButton.setRotation(-90F);
        backButton.setContentDescription(context.getString(StringResourceIds.back));
        backButton.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        addView(backButton, new FrameLayout.LayoutParams(
                dpToPx(40), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START
        ));

        clearButton = new AppCompatImageButton(context);
        clearButton.setImageResource(DrawableResources.ic_clear);
        clearButton.setContentDescription(context.getString(StringResourceIds.clear));
        clearButton.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        TypedValue rippleValue = new TypedValue();
        boolean rippleResolved = context.getTheme().resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                rippleValue,
                true
        );
        // When the theme has no borderless ripple, both buttons keep the default image-button
        // background.
        if (rippleResolved) {
            clearButton.setBackgroundResource(rippleValue.resourceId);
            backButton.setBackgroundResource(rippleValue.resourceId);
        }
        addView(clearButton, new FrameLayout.LayoutParams(
                dpToPx(40),
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END
        ));

        TypedArray a = context.obtainStyledAttributes(
                attrs, StyleableIds.SearchInputView,
                defStyleAttr, 0
        );
        try {
            // The border is hidden while the editor has focus (see updateViewState).
            strokeBackground.setCornerRadius(dpToPx(20));
            // A missing background color defaults to 0, which is fully transparent.
            strokeBackground.setColor(a.getColor(
                    StyleableIds.SearchInputView_searchInputBackgroundColor,
                    0
            ));
            borderColor = a.getColor(
                    StyleableIds.SearchInputView_searchInputBorderColor,
                    context.getColor(ColorResources.edit_accent_stroke)
            );
            setBackground(strokeBackground);

            clearButton.setImageTintList(ColorStateList.valueOf(a.getColor(
                    StyleableIds.SearchInputView_searchInputIconColor,
                    context.getColor(ColorResources.icon_tint_black)
            )));
            // The back icon reuses the clear icon's tint, so one attribute colors both icons.
            backButton.setImageTintList(clearButton.getImageTintList());

            searchEditText.setTextColor(a.getColor(
                    StyleableIds.SearchInputView_android_textColor,
                    context.getColor(ColorResources.textColor_value)
            ));
            searchEditText.setHintTextColor(a.getColor(
                    StyleableIds.SearchInputView_android_textColorHint,
                    context.getColor(ColorResources.textColor_label)
            ));
            searchEditText.setHint(a.getText(StyleableIds.SearchInputView_android_hint));
        } finally {
            a.recycle();
        }

        clearButton.setOnClickListener(new SearchClearClickListener(this, 0));
        backButton.setOnClickListener(new SearchClearClickListener(this, 1));
        searchEditText.setOnFocusChangeListener(
                new SearchFocusChangeListener(this, context)
        );
        searchEditText.addTextChangedListener(new SwitchingTextWatcher(this, 6));
        // apply the initial state.
        updateViewState();
    }

    public String getText() {
        Editable queryText = searchEditText.getText();
        // Returns an empty string when the editor has no Editable.
        return queryText != null ? queryText.toString() : "";
    }

    public final int dpToPx(int dps) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, which rounds to 28, and
        // 40 dp gives 110.
        return Math.round(dps * getResources().getDisplayMetrics().density);
    }

    public final void updateViewState() {
        AppCompatEditText edit = searchEditText;
        boolean empty = edit.length() == 0;
        boolean focused = edit.hasFocus();
        // Stroke width 0 removes the border while the editor is focused; 1 dp is drawn otherwise.
        strokeBackground.setStroke(focused ? 0 : dpToPx(1), borderColor);
        backButton.setVisibility(focused ? View.VISIBLE : View.GONE);
        clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Empty and unfocused centers the hint; text or focus moves it to the start. Start padding
        // is 40 dp while the back button shows (focused) and 12 dp otherwise, and end padding is
        // 40 dp while the clear button shows (text present), so text never runs under a button.
        // Example: focused with text gives 40/40 dp, unfocused and empty gives 12/12 dp.
        edit.setGravity(Gravity.CENTER_VERTICAL | (empty && !focused ?
                Gravity.CENTER_HORIZONTAL : Gravity.START));
        edit.setPaddingRelative(
                dpToPx(focused ? 40 : 12),
                0,
                dpToPx(empty ? 12 : 40),
                0
        );
    }

    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // A state of another type goes to the superclass untouched, and the text stays as it is.
        if (state instanceof TextSavedState) {
            TextSavedState savedState = (TextSavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Restoring through setText also puts the caret at the end.
            setText(savedState.text);
        } else {
            super.onRestoreInstanceState(state);
        }
    }


    @Override
    public final Parcelable onSaveInstanceState() {
        TextSavedState savedState = new TextSavedState(super.onSaveInstanceState());
        // The text is copied as a String, so the saved state holds a snapshot rather than the live
        // Editable.
        savedState.text = getText();
        return savedState;
    }

    public void setOnQueryChangedListener(OnQueryChangedListener listener) {
        this.queryChangedListener = listener;
    }

    public void setOnSearchFocusChangedListener(OnSearchFocusChangedListener listener) {
        this.searchFocusChangedListener = listener;
        // The listener must be a SwitchCallback whose target is a SearchBindings. The hidden view
        // is set at once to match the current focus: gone while focused, visible otherwise. A null
        // listener only clears the field.
        if (listener != null) {
            boolean focused = searchEditText.hasFocus();
            ((View) ((SearchBindings) ((SwitchCallback) listener).target).hiddenOnFocusView).setVisibility(
                    focused ? View.GONE : View.VISIBLE
            );
        }
    }

    public void setText(CharSequence text) {
        AppCompatEditText edit = searchEditText;
        // The editor's text watchers, including the one added in the constructor, are notified by
        // this call.
        edit.setText(text);
        // Moves the caret after the last character; with empty text the selection is at 0.
        edit.setSelection(edit.length());
    }
}
