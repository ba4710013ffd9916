/*
 * An auto-complete text field that draws its text in asset fonts chosen by the textStyle attribute
 * and by whether the input type is a password, and that shows its hint at a reduced size. Each
 * constructor reads the style, passes it to applyFontStyle and then rescales the hint the
 * superclass holds. setInputType runs applyFontStyle again, since the password check depends on
 * the input type. dispatchKeyEvent consumes Ctrl key-downs for copy, paste, cut, select all and
 * sending text to a process-text activity, and passes every other event to the superclass.
 */
package com.cyvatro.android.fontviews;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompatFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.TextWatcherAdapter;

public class AssetsFontAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * The last style handed to applyFontStyle, kept so setInputType can reapply the same style.
     */
    public int textStyle = 0;

    public AssetsFontAutoCompleteTextView(final Context context) {
        super(context);
        applyFontStyle(Typeface.NORMAL);
        setCustomHint(super.getHint());
    }

    public AssetsFontAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        int fontStyle = Typeface.NORMAL;
        if (attrs != null) {
            final int[] TEXT_STYLE_ATTRS = new int[]{android.R.attr.textStyle};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, TEXT_STYLE_ATTRS);
            // Falls back to NORMAL when the attribute is absent; only exactly BOLD (1) picks the
            // bold fonts, so bold|italic (3) gets the regular ones.
            fontStyle = typedArray.getInt(0, Typeface.NORMAL);
            typedArray.recycle();
        }
        applyFontStyle(fontStyle);
        // Re-sets the hint loaded from XML as a scaled span; with no hint nothing changes.
        setCustomHint(super.getHint());
    }

    public AssetsFontAutoCompleteTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        int fontStyle = Typeface.NORMAL;
        if (attrs != null) {
            final int[] TEXT_STYLE_ATTRS = new int[]{android.R.attr.textStyle};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, TEXT_STYLE_ATTRS);
            fontStyle = typedArray.getInt(0, Typeface.NORMAL);
            typedArray.recycle();
        }
        applyFontStyle(fontStyle);
        setCustomHint(super.getHint());
    }

    /**
     * Each call forces the Next IME action and re-tests the current input type for a password
     * variation. It appends a length filter for passwords and a text watcher in every case, so
     * repeated calls through setInputType stack these rather than replace them.
     */
    public final void applyFontStyle(final int fontStyle) {
        textStyle = fontStyle;
        // Overrides any imeOptions from XML on every call.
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
        // A type counts as a password when its masked class equals a class and its masked
        // variation equals one of that class's password variations. Example: text password
        // 0x81 & 0x0f = 0x01 and 0x81 & 0xff0 = 0x80, so it matches.
        for (final Integer inputTypeClass : passwordInputs.keySet()) {
            if ((inputType & InputType.TYPE_MASK_CLASS) == inputTypeClass) {
                for (final Integer inputTypeVariation : passwordInputs.get(inputTypeClass)) {
                    if ((inputType & InputType.TYPE_MASK_VARIATION) == inputTypeVariation) {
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
            // Existing filters are kept, and a 255-character cap is added after them.
            inputFilters.add(new InputFilter.LengthFilter(255));
            setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        }
        // There are four outcomes: a bold password uses the Mono bold asset, other bold text uses
        // the Medium asset, and non-bold text uses Mono regular or Regular.
        setTypeface(fontStyle == Typeface.BOLD
            ? (isPasswordInput ? TypefaceCache.getTypeface("fonts/RobotoMono-Bold.ttf", getContext()) : TypefaceCache.getTypeface("fonts/Roboto-Medium.ttf", getContext()))
            : (isPasswordInput ? TypefaceCache.getTypeface("fonts/RobotoMono-Regular.ttf", getContext()) : TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", getContext()))
        );
        addTextChangedListener(new TextWatcherAdapter(0));
    }

    /**
     * Ctrl key-downs are handled here and return true without reaching the superclass, including
     * shortcuts with no case of their own. Key-ups and keys without Ctrl go to the superclass, and
     * any throwable is logged and the event reported as not handled.
     */
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        try {
            boolean result = true;
            boolean stickyAction = event.getAction() == KeyEvent.ACTION_DOWN && event.isCtrlPressed();
            if (stickyAction) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_C:
                    case KeyEvent.KEYCODE_INSERT:
                        // Copies the whole text, not only the selection.
                        ClipboardManagerCompatFactory.create(getContext()).setText(getText().toString());
                        break;
                    case KeyEvent.KEYCODE_V: {
                        // Replaces all of the text with the clipboard text instead of inserting it
                        // at the cursor.
                        setText(ClipboardManagerCompatFactory.create(getContext()).getText());
                        break;
                    }
                    case KeyEvent.KEYCODE_X: {
                        final String text = getText().toString();
                        // The bounds are sorted because the selection start can sit after the end.
                        // Example: on "abcdef" with start 4 and end 1, "bcd" goes to the clipboard
                        // and "aef" remains.
                        final int selStart = Math.min(getSelectionStart(), getSelectionEnd());
                        final int selEnd = Math.max(getSelectionStart(), getSelectionEnd());
                        final String selectedText = text.substring(selStart, selEnd);
                        ClipboardManagerCompatFactory.create(getContext()).setText(selectedText);
                        setText(text.substring(0, selStart)
                                .concat(text.substring(selEnd, text.length())));
                        break;
                    }
                    case KeyEvent.KEYCODE_T: {
                        final Intent intent = new Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
                        intent.setPackage("com.google.android.apps.translate");
                        // Lists activities in the package set on the intent that handle the
                        // process-text action; when there are none, the key is still consumed and
                        // nothing opens.
                        final List<ResolveInfo> activities = getContext().getApplicationContext().getPackageManager()
                                .queryIntentActivities(intent, 0);
                        if (activities.size() > 0) {
                            // Example: for "hello world" (11 chars), a 0..5 selection sends
                            // "hello". A 0..11 selection, an empty selection, or a backward one
                            // whose end lies before its start sends the whole text.
                            final String text = getText().toString();
                            // Translate only the selection when part of the text is selected.
                            intent.putExtra(Intent.EXTRA_PROCESS_TEXT,
                                    text.length() != getSelectionEnd() - getSelectionStart()
                                    && getSelectionEnd() - getSelectionStart() > 0
                                    ? text.substring(getSelectionStart(), getSelectionEnd()) : text)
                                    .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true)
                                    .setClassName(activities.get(0).activityInfo.packageName,
                                    activities.get(0).activityInfo.name).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The first matching activity is addressed by class name;
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's
                            // context is not an activity.
                            getContext().startActivity(intent);
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_A:
                        // Selects from 0 to the text length.
                        setSelection(0, getText().length());
                        break;
                    default:
                        // Other Ctrl shortcuts are consumed.
                        break;
                }
            } else {
                result = super.dispatchKeyEvent(event);
            }
            return result;
        } catch (final Throwable e) {
            SpLog.logException(e);
        }
        // Reached only after a throwable was caught above.
        return false;
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setInputType(final int type) {
        super.setInputType(type);
        // Reapplies the stored style so the fonts and the password length cap follow the new type;
        // a length filter added earlier stays even if the new type is not a password.
        applyFontStyle(textStyle);
    }

    public void setCustomHint(final CharSequence hint) {
        // 0.75 draws the hint at three quarters of the text size, for example 12 sp for 16 sp
        // text.
        setCustomHint(0.75f, hint);
    }

    public void setCustomHint(final float relativeSize, final CharSequence hint) {
        // A null hint is ignored; otherwise one RelativeSizeSpan covers the hint from its first to
        // its last character.
        if (hint == null)
            return;
        final SpannableString contentHint = new SpannableString(hint);
        contentHint.setSpan(new RelativeSizeSpan(relativeSize), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setHint(contentHint);
    }

    public void setOnSizeChangedListener(final OnSizeChangeListener listener) {
    }
}
