/*
 * A Function1 called with a Boolean. It shows or hides the link-passwords item, lets
 * DashboardSelectionMenu update the remaining items, and then attaches click forwarders to the
 * action views of the mark-safe and unmark-safe items. Any item that is missing, or that has no
 * action view, is skipped.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MenuVisibilityUpdater implements Function1 {
    public final Menu menu;
    public final DashboardSelectionMenu presenter;
    public final boolean linksEnabled;

    public MenuVisibilityUpdater(Menu menu, DashboardSelectionMenu presenter, boolean linksEnabled) {
        this.menu = menu;
        this.presenter = presenter;
        this.linksEnabled = linksEnabled;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a non-null Boolean; unboxing null throws a NullPointerException.
        boolean noWebSuggestion = (Boolean) value;
        MenuItem menuItem = this.menu.findItem(ViewIds.menu_link_passwords);
        if (menuItem != null) {
            menuItem.setVisible(noWebSuggestion);
        }

        // Linking is offered only when the presenter allows it and the flag is true; for example,
        // canLinkPasswords true with a false flag passes false.
        presenter.updateMenuItems(menu,
                presenter.canLinkPasswords && noWebSuggestion, linksEnabled);
        int markSafeId = ViewIds.menu_mark_safe;
        final MenuItem markSafeItem = this.menu.findItem(markSafeId);
        if (markSafeItem != null) {
            View markSafeView = markSafeItem.getActionView();
            if (markSafeView != null) {
                // Each action view forwards its clicks with its item id, kind 2 and the menu.
                markSafeView.setOnClickListener(new ActionViewClickForwarder(markSafeId, 2, menu));
            }
        }

        int unmarkSafeId = ViewIds.menu_unmark_safe;
        final MenuItem unmarkSafeItem = this.menu.findItem(unmarkSafeId);
        if (unmarkSafeItem != null) {
            View unmarkSafeView = unmarkSafeItem.getActionView();
            if (unmarkSafeView != null) {
                unmarkSafeView.setOnClickListener(new ActionViewClickForwarder(unmarkSafeId, 2, menu));
            }
        }

        // Returns Unit because Function1 must return a value.
        return Unit.INSTANCE;
    }
}
