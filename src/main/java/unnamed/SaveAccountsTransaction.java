/*
 * Writes go through the given SPDBManager and account lookups through the LoginSaver's item
 * manager, both within the transaction the caller runs get() in.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.selvalix.spdb.iface.constants.RetVal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Links logins into one, inside the caller's transaction: the earliest login is kept and linked
 * to the account of every other login, and the others are deleted from their accounts. Returns
 * false, with nothing changed, when fewer than two distinct logins are given.
 */
public final class SaveAccountsTransaction implements Supplier<Boolean> {
    public final LoginSaver loginSaver;
    public final SPDBManager db;
    public final List<AccountLogin> logins;

    public SaveAccountsTransaction(LoginSaver loginSaver, SPDBManager db, List<AccountLogin> logins) {
        this.loginSaver = loginSaver;
        this.db = db;
        this.logins = logins;
    }

    @Override
    public Boolean get() {
        // Duplicates of one login id count once, so a list repeating a single login returns false.
        ArrayList<AccountLogin> distinct = LoginSaver.distinctById(logins);
        if (distinct.size() < 2) {
            return false;
        }
        AccountLogin kept = LoginSaver.earliest(distinct);
        SpItemManager itemManager = loginSaver.itemManager;
        // Seeded with every account already linked to the kept login plus its own account, so none
        // of them gets a second link.
        Set<Long> linkedAccounts = new HashSet<>(itemManager.getLinkedAccountIds(kept.id));
        linkedAccounts.add(kept.accountID);
        for (AccountLogin login : distinct) {
            if (login.id == kept.id) {
                continue;
            }
            // An account already holding the kept login only loses its own copy.
            if (linkedAccounts.add(login.accountID)) {
                AccountBase account = itemManager.getAccountWebById(login.accountID);
                // A web account is looked up first, then an app account with the same id.
                db.createLoginLink(kept, account != null ? account : itemManager.getAccountAppById(login.accountID));
            }
            RetVal.checkRetValOk(db.spdb.Acc_DeleteLogin(db.dbHandle, login.id, login.accountID, 1L));
        }
        return true;
    }
}
