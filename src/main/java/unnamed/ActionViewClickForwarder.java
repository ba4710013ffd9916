/*
 * Turns a click on a view into the menu action for the stored item id, so the action view and the
 * plain item share one handler.
 */
package unnamed;

import android.view.Menu;
import android.view.View;

/**
 * Routes a click on a menu item's action view to the menu, as a tap on the item would go: the
 * menu hands the item to the toolbar's item-click listener.
 */
public final class ActionViewClickForwarder implements View.OnClickListener {
    public final int itemId;
    public final int kind;
    public final Menu menu;

    public ActionViewClickForwarder(int itemId, int kind, Menu menu) {
        this.itemId = itemId;
        this.kind = kind;
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // Passing 0 rather than Menu.FLAG_PERFORM_NO_CLOSE lets the menu close after the action,
        // as on a normal tap.
        menu.performIdentifierAction(itemId, 0);
    }
}
