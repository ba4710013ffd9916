/*
 * Passes the reloaded entry to the item manager's update call for its kind. Kind 0 casts to
 * AccountWeb and every other kind to AccountApp, and the cast throws ClassCastException if the
 * entry is of the other type.
 */
package unnamed;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;

import java.util.function.Consumer;

/**
 * Puts the reloaded account entry into the item manager once LoginSaver's transaction has
 * returned, replacing the cached one with the same id. Kind 0 is a web account, 1 an app account.
 */
public final class ItemConsumer implements Consumer<Object> {
    public final SpItemManager itemManager;
    public final int kind;

    public ItemConsumer(SpItemManager itemManager, int kind) {
        this.itemManager = itemManager;
        this.kind = kind;
    }

    @Override
    public void accept(Object entry) {
        if (kind == 0) {
            itemManager.updateAccountWeb((AccountWeb) entry);
        } else {
            itemManager.updateAccountApp((AccountApp) entry);
        }
    }
}
