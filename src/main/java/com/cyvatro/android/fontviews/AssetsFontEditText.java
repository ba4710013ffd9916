/*
 * An edit text that picks a bundled asset font from the requested style and from whether the input
 * type is a password variation, shows hints at a reduced relative size, and records a String
 * snapshot of its text after autofill and paste. Each constructor reads the XML textStyle and
 * passes it to applyStyle, then re-wraps any inflated hint through setCustomHint. Because
 * applyStyle reads the current input type, setInputType runs it again after the superclass has
 * stored the new type, so the font keeps following type changes. Key events with Ctrl held are
 * handled here as shortcuts, and all other keys go to the superclass.
 */
package com.cyvatro.android.fontviews;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompatFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ModeInputConnection;
import unnamed.TextWatcherAdapter;

public class AssetsFontEditText extends AppCompatEditText {
    public static final int defaultStyle = Typeface.NORMAL;

    /**
     * Last style given to applyStyle, reused when setInputType has to recompute the font.
     */
    public int textStyle;
    /**
     * Text as a String, taken after a text autofill, a successful context-menu paste or a Ctrl+V
     * paste; null when getText() returned null at that moment.
     */
    public String textSnapshot;

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // Must come after the super call so getInputType already returns the new type; switching
        // to a password variation then selects a monospace font.
        applyStyle(textStyle);
    }

    public void setCustomHint(CharSequence hint) {
        setCustomHint(.75f, hint);
    }

    public AssetsFontEditText(Context context) {
        super(context);
        textStyle = defaultStyle;
        applyStyle(defaultStyle);

        // Wraps an inflated hint at 75% of the text size; a null hint is left as it is by
        // setCustomHint.
        setCustomHint(super.getHint());
    }

    public AssetsFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textStyle = defaultStyle;

        int style = defaultStyle;
        if (attrs != null) {
            int[] attrsArray = new int[]{android.R.attr.textStyle};
            TypedArray array = getContext().obtainStyledAttributes(attrs, attrsArray);
            // Falls back to NORMAL when the attribute is absent; applyStyle only tests for BOLD,
            // so ITALIC or BOLD_ITALIC get the regular font.
            style = array.getInt(0, defaultStyle);
            array.recycle();
        }
        applyStyle(style);

        setCustomHint(super.getHint());
    }

    public AssetsFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textStyle = defaultStyle;

        int style = defaultStyle;
        if (attrs != null) {
            int[] attrsArray = new int[]{android.R.attr.textStyle};
            TypedArray array = getContext().obtainStyledAttributes(attrs, attrsArray);
            style = array.getInt(0, defaultStyle);
            array.recycle();
        }
        applyStyle(style);

        setCustomHint(super.getHint());
    }

    /**
     * The span covers the whole hint and scales it relative to the text size, so 0.75 with 16sp
     * text gives a 12sp hint; a null hint returns early and keeps the previous hint.
     */
    public void setCustomHint(float relativeSize, CharSequence hint) {
        if (hint == null) {
            return;
        }

        SpannableString ss = new SpannableString(hint);
        ss.setSpan(new RelativeSizeSpan(relativeSize), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setHint(ss);
    }

    public void setOnSizeChangedListener(OnSizeChangeListener onSizeChangedListener) {
        // Size change notifications are not dispatched.
    }

    public void applyStyle(int style) {
        textStyle = style;

        // Runs on every applyStyle, so any imeOptions set before this call are replaced with Next.
        setImeOptions(EditorInfo.IME_ACTION_NEXT);

        boolean monospace = false;
        int inputType = getInputType();
        HashMap<Integer, int[]> inputTypes = new HashMap<>();
        inputTypes.put(InputType.TYPE_CLASS_TEXT, new int[]{
                InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
        });
        inputTypes.put(InputType.TYPE_CLASS_NUMBER, new int[]{
                InputType.TYPE_NUMBER_VARIATION_PASSWORD
        });
        // Mask test: the class bits must equal the key and the variation bits must equal one
        // password variation. For example, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is 0x81,
        // which matches key 0x01 and variation 0x80.
        for (int key : inputTypes.keySet()) {
            if ((inputType & InputType.TYPE_MASK_CLASS) == key) {
                for (int value : inputTypes.get(key)) {
                    // The flag is overwritten for each variation, so the break is what keeps a
                    // match once it is found.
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
        boolean isPasswordFlag;
        if (monospace) {
            List<InputFilter> filters = new ArrayList<>();
            if (getFilters() != null) {
                filters.addAll(Arrays.asList(getFilters()));
            }
            // Password inputs get a 255-character cap, appended after any filters that are already
            // set.
            filters.add(new InputFilter.LengthFilter(255));

            InputFilter[] filterList = new InputFilter[filters.size()];
            filters.toArray(filterList);

            setFilters(filterList);
            isPasswordFlag = true;
        } else {
            isPasswordFlag = false;
        }

        Typeface typeface;
        // BOLD maps to RobotoMono-Bold or Roboto-Medium, anything else to the Regular files; for
        // example NUMBER with NUMBER_VARIATION_PASSWORD and BOLD loads RobotoMono-Bold.
        if (style == Typeface.BOLD) {
            if (isPasswordFlag) {
                typeface = TypefaceCache.getTypeface("fonts/RobotoMono-Bold.ttf", getContext());
            } else {
                typeface = TypefaceCache.getTypeface("fonts/Roboto-Medium.ttf", getContext());
            }
        } else {
            if (isPasswordFlag) {
                typeface = TypefaceCache.getTypeface("fonts/RobotoMono-Regular.ttf", getContext());
            } else {
                typeface = TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", getContext());
            }
        }
        setTypeface(typeface);

        addTextChangedListener(new TextWatcherAdapter(1));
    }

    @Override
    public void autofill(@Nullable AutofillValue value) {
        super.autofill(value);

        // Only text values refresh the snapshot; toggle, list or date autofill values do not.
        if (value != null && value.isText()) {
            snapshotText();
        }
    }

    public void snapshotText() {
        Editable editable = getText();
        textSnapshot = editable == null ? null : editable.toString();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean result = super.onTextContextMenuItem(id);

        // The snapshot is taken only when the superclass handled a paste or paste-as-plain-text
        // item.
        if (result && (id == android.R.id.paste || id == android.R.id.pasteAsPlainText)) {
            snapshotText();
        }

        return result;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // The superclass may return null when the view does not accept text input.
        InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
        if (inputConnection == null) {
            return null;
        }

        // When there is no connection, null is returned without wrapping.
        return new ModeInputConnection(this, inputConnection);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Handle ctrl+* combinations.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.isCtrlPressed()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_A: // Ctrl+A - select all.
                        setSelection(0, getText().length());
                        return true;
                    case KeyEvent.KEYCODE_C: // Ctrl+C - copy.
                    // Ctrl+Insert also copies; both copy the whole text, not just the selection.
                    case KeyEvent.KEYCODE_INSERT:
                        ClipboardManagerCompatFactory.create(getContext()).setText(getText().toString());
                        return true;
                    case KeyEvent.KEYCODE_V: // Ctrl+V - paste.
                        // Replaces the entire content with the clipboard text instead of inserting
                        // at the cursor, then snapshots the result.
                        setText(ClipboardManagerCompatFactory.create(getContext()).getText());
                        snapshotText();
                        return true;
                    case KeyEvent.KEYCODE_X: // Ctrl+X - cut.
                        String wholeText = getText().toString();
                        // Ordering the ends handles a selection made backwards; for "abcdef"
                        // selected from 4 back to 1, "bcd" goes to the clipboard and "aef"
                        // remains.
                        int selStart = Math.min(getSelectionStart(), getSelectionEnd());
                        int selEnd = Math.max(getSelectionStart(), getSelectionEnd());
                        String selectedText = wholeText.substring(selStart, selEnd);
                        ClipboardManagerCompatFactory.create(getContext()).setText(selectedText);
                        setText(wholeText.substring(0, selStart) + wholeText.substring(selEnd, wholeText.length()));
                        return true;
                    case KeyEvent.KEYCODE_T: // Ctrl+T - translate.
                        Intent intent = new Intent()
                                .setAction(Intent.ACTION_PROCESS_TEXT)
                                .setType("text/plain");
                        intent.setPackage("com.google.android.apps.translate");
                        // Looks for an activity in that one package that handles
                        // ACTION_PROCESS_TEXT; when none is found the key is still consumed and
                        // nothing else happens.
                        List<ResolveInfo> resolveInfos = getContext().getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
                        if (resolveInfos.size() > 0) {
                            String allText = getText().toString();
                            String selectionText;
                            // A full or empty selection sends the whole text; for "hello world"
                            // with 6..11 selected only "world" is sent.
                            if (allText.length() == getSelectionEnd() - getSelectionStart() || getSelectionEnd() - getSelectionStart() <= 0) {
                                selectionText = allText;
                            } else {
                                selectionText = allText.substring(getSelectionStart(), getSelectionEnd());
                            }
                            intent.putExtra(Intent.EXTRA_PROCESS_TEXT, selectionText).putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true)
                                    .setClassName(resolveInfos.get(0).activityInfo.packageName, resolveInfos.get(0).activityInfo.name)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                        return true;
                    default: // Any other Ctrl combination is consumed.
                        // Consuming the event means an unlisted Ctrl combination, such as Ctrl+Z,
                        // never reaches the superclass.
                        return true;
                }
            }

            return super.dispatchKeyEvent(event);
        } catch (Throwable t) {
            // Any failure while handling the event is logged, and the event is reported as not
            // handled.
            SpLog.logException(t);
            return false;
        }
    }
}
