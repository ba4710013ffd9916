/*
 * Maps an account entry to its stored id. kind chooses the web or app branch, and isNew chooses
 * between the insert and the update call. The id it returns is the one that ItemFunction can later
 * load the entry by.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;

import java.util.function.ToLongFunction;

/**
 * Writes an account entry inside LoginSaver's transaction and gives its id: a new entry is
 * inserted, a stored one updated. Kind 0 handles web accounts, 1 app accounts.
 */
public final class IdFunction implements ToLongFunction<Object> {
    public final SPDBManager manager;
    public final int kind;

    public IdFunction(SPDBManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public long applyAsLong(Object entry) {
        if (kind == 0) {
            AccountWeb account = (AccountWeb) entry;
            if (account.isNew()) {
                return manager.insertWebAccount(account);
            }
            manager.updateWebAccount(account);
            // An update keeps the entry's existing id, so the entry's own id is returned and not a
            // value from the manager.
            return account.id;
        }
        // Every kind other than 0 takes this branch, so the entry must be an AccountApp or this
        // cast throws ClassCastException.
        AccountApp account = (AccountApp) entry;
        if (account.isNew()) {
            return manager.insertAppAccount(account);
        }
        manager.updateAppAccount(account);
        return account.id;
    }
}
