/*
 * Runnable that acts on one SPDialog according to kind. Kind 0 dismisses the dialog. Any other
 * kind calls the dialog's dismiss listener directly, and does nothing when no listener is set.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.content.DialogInterface;

public final class DialogFailureHandler implements Runnable {
  public final int kind;
  public final SPDialog dialog;

  @Override
  public final void run() {
    int kind = this.kind;
    SPDialog dialog = this.dialog;
    switch (kind) {
      case 0:
        {
          dialog.dismiss();
          break;
        }
      default:
        {
          final DialogInterface.OnDismissListener dismissListener = dialog.onDismissListener;
          if (dismissListener != null) {
            // The listener receives null instead of the dialog, so it must not rely on its
            // argument.
            dismissListener.onDismiss(null);
          }
          break;
        }
    }
  }

  public DialogFailureHandler(SPDialog messageDialog, int i) {
    this.kind = i;
    this.dialog = messageDialog;
  }
}
