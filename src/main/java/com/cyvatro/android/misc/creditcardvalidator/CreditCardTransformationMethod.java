/*
 * Masks a card number in an EditText with bullets while hidden, keeping spaces and the characters
 * after the last space readable. getTransformation remembers the field and wraps its text in
 * PasswordCharSequence, whose charAt checks the shared hide flag on every read. show and hide flip
 * that flag and set the field's text again so it redraws through the transformation, then put the
 * selection back.
 */
package com.cyvatro.android.misc.creditcardvalidator;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class CreditCardTransformationMethod extends PasswordTransformationMethod {
    public EditText view;
    public boolean hide;

    public CreditCardTransformationMethod() {
        super();
        view = null;
        hide = true;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // The cast assumes this method is only installed on EditText fields; any other view type
        // throws ClassCastException.
        this.view = (EditText) view;
        return new PasswordCharSequence(source);
    }

    public void show() {
        hide = false;
        if (view != null) {
            int start = view.getSelectionStart();
            int end = view.getSelectionEnd();
            // Setting the same text again makes the field re-read it through the transformation
            // with the new flag; setText moves the cursor, hence the saved start and end.
            view.setText(view.getText());
            view.setSelection(start, end);
        }
    }

    public void hide() {
        hide = true;
        if (view != null) {
            int start = view.getSelectionStart();
            int end = view.getSelectionEnd();
            view.setText(view.getText());
            view.setSelection(start, end);
        }
    }

    public class PasswordCharSequence implements CharSequence {
        public CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public char charAt(int index) {
            char c = mSource.charAt(index);
            // Spaces are never masked; e.g. hidden "1234 5678" has its last space at 4, so indices
            // 0–3 become bullets: "•••• 5678".
            return ((c == ' ') ? c : (needToMask(index)) ? '\u2022' : c);
        }

        @Override
        public int length() {
            return mSource.length();
        }

        // Everything before the last space is masked while hidden
        public final boolean needToMask(int index) {
            String text = mSource.toString();
            int cutPosition = text.lastIndexOf(' ');
            if (cutPosition == mSource.length()) {
                cutPosition = text.lastIndexOf(' ', mSource.length() - 1);
            }
            // No space (-1) or a space only at index 0 gives a cut of 0, so nothing is masked.
            if (cutPosition <= 0) {
                cutPosition = 0;
            }
            return ((hide) && (index < cutPosition));
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }
    }
}
