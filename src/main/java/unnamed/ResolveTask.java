/*
 * A Supplier that runs one database job chosen by mode. Mode 0 saves a login together with its
 * account through LoginSaver.saveLogin and returns that result. Any other mode walks a map from
 * accounts to requested logins, deleting either just those logins or the whole account, adds what
 * it deleted to the two caller-supplied lists, and returns null.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.selvalix.spdb.iface.constants.RetVal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public final class ResolveTask implements Supplier {
    public final int mode;
    public final SPDBManager manager;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public ResolveTask(Object obj, SPDBManager spdbManager, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.arg1 = obj;
        this.manager = spdbManager;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.mode) {
            case 0: {
                LoginSaver loginSaver = (LoginSaver) this.arg1;
                AccountLogin loginItem = (AccountLogin) this.arg2;
                AccountBase secureEntry = (AccountBase) this.arg3;
                // Only checks that a saver was supplied; saveLogin is called statically and does
                // not receive the instance.
                loginSaver.getClass();
                return LoginSaver.saveLogin(this.manager, loginItem, secureEntry);
            }
            default: {
                Map map = (Map) this.arg1;
                SPDBManager spdbManager = this.manager;
                ArrayList deletedAccounts = (ArrayList) this.arg2;
                ArrayList deletedLogins = (ArrayList) this.arg3;
                outer:
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    AccountBase secureEntry = (AccountBase) entry.getKey();
                    // An account whose requested list is empty here is skipped and nothing of it
                    // is deleted.
                    ArrayList logins = LoginSaver.distinctById((List) entry.getValue());
                    if (logins.isEmpty()) {
                        continue;
                    }
                    // The stored logins are read before any deletion, so the check below sees the
                    // account as it was.
                    List storedLogins = spdbManager.getLoginsForAccount(secureEntry.id);
                    // Ids of the requested logins, used to find stored logins the caller did not
                    // ask to delete.
                    Set loginIds = new LinkedHashSet<>();
                    for (AccountLogin loginItem : (ArrayList<AccountLogin>) logins) {
                        loginIds.add(loginItem.id);
                    }
                    // If the account keeps logins that were not requested, only the requested logins are deleted
                    for (AccountLogin loginItem : (ArrayList<AccountLogin>) storedLogins) {
                        if (!loginIds.contains(loginItem.id)) {
                            Iterator it = logins.iterator();
                            while (it.hasNext()) {
                                AccountLogin login = (AccountLogin) it.next();
                                long loginId = login.id;
                                long accountId = secureEntry.id;
                                RetVal.checkRetValOk(spdbManager.spdb.Acc_DeleteLogin(spdbManager.dbHandle, loginId, accountId, 1L));
                                deletedLogins.add(login);
                            }
                            // Skips the account deletion below. For example, stored logins {1, 2,
                            // 3} with {1, 2} requested: login 3 is not requested, so 1 and 2 are
                            // deleted once each and the account stays.
                            continue outer;
                        }
                    }
                    // Reached only when every stored login was requested, for example stored {1,
                    // 2} with {1, 2} requested; the account itself is then deleted according to
                    // its type.
                    if (secureEntry instanceof AccountWeb) {
                        AccountWeb webAccount = (AccountWeb) secureEntry;
                        RetVal.checkRetValOk(spdbManager.spdb.AccWeb_DeleteAccount(spdbManager.dbHandle, webAccount.id, 1L));
                    } else {
                        if (!(secureEntry instanceof AccountApp)) {
                            // Any other account type ends the whole job here: deletions already
                            // made stay recorded in the lists, later map entries are not
                            // processed, and null is returned just as on success.
                            ErrorLog.report("Unexpected account type");
                            return null;
                        }
                        AccountApp appAccount = (AccountApp) secureEntry;
                        RetVal.checkRetValOk(spdbManager.spdb.AccApp_DeleteAccount(spdbManager.dbHandle, appAccount.id, 1L));
                    }
                    deletedAccounts.add(secureEntry);
                    // Every stored login is recorded as deleted along with the account, not only
                    // the requested ones.
                    deletedLogins.addAll(storedLogins);
                }
                return null;
            }
        }
    }
}
