/*
 * Shows a modal prompt for a whole number and reports the result to a listener. It inflates a
 * layout holding one numeric EditText, fills it with the default value and selects that text, then
 * waits for either the OK button or the keyboard's done action. Both paths run one shared
 * Runnable, which parses the text, clamps it into minValue..maxValue, dismisses the dialog and
 * reports the number. Cancelling calls onCancel instead, and a null listener is allowed on every
 * path.
 */
package com.cyvatro.android.dialogs;

import com.cyvatro.android.R;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.SPDialog;

public class NumberInputDialog {

    public interface OnNumberInputListener {
        void onNumberEntered(long number);
        void onCancel();
    }

    public static void show(
            final Context context,
            String title,
            String hint,
            long defValue,
            long minValue,
            long maxValue,
            OnNumberInputListener onNumberInputListener) {
        // The throwaway LinearLayout only supplies layout params for inflation; attachToRoot is
        // false because the view is handed to the dialog later through setView.
        ViewGroup dialogContent = ((ViewGroup) LayoutInflater.from(context).inflate(R.layout.number_input_layout, new LinearLayout(context), false));
        final EditText editText = dialogContent.findViewById(R.id.numberEditText);
        // Without the signed flag the number class gives a digits-only field, so a minus sign
        // cannot be typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(String.valueOf(defValue));
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        final SPDialog dialog = new SPDialog(context);
        dialog.setTitle(title);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Empty text falls back to minValue, and out-of-range values are clamped to the nearest
        // bound. For example, with min 1 and max 10, "25" gives 10 and "" gives 1. Text too long
        // for a long throws NumberFormatException, which is only logged, so the dialog stays open
        // and the listener is not called.
        Runnable runnable = () -> {
            try {
                String inputString = editText.getText().toString();
                if (TextUtils.isEmpty(inputString)) {
                    inputString = String.valueOf(minValue);
                }
                long number = Long.parseLong(inputString);
                if (number < minValue) {
                    number = minValue;
                } else if (number > maxValue) {
                    number = maxValue;
                }
                dialog.dismiss();
                if (onNumberInputListener != null) {
                    onNumberInputListener.onNumberEntered(number);
                }
            } catch (NumberFormatException e) {
                SpLog.logError("NumberInputDialog. Value parse error");
            }
        };

        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (KeyboardHandler.isDonePressed(v, actionId, event)) {
                runnable.run();
                // Returning true consumes the done action so the keyboard does not also run its
                // default handling.
                return true;
            }
            return false;
        });

        dialog.setPositiveButton(context.getResources().getString(R.string.ok),
                view -> runnable.run());
        dialog.setCancelable(true);
        dialog.setOnCancelListener(dialog1 -> {
            if (onNumberInputListener != null) {
                onNumberInputListener.onCancel();
            }
            dialog.dismiss();
        });
        dialog.setView(dialogContent);
        // Focusing and selecting all of the text lets the first keystroke replace the default
        // value.
        EditTextFocus.requestFocus(editText);
        editText.selectAll();
        dialog.show();
    }

}
