/*
 * Passes a dialog's cancel event on to the fragment it was built for, calling the fragment's
 * onCancel with the fragment's own dialog rather than with the interface the event arrived with.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final CancelableFragment fragment;

    public DialogCancelListener(CancelableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        CancelableFragment fragment = this.fragment;
        Dialog dialog = fragment.dialog;
        // A fragment holding no dialog gets no callback.
        if (dialog != null) {
            fragment.onCancel(dialog);
        }
    }
}
