/*
 * Confirms a number entry dialog. It reads the EditText, treats empty text as 1, clamps the value
 * to the range 1 to maxValue, then dismisses the dialog and passes the value to the listener.
 */
package unnamed;

import com.cyvatro.android.dialogs.NumberInputDialog;
import com.cyvatro.android.misc.SPDialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

public final class NumberInputConfirm implements Runnable {
    public final EditText editText;
    public final long maxValue;
    public final SPDialog dialog;
    public final NumberInputDialog.OnNumberInputListener listener;

    public NumberInputConfirm(EditText editText, long maxValue, SPDialog dialog, NumberInputDialog.OnNumberInputListener listener) {
        this.editText = editText;
        this.maxValue = maxValue;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditText editText = this.editText;
        long maxValue = this.maxValue;
        SPDialog alertDialog = this.dialog;
        NumberInputDialog.OnNumberInputListener listener = this.listener;
        String text = editText.getText().toString();
        long clamped;
        // An empty field counts as an entry of 1, so confirming with nothing typed still reports
        // 1.
        if (TextUtils.isEmpty(text)) {
            text = String.valueOf(1);
        }
        try {
            // A parse failure, such as letters or a number beyond the long range, is only logged:
            // the dialog stays open and the listener is not called.
            long entered = Long.parseLong(text);
            // Values below 1 become 1, larger values are capped at the maximum
            if (entered >= 1) {
                clamped = Math.min(entered, maxValue);
            } else {
                clamped = 1;
            }
            alertDialog.dismiss();
            listener.onNumberEntered(clamped);
        } catch (NumberFormatException e) {
            Log.e("SpLog", "NumberInputDialog. Value parse error");
        }
    }
}
