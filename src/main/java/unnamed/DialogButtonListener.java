/*
 * Handles a button click in a DatePickerDelegate's dialog. The action value given at construction
 * decides what the click does, and both paths call prepareClose first.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final DatePickerDelegate delegate;

    public DialogButtonListener(DatePickerDelegate delegate, int action) {
        this.action = action;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        DatePickerDelegate datePickerDelegate = this.delegate;
        switch (this.action) {
            case 0:
                datePickerDelegate.prepareClose();
                datePickerDelegate.updateViews();
                datePickerDelegate.updateState(false, false);
                return;
            // Any action other than 0 closes the dialog by cancelling it, and does nothing more
            // when no dialog is set.
            default:
                datePickerDelegate.prepareClose();
                Dialog dialog = datePickerDelegate.dialog;
                if (dialog != null) {
                    dialog.cancel();
                }
                return;
        }
    }
}
