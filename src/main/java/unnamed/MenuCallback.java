/*
 * Forwards two UI events to the dashboard selection menu. Any fragment result clears the
 * selection, and a toolbar item click passes the item id on and returns whether the menu handled
 * it.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentResultListener;

public final class MenuCallback implements FragmentResultListener, Toolbar.OnMenuItemClickListener {
    public final DashboardSelectionMenu presenter;

    public MenuCallback(DashboardSelectionMenu dashboardSelectionMenu) {
        this.presenter = dashboardSelectionMenu;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // Only the request key is null-checked; the bundle is ignored and any key clears the
        // selection.
        str.getClass();
        this.presenter.clearSelection();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return this.presenter.onMenuItemSelected(menuItem.getItemId());
    }
}
