/*
 * Adjusts floating action button behavior for three screens chosen by kind. Kind 0 is an item list
 * fragment, kind 1 a my-data list fragment and kind 2 a sharing center fragment, and owner is cast
 * to that type when used. onInit opens a bottom menu of add actions for kinds 0 and 1. For kind 2,
 * refresh, updateSyncFab and isSyncVisible make syncing depend on the sticky account state, and
 * every member falls back to FabController for kinds it does not handle.
 */
package unnamed;


import androidx.fragment.app.FragmentManager;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.memo.MemosGroup;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.spc.account.StickyAccountInfo;

import java.util.List;
import io.reactivex.functions.Consumer;

public final class MyDataFabAction extends FabController {
   /**
    * kind also fixes the owner's fragment type; a mismatch throws ClassCastException at the cast.
    */
   public final int kind;
   public final BaseFragment owner;

   public MyDataFabAction(BaseFragment owner, MyDataActivity activity, View view, int kind) {
      super(activity, view);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void onInit() {
      switch(this.kind) {
      case 0:
         ItemListFragment listFragment = (ItemListFragment)this.owner;
         // Nothing happens while the fragment has no host activity.
         if (listFragment.getHostActivity() != null) {
            SPItemsGroup group = listFragment.getScreenItem().group;
            // Groups other than these four add an item directly. The four listed group types
            // instead get a two-entry menu: a new group, or a new item of the group's type.
            if (!(group instanceof AccountsAppGroup) && !(group instanceof AccountsWebGroup) && !(group instanceof BookmarksGroup) && !(group instanceof MemosGroup)) {
               listFragment.addItemToGroup();
            } else {
               FragmentManager context = listFragment.getActivityContext();
               ActionItem groupItem = new ActionItem(DrawableResources.group, StringResourceIds.add_new_group, new MenuActionListener(listFragment, 2), null, 24);
               SPItemsGroup iconGroup = listFragment.getScreenItem().group;
               int icon;
               // The icon follows the group type; for example, a MemosGroup gets the memo icon
               // and, below, the add_new_memo title.
               if (iconGroup instanceof AccountsAppGroup) {
                  icon = DrawableResources.icon_app_fab_menu;
               } else if (iconGroup instanceof AccountsWebGroup) {
                  icon = DrawableResources.icon_web_fab_menu;
               } else if (iconGroup instanceof BookmarksGroup) {
                  icon = DrawableResources.icon_bookmark_fab_menu;
               } else if (iconGroup instanceof MemosGroup) {
                  icon = DrawableResources.icon_memo_fab_menu;
               } else {
                  icon = DrawableResources.ic_plus;
               }

               SPItemsGroup titleGroup = listFragment.getScreenItem().group;
               int title;
               if (titleGroup instanceof AccountsWebGroup) {
                  title = StringResourceIds.add_new_web_account;
               } else if (titleGroup instanceof AccountsAppGroup) {
                  title = StringResourceIds.add_new_app_account;
               } else if (titleGroup instanceof BookmarksGroup) {
                  title = StringResourceIds.add_new_bookmark;
               } else if (titleGroup instanceof MemosGroup) {
                  title = StringResourceIds.add_new_memo;
               } else {
                  title = StringResourceIds.add_new;
               }

               // The menu order is fixed: the new-group entry first and the typed add entry
               // second.
               ActionItem[] actionItems = new ActionItem[2];
               actionItems[0] = groupItem;
               actionItems[1] = new ActionItem(icon, title, new MenuActionListener(listFragment, 3), null, 24);
               List menuItems = ArrayUtils.asList(actionItems);
               BottomMenuDialogFragment dialog = new BottomMenuDialogFragment();
               dialog.titleRes = null;
               dialog.items = menuItems;
               // show adds the dialog through the fragment manager under this tag.
               dialog.show(context, "BottomMenuDialogFragment");
            }
         }
         return;
      case 1:
         // Kind 1 offers five entries in a fixed order. Each entry takes its icon and title from
         // an AccountType and gets a Consumer bound to this action with its own index.
         BaseFragment dataFragment = (MyDataListFragment)this.owner;
         if (dataFragment.getHostActivity() != null) {
            FragmentManager context = dataFragment.getActivityContext();
            ActionItem[] actionItems = new ActionItem[5];
            actionItems[0] = new ActionItem(AccountType.WebAccount.iconRes, AccountType.WebAccount.titleRes, new Consumer(this, 0), null, 24);
            actionItems[1] = new ActionItem(AccountType.AppAccount.iconRes, AccountType.AppAccount.titleRes, new Consumer(this, 1), null, 24);
            actionItems[2] = new ActionItem(AccountType.Identity.iconRes, AccountType.Identity.titleRes, new Consumer(this, 2), null, 24);
            actionItems[3] = new ActionItem(AccountType.Bookmark.iconRes, AccountType.Bookmark.titleRes, new Consumer(this, 3), null, 24);
            actionItems[4] = new ActionItem(AccountType.Memo.iconRes, AccountType.Memo.titleRes, new Consumer(this, 4), null, 24);
            List menuItems = ArrayUtils.asList(actionItems);
            BottomMenuDialogFragment dialog = new BottomMenuDialogFragment();
            dialog.titleRes = null;
            dialog.items = menuItems;
            dialog.show(context, "BottomMenuDialogFragment");
         }
         return;
      default:
         return;
      }
   }

   @Override
   public void refresh() {
      switch(this.kind) {
      case 2:
         MyDataActivity activity = this.activity;
         SyncManager syncManager = activity.syncManager;
         Log.e("SpLog", "MyDataAStart Sync");
         // Free or expired accounts are sent to ActivityLauncher.launch instead of syncing; the
         // others start a sync limited to SHARED_ONLY.
         if (syncManager.getSpAppManager().getStickyAccountInfo().isFreeOrExpired()) {
            ActivityLauncher.launch(activity);
         } else {
            syncManager.startSync(activity, SyncTarget.SHARED_ONLY);
         }
         return;
      default:
         super.refresh();
      }
   }

   @Override
   public void updateSyncFab() {
      switch(this.kind) {
      case 2:
         boolean visible = this.isSyncVisible();
         FloatingActionButton syncFab = this.syncFab;
         // Kind 2 shows or hides only the sync button, using the visibility value 0 (VISIBLE) or 8
         // (GONE).
         if (visible) {
            syncFab.setVisibility(0);
         } else {
            syncFab.setVisibility(8);
         }
         return;
      default:
         super.updateSyncFab();
      }
   }

   @Override
   public boolean isPlusVisible() {
      boolean hidden;
      switch(this.kind) {
      case 0:
         // Kind 0 hides the plus button while the list has a selection. For example,
         // hasSelection() true gives isPlusVisible() false.
         hidden = ((ItemListFragment)this.owner).hasSelection();
         break;
      case 1:
         FragmentActivity activity = ((MyDataListFragment)this.owner).getHostActivity();
         // Kind 1 hides the plus button when the activity is in two-pane layout.
         hidden = ((MyDataActivity)activity).isTwoPane;
         break;
      default:
         return super.isPlusVisible();
      }

      return !hidden;
   }

   @Override
   public boolean isSyncVisible() {
      switch(this.kind) {
      case 2:
         StickyAccountInfo accountInfo = ((SharingCenterFragment)this.owner).spAppManager.getStickyAccountInfo();
         // Missing account info counts the same as a free or expired account: sync stays hidden.
         return accountInfo != null && !accountInfo.isFreeOrExpired();
      default:
         return super.isSyncVisible();
      }
   }

   /**
    * Works only when owner is a MyDataListFragment; any other owner fails the cast. It shows the
    * group screen, then the item screen for the same item.
    */
   public void notifyItem(SPItem item) {
      MyDataActivity activity = (MyDataActivity)((MyDataListFragment)this.owner).getHostActivity();
      activity.showGroupScreen(item);
      activity.showItemScreen(item);
   }
}
