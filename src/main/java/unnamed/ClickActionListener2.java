/*
 * Routes a click to a FabController. Kind 0 runs its init step. Any other kind restyles the sync
 * button with the sync icon and the main background and icon colors, then refreshes.
 */
package unnamed;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ClickActionListener2 implements View.OnClickListener {
   public final int kind;
   public final FabController controller;

   public ClickActionListener2(FabController controller, int kind) {
      this.kind = kind;
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      FabController controller = this.controller;
      switch(kind) {
      case 0:
         controller.onInit();
         break;
      default:
         FloatingActionButton syncFab = controller.syncFab;
         controller.resetButton(syncFab);
         int icon = DrawableResources.icon_sync;
         int background = ColorResources.fab_main_background;
         int iconColor = ColorResources.fab_main_icon;
         controller.styleButton(syncFab, icon, background, iconColor);
         // The refresh runs only after the button has been reset and restyled.
         controller.refresh();
      }

   }
}
