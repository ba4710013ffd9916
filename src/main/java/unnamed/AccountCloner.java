/*
 * Clones an account, gives the clone an id from the supplied function, saves each login against
 * it, then reloads the stored account by that id. get returns the reloaded account paired with the
 * save results, or null when cloning fails.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.selvalix.spdb.iface.SpdbRetValException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongFunction;
import java.util.function.Supplier;
import java.util.function.ToLongFunction;

public final class AccountCloner implements Supplier {
    public final AccountBase account;

    public final ToLongFunction function;

    public final List itemsToSave;

    public final SPDBManager session;

    public final LongFunction entryLoader;

    public AccountCloner(LoginSaver loginSaver, AccountBase account, ToLongFunction function, List itemsList, SPDBManager session, LongFunction entryLoader) {
        this.account = account;
        this.function = function;
        this.itemsToSave = itemsList;
        this.session = session;
        this.entryLoader = entryLoader;
    }

    @Override
    public final Object get() {
        SPDBManager spdb = this.session;
        AccountBase sp = (AccountBase) this.account.cloneSPItem();
        Object ret = null;
        // A null clone skips every save and makes get return null after logging.
        if (sp != null) {
            // This id is used both by saveLogin, which stores logins against sp, and by the reload
            // at the end.
            sp.id = this.function.applyAsLong(sp);
            ArrayList arrayList = new ArrayList();
            List itemsToSave = this.itemsToSave;
            // Logins are saved from last to first, so arrayList holds results in reverse order;
            // for example, items [a, b, c] give results for c, b, a. An empty list skips the loop
            // and yields an empty result list.
            int index = itemsToSave.size() - 1;
            AccountLogin li;
            if (index >= 0) {
                while (true) {
                    li = (AccountLogin) itemsToSave.get(index);
                    try {
                        arrayList.add(LoginSaver.saveLogin(spdb, li, sp));
                        if (index == 0) {
                            break;
                        }
                        --index;
                    } catch (SpdbRetValException srve) {
                        // The first failing save ends the loop, so logins before it in the list
                        // are not saved; the wrapper carries the login that failed.
                        throw new SpdbExceptionWrapper(li, srve);
                    }
                }
            }

            // sp is replaced by the entry loaded for the new id, so the pair holds the reloaded
            // account, not the clone.
            sp = (AccountBase) this.entryLoader.apply(sp.id);
            ret = new KeyValuesPair(sp, arrayList);
        } else {
            DebugLog.log("Could not clone account for saving");
        }

        return ret;
    }
}
