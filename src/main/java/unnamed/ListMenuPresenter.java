/*
 * Presents a menu model as a list: an adapter feeds the list view, item clicks go back to the
 * menu, and close and submenu events go to an optional callback. A submenu with visible items
 * opens in a dialog backed by a second presenter of this class, whose callback is the dialog
 * helper. List view state is saved and restored under one bundle key.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ListMenuPresenter implements MenuPresenterContract, AdapterView.OnItemClickListener {
    public Context context;
    public LayoutInflater inflater;
    public MenuModel menu;
    public ExpandedMenuView listView;
    /**
     * Assigned directly, as onSubMenuSelected does for the nested presenter; it may be null, and
     * each use checks for that.
     */
    public MenuPresenterCallback callback;
    public final int itemLayout;
    /**
     * Created lazily in onSubMenuSelected; while it is null, updateMenuView and initForMenu skip
     * the refresh.
     */
    public MenuItemAdapter adapter;

    public ListMenuPresenter(ContextWrapper contextWrapper, int itemLayout) {
        this.itemLayout = itemLayout;
        this.context = contextWrapper;
        this.inflater = LayoutInflater.from(contextWrapper);
    }

    @Override
    public final void onCloseMenu(MenuModel closedMenu, boolean closeAll) {
        MenuPresenterCallback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onCloseMenu(closedMenu, closeAll);
        }
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        MenuItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuModel subMenu) {
        // Returning false without building a dialog is the only way this method reports the
        // submenu as not handled.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        SubMenuDialogHelper dialogHelper = new SubMenuDialogHelper();
        dialogHelper.menu = subMenu;
        Context context = subMenu.context;
        NameIndexPair builder = new NameIndexPair(context, 1, false);
        DialogParams params = (DialogParams) builder.params;
        // The nested presenter is built on the dialog builder's context, so its rows inflate with
        // that context.
        ListMenuPresenter menuPresenter = new ListMenuPresenter(params.context, LayoutIds3.abc_list_menu_item_layout);
        dialogHelper.presenter = menuPresenter;
        // Close events from the nested presenter go to the dialog helper, not to this presenter's
        // callback.
        menuPresenter.callback = dialogHelper;
        subMenu.addMenuPresenter(menuPresenter, context);
        ListMenuPresenter listMenuPresenter = dialogHelper.presenter;
        if (listMenuPresenter.adapter == null) {
            listMenuPresenter.adapter = new MenuItemAdapter(listMenuPresenter);
        }
        params.adapter = listMenuPresenter.adapter;
        params.onClickListener = dialogHelper;
        // A custom header view replaces the icon and title; those are copied only when no header
        // view exists.
        View view = subMenu.headerView;
        if (view != null) {
            params.customTitleView = view;
        } else {
            params.icon = subMenu.headerIcon;
            params.title = subMenu.headerTitle;
        }
        params.onKeyListener = dialogHelper;
        // Window attributes are changed after create() and before show(), so they apply when the
        // window first appears.
        dialogHelper.dialog = builder.create();
        dialogHelper.dialog.setOnDismissListener(dialogHelper);
        WindowManager.LayoutParams attributes = dialogHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        dialogHelper.dialog.show();
        // This presenter's callback hears of the submenu only once the dialog is showing; the
        // result is true either way.
        MenuPresenterCallback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onOpenSubMenu(subMenu);
            return true;
        }
        return true;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean expandItemActionView(MenuItemModel item) {
        return false;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // The parcelable must be the Bundle from onSaveInstanceState, or the cast fails; a missing
        // key leaves the list untouched.
        SparseArray sparseParcelableArray = ((Bundle) parcelable).getSparseParcelableArray("android:menu:list");
        if (sparseParcelableArray != null) {
            this.listView.restoreHierarchyState(sparseParcelableArray);
        }
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void setCallback(MenuPresenterCallback presenterCallback) {
        throw null;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemModel item) {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuModel menuModel) {
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        this.menu = menuModel;
        MenuItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Without a list view there is nothing to save, and null is returned instead of an empty
        // bundle.
        if (this.listView == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        SparseArray sparseArray = new SparseArray();
        View view = this.listView;
        if (view != null) {
            view.saveHierarchyState(sparseArray);
        }
        bundle.putSparseParcelableArray("android:menu:list", sparseArray);
        return bundle;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The clicked position selects the adapter's item, and the menu performs its action with
        // this presenter and flags 0.
        this.menu.performItemAction(this.adapter.getItem(position), this, 0);
    }
}
