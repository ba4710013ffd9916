/*
 * Saves and deletes account logins in database transactions, then brings the in-memory item
 * manager in line with what was written. Database work runs inside manager.runInTransaction
 * through task objects, and its results come back as LoginSaveResult or key/value pairs.
 * commitSaveResult applies those results only after the transaction returns. Database failures
 * become a SpannableTextProvider with a localized message, and sneakyThrow lets checked exceptions
 * pass out unchanged.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountField;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import android.app.Application;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.LongFunction;
import java.util.function.ToLongFunction;

public class LoginSaver {
    public Application application;
    public SpItemManager itemManager;

    /**
     * Writes one login for an account. It returns the caller's object, the edited clone, the row
     * reloaded from the database, and whether the login is newly linked to this account. The
     * caller's object is not touched here; commitSaveResult copies the changes over later.
     */
    public static LoginSaveResult saveLogin(SPDBManager manager, AccountLogin loginItem, AccountBase secureEntry) {
        boolean isNewLoginLink;
        AccountLogin copy = loginItem.cloneLogin();
        // A login with neither username nor description gets a numbered one. A new login for an
        // account that already has two logins becomes "3 - " plus the account name; an existing
        // login always gets number 1.
        if ((copy.getUsername() == null || copy.getUsername().isEmpty()) && (copy.getDescription() == null || copy.getDescription().isEmpty())) {
            List logins = copy.isNew() ? manager.getLoginsForAccount(secureEntry.id) : null;
            copy.setDescription((logins != null ? logins.size() + 1 : 1) + " - " + secureEntry.getName());
        }
        if (copy.isNew() || copy.accountID != secureEntry.id) {
            isNewLoginLink = true;
        } else {
            isNewLoginLink = false;
        }
        // Three write paths: insert a new login, link an existing login to another account, or
        // modify the login in place. Each return code goes through RetVal.checkRetValOk.
        if (copy.isNew()) {
            copy.id = manager.insertAccountLogin(copy, secureEntry);
            copy.accountID = secureEntry.id;
        } else if (copy.accountID != secureEntry.id) {
            RetVal.checkRetValOk(manager.spdb.Acc_CreateLoginLink(manager.dbHandle, copy.id, secureEntry.id));
        } else {
            // The expiration is converted from a local date to Unix milliseconds, then by
            // WTimestamp into the database's timestamp value.
            RetVal.checkRetValOk(manager.spdb.Acc_ModifyLogin(manager.dbHandle, copy.id, copy.getUsername(), copy.getPassword(),
                    copy.getDescription(), copy.flags, WTimestamp.convertToWinValueFromNullable(manager.localDateToUnixMillis(copy.getExpiration()))));
        }
        ArrayList<AccountField> fields = new ArrayList<>(manager.getAccountFields(secureEntry));
        Long linkedLoginId = null;
        Long flagFieldId = null;
        Long loginIdFieldId = null;
        // Looks for two special fields on the account by the two field-type constants: one whose
        // id is kept for the flag, and one whose value names the linked login. A value that does
        // not parse as a long is logged, and that field is treated as absent.
        for (AccountField accountField : fields) {
            long fieldType = accountField.getFieldType();
            long fieldId = accountField.getFieldId();
            if (fieldType == 1879048194L) {
                flagFieldId = fieldId;
            } else if (fieldType == 1879048195L) {
                try {
                    linkedLoginId = Long.parseLong(accountField.getValue());
                    loginIdFieldId = fieldId;
                } catch (NumberFormatException e) {
                    SpLog.logException(e);
                }
            }
        }
        long loginId = copy.id;
        // The markers are written only when no login is linked yet or this login is the linked
        // one, so an account's first saved login keeps the link when others are saved later. Each
        // marker field is updated if it was found and created otherwise.
        if (linkedLoginId == null || loginId == linkedLoginId.longValue()) {
            if (flagFieldId != null) {
                RetVal.checkRetValOk(manager.spdb.Acc_ModifyAccountField(manager.dbHandle, flagFieldId.longValue(), 1879048194L, "asbt", "1"));
            } else {
                WLong newFieldId = new WLong();
                RetVal.checkRetValOk(manager.spdb.Acc_CreateAccountField(manager.dbHandle, secureEntry.id, 1879048194L, "asbt", "1", newFieldId));
                newFieldId.getValue();
            }
            if (loginIdFieldId != null) {
                RetVal.checkRetValOk(manager.spdb.Acc_ModifyAccountField(manager.dbHandle, loginIdFieldId.longValue(), 1879048195L, "aslogid", String.valueOf(loginId)));
            } else {
                WLong newFieldId = new WLong();
                RetVal.checkRetValOk(manager.spdb.Acc_CreateAccountField(manager.dbHandle, secureEntry.id, 1879048195L, "aslogid", String.valueOf(loginId), newFieldId));
                newFieldId.getValue();
            }
        }
        // A pending passkey is removed from the database and the flag is cleared on the clone,
        // which commitSaveResult later copies to the caller.
        if (copy.passkeyPending) {
            RetVal.checkRetValOk(manager.spdb.Passkey_Remove(manager.dbHandle, copy.id));
            copy.passkeyPending = false;
        }
        // The reloaded row gets this account's id set explicitly, whatever the load filled in.
        AccountLogin reloaded = manager.loadAccountLoginById(copy.id);
        reloaded.accountID = secureEntry.id;
        return new LoginSaveResult(loginItem, copy, reloaded, isNewLoginLink);
    }

    /**
     * Picks the oldest login by creation time, with ties going to the lower id. The list must be
     * non-empty, because get(0) throws otherwise.
     */
    public static AccountLogin earliest(ArrayList<AccountLogin> logins) {
        int index;
        AccountLogin oldest = logins.get(0);
        for (index = 1; index < logins.size(); index++) {
            AccountLogin candidate = logins.get(index);
            if (candidate.created < oldest.created || (candidate.created == oldest.created && candidate.id < oldest.id)) {
                oldest = candidate;
            }
        }
        return oldest;
    }

    /**
     * Keeps the first login for each id, in list order: ids 5, 7, 5 yield the logins with ids 5
     * and 7.
     */
    public static ArrayList<AccountLogin> distinctById(List<AccountLogin> list) {
        ArrayList<AccountLogin> distinct = new ArrayList<>();
        Set seenIds = new LinkedHashSet<>();
        for (AccountLogin loginItem : list) {
            if (seenIds.add(loginItem.id)) {
                distinct.add(loginItem);
            }
        }
        return distinct;
    }

    /**
     * Saves an account and its logins in one transaction. On success it writes the assigned id
     * back to the caller's entry, hands the saved account to consumer, and commits each login
     * result.
     */
    public final AccountBase runTransaction(SPDBManager manager, AccountBase secureEntry, List<AccountLogin> list, ToLongFunction loginItemToLongFunction, LongFunction longFunction, Consumer consumer) {
        try {
            KeyValuesPair keyValuesPair;
            try {
                keyValuesPair = (KeyValuesPair) manager.runInTransaction(new AccountCloner(this, secureEntry, loginItemToLongFunction, list, manager, longFunction));
            } catch (SpdbExceptionWrapper e) {
                // A wrapped database error becomes the user-facing error for the login it names.
                throw buildSaveError(e.info, e.cause);
            }
            secureEntry.id = keyValuesPair.key.id;
            consumer.accept(keyValuesPair.key);
            for (LoginSaveResult result : (ArrayList<LoginSaveResult>) keyValuesPair.values) {
                commitSaveResult(result);
            }
            return keyValuesPair.key;
        } catch (Throwable throwable) {
            // Rethrows any failure, checked ones included, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * App accounts use mode 1 of the id, item and consumer helpers; saveAccountWeb below is the
     * same with mode 0.
     */
    public final AccountApp saveAccountApp(SPDBManager manager, AccountApp appAccount, List<AccountLogin> list) {
        Objects.requireNonNull(manager);
        IdFunction idFunction = new IdFunction(manager, 1);
        ItemFunction itemFunction = new ItemFunction(manager, 1);
        SpItemManager itemManager = this.itemManager;
        Objects.requireNonNull(itemManager);
        return (AccountApp) runTransaction(manager, appAccount, list, idFunction, itemFunction, new ItemConsumer(itemManager, 1));
    }

    public final AccountWeb saveAccountWeb(SPDBManager manager, AccountWeb webAccount, List<AccountLogin> list) {
        Objects.requireNonNull(manager);
        IdFunction idFunction = new IdFunction(manager, 0);
        ItemFunction itemFunction = new ItemFunction(manager, 0);
        SpItemManager itemManager = this.itemManager;
        Objects.requireNonNull(itemManager);
        return (AccountWeb) runTransaction(manager, webAccount, list, idFunction, itemFunction, new ItemConsumer(itemManager, 0));
    }

    /**
     * Deletes the accounts and logins the map describes in one transaction, then removes whatever
     * was reported deleted from the item manager. An empty map returns before any transaction
     * starts.
     */
    public final void deleteAccounts(SPDBManager manager, Map map) {
        if (map.isEmpty()) {
            return;
        }
        ArrayList<AccountBase> deletedAccounts = new ArrayList<>();
        ArrayList<AccountLogin> deletedLogins = new ArrayList<>();
        manager.runInTransaction(new ResolveTask(map, manager, deletedAccounts, deletedLogins, 1));
        for (AccountBase account : deletedAccounts) {
            if (account instanceof AccountWeb) {
                this.itemManager.deleteAccountWeb((AccountWeb) account);
            } else if (account instanceof AccountApp) {
                this.itemManager.deleteAccountApp((AccountApp) account);
            }
        }
        for (AccountLogin login : deletedLogins) {
            this.itemManager.deleteAccountLogin(login);
        }
        // Listeners are notified once, and only when something was deleted.
        if (!deletedAccounts.isEmpty() || !deletedLogins.isEmpty()) {
            this.itemManager.notifyDataChanges();
        }
    }

    /**
     * Logs the failure, and each suppressed exception as a rollback failure, then builds the
     * message. When the login already exists, it uses the duplicate-login text with the username;
     * otherwise it uses the generic text followed by the username.
     */
    public final SpannableTextProvider buildSaveError(AccountLogin loginItem, SpdbRetValException spdbRetValException) {
        SpLog.logError("Login save failed", spdbRetValException);
        for (Throwable suppressed : spdbRetValException.getSuppressed()) {
            SpLog.logError("Login save rollback failed", suppressed);
        }
        String message = spdbRetValException instanceof SpdbRetValException.SpdbRetValAlreadyExists ? this.application.getResources().getString(StringResourceIds.login_for_account_already_exists, loginItem.getUsername()) : this.application.getResources().getString(StringResourceIds.could_not_save_login) + " " + loginItem.getUsername() + ".\n";
        SpannableTextProvider spannableTextProvider = new SpannableTextProvider(message);
        spannableTextProvider.initCause(spdbRetValException);
        return spannableTextProvider;
    }

    /**
     * Copies the id, account id, description and passkey state from the saved clone to the
     * caller's login. It then adds the reloaded login to the item manager when the link is new,
     * and updates it otherwise.
     */
    public final void commitSaveResult(LoginSaveResult result) {
        AccountLogin loginItem = result.first;
        AccountLogin reloaded = result.third;
        AccountLogin savedCopy = result.second;
        loginItem.id = savedCopy.id;
        loginItem.accountID = savedCopy.accountID;
        loginItem.setDescription(savedCopy.getDescription());
        loginItem.passkeyPending = savedCopy.passkeyPending;
        if (result.flag) {
            this.itemManager.addAccountLogin(reloaded);
        } else {
            this.itemManager.updateAccountLogin(reloaded);
        }
    }

    /**
     * Saves one login through a transaction task and returns the reloaded login; the item manager
     * changes only after the transaction returns without error.
     */
    public final AccountLogin saveLoginSingle(SPDBManager manager, AccountLogin loginItem, AccountBase secureEntry) {
        try {
            LoginSaveResult result;
            try {
                result = (LoginSaveResult) manager.runInTransaction(new ResolveTask(this, manager, loginItem, secureEntry, 0));
            } catch (SpdbRetValException e) {
                throw buildSaveError(loginItem, e);
            }
            commitSaveResult(result);
            return result.third;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
