package unnamed;

import com.cyvatro.android.R;

import com.cyvatro.android.misc.SpDialogs;

import com.cyvatro.android.misc.SPDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.Layout;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.logging.SpLog;

/**
 * Cases of ViewClickDispatcher.onClick() that the shrinker merged in and that nothing in the tree
 * creates: AppCompat's action-mode close button (kind 1) and Material's navigation-menu item click
 * (kind 14). They need renamed library copies that are not in the tree and stand aside from
 * ViewClickDispatcher here.
 */
public class ViewClickDispatcherUncalled implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Cases 1 and 14 of ViewClickDispatcher.onClick(): AppCompat's action-mode close button and
     * Material's navigation-menu item click.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1: {
                ((ActionModeBase) target).finish();
                break;
            }

            case 14: {
                NavigationMenuItemView navMenuView = (NavigationMenuItemView) view;
                NavigationMenuPresenter menuExt = (NavigationMenuPresenter) target;
                NavigationMenuAdapter menuAdapter = menuExt.adapter;
                if (menuAdapter != null) {
                    // updating stays true only across the item action and the checked-item update;
                    // a null adapter is skipped here.
                    menuAdapter.updating = true;
                }
                ActionViewHolder itemData = navMenuView.getItemData();
                boolean updateNeeded = menuExt.menu.performItemAction(itemData, menuExt, 0);
                if (itemData != null && itemData.isCheckable() && updateNeeded) {
                    menuExt.adapter.setCheckedItem(itemData);
                } else {
                    updateNeeded = false;
                }

                NavigationMenuAdapter navMenuAdapter = menuExt.adapter;
                if (navMenuAdapter != null) {
                    navMenuAdapter.updating = false;
                }

                // Updates resume only when a checkable item was checked after the action.
                if (updateNeeded) {
                    menuExt.setUpdateSuspended(false);
                }
                break;
            }
        }
    }
}
