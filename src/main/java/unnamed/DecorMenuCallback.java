/*
 * Routes menu-close and submenu-open events to the host that owns the panels. On close, it may
 * swap in the menu returned by k(), then finds the panel whose menu is that exact object and has
 * the host close it. On open, it notifies the window callback only for a menu that is the same
 * object as its k() result.
 */
package unnamed;

import android.view.Window;

public final class DecorMenuCallback implements MenuCallback, MenuPresenterCallback {
   public final AppCompatHost delegate;

   public DecorMenuCallback(AppCompatHost delegate) {
      this.delegate = delegate;
   }

   @Override
   public void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing) {
      // When k() returns a different object, the closed menu is treated as a submenu and the
      // search below looks for the returned menu instead.
      MenuBuilder rootMenu = menu.k();
      boolean closeAll = true;
      boolean isSubMenu;
      if(rootMenu != menu) {
         isSubMenu = true;
      } else {
         isSubMenu = false;
      }

      if(isSubMenu) {
         menu = rootMenu;
      }

      AppCompatHost host = this.delegate;
      ViewHolderState[] panels = host.panels;
      int count;
      // A null panels array gives a count of 0, so panel stays null and nothing is closed.
      if(panels != null) {
         count = panels.length;
      } else {
         count = 0;
      }

      int index = 0;

      ViewHolderState panel;
      while(true) {
         if(index < count) {
            panel = panels[index];
            // The match is by object identity, and the first matching non-null panel wins.
            if(panel == null || panel.menu != menu) {
               ++index;
               continue;
            }
         } else {
            panel = null;
         }
         break;
      }

      if(panel != null) {
         if(!isSubMenu) {
            closeAll = allMenusAreClosing;
         }

         // For a submenu, callOnPanelClosed runs first and closePanel always gets true; a
         // top-level close passes allMenusAreClosing through.
         if(isSubMenu) {
            host.callOnPanelClosed(panel.featureId, panel, rootMenu);
            host.closePanel(panel, true);
         } else {
            host.closePanel(panel, closeAll);
         }
      }

   }

   @Override
   public boolean onSubMenuOpened(MenuBuilder menu) {
      if(menu != menu.k()) {
         return true;
      } else {
         AppCompatHost host = this.delegate;
         // Every path returns true, but the callback is only reached with an action bar, a
         // non-null callback and a host not destroyed.
         if(host.hasActionBar) {
            Window.Callback callback = host.window.getCallback();
            if(callback != null && !host.destroyed) {
               callback.onMenuOpened(108, menu);
            }
         }

         return true;
      }
   }
}
