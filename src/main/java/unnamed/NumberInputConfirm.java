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

    public NumberInputConfirm(EditText editText, long j, SPDialog alertDialog, NumberInputDialog.OnNumberInputListener numberInputConfirm) {
        this.editText = editText;
        this.maxValue = j;
        this.dialog = alertDialog;
        this.listener = numberInputConfirm;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditText editText2 = this.editText;
        long j = this.maxValue;
        SPDialog alertDialog = this.dialog;
        NumberInputDialog.OnNumberInputListener numberInputConfirm = this.listener;
        String obj = editText2.getText().toString();
        long jMin;
        // If maxValue is below 1, the result is maxValue for inputs of 1 or more, so it falls
        // below 1.
        if (TextUtils.isEmpty(obj)) {
            obj = String.valueOf(1);
        }
        try {
            long j2 = Long.parseLong(obj);
            // Values below 1 become 1, larger values are capped at the maximum
            if (j2 >= 1) {
                jMin = Math.min(j2, j);
            } else {
                jMin = 1;
            }
            alertDialog.dismiss();
            numberInputConfirm.onNumberEntered(jMin);
        } catch (NumberFormatException e) {
            Log.e("SpLog", "NumberInputDialog. Value parse error");
        }
    }
}
