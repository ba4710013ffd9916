/*
 * Tells whether a dashboard selection menu is still in the state captured at construction. That
 * state covers the fragment being added with the same view, the toolbar showing the same menu,
 * contextual mode on, the same revision, and an equal set of selected keys.
 */
package unnamed;

import android.view.Menu;
import android.view.View;

import java.util.Set;
import java.util.function.BooleanSupplier;

public final class MenuStateCheck implements BooleanSupplier {
    public final DashboardSelectionMenu a;
    public final View b;
    public final Menu c;
    public final long d;
    public final Set e;

    public MenuStateCheck(DashboardSelectionMenu selectionMenu, View view, Menu menu, long revision, Set selection) {
        this.a = selectionMenu;
        this.b = view;
        this.c = menu;
        this.d = revision;
        this.e = selection;
    }

    @Override
    public final boolean getAsBoolean() {
        DashboardSelectionMenu selectionMenu = this.a;
        BaseFragment fragment = selectionMenu.binding;
        // Any mismatch, such as a recreated view or a changed revision, returns false. The cheap
        // identity and flag checks run before any set is built.
        if (fragment.isAdded() && fragment.getView() == this.b && selectionMenu.toolbar.getMenu() == this.c && selectionMenu.inContextualMode && selectionMenu.revision == this.d) {
            Set keySet = selectionMenu.selectionState.selected.keySet();
            // The selected keys are compared by contents with equals, not by identity.
            if (CollectionUtils.toSet(keySet).equals(this.e)) {
                return true;
            }
        }
        return false;
    }
}
