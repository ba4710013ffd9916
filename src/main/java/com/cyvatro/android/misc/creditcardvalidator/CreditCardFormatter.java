/*
 * TextWatcher that rebuilds the field after each edit from its digits alone, puts a space before
 * every fourth digit after the first, and writes the result back only when it differs.
 */
package com.cyvatro.android.misc.creditcardvalidator;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a card number in groups of four digits split by single spaces ("1234 5678 9012 3456"), the
 * form CreditCardTransformationMethod masks, and runs the callback after each change.
 */
public class CreditCardFormatter implements TextWatcher {
    public final Runnable onChanged;
    /**
     * True only while the replace below runs.
     */
    public boolean formatting;

    public CreditCardFormatter(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The replace below calls back into this watcher; that nested call only skips.
        if (formatting) {
            return;
        }
        StringBuilder formatted = new StringBuilder();
        int digits = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                // Typing 12345 gives "1234 5" and pasting 1234-5678 gives "1234 5678"; the number
                // of digits is not capped.
                if (digits > 0 && digits % 4 == 0) {
                    formatted.append(' ');
                }
                formatted.append(c);
                digits++;
            }
        }
        // Text that is already formatted is left alone, which keeps its selection and avoids
        // another round of watcher calls.
        if (!formatted.toString().contentEquals(s)) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
        // Runs once per edit, whether or not the text was rewritten; the nested call from replace
        // returns before reaching this.
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
