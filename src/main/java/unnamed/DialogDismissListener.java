/*
 * Dismisses the given SPDialog when the dialog is cancelled. The stored type picks one of three
 * switch branches, and every branch dismisses the dialog, so the outcome is the same for any type
 * value.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.content.DialogInterface;

import com.cyvatro.android.activity.preferences.SettingsActivity;

public final class DialogDismissListener implements DialogInterface.OnCancelListener {
   public final int type;
   public final SPDialog dialog;

   /**
    * The owner argument is accepted but not kept; only the dialog and the type are stored.
    */
   public DialogDismissListener(Object owner, SPDialog dialog, int type) {
      this.type = type;
      this.dialog = dialog;
   }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
      int type = this.type;
      SPDialog dialog = this.dialog;
      switch (type) {
      case 0:
         dialog.dismiss();
         return;
      case 1:
         {
            String fragmentName = SettingsActivity.SYNC_FRAGMENT_NAME;
            dialog.dismiss();
            return;
         }
      default:
         dialog.dismiss();
         return;
      }
   }
}
