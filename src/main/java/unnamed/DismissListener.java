package unnamed;

import android.content.DialogInterface;
import android.widget.PopupWindow;

import com.cyvatro.android.dialogs.AsyncTaskDialog;

/**
 * A listener that does nothing when a popup is dismissed. As a dialog's dismiss listener, kind 6
 * hands the dismissal on to the listener an AsyncTaskDialog stores; the other kinds run the target
 * Runnable, whichever way the dialog is dismissed.
 */
public final class DismissListener implements PopupWindow.OnDismissListener, DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (kind == 6) {
            DialogInterface.OnDismissListener listener = ((AsyncTaskDialog) target).dismissListener;
            if (listener != null) {
                listener.onDismiss(dialog);
            }
            return;
        }
        ((Runnable) target).run();
    }
}
