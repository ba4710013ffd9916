package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

public final class MenuCallback implements BundleCallback, MenuItemClickCallback {
    public final DashboardSelectionMenu presenter;

    public MenuCallback(DashboardSelectionMenu dashboardSelectionMenu) {
        this.presenter = dashboardSelectionMenu;
    }

    @Override // unnamed.BundleCallback
    public void deliver(Bundle bundle, String str) {
        // A null key throws; any key clears the selection, and the bundle is ignored.
        str.getClass();
        this.presenter.clearSelection();
    }

    @Override // unnamed.MenuItemClickCallback
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns whether the presenter handled the item.
        return this.presenter.onMenuItemSelected(menuItem.getItemId());
    }
}
