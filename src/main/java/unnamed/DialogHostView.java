/*
 * Finds child views for a dialog-owning fragment: it searches the fragment's own view when one
 * exists, and otherwise searches the owner's dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogHostView extends ActivityLauncher {
   public final CancelableFragment owner;
   public final FragmentViewHost fragment;

   public DialogHostView(CancelableFragment owner, FragmentViewHost fragment) {
      this.owner = owner;
      this.fragment = fragment;
   }

   @Override
   public final View findViewById(int id) {
      if (this.fragment.hasView()) {
         return this.fragment.findViewById(id);
      } else {
         // If the fragment has no view and the owner has no dialog yet, the lookup returns null
         // instead of failing.
         Dialog dialog = this.owner.dialog;
         return dialog != null ? dialog.findViewById(id) : null;
      }
   }

   @Override
   public final boolean hasView() {
      boolean hasView;
      // The result is false only when the fragment has no view and the owner is not dismissed;
      // once dismissed, it reports true even without a view.
      if (!this.fragment.hasView() && !this.owner.dismissed) {
         hasView = false;
      } else {
         hasView = true;
      }

      return hasView;
   }
}
