/*
 * Declares four action-mode callbacks, each given its ActionModeBase; create and prepare also
 * receive the Menu, and item clicks the MenuItem.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeCallback {
    boolean onActionItemClicked2(ActionModeBase actionModeBase, MenuItem menuItem);

    void onDestroyActionMode2(ActionModeBase actionModeBase);

    boolean onCreateActionMode(ActionModeBase actionModeBase, Menu menu);

    boolean onPrepareActionMode(ActionModeBase actionModeBase, Menu menu);
}
