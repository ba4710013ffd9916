/*
 * Wraps one vault database file, reached through a single SPDBInterfaceImpl and one shared
 * WHandle, and converts between its records and the app's model objects: app and web accounts with
 * their logins and fields, bookmarks, memos, identities with bank accounts and credit cards,
 * groups, backups and passkeys. A caller must open or create the file first. The record methods
 * then pass the shared handle, and most of them hand the returned code to RetVal.checkRetValOk, so
 * a failure surfaces as an exception. List methods build objects inside enumeration callbacks,
 * drop soft-deleted records and report each kind's root group as 0. Identity, bank-account and
 * credit-card details are stored as numbered string values, which the load and save methods
 * convert in both directions.
 */
package com.cyvatro.android;

import android.content.Context;
import android.text.TextUtils;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.constants.LinkCompare;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WBackupInfo;
import com.selvalix.spdb.iface.data.WClientDataResult;
import com.selvalix.spdb.iface.data.WHandle;
import com.selvalix.spdb.iface.data.WIcon;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WPasskeyAssertionResult;
import com.selvalix.spdb.iface.data.WPasskeyAttestationResult;
import com.selvalix.spdb.iface.data.WPasskeyInfo;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.selvalix.spdb.iface.enums.Ceremony;
import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.selvalix.spdb.iface.enums.SPDBGender;
import com.selvalix.spdb.iface.enums.SPDBMStatus;
import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;
import com.selvalix.spdb.iface.enums.VerificationPreference;
import com.selvalix.spdb.iface.fn.FNPasskeyDiscover;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountField;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.memo.MemosGroup;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneOffset;

public class SPDBManager {
    /**
     * There are only two states. open sets OPENED after a zero return and close sets CLOSED.
     * isLocalTFAEnabled can open and close the handle without ever setting OPENED.
     */
    public enum OpenStatus {
        CLOSED, OPENED
    }

    /**
     * Every database call made by this manager goes through this one interface instance.
     * GlobalInit and InitCrypto are called on it again before each open, create, repair and
     * password-less flag read.
     */
    public final SPDBInterfaceImpl spdb = new SPDBInterfaceImpl();
    /**
     * OpenDatabase fills this handle, and every record, transaction, backup, emergency and passkey
     * call receives it. The same WHandle object is reused each time this manager is reopened.
     */
    public final WHandle dbHandle = new WHandle();
    /**
     * Fixed at construction. open, create, repairDatabase and isLocalTFAEnabled all act on this
     * path, so one manager serves one file.
     */
    public final String PATH;
    /**
     * String id passed to every open and create. synchronizeDatabases passes the same literal
     * "default" directly for both of its databases.
     */
    private final String STRING_ID = "default";
    /**
     * Public and mutable, so code outside the class can also change it. That changes whether open
     * and repairDatabase accept a call, because both test it against CLOSED.
     */
    public OpenStatus openStatus = OpenStatus.CLOSED;
    /**
     * Default upgrade flag used only by open(String). The three-argument open takes its own flag,
     * and openWithoutUpgrade always passes false.
     */
    public boolean allowUpgrade = false;

    public void setAllowUpgrade(boolean allow) {
        allowUpgrade = allow;
    }

    /**
     * Requires CyvaTroApp.getAppContext() to be available when the manager is constructed.
     */
    public SPDBManager() {
        SpLog.log("Creating SPDB manager");
        this.PATH = getPath(CyvaTroApp.getAppContext());
    }

    /**
     * Builds a manager for any file, as isBackupTfaEnabled does for a backup. Nothing touches the
     * file until a later open, create, repair or flag read.
     */
    public SPDBManager(String path) {
        SpLog.log("Creating SPDB manager");
        this.PATH = path;
    }

    /**
     * Resolves the default vault path from the given context instead of the app-wide context.
     * Otherwise it matches the no-argument constructor.
     */
    public SPDBManager(Context context) {
        SpLog.log("Creating SPDB manager");
        this.PATH = getPath(context);
    }

    public static String getPath() {
        return getPath(CyvaTroApp.getAppContext());
    }

    /**
     * Context.getDir creates the private media directory if it is missing, so the parent of the
     * returned path exists; the database file itself may not. For example, a media directory M
     * gives M + separator + spdb_android_aes.db.
     */
    public static String getPath(Context context) {
        File dir = context.getDir("media", Context.MODE_PRIVATE);
        return dir.getAbsolutePath() + File.separator + "spdb_android_aes.db";
    }

    /**
     * Sits in the same media directory as getPath under a different file name. Nothing here
     * creates, opens or deletes the file.
     */
    public static String getTempPath(Context context) {
        File dir = context.getDir("media", Context.MODE_PRIVATE);
        return dir.getAbsolutePath() + File.separator + "temp_spdb_android_aes.db";
    }

    /**
     * Only builds the File and does not create the directory. BackupConfig creates it when it is
     * missing, and configureBackup creates whatever directory it is given.
     */
    public static File getBackupDirectory() {
        File appDir = CyvaTroApp.getAppContext().getDir("media", Context.MODE_PRIVATE);
        return new File(appDir, "backups");
    }

    /**
     * Resolves a bare backup name against the backup directory and keeps absolute paths as they
     * are. For example, "b1.db" becomes backups/b1.db under the media directory, while "/x/b1.db"
     * comes back unchanged. Null or empty input is returned as given, which isBackupTfaEnabled
     * treats as no backup.
     */
    public static String getBackupFilePath(String backupFilenameOrPath) {
        if (TextUtils.isEmpty(backupFilenameOrPath)) {
            return backupFilenameOrPath;
        }
        File f = new File(backupFilenameOrPath);
        if (f.isAbsolute()) {
            return f.getAbsolutePath();
        }
        return new File(getBackupDirectory(), backupFilenameOrPath).getAbsolutePath();
    }

    /**
     * Lenient integer parse used for stored detail values. Null, empty or unparsable text yields
     * 0, so an enum lookup indexed with the result falls back to the first constant. For example,
     * "2" gives 2 and "x" gives 0.
     */
    public static int parseInt(int valueId, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                SpLog.logException(e);
            }
        }
        // Reached for null or empty input and after a caught parse failure. A bad number therefore
        // logs both the exception and this line before 0 is returned.
        SpLog.logError("Can not parse value for ID: " + valueId + ", provided value is '" + value + "'");
        return 0;
    }

    public String path() {
        return PATH;
    }

    /**
     * Uses the field allowUpgrade, which setAllowUpgrade controls, and the default string id.
     */
    public int open(String password) {
        return open(STRING_ID, password, allowUpgrade);
    }

    /**
     * Same as open(String), but never lets the interface upgrade the file, whatever allowUpgrade
     * holds.
     */
    public int openWithoutUpgrade(String password) {
        return open(STRING_ID, password, false);
    }

    /**
     * Opens PATH into dbHandle and returns the interface's code, where 0 means success. It throws
     * SpUnexpectedStateException if the manager is not CLOSED, so a second open without a close
     * fails loudly instead of overwriting the handle.
     */
    public final int open(String stringId, String password, boolean allowUpgrade) {
        if (openStatus != OpenStatus.CLOSED) {
            SpLog.logError("Cannot open database, it is not closed");
            SpUnexpectedStateException ex = new SpUnexpectedStateException(
              "SpDbManager is already opened " + openStatus.toString());
            SpLog.logException(ex);
            throw ex;
        }
        // Both initializers run on every open, create and repair, not once per process.
        spdb.GlobalInit();
        spdb.InitCrypto();

        // The interface takes the upgrade flag as a long: true becomes 1 and false becomes 0.
        long allowUpgradeLong = allowUpgrade ? 1 : 0;
        int ret = spdb.OpenDatabase(PATH, stringId, password, dbHandle, allowUpgradeLong);
        // If an open that allows upgrades reports a consistency error, the code retries once
        // without upgrading. The second call's code replaces the first, so the caller only sees
        // the retry's result.
        if (ret == RetVal.SPDB_RET_CONSISTENCY_ERROR && allowUpgrade) {
            SpLog.log("SPDBManager Open with allow-upgrade returned CONSISTENCY_ERROR; retrying without upgrade");
            // This assigns the parameter, not the field. Only the log suffix below changes, and
            // the next open(String) will still try an upgrade first.
            allowUpgrade = false;
            ret = spdb.OpenDatabase(PATH, stringId, password, dbHandle, 0);
        }
        // Only a zero code marks the manager OPENED. Any other code goes back to the caller with
        // the state left CLOSED, so open can be called again, for example with another password.
        if (ret == 0) {
            openStatus = OpenStatus.OPENED;
            SpLog.log("SPDBManager Database opened - handle " + dbHandle + (allowUpgrade ? " (allow-upgrade)" : ""));
        } else {
            SpLog.logError("SPDBManager Open database failed");
        }
        return ret;
    }

    /**
     * Does not check or change openStatus and does not open the new file, so callers open it
     * afterwards to get a usable handle. The code from CreateDatabase is returned untouched, with
     * the cipher name fixed to "AES-256".
     */
    public int create(String password) {
        spdb.GlobalInit();
        spdb.InitCrypto();
        return spdb.CreateDatabase(PATH, STRING_ID, password, "AES-256");
    }

    /**
     * Repairs the file in place; only a closed manager may do so, and it stays closed. Returns the
     * native code, 0 when repaired.
     */
    public int repairDatabase(String password) {
        // The state is checked before any initialization, so a refused call touches nothing.
        // Repair works on PATH and never uses dbHandle.
        if (openStatus != OpenStatus.CLOSED) {
            SpUnexpectedStateException ex = new SpUnexpectedStateException("SpDbManager is not closed " + openStatus);
            SpLog.logException(ex);
            throw ex;
        }
        spdb.GlobalInit();
        spdb.InitCrypto();
        return spdb.RepairDatabase(PATH, password);
    }

    /**
     * Callable in either state. The code returned by CloseDatabase is not checked. openStatus
     * becomes CLOSED unless CloseDatabase throws; in that case the throwable is logged and
     * rethrown, and the state stays as it was.
     */
    public void close() {
        try {
            SpLog.log("Closing database dbHandle = " + dbHandle);
            spdb.CloseDatabase(dbHandle);
            openStatus = OpenStatus.CLOSED;
            SpLog.log("SPDBManager Database closed");
        } catch (Throwable e) {
            SpLog.logException(e);
            throw e;
        }
    }

    public OpenStatus getOpenStatus() {
        return openStatus;
    }

    /**
     * Runs the action inside a write transaction and returns its result. A failing action or commit
     * rolls back; a failing rollback is added to the first exception as suppressed.
     */
    public <T> T runInTransaction(Supplier<T> action) {
        // A failed begin throws here, before the try block, so no rollback is attempted for it.
        RetVal.checkRetValOk(spdb.BeginWriteTransaction(dbHandle));
        try {
            T result = action.get();
            // The commit is inside the try block. If checkRetValOk throws on a failed commit, the
            // catch below rolls back exactly as it does for a failing action.
            RetVal.checkRetValOk(spdb.CommitTransaction(dbHandle));
            return result;
        } catch (RuntimeException | Error e) {
            try {
                RetVal.checkRetValOk(spdb.RollbackTransaction(dbHandle));
            } catch (RuntimeException | Error suppressed) {
                e.addSuppressed(suppressed);
            }
            // The first exception is always the one rethrown. A failed rollback is only reachable
            // through its getSuppressed list.
            throw e;
        }
    }

    /**
     * Returns the latest modification time in Unix form through WTimestamp.getUnixValue.
     * includeDeletedRecords is handed straight to GetLastModificationDate, and any error code
     * throws through checkRetValOk.
     */
    public long getLastModificationUnixTimestamp(Boolean includeDeletedRecords) {
        WTimestamp wt = new WTimestamp();
        RetVal.checkRetValOk(spdb.GetLastModificationDate(dbHandle, wt, includeDeletedRecords));
        return wt.getUnixValue();
    }

    /**
     * Collects every live app account into a new list. The callback builds a model for each
     * enumerated record, maps the root group to 0 and keeps the record only if its deleted
     * timestamp marks it live. Any error code from the enumeration throws, so a partly filled list
     * is never returned.
     */
    public List<AccountApp> getAppAccounts() {
        final List<AccountApp> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.AccApp_EnumerateAccounts(dbHandle, -1, (instance, id, title, url, type, icon, comment, groupID, created, modified, deleted, context) -> {
            AccountApp a = new AccountApp();
            a.setId(id.getValue());
            a.setGroupID(groupID.getValue());
            a.setName(title.getValue());
            a.setUrl(url.getValue());
            a.setType(type.getValue());
            a.setIcon(icon.getValue());
            a.setComment(comment.getValue());
            a.setCreated(created.getValue());
            a.setModified(modified.getValue());
            a.setDeleted(deleted.getValue());
            // Runs for every enumerated record, including records the next check discards.
            fixRootParentGroupId(a);

            // isRecordExists treats a deleted timestamp of 0 as live. For example, an account
            // soft-deleted with any positive timestamp is left out here.
            if (isRecordExists(deleted)) {
                list.add(a);
            }

            return 0;
        }, 0, null));

        return list;
    }

    /**
     * Callers pass a bare package url, because the method itself adds the "3," prefix and the
     * fixed compare argument 3. Like getAppAccounts, it drops soft-deleted accounts, and
     * findAppAccountIds relies on that filter.
     */
    public List<AccountApp> getAppAccountsByUrl(String url) {
        final List<AccountApp> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.AccApp_EnumerateAccountsByUrl(dbHandle, "3," + url, 3, (instance, id, title, accountUrl, type, icon, comment, groupID, created, modified, deleted, context) -> {
            AccountApp a = new AccountApp();
            a.setId(id.getValue());
            a.setGroupID(groupID.getValue());
            a.setName(title.getValue());
            // Java lambdas may not reuse the name of an enclosing local or parameter, which is why
            // the record's url is named accountUrl here.
            a.setUrl(accountUrl.getValue());
            a.setType(type.getValue());
            a.setIcon(icon.getValue());
            a.setComment(comment.getValue());
            a.setCreated(created.getValue());
            a.setModified(modified.getValue());
            a.setDeleted(deleted.getValue());
            fixRootParentGroupId(a);

            if (isRecordExists(deleted)) {
                list.add(a);
            }

            return 0;
        }, 0, null));

        return list;
    }

    /**
     * Unlike the enumerations, this does not skip deleted records. The root group reads as 0, as
     * there, so the reloaded item sits in the same group as the cached ones.
     */
    public AccountApp loadAppAccountById(long id) {
        WLong groupID = new WLong();
        WString title = new WString();
        WString url = new WString();
        WLong type = new WLong();
        WIcon icon = new WIcon();
        WString comment = new WString();
        WTimestamp created = new WTimestamp();
        WTimestamp modified = new WTimestamp();
        WTimestamp deleted = new WTimestamp();
        RetVal.checkRetValOk(spdb.AccApp_GetAccountById(dbHandle, id, groupID, title, url, type, icon, comment, created, modified, deleted));
        AccountApp a = new AccountApp();
        a.setId(id);
        a.setGroupID(groupID.getValue());
        a.setName(title.getValue());
        a.setUrl(url.getValue());
        a.setType(type.getValue());
        a.setIcon(icon.getValue());
        a.setComment(comment.getValue());
        a.setCreated(created.getValue());
        a.setModified(modified.getValue());
        a.setDeleted(deleted.getValue());
        fixRootParentGroupId(a);
        return a;
    }

    /**
     * Creates an app account and returns the new id that the interface wrote into the WLong. The
     * account's own type and icon are ignored: the type is sent as the fixed 3 and the icon as 0.
     */
    public long insertAppAccount(AccountApp account) {
        WLong id = new WLong();
        WLong icon = new WLong(0);
        // The trailing new WLong() is an output the interface fills but the method discards.
        RetVal.checkRetValOk(spdb.AccApp_CreateAccount(dbHandle, account.getName(), account.getUrl(), 3, icon.getValue(), account.getComment(), account.getGroupID(), id, new WLong()));
        return id.getValue();
    }

    /**
     * Sends the account's own type, unlike insertAppAccount. The icon is first reset to 0 on the
     * passed object itself, so the caller's model changes too.
     */
    public void updateAppAccount(AccountApp account) {
        WLong icon = new WLong(0);
        account.setIcon(icon.getValue());
        RetVal.checkRetValOk(spdb.AccApp_ModifyAccount(dbHandle, account.getId(), account.getName(), account.getUrl(), account.getType(), account.getIcon(), account.getComment(), account.getGroupID(), new WLong()));
    }

    /**
     * Same pattern as getAppAccounts, applied to web accounts: live records only, with root group
     * 2 reported as 0.
     */
    public List<AccountWeb> getWebAccounts() {
        final List<AccountWeb> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.AccWeb_EnumerateAccounts(dbHandle, -1, (instance, id, title, url, type, icon, comment, groupID, created, modified, deleted, context) -> {
            AccountWeb a = new AccountWeb();
            a.setId(id.getValue());
            a.setGroupID(groupID.getValue());
            a.setName(title.getValue());
            a.setUrl(url.getValue());
            a.setType(type.getValue());
            a.setIcon(icon.getValue());
            a.setComment(comment.getValue());
            a.setCreated(created.getValue());
            a.setModified(modified.getValue());
            a.setDeleted(deleted.getValue());
            fixRootParentGroupId(a);

            if (isRecordExists(deleted)) {
                list.add(a);
            }

            return 0;
        }, 0, null));

        return list;
    }

    /**
     * linkCompare goes to the interface unchanged, so the caller chooses the match mode. The
     * result skips soft-deleted accounts, just like getWebAccounts.
     */
    public List<AccountWeb> getWebAccountsByUrl(String url, long linkCompare) {
        final List<AccountWeb> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.AccWeb_EnumerateAccountsByUrl(dbHandle, url, linkCompare, (instance, id, title, accountUrl, type, icon, comment, groupID, created, modified, deleted, context) -> {
            AccountWeb a = new AccountWeb();
            a.setId(id.getValue());
            a.setGroupID(groupID.getValue());
            a.setName(title.getValue());
            a.setUrl(accountUrl.getValue());
            a.setType(type.getValue());
            a.setIcon(icon.getValue());
            a.setComment(comment.getValue());
            a.setCreated(created.getValue());
            a.setModified(modified.getValue());
            a.setDeleted(deleted.getValue());
            fixRootParentGroupId(a);

            if (isRecordExists(deleted)) {
                list.add(a);
            }

            return 0;
        }, 0, null));

        return list;
    }

    /**
     * The interface reports only ids. Each id is reloaded through loadWebAccount, so the returned
     * accounts carry full data but are not filtered by deleted timestamp.
     */
    public List<AccountWeb> findSuitableWebAccounts(String url, long matchRule) {
        final List<AccountWeb> list = new ArrayList<>();
        int ret = spdb.AccWeb_FindSuitableAccount(dbHandle, url, matchRule, (id, context) -> {
            try {
                // If one reload fails, the failure is logged and that id is skipped, so a single
                // bad record does not abort the search.
                AccountWeb a = loadWebAccount(id.getValue());
                list.add(a);
            } catch (Exception e) {
                SpLog.logException(e);
            }
            return 0;
        }, null);

        // Not-exists counts as an empty result. Any other error is only logged, and whatever was
        // collected so far is still returned, unlike findAccountWebIds, which throws.
        if (ret != RetVal.SPDB_RET_OK && ret != RetVal.SPDB_RET_NOT_EXISTS) {
            SpLog.logError("Error while finding suitable web accounts: " + ret);
        }
        return list;
    }

    /**
     * Ids of the web accounts that suit url under matchRule; code 19 gives none.
     */
    public ArrayList<Long> findAccountWebIds(long matchRule, String url) {
        final ArrayList<Long> ids = new ArrayList<>();
        // Collects raw ids without loading the accounts. This makes it cheaper than
        // findSuitableWebAccounts, and it applies no deleted check.
        int ret = spdb.AccWeb_FindSuitableAccount(dbHandle, url, matchRule, (id, context) -> {
            ids.add(id.getValue());
            return 0;
        }, null);
        // Every code other than not-exists goes through checkRetValOk, so real errors throw here.
        if (ret != RetVal.SPDB_RET_NOT_EXISTS) {
            RetVal.checkRetValOk(ret);
        }
        return ids;
    }

    /**
     * Ids of the Android app accounts of this package url.
     */
    public ArrayList<Long> findAppAccountIds(String url) {
        // Takes the ids from getAppAccountsByUrl, so soft-deleted accounts are already excluded
        // and the same url prefixing applies.
        ArrayList<Long> ids = new ArrayList<>();
        for (AccountApp a : getAppAccountsByUrl(url)) {
            ids.add(a.getId());
        }
        return ids;
    }

    /**
     * A static lookup that does not use dbHandle, so it needs no open database. On a logged error
     * it returns whatever the WString holds after the call.
     */
    public String getUrlDomain(String url, long matchRule) {
        WString domain = new WString();
        int ret = spdb.AccWeb_GetUrlDomain(url, matchRule, domain);
        if (ret != RetVal.SPDB_RET_OK && ret != RetVal.SPDB_RET_NOT_EXISTS) {
            SpLog.logError("Error while getting url domain: " + ret);
        }
        return domain.getValue();
    }

    /**
     * Same rule as loadAppAccountById: no deleted check, root group read as 0.
     */
    public AccountWeb loadWebAccount(long id) {
        WLong groupID = new WLong();
        WString title = new WString();
        WString url = new WString();
        WLong type = new WLong();
        WIcon icon = new WIcon();
        WString comment = new WString();
        WTimestamp created = new WTimestamp();
        WTimestamp modified = new WTimestamp();
        WTimestamp deleted = new WTimestamp();
        RetVal.checkRetValOk(spdb.AccWeb_GetAccountById(dbHandle, id, groupID, title, url, type, icon, comment, created, modified, deleted));
        AccountWeb a = new AccountWeb();
        a.setId(id);
        a.setGroupID(groupID.getValue());
        a.setName(title.getValue());
        a.setUrl(url.getValue());
        a.setType(type.getValue());
        a.setIcon(icon.getValue());
        a.setComment(comment.getValue());
        a.setCreated(created.getValue());
        a.setModified(modified.getValue());
        a.setDeleted(deleted.getValue());
        fixRootParentGroupId(a);
        return a;
    }

    /**
     * Derives the link compare mode from the URL through LinkCompare.getLinkCompare instead of
     * taking it from the caller. It resets the icon to 0 on the passed account before sending it,
     * and returns the new id.
     */
    public long insertWebAccount(AccountWeb account) {
        WLong id = new WLong();
        WLong icon = new WLong(0);
        account.setIcon(icon.getValue());
        RetVal.checkRetValOk(spdb.AccWeb_CreateAccount(dbHandle, account.getName(), account.getUrl(), LinkCompare.getLinkCompare(account.getUrl()), account.getIcon(), account.getComment(), account.getGroupID(), id, new WLong()));
        return id.getValue();
    }

    /**
     * Like updateAppAccount, it overwrites the model's icon with 0 and then sends the account's
     * stored type and group unchanged.
     */
    public void updateWebAccount(AccountWeb account) {
        WLong icon = new WLong(0);
        account.setIcon(icon.getValue());
        RetVal.checkRetValOk(spdb.AccWeb_ModifyAccount(dbHandle, account.getId(), account.getName(), account.getUrl(), account.getType(), account.getIcon(), account.getComment(), account.getGroupID(), new WLong()));
    }

    /**
     * Returns only live fields of one account, built from the field id, type and value. The field
     * name reported by the enumeration is not used.
     */
    public List<AccountField> getAccountFields(AccountBase a) {
        final List<AccountField> list = new ArrayList<>();
        // Deleted fields are filtered before construction here, unlike the account lists, which
        // build first and filter afterwards.
        RetVal.checkRetValOk(spdb.Acc_EnumerateAccountFields(dbHandle, a.getId(), (instance, fieldID, fieldType, fieldName, fieldValue, created, modified, deleted, context) -> {
            if (isRecordExists(deleted)) {
                AccountField f = new AccountField(fieldID.getValue(), fieldType.getValue(), fieldValue.getValue());
                list.add(f);
            }
            return 0;
        }, 0, null));
        return list;
    }

    /**
     * Live bookmarks only; a bookmark in root group 4 is reported as group 0.
     */
    public List<Bookmark> getBookmarks() {
        final List<Bookmark> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.Bookmark_EnumerateBookmarks(dbHandle, -1, (instance, id, groupId, icon, name, url, created, modified, deleted, context) -> {
            Bookmark b = new Bookmark();
            b.setId(id.getValue());
            b.setName(name.getValue());
            b.setIcon(icon.getValue());
            b.setBookmark(url.getValue());
            b.setGroupID(groupId.getValue());
            b.setCreated(created.getValue());
            b.setModified(modified.getValue());
            b.setDeleted(deleted.getValue());
            fixRootParentGroupId(b);
            if (isRecordExists(deleted)) {
                list.add(b);
            }
            return 0;
        }, 0, null));

        return list;
    }

    /**
     * No deleted check, unlike getBookmarks; the root group reads as 0 as there.
     */
    public Bookmark loadBookmarkById(long id) {
        WLong groupId = new WLong();
        WString name = new WString();
        WIcon icon = new WIcon();
        WString url = new WString();
        WTimestamp created = new WTimestamp();
        WTimestamp modified = new WTimestamp();
        WTimestamp deleted = new WTimestamp();
        RetVal.checkRetValOk(spdb.Bookmark_GetBookmarkById(dbHandle, id, groupId, icon, name, url, created, modified, deleted));
        Bookmark b = new Bookmark();
        b.setId(id);
        b.setGroupID(groupId.getValue());
        b.setName(name.getValue());
        b.setIcon(icon.getValue());
        b.setBookmark(url.getValue());
        b.setCreated(created.getValue());
        b.setModified(modified.getValue());
        b.setDeleted(deleted.getValue());
        fixRootParentGroupId(b);
        return b;
    }

    /**
     * Argument order for the interface is name, icon, group and url. The new id comes back through
     * the WLong.
     */
    public long insertBookmark(Bookmark bookmark) {
        WLong id = new WLong();
        RetVal.checkRetValOk(spdb.Bookmark_CreateBookmark(dbHandle, bookmark.getName(), bookmark.getIcon(), bookmark.getGroupID(), bookmark.getUrl(), id));
        return id.getValue();
    }

    /**
     * Updates by id with the same field order as insertBookmark. The group id is sent exactly as
     * the model holds it.
     */
    public void updateBookmark(Bookmark bookmark) {
        RetVal.checkRetValOk(spdb.Bookmark_ModifyBookmark(dbHandle, bookmark.getId(), bookmark.getName(), bookmark.getIcon(), bookmark.getGroupID(), bookmark.getUrl()));
    }

    /**
     * Live secure memos only; a memo in root group 3 is reported as group 0.
     */
    public List<Memo> getMemos() {
        final List<Memo> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.Memo_EnumerateSecureMemos(dbHandle, -1, (instance, id, groupId, icon, name, memo, created, modified, deleted, context) -> {
            Memo m = new Memo();
            m.setId(id.getValue());
            m.setGroupID(groupId.getValue());
            m.setName(name.getValue());
            m.setIcon(icon.getValue());
            m.setMemo(memo.getValue());
            m.setCreated(created.getValue());
            m.setModified(modified.getValue());
            m.setDeleted(deleted.getValue());
            fixRootParentGroupId(m);
            if (isRecordExists(deleted)) {
                list.add(m);
            }
            return 0;
        }, 0, null));

        return list;
    }

    /**
     * Follows the other by-id loaders: no deleted filter, and root group 3 is reported as 0.
     */
    public Memo loadMemoById(long id) {
        WLong groupId = new WLong();
        WIcon icon = new WIcon();
        WString name = new WString();
        WString memo = new WString();
        WTimestamp created = new WTimestamp();
        WTimestamp modified = new WTimestamp();
        WTimestamp deleted = new WTimestamp();
        RetVal.checkRetValOk(spdb.Memo_GetSecureMemoById(dbHandle, id, groupId, icon, name, memo, created, modified, deleted));
        Memo m = new Memo();
        m.setId(id);
        m.setGroupID(groupId.getValue());
        m.setName(name.getValue());
        m.setIcon(icon.getValue());
        m.setMemo(memo.getValue());
        m.setCreated(created.getValue());
        m.setModified(modified.getValue());
        m.setDeleted(deleted.getValue());
        fixRootParentGroupId(m);
        return m;
    }

    /**
     * Field order is name, icon, group and memo text. The new id is returned.
     */
    public long insertMemo(Memo memo) {
        WLong id = new WLong();
        RetVal.checkRetValOk(spdb.Memo_CreateSecureMemo(dbHandle, memo.getName(), memo.getIcon(), memo.getGroupID(), memo.getMemo(), id));
        return id.getValue();
    }

    public void updateMemo(Memo memo) {
        RetVal.checkRetValOk(spdb.Memo_ModifySecureMemo(dbHandle, memo.getId(), memo.getName(), memo.getIcon(), memo.getGroupID(), memo.getMemo()));
    }

    /**
     * Works in two phases. First the entry enumeration collects live identities; only after it has
     * returned does loadIdentityDetails run once per identity. Each identity therefore costs one
     * more enumeration, and no enumeration is nested inside another's callback.
     */
    public List<Identity> getIdentities() {
        final List<Identity> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.Identity_EnumerateEntries(dbHandle, (instance, id, name, created, modified, deleted, context) -> {
            Identity i = new Identity();
            i.setId(id.getValue());
            i.setName(name.getValue());
            i.setCreated(created.getValue());
            i.setModified(modified.getValue());
            i.setDeleted(deleted.getValue());
            if (isRecordExists(deleted)) {
                list.add(i);
            }
            return 0;
        }, 0, null));

        for (Identity i : list) {
            loadIdentityDetails(i);
        }
        return list;
    }

    /**
     * Applies no deleted filter. The entry fields are read first, then loadIdentityDetails fills
     * the numbered values into the same object.
     */
    public Identity loadIdentityById(long id) {
        WString name = new WString();
        WTimestamp created = new WTimestamp();
        WTimestamp modified = new WTimestamp();
        WTimestamp deleted = new WTimestamp();
        RetVal.checkRetValOk(spdb.Identity_GetEntryById(dbHandle, id, name, created, modified, deleted));
        Identity i = new Identity();
        i.setId(id);
        i.setName(name.getValue());
        i.setCreated(created.getValue());
        i.setModified(modified.getValue());
        i.setDeleted(deleted.getValue());
        loadIdentityDetails(i);
        return i;
    }

    /**
     * Copies every value the enumeration reports onto the identity by numeric value id. These ids
     * are the same ones saveIdentityDetails writes, so a field added on one side needs the same id
     * on the other. The deleted argument is not consulted, and ids without a case are ignored.
     */
    public final void loadIdentityDetails(final Identity i) {
        RetVal.checkRetValOk(spdb.Identity_EnumerateValues(dbHandle, i.getId(), (instance, valueID, value, created, modified, deleted, context) -> {
            // The long id is narrowed to int so it can drive the switch. All ids used here fit
            // easily.
            int field = (int) valueID.getValue();
            switch (field) {
                case 257:
                    i.setTitle(value.getValue());
                    break;
                case 258:
                    i.setFirstName(value.getValue());
                    break;
                case 259:
                    i.setMiddleName(value.getValue());
                    break;
                case 260:
                    i.setLastName(value.getValue());
                    break;
                case 265:
                    i.setBirthPlace(value.getValue());
                    break;
                case 261:
                    // The stored text is an enum ordinal. For example, "1" selects the second
                    // SPDBGender constant, and unparsable text gives 0 and the first constant; a
                    // number past the last constant throws inside the callback.
                    i.setGender(SPDBGender.values()[parseInt((int) valueID.getValue(), value.getValue())]);
                    break;
                case 263:
                    i.setMaritalStatus(SPDBMStatus.values()[parseInt((int) valueID.getValue(), value.getValue())]);
                    break;
                case 262:
                    i.setLanguage(value.getValue());
                    break;
                case 264:
                    // For an empty value the conversion is skipped, and the fresh WTimestamp is
                    // read as it was constructed.
                    WTimestamp ts = new WTimestamp();
                    if (!TextUtils.isEmpty(value.getValue())) {
                        spdb.RoleValueToTimeStamp(value.getValue(), ts);
                    }
                    // The stored role value goes to a WTimestamp, then to Unix milliseconds, then
                    // to a UTC LocalDate. This reverses the conversion in saveIdentityDetails.
                    i.setBirthDate(unixMillisToLocalDate(ts.getUnixValueOrNull()));
                    break;
                case 513:
                    i.setHomePhone(value.getValue());
                    break;
                case 514:
                    i.setMobilePhone(value.getValue());
                    break;
                case 515:
                    i.setFax(value.getValue());
                    break;
                case 516:
                    i.setWebsiteContact(value.getValue());
                    break;
                case 517:
                    i.setEmailContact(value.getValue());
                    break;
                case 518:
                    // Only the exact text "1" reads as true; "0", empty text or anything else
                    // gives false.
                    i.setHideEmail("1".equals(value.getValue()));
                    break;
                case 519:
                    i.setReceiveNews("1".equals(value.getValue()));
                    break;
                case 520:
                    i.setCountry(value.getValue());
                    break;
                case 521:
                    i.setState(value.getValue());
                    break;
                case 522:
                    i.setCity(value.getValue());
                    break;
                case 523:
                    i.setZip(value.getValue());
                    break;
                case 524:
                    i.setAddressLine1(value.getValue());
                    break;
                case 525:
                    i.setAddressLine2(value.getValue());
                    break;
                case 526:
                    // The timezone is kept as a plain integer, with 0 when the text does not
                    // parse.
                    i.setTimezone(parseInt((int) valueID.getValue(), value.getValue()));
                    break;
                case 769:
                    i.setFavLogin(value.getValue());
                    break;
                case 770:
                    i.setYahoo(value.getValue());
                    break;
                case 771:
                    i.setMsn(value.getValue());
                    break;
                case 772:
                    i.setAol(value.getValue());
                    break;
                case 773:
                    i.setSkype(value.getValue());
                    break;
                case 774:
                    i.setIcq(value.getValue());
                    break;
                case 775:
                    i.setSecurityQuestion(value.getValue());
                    break;
                case 776:
                    i.setSecurityAnswer(value.getValue());
                    break;
                case 1025:
                    i.setCompanyName(value.getValue());
                    break;
                case 1026:
                    i.setDepartment(value.getValue());
                    break;
                case 1027:
                    i.setJobTitle(value.getValue());
                    break;
                case 1028:
                    i.setWorkPhone(value.getValue());
                    break;
                case 1029:
                    i.setWorkEmail(value.getValue());
                    break;
                case 1030:
                    i.setWorkWebsite(value.getValue());
                    break;
                case 1031:
                    i.setVatNumber(value.getValue());
                    break;
                case 1032:
                    i.setRegistationID(value.getValue());
                    break;
                case 1033:
                    i.setIban(value.getValue());
                    break;
                case 1281:
                    // Same ordinal scheme as gender, but indexing SPDBPaymentMethod.
                    i.setPayMethod(SPDBPaymentMethod.values()[parseInt((int) valueID.getValue(), value.getValue())]);
                    break;
                case 1282:
                    i.setCurrency(value.getValue());
                    break;
                default:
            }
            return 0;
        }, 0, null));
    }

    /**
     * Creates only the identity entry with its name. The numbered details must be written
     * afterwards with saveIdentityDetails, using the id returned here.
     */
    public long insertIdentity(Identity identity) {
        WLong id = new WLong();
        RetVal.checkRetValOk(spdb.Identity_CreateEntry(dbHandle, identity.getName(), id));
        return id.getValue();
    }

    /**
     * Renames the entry only. Detail values are written separately by saveIdentityDetails.
     */
    public void updateIdentity(Identity identity) {
        RetVal.checkRetValOk(spdb.Identity_ModifyEntry(dbHandle, identity.getId(), identity.getName()));
    }

    /**
     * Writes every identity field through saveIdentityDetail, in a fixed order, under the same ids
     * that loadIdentityDetails reads. A null string field leaves the stored value untouched, while
     * an empty string deletes it. Each call goes to the interface on its own, so a failure partway
     * leaves the earlier fields written unless the caller wraps this in runInTransaction.
     */
    public void saveIdentityDetails(Identity i) {
        saveIdentityDetail(i.getTitle(), 257, i.getId());
        saveIdentityDetail(i.getFirstName(), 258, i.getId());
        saveIdentityDetail(i.getMiddleName(), 259, i.getId());
        saveIdentityDetail(i.getLastName(), 260, i.getId());
        saveIdentityDetail(i.getBirthPlace(), 265, i.getId());

        // A null enum becomes "" rather than null, which deletes any stored gender instead of
        // leaving it unchanged. For example, a second constant is stored as "1".
        String gender = i.getGender() != null ? String.valueOf(i.getGender().ordinal()) : "";
        saveIdentityDetail(gender, 261, i.getId());

        String mstatus = i.getMaritalStatus() != null ? String.valueOf(i.getMaritalStatus().ordinal()) : "";
        saveIdentityDetail(mstatus, 263, i.getId());

        saveIdentityDetail(i.getLanguage(), 262, i.getId());
        // Starts as empty text, so a null birth date deletes the stored value.
        WString birthDate = new WString("");
        if (i.getBirthDate() != null) {
            // A date becomes UTC-midnight milliseconds, then a Windows-style WTimestamp value,
            // then role-value text. This mirrors the read path in loadIdentityDetails.
            spdb.TimeStampToRoleValue(WTimestamp.convertToWinValue(localDateToUnixMillis(i.getBirthDate())), birthDate);
        }

        saveIdentityDetail(birthDate.getValue(), 264, i.getId());
        saveIdentityDetail(i.getHomePhone(), 513, i.getId());
        saveIdentityDetail(i.getMobilePhone(), 514, i.getId());

        saveIdentityDetail(i.getFax(), 515, i.getId());
        saveIdentityDetail(i.getWebsiteContact(), 516, i.getId());
        saveIdentityDetail(i.getEmailContact(), 517, i.getId());

        // Unlike the enums, a null Boolean maps to null, so an unset flag leaves the stored value
        // alone. true is stored as "1" and false as "0".
        String hideEmail = i.getHideEmail() == null ? null : i.getHideEmail() ? "1" : "0";
        saveIdentityDetail(hideEmail, 518, i.getId());

        String receiveNews = i.getReceiveNews() == null ? null : i.getReceiveNews() ? "1" : "0";
        saveIdentityDetail(receiveNews, 519, i.getId());

        saveIdentityDetail(i.getCountry(), 520, i.getId());
        saveIdentityDetail(i.getState(), 521, i.getId());
        saveIdentityDetail(i.getCity(), 522, i.getId());
        saveIdentityDetail(i.getZip(), 523, i.getId());
        saveIdentityDetail(i.getAddressLine1(), 524, i.getId());
        saveIdentityDetail(i.getAddressLine2(), 525, i.getId());

        // A null timezone becomes "" and deletes the stored value. For example, 60 is stored as
        // "60".
        String timezone = i.getTimezone() != null ? String.valueOf(i.getTimezone()) : "";
        saveIdentityDetail(timezone, 526, i.getId());

        saveIdentityDetail(i.getFavLogin(), 769, i.getId());
        saveIdentityDetail(i.getYahoo(), 770, i.getId());
        saveIdentityDetail(i.getMsn(), 771, i.getId());
        saveIdentityDetail(i.getAol(), 772, i.getId());
        saveIdentityDetail(i.getSkype(), 773, i.getId());
        saveIdentityDetail(i.getIcq(), 774, i.getId());
        saveIdentityDetail(i.getSecurityQuestion(), 775, i.getId());
        saveIdentityDetail(i.getSecurityAnswer(), 776, i.getId());
        saveIdentityDetail(i.getCompanyName(), 1025, i.getId());
        saveIdentityDetail(i.getDepartment(), 1026, i.getId());
        saveIdentityDetail(i.getJobTitle(), 1027, i.getId());
        saveIdentityDetail(i.getWorkPhone(), 1028, i.getId());
        saveIdentityDetail(i.getWorkEmail(), 1029, i.getId());
        saveIdentityDetail(i.getWorkWebsite(), 1030, i.getId());
        saveIdentityDetail(i.getVatNumber(), 1031, i.getId());
        saveIdentityDetail(i.getRegistationID(), 1032, i.getId());
        saveIdentityDetail(i.getIban(), 1033, i.getId());

        String pmethod = i.getPayMethod() != null ? String.valueOf(i.getPayMethod().ordinal()) : "";
        saveIdentityDetail(pmethod, 1281, i.getId());

        saveIdentityDetail(i.getCurrency(), 1282, i.getId());
    }

    /**
     * Decides how a single value is stored. A null value causes no call at all. A live existing
     * value is modified when the new text is non-empty and deleted when it is empty. A missing
     * value is created only for non-empty text, and empty text for a missing value does nothing.
     */
    public final void saveIdentityDetail(String value, long valueId, long entryId) {
        WString r = new WString();
        if (value != null) {
            // value is changed if it was not marked as deleted before
            WTimestamp deleted = new WTimestamp();
            // Every nonzero lookup code counts as "not present" rather than an error, so this read
            // never throws.
            boolean exists = spdb.Identity_GetValueById(dbHandle, entryId, valueId, r, new WTimestamp(), new WTimestamp(), deleted) == 0;
            // A value that was soft-deleted earlier counts as absent, so non-empty text creates it
            // again instead of modifying the deleted row.
            exists = exists && deleted.getValue() == 0;
            if (exists) {
                if (!value.isEmpty()) {
                    RetVal.checkRetValOk(spdb.Identity_ModifyValue(dbHandle, entryId, valueId, value));
                } else {
                    // The delete passes the fixed argument 1, as the record deletes below do.
                    RetVal.checkRetValOk(spdb.Identity_DeleteValue(dbHandle, entryId, valueId, 1));
                }
            } else if (!value.isEmpty()) {
                RetVal.checkRetValOk(spdb.Identity_CreateValue(dbHandle, entryId, valueId, value));
            }
        }
    }

    /**
     * Same two-phase shape as getIdentities: live bank accounts are collected first, then each
     * one's values are loaded. The identity id comes from the argument, not from the record.
     */
    public List<IdentityBankAccount> getBankAccounts(final long identityId) {
        final List<IdentityBankAccount> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.Identity_EnumerateBankAccounts(dbHandle, identityId, (instance, id, name, created, modified, deleted, context) -> {
            IdentityBankAccount a = new IdentityBankAccount();
            a.setIdentityID(identityId);
            a.setId(id.getValue());
            a.setName(name.getValue());
            a.setCreated(created.getValue());
            a.setModified(modified.getValue());
            a.setDeleted(deleted.getValue());
            if (isRecordExists(deleted)) {
                list.add(a);
            }
            return 0;
        }, 0, null));

        for (final IdentityBankAccount a : list) {
            loadBankAccountValues(a);
        }
        return list;
    }

    /**
     * Applies no deleted filter. The owning identity id is read from the record, and the values
     * are then filled in by loadBankAccountValues.
     */
    public IdentityBankAccount loadBankAccountById(long id) {
        WLong identityId = new WLong();
        WString name = new WString();
        WTimestamp created = new WTimestamp();
        WTimestamp modified = new WTimestamp();
        WTimestamp deleted = new WTimestamp();
        RetVal.checkRetValOk(spdb.Identity_GetBankAccountById(dbHandle, id, identityId, name, created, modified, deleted));
        IdentityBankAccount a = new IdentityBankAccount();
        a.setId(id);
        a.setIdentityID(identityId.getValue());
        a.setName(name.getValue());
        a.setCreated(created.getValue());
        a.setModified(modified.getValue());
        a.setDeleted(deleted.getValue());
        loadBankAccountValues(a);
        return a;
    }

    /**
     * Maps bank-account value ids onto the model in the same way loadIdentityDetails does for
     * identities. The deleted argument is not consulted, and unknown ids are skipped.
     */
    public final void loadBankAccountValues(final IdentityBankAccount a) {
        RetVal.checkRetValOk(spdb.Identity_EnumerateBAValues(dbHandle, a.getId(), (instance, valueID, value, created, modified, deleted, context) -> {
            switch ((int) valueID.getValue()) {
                case 1793:
                    a.setBank(value.getValue());
                    break;
                case 1794:
                    a.setAccountNumber(value.getValue());
                    break;
                case 1795:
                    // Defaults to the first SPDBBankAccountType before checking the stored text,
                    // so the field is set even for bad input.
                    a.setAccountType(SPDBBankAccountType.values()[0]);
                    // Only digit-only text that parses to a valid index replaces the default. "-1"
                    // fails the digit check, and "9" with fewer constants fails the range check;
                    // both keep the first constant instead of throwing.
                    if (value.getValue() != null && TextUtils.isDigitsOnly(value.getValue()) && parseInt((int) valueID.getValue(), value.getValue()) >= 0 && parseInt((int) valueID.getValue(), value.getValue()) < SPDBBankAccountType.values().length) {
                        a.setAccountType(SPDBBankAccountType.values()[parseInt((int) valueID.getValue(), value.getValue())]);
                    }
                    break;
                case 1796:
                    a.setRoutingNumber(value.getValue());
                    break;
                case 1797:
                    a.setBranch(value.getValue());
                    break;
                case 1798:
                    a.setPhone(value.getValue());
                    break;
                case 1799:
                    a.setAddress(value.getValue());
                    break;
                case 1800:
                    a.setSwift(value.getValue());
                    break;
                case 1801:
                    a.setAccountOwner(value.getValue());
                    break;
                case 1802:
                    a.setPin(value.getValue());
                    break;
                default:
            }
            return 0;
        }, 0, null));
    }

    /**
     * Creates the bank account under its owning identity and returns the new id. Detail values
     * follow through saveBankAccountDetails.
     */
    public long insertBankAccount(IdentityBankAccount account) {
        WLong id = new WLong();
        RetVal.checkRetValOk(spdb.Identity_CreateBankAccount(dbHandle, account.getIdentityID(), account.getName(), id));
        return id.getValue();
    }

    /**
     * Renames the bank account only; its numbered values are saved separately.
     */
    public void updateBankAccount(IdentityBankAccount account) {
        RetVal.checkRetValOk(spdb.Identity_ModifyBankAccount(dbHandle, account.getId(), account.getName()));
    }

    /**
     * Writes every bank-account field with the same null and empty rules as saveIdentityDetails,
     * under the ids that loadBankAccountValues reads.
     */
    public void saveBankAccountDetails(IdentityBankAccount a) {
        saveBankAccountDetail(a.getBank(), 1793, a.getId());
        saveBankAccountDetail(a.getAccountNumber(), 1794, a.getId());

        // A null account type becomes "", which deletes any stored type. A set type is stored as
        // its ordinal text.
        String type = a.getAccountType() != null ? String.valueOf(a.getAccountType().ordinal()) : "";
        saveBankAccountDetail(type, 1795, a.getId());

        saveBankAccountDetail(a.getRoutingNumber(), 1796, a.getId());
        saveBankAccountDetail(a.getBranch(), 1797, a.getId());
        saveBankAccountDetail(a.getPhone(), 1798, a.getId());
        saveBankAccountDetail(a.getAddress(), 1799, a.getId());
        saveBankAccountDetail(a.getSwift(), 1800, a.getId());
        saveBankAccountDetail(a.getAccountOwner(), 1801, a.getId());
        saveBankAccountDetail(a.getPin(), 1802, a.getId());
    }

    /**
     * The same decision table as saveIdentityDetail, applied to bank-account values: null is
     * skipped, live values are modified or deleted, and missing values are created only when
     * non-empty.
     */
    public final void saveBankAccountDetail(String value, long valueId, long entryId) {
        WString r = new WString();
        if (value != null) {
            // value is changed if it was not marked as deleted before
            WTimestamp deleted = new WTimestamp();
            boolean exists = spdb.Identity_GetBAValueById(dbHandle, entryId, valueId, r, new WTimestamp(), new WTimestamp(), deleted) == 0;
            exists = exists && deleted.getValue() == 0;
            if (exists) {
                if (!value.isEmpty()) {
                    RetVal.checkRetValOk(spdb.Identity_ModifyBAValue(dbHandle, entryId, valueId, value));
                } else {
                    RetVal.checkRetValOk(spdb.Identity_DeleteBAValue(dbHandle, entryId, valueId, 1));
                }
            } else if (!value.isEmpty()) {
                RetVal.checkRetValOk(spdb.Identity_CreateBAValue(dbHandle, entryId, valueId, value));
            }
        }
    }

    /**
     * Same two-phase load as getBankAccounts, applied to credit cards: live cards first, then each
     * card's values.
     */
    public List<IdentityCreditCard> getCreditCards(final long identityId) {
        final List<IdentityCreditCard> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.Identity_EnumerateCreditCards(dbHandle, identityId, (instance, id, name, created, modified, deleted, context) -> {
            IdentityCreditCard cc = new IdentityCreditCard();
            cc.setIdentityID(identityId);
            cc.setId(id.getValue());
            cc.setName(name.getValue());
            cc.setCreated(created.getValue());
            cc.setModified(modified.getValue());
            cc.setDeleted(deleted.getValue());
            if (isRecordExists(deleted)) {
                list.add(cc);
            }
            return 0;
        }, 0, null));

        for (final IdentityCreditCard cc : list) {
            loadCreditCardValues(cc);
        }
        return list;
    }

    /**
     * No deleted filter. The identity id comes from the record, and the values come from
     * loadCreditCardValues.
     */
    public IdentityCreditCard loadCreditCardById(long id) {
        WLong identityId = new WLong();
        WString name = new WString();
        WTimestamp created = new WTimestamp();
        WTimestamp modified = new WTimestamp();
        WTimestamp deleted = new WTimestamp();
        RetVal.checkRetValOk(spdb.Identity_GetCreditCardById(dbHandle, id, identityId, name, created, modified, deleted));
        IdentityCreditCard cc = new IdentityCreditCard();
        cc.setId(id);
        cc.setIdentityID(identityId.getValue());
        cc.setName(name.getValue());
        cc.setCreated(created.getValue());
        cc.setModified(modified.getValue());
        cc.setDeleted(deleted.getValue());
        loadCreditCardValues(cc);
        return cc;
    }

    /**
     * Maps credit-card value ids onto the model. Two of the values are dates that go through the
     * same role-value and UTC conversion as the identity birth date.
     */
    public final void loadCreditCardValues(final IdentityCreditCard cc) {
        RetVal.checkRetValOk(spdb.Identity_EnumerateCCValues(dbHandle, cc.getId(), (instance, valueID, value, created, modified, deleted, context) -> {
            switch ((int) valueID.getValue()) {
                case 1537:
                    cc.setType(value.getValue());
                    break;
                case 1538:
                    cc.setNumber(value.getValue());
                    break;
                case 1539:
                    cc.setValidationCode(value.getValue());
                    break;
                case 1540:
                    // With empty text the conversion is skipped, and the fresh WTimestamp is read
                    // as it was constructed.
                    WTimestamp expiration = new WTimestamp();
                    if (!TextUtils.isEmpty(value.getValue())) {
                        spdb.RoleValueToTimeStamp(value.getValue(), expiration);
                    }
                    cc.setExpiration(unixMillisToLocalDate(expiration.getUnixValueOrNull()));
                    break;
                case 1541:
                    WTimestamp validFrom = new WTimestamp();
                    if (!TextUtils.isEmpty(value.getValue())) {
                        spdb.RoleValueToTimeStamp(value.getValue(), validFrom);
                    }
                    cc.setValidFrom(unixMillisToLocalDate(validFrom.getUnixValueOrNull()));
                    break;
                case 1542:
                    cc.setUsername(value.getValue());
                    break;
                case 1543:
                    cc.setBank(value.getValue());
                    break;
                case 1544:
                    cc.setCustomerServicePhone(value.getValue());
                    break;
                case 1545:
                    cc.setInternationalServicePhone(value.getValue());
                    break;
                case 1546:
                    cc.setPin(value.getValue());
                    break;
                default:
            }
            return 0;
        }, 0, null));
    }

    /**
     * Creates the card under its owning identity and returns the new id. Values follow through
     * saveCreditCardDetails.
     */
    public long insertCreditCard(IdentityCreditCard cc) {
        WLong id = new WLong();
        RetVal.checkRetValOk(spdb.Identity_CreateCreditCard(dbHandle, cc.getIdentityID(), cc.getName(), id));
        return id.getValue();
    }

    /**
     * Renames the card only; its values are saved separately.
     */
    public void updateCreditCard(IdentityCreditCard cc) {
        RetVal.checkRetValOk(spdb.Identity_ModifyCreditCard(dbHandle, cc.getId(), cc.getName()));
    }

    public void saveCreditCardDetails(SPItem i) {
        // Callers must pass an IdentityCreditCard; any other SPItem fails this cast with
        // ClassCastException.
        IdentityCreditCard cc = (IdentityCreditCard) i;

        // A null type is turned into "", which deletes a stored type, whereas most other null
        // fields are left unchanged.
        saveCreditCardDetail(cc.getType() != null ? cc.getType() : "", 1537, cc.getId());

        String cleanNumber;
        // getNumber must not be null here. Every run of non-digits is removed, so "1234 5678-90"
        // is stored as "1234567890", and text without digits becomes "" and deletes the number.
        cleanNumber = cc.getNumber().replaceAll("[^0-9]+", "");
        saveCreditCardDetail(cleanNumber, 1538, cc.getId());
        saveCreditCardDetail(cc.getValidationCode(), 1539, cc.getId());
        // Empty by default, so a null expiration or valid-from date deletes the stored value.
        WString expiration = new WString("");
        if (cc.getExpiration() != null) {
            spdb.TimeStampToRoleValue(WTimestamp.convertToWinValue(localDateToUnixMillis(cc.getExpiration())), expiration);
        }
        saveCreditCardDetail(expiration.getValue(), 1540, cc.getId());

        WString validFrom = new WString("");
        if (cc.getValidFrom() != null) {
            spdb.TimeStampToRoleValue(WTimestamp.convertToWinValue(localDateToUnixMillis(cc.getValidFrom())), validFrom);
        }
        saveCreditCardDetail(validFrom.getValue(), 1541, cc.getId());

        saveCreditCardDetail(cc.getUsername(), 1542, cc.getId());
        saveCreditCardDetail(cc.getBank(), 1543, cc.getId());
        saveCreditCardDetail(cc.getCustomerServicePhone(), 1544, cc.getId());
        saveCreditCardDetail(cc.getInternationalServicePhone(), 1545, cc.getId());
        saveCreditCardDetail(cc.getPin(), 1546, cc.getId());
    }

    /**
     * The same decision table as saveIdentityDetail, applied to credit-card values.
     */
    public final void saveCreditCardDetail(String value, long valueId, long entryId) {
        WString r = new WString();
        if (value != null) {
            // value is changed if it was not marked as deleted before
            WTimestamp deleted = new WTimestamp();
            boolean exists = spdb.Identity_GetCCValueById(dbHandle, entryId, valueId, r, new WTimestamp(), new WTimestamp(), deleted) == 0;
            exists = exists && deleted.getValue() == 0;
            if (exists) {
                if (!value.isEmpty()) {
                    RetVal.checkRetValOk(spdb.Identity_ModifyCCValue(dbHandle, entryId, valueId, value));
                } else {
                    RetVal.checkRetValOk(spdb.Identity_DeleteCCValue(dbHandle, entryId, valueId, 1));
                }
            } else if (!value.isEmpty()) {
                RetVal.checkRetValOk(spdb.Identity_CreateCCValue(dbHandle, entryId, valueId, value));
            }
        }
    }

    /**
     * Lists live app-account groups. A parent equal to root id 1 is reported as 0, so top-level
     * groups share one parent value across all group kinds.
     */
    public List<AccountsAppGroup> getAppGroups() {
        final ArrayList<AccountsAppGroup> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.AccApp_EnumerateGroups(dbHandle, -1, (instance,
                                                                         id, parentId, icon, name,
                                                                         created, modified, deleted,
                                                                         context) -> {
            AccountsAppGroup g = new AccountsAppGroup();
            g.setId(id.getValue());
            g.setParentGroupID(parentId.getValue());
            g.setName(name.getValue());
            g.setIcon(icon.getValue());
            g.setCreated(created.getValue());
            g.setModified(modified.getValue());
            g.setDeleted(deleted.getValue());
            fixRootParentGroupId(g);
            if (isRecordExists(deleted)) {
                list.add(g);
            }
            return 0;
        }, 0, null));
        return list;
    }

    /**
     * Same as getAppGroups for web-account groups, with root id 2.
     */
    public List<AccountsWebGroup> getWebGroups() {
        final ArrayList<AccountsWebGroup> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.AccWeb_EnumerateGroups(dbHandle, -1, (instance,
                                                                         id, parentId, icon, name,
                                                                         created, modified, deleted,
                                                                         context) -> {
            AccountsWebGroup g = new AccountsWebGroup();
            g.setId(id.getValue());
            g.setParentGroupID(parentId.getValue());
            g.setName(name.getValue());
            g.setIcon(icon.getValue());
            g.setCreated(created.getValue());
            g.setModified(modified.getValue());
            g.setDeleted(deleted.getValue());
            fixRootParentGroupId(g);
            if (isRecordExists(deleted)) {
                list.add(g);
            }
            return 0;
        }, 0, null));
        return list;
    }

    /**
     * Same as getAppGroups for bookmark groups, with root id 4.
     */
    public List<BookmarksGroup> getBookmarkGroups() {
        final ArrayList<BookmarksGroup> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.Bookmark_EnumerateGroup(dbHandle, -1, (instance,
                                                                          id, parentId, icon, name,
                                                                          created, modified, deleted,
                                                                          context) -> {
            BookmarksGroup g = new BookmarksGroup();
            g.setId(id.getValue());
            g.setParentGroupID(parentId.getValue());
            g.setName(name.getValue());
            g.setIcon(icon.getValue());
            g.setCreated(created.getValue());
            g.setModified(modified.getValue());
            g.setDeleted(deleted.getValue());
            fixRootParentGroupId(g);
            if (isRecordExists(deleted)) {
                list.add(g);
            }
            return 0;
        }, 0, null));
        return list;
    }

    /**
     * Same as getAppGroups for memo groups, with root id 3.
     */
    public List<MemosGroup> getMemoGroups() {
        final ArrayList<MemosGroup> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.Memo_EnumerateGroup(dbHandle, -1, (instance,
                                                                      id, parentId, icon, name,
                                                                      created, modified, deleted,
                                                                      context) -> {
            MemosGroup g = new MemosGroup();
            g.setId(id.getValue());
            g.setParentGroupID(parentId.getValue());
            g.setName(name.getValue());
            g.setIcon(icon.getValue());
            g.setCreated(created.getValue());
            g.setModified(modified.getValue());
            g.setDeleted(deleted.getValue());
            fixRootParentGroupId(g);
            if (isRecordExists(deleted)) {
                list.add(g);
            }
            return 0;
        }, 0, null));
        return list;
    }

    /**
     * Reads one group of the template's kind. As on the lists, a parent equal to the kind's root
     * is reported as 0; null for a group kind it does not know.
     */
    public SPItemsGroup loadGroup(SPItemsGroup template, long id) {
        SPItemsGroup g;
        WLong parentId = new WLong();
        WIcon icon = new WIcon();
        WString name = new WString();
        WTimestamp created = new WTimestamp();
        WTimestamp modified = new WTimestamp();
        WTimestamp deleted = new WTimestamp();
        int ret;
        // The template serves only to pick the group kind; none of its field values are read.
        if (template instanceof AccountsAppGroup) {
            g = new AccountsAppGroup();
            ret = spdb.AccApp_GetGroupById(dbHandle, id, parentId, icon, name, created, modified, deleted);
        } else if (template instanceof AccountsWebGroup) {
            g = new AccountsWebGroup();
            ret = spdb.AccWeb_GetGroupById(dbHandle, id, parentId, icon, name, created, modified, deleted);
        } else if (template instanceof BookmarksGroup) {
            g = new BookmarksGroup();
            ret = spdb.Bookmark_GetGroupById(dbHandle, id, parentId, icon, name, created, modified, deleted);
        } else if (template instanceof MemosGroup) {
            g = new MemosGroup();
            ret = spdb.Memo_GetGroupById(dbHandle, id, parentId, icon, name, created, modified, deleted);
        } else {
            SpLog.logError("Unexpected group type");
            return null;
        }
        // The check comes after the branch, so each known kind throws on an error code, while an
        // unknown kind has already returned null.
        RetVal.checkRetValOk(ret);
        g.setId(id);
        g.setParentGroupID(parentId.getValue());
        g.setIcon(icon.getValue());
        g.setName(name.getValue());
        g.setCreated(created.getValue());
        g.setModified(modified.getValue());
        g.setDeleted(deleted.getValue());
        fixRootParentGroupId(g);
        return g;
    }

    /**
     * Stores a new group of its kind and returns its id; 0 for a group kind it does not know.
     */
    public long createGroup(SPItemsGroup g) {
        WLong id = new WLong();
        int ret;
        if (g instanceof AccountsAppGroup) {
            // The create calls take the parent before the icon, whereas the modify calls in
            // updateGroup take the icon before the parent.
            ret = spdb.AccApp_CreateGroup(dbHandle, g.getName(), g.getParentGroupID(), g.getIcon(), id);
        } else if (g instanceof AccountsWebGroup) {
            ret = spdb.AccWeb_CreateGroup(dbHandle, g.getName(), g.getParentGroupID(), g.getIcon(), id);
        } else if (g instanceof BookmarksGroup) {
            ret = spdb.Bookmark_CreateGroup(dbHandle, g.getName(), g.getParentGroupID(), g.getIcon(), id);
        } else if (g instanceof MemosGroup) {
            ret = spdb.Memo_CreateGroup(dbHandle, g.getName(), g.getParentGroupID(), g.getIcon(), id);
        } else {
            SpLog.logError("Unexpected group type");
            return 0;
        }
        RetVal.checkRetValOk(ret);
        return id.getValue();
    }

    /**
     * Dispatches on the group's kind as createGroup does. An unknown kind is logged and skipped
     * rather than thrown.
     */
    public void updateGroup(SPItemsGroup g) {
        int ret;
        if (g instanceof AccountsAppGroup) {
            ret = spdb.AccApp_ModifyGroup(dbHandle, g.getId(), g.getName(), g.getIcon(), g.getParentGroupID());
        } else if (g instanceof AccountsWebGroup) {
            ret = spdb.AccWeb_ModifyGroup(dbHandle, g.getId(), g.getName(), g.getIcon(), g.getParentGroupID());
        } else if (g instanceof BookmarksGroup) {
            ret = spdb.Bookmark_ModifyGroup(dbHandle, g.getId(), g.getName(), g.getIcon(), g.getParentGroupID());
        } else if (g instanceof MemosGroup) {
            ret = spdb.Memo_ModifyGroup(dbHandle, g.getId(), g.getName(), g.getIcon(), g.getParentGroupID());
        } else {
            SpLog.logError("Unexpected group type");
            return;
        }
        RetVal.checkRetValOk(ret);
    }

    /**
     * Lists the live logins of one account. The expiration goes through getUnixValueOrNull, so an
     * unset expiration can come back as a null LocalDate.
     */
    public List<AccountLogin> getLoginsForAccount(long id) {
        final List<AccountLogin> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.Acc_EnumerateLogins(dbHandle, id, (instance, loginId, accountID, username, password, description, flags, expiration, created, modified, deleted, context) -> {
            AccountLogin l = new AccountLogin();
            l.setAccountID(accountID.getValue());
            l.setId(loginId.getValue());
            l.setUsername(username.getValue());
            l.setPassword(password.getValue());
            l.setDescription(description.getValue());
            l.setFlags(flags.getValue());
            l.setExpiration(unixMillisToLocalDate(expiration.getUnixValueOrNull()));
            l.setCreated(created.getValue());
            l.setModified(modified.getValue());
            l.setDeleted(deleted.getValue());
            if (isRecordExists(deleted)) {
                list.add(l);
            }
            return 0;
        }, 0, null));

        return list;
    }

    /**
     * Unlike getLoginsForAccount, it never sets accountID, because the lookup does not return it.
     * deleteAccountLogin reads that field, so a login loaded here needs its account id set before
     * it is deleted.
     */
    public AccountLogin loadAccountLoginById(long id) {
        WString username = new WString();
        WString password = new WString();
        WString description = new WString();
        WLong flags = new WLong();
        WTimestamp expiration = new WTimestamp();
        WTimestamp created = new WTimestamp();
        WTimestamp modified = new WTimestamp();
        WTimestamp deleted = new WTimestamp();

        RetVal.checkRetValOk(spdb.Acc_GetLoginById(dbHandle, id, username, password, description, flags, expiration, created, modified, deleted));
        AccountLogin l = new AccountLogin();
        l.setId(id);
        l.setUsername(username.getValue());
        l.setPassword(password.getValue());
        l.setDescription(description.getValue());
        l.setFlags(flags.getValue());
        l.setExpiration(unixMillisToLocalDate(expiration.getUnixValueOrNull()));
        l.setCreated(created.getValue());
        l.setModified(modified.getValue());
        l.setDeleted(deleted.getValue());
        return l;
    }

    /**
     * Links the new login to account a and returns its id. The flags are always sent as 0, and a
     * null expiration passes through convertToWinValueFromNullable.
     */
    public long insertAccountLogin(AccountLogin l, AccountBase a) {
        WLong id = new WLong();
        RetVal.checkRetValOk(spdb.Acc_CreateLogin(dbHandle, l.getUsername(), l.getPassword(), l.getDescription(), 0, WTimestamp.convertToWinValueFromNullable(localDateToUnixMillis(l.getExpiration())), a.getId(), id));
        return id.getValue();
    }


    public void updateAccountLogin(AccountLogin l) {
        // Sends the model's own flags, unlike insertAccountLogin. A null expiration is converted
        // the same way as on insert.
        RetVal.checkRetValOk(spdb.Acc_ModifyLogin(dbHandle, l.getId(), l.getUsername(), l.getPassword(), l.getDescription(), l.getFlags(), WTimestamp.convertToWinValueFromNullable(localDateToUnixMillis(l.getExpiration()))));
    }

    /**
     * Links an existing login to another account by both ids. The login itself is not copied.
     */
    public void createLoginLink(AccountLogin l, AccountBase a) {
        RetVal.checkRetValOk(spdb.Acc_CreateLoginLink(dbHandle, l.getId(), a.getId()));
    }

    /**
     * Deletes the record in the database first, then removes it from SpItemManager's cache. If the
     * database delete throws, the cache is left untouched.
     */
    public void deleteItem(SPItem i, SpItemManager spItemManager) {
        if (i instanceof AccountWeb) {
            deleteAccountWeb((AccountWeb) i);
            spItemManager.deleteAccountWeb((AccountWeb) i);
        } else if (i instanceof AccountApp) {
            deleteAccountApp((AccountApp) i);
            spItemManager.deleteAccountApp((AccountApp) i);
        } else if (i instanceof Bookmark) {
            deleteBookmark((Bookmark) i);
            spItemManager.deleteBookmark((Bookmark) i);
        } else if (i instanceof Identity) {
            deleteIdentity((Identity) i);
            spItemManager.deleteIdentity((Identity) i);
        } else if (i instanceof IdentityCreditCard) {
            deleteCreditCard((IdentityCreditCard) i);
            spItemManager.deleteIdentityCreditCard((IdentityCreditCard) i);
        } else if (i instanceof IdentityBankAccount) {
            deleteBankAccount((IdentityBankAccount) i);
            spItemManager.deleteIdentityBankAccount((IdentityBankAccount) i);
        } else if (i instanceof Memo) {
            deleteMemo((Memo) i);
            spItemManager.deleteMemo((Memo) i);
        } else {
            // Any other SPItem type, logins and groups included, is rejected with
            // IllegalStateException.
            throw new IllegalStateException("Unexpected item type");
        }
    }

    /**
     * The record deletes pass the fixed argument 1 and throw on any error code.
     */
    public void deleteAccountWeb(AccountWeb a) {
        RetVal.checkRetValOk(spdb.AccWeb_DeleteAccount(dbHandle, a.getId(), 1));
    }

    public void deleteAccountApp(AccountApp a) {
        RetVal.checkRetValOk(spdb.AccApp_DeleteAccount(dbHandle, a.getId(), 1));
    }

    /**
     * Calls the interface's direct login delete with both the login id and its account id, so
     * getAccountID must hold the owning account.
     */
    public void deleteAccountLogin(AccountLogin l) {
        RetVal.checkRetValOk(spdb.Acc_DirectDeleteLogin(dbHandle, l.getId(), l.getAccountID()));
    }

    public void deleteBookmark(Bookmark b) {
        RetVal.checkRetValOk(spdb.Bookmark_DeleteBookmark(dbHandle, b.getId(), 1));
    }

    public void deleteIdentity(Identity i) {
        RetVal.checkRetValOk(spdb.Identity_DeleteEntry(dbHandle, i.getId(), 1));
    }

    public void deleteBankAccount(IdentityBankAccount a) {
        RetVal.checkRetValOk(spdb.Identity_DeleteBankAccount(dbHandle, a.getId(), 1));
    }

    public void deleteCreditCard(IdentityCreditCard c) {
        RetVal.checkRetValOk(spdb.Identity_DeleteCreditCard(dbHandle, c.getId(), 1));
    }

    public void deleteMemo(Memo m) {
        RetVal.checkRetValOk(spdb.Memo_DeleteSecureMemo(dbHandle, m.getId(), 1));
    }

    /**
     * Converts through UTC, so the time of day is dropped. For example, 86,400,000 ms yields the
     * day after the epoch day, and null stays null.
     */
    public final LocalDate unixMillisToLocalDate(Long millis) {
        return millis == null ? null : Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toLocalDate();
    }

    /**
     * Gives UTC midnight of the date in milliseconds, the inverse of unixMillisToLocalDate. For
     * example, the day after the epoch maps to 86,400,000; null stays null.
     */
    public final Long localDateToUnixMillis(LocalDate localDate) {
        return localDate == null ? null : localDate.atStartOfDay(ZoneOffset.UTC).toEpochSecond() * 1000;
    }

    /**
     * Re-encrypts the vault under a new password and then writes the two-factor flag. It opens the
     * database with the current password if it is closed, and always closes it on full success.
     * Errors surface as SpUnlockException through SpUnlockFailures: code 9 for an empty password
     * or a failed first open, 2 for a failed change, and 1 for a failed flag write.
     */
    public void changePassword(String currentMpCallback, String newMpCallback, boolean isLocalTFAEnabled) throws SpUnlockException {
        if (TextUtils.isEmpty(newMpCallback)) {
            SpUnlockFailures.fail(9, "Empty password in changeDatabasePassword");
            return;
        }
        // An already open manager is reused as it is, so currentMpCallback is only checked by the
        // interface when this method has to open the database itself.
        if (getOpenStatus() == OpenStatus.CLOSED) {
            int ret = open(currentMpCallback);
            if (ret != 0) {
                SpUnlockFailures.fail(9, "Could not open database");
                return;
            }
        }

        // Try to change password
        int ret = spdb.ChangePassword(dbHandle, newMpCallback);
        // If the change fails, the handle is left in whatever state the interface left it.
        if (ret != 0) {
            SpUnlockFailures.fail(2, "changePassword: could not change password");
            return;
        }

        // If ok, try to set TwoFactorAuth Flag value (2 = two-factor enabled)
        WLong flag = new WLong(isLocalTFAEnabled ? 2L
          : 0L);
        // SetFlags writes the whole value, 2 or 0, so any other flag bits set before the call are
        // replaced.
        ret = spdb.SetFlags(dbHandle, flag);
        if (ret != 0) {
            close();
            // When the flag write fails, the database is reopened under the new password and
            // changed back to the current one. The failure is then reported as code 1 even if the
            // revert succeeded.
            int ret1 = open(newMpCallback);
            if (ret1 == 0) {
                // The revert reuses ChangePassword with the roles of the two passwords swapped.
                // The manager is closed only when this succeeds.
                ret1 = spdb.ChangePassword(dbHandle, currentMpCallback);
                if (ret1 == 0) {
                    close();
                    SpLog.logError("ChangeDatabasePassword: revert new MP to old one");
                }
                SpUnlockFailures.fail(1, "changePassword: Could not set database flags");
                return;
            }

        }

        // everything was successful, lets close database and report db set password
        if (ret == 0) {
            // On success the database ends up closed, even if it was open before the call, so
            // callers must open it again under the new password.
            close();
            SpLog.log("ChangeDatabasePassword: db change success");
        } else {
            SpUnlockFailures.fail(1, "changePassword: Could not open database after password change");
        }
    }

    /**
     * Reports whether a backup file has the two-factor flag set. It resolves a bare name under the
     * backup directory first. An empty path or any exception gives false, so the caller cannot
     * tell an error from a flag that is not set.
     */
    public static boolean isBackupTfaEnabled(String backupFilePath) {
        String actualBackupFilePath = getBackupFilePath(backupFilePath);
        if (TextUtils.isEmpty(actualBackupFilePath)) {
            return false;
        }

        boolean isTfaEnabled = false;
        try {
            // A throwaway manager bound to the backup path. isLocalTFAEnabled opens it without a
            // password and closes it again.
            SPDBManager backupDbManager = new SPDBManager(actualBackupFilePath);
            isTfaEnabled = backupDbManager.isLocalTFAEnabled();
        } catch (Exception e) {
            SpLog.logException("isBackupTfaEnabled failed", e);
        }

        return isTfaEnabled;
    }

    /* Needs to have database open, but doesn't need password.*/
    public boolean isLocalTFAEnabled() {
        // When the database is already open, the existing handle is used and left open. Otherwise
        // a password-less open is made here and closed afterwards, and openStatus is never set to
        // OPENED.
        boolean isDbOpen = openStatus != OpenStatus.CLOSED;
        if (!isDbOpen) {
            spdb.GlobalInit();
            spdb.InitCrypto();
            // The upgrade argument is 0, so the file is never upgraded just to read the flag.
            int ret = spdb.OpenDatabaseWithoutPassword(PATH, STRING_ID, dbHandle, 0);
            if (ret != 0) {
                SpLog.log("SPDBManager Open Database Without password failed");
                return false;
            }
            SpLog.log("SPDBManager Database opened without password - handle " + dbHandle);
        }

        WLong flag = new WLong(0);
        int ret = spdb.GetFlags(dbHandle, flag);
        // flag bit 2 = two-factor enabled
        boolean isEnabled = (ret == 0) && ((flag.getValue() & 2L) == 2L);
        // Closes only the handle this method opened itself. close sets openStatus to CLOSED, which
        // matches what it was before.
        if (!isDbOpen) {
            close();
        }
        return isEnabled;
    }

    /**
     * Requires an open handle. It overwrites the whole flag value with 2 or 0, so a stored value
     * of 3 becomes 2 or 0, and any nonzero code throws.
     */
    public void setTfaEnabledFlag(boolean isTfaEnabled) {
        WLong flag = new WLong(isTfaEnabled ? 2L
          : 0L);
        int ret = spdb.SetFlags(dbHandle, flag);
        if (ret != 0) {
            throw new SpUnexpectedStateException("SPDBManager.setTfaEnabledFlag - Could not setTfaFlag");
        }
    }

    /**
     * Takes both databases by path and password instead of using dbHandle, so this manager does
     * not need to be open. The callback only logs each item the interface reports, and any error
     * code from the sync throws.
     */
    public void synchronizeDatabases(String adminDbPath, String adminPassword, String userDbPath, String userPassword) {
        RetVal.checkRetValOk(spdb.SynchronizeDatabases(
          adminDbPath,
          "default",
          adminPassword,
          userDbPath,
          "default",
          userPassword,
          (itemId, should, current, name, type, context) -> {
              SpLog.log("SPDB: " + itemId + ", " + should + ", " + current + ", " + name + ", " + type + ", " + context);
              return 0;
          }, null
        ));
    }

    // Root group ids: 1 apps, 2 web accounts, 3 memos, 4 bookmarks
    public final void fixRootParentGroupId(SPItem i) {
        // Read paths call this to report a kind's root group as 0. The insert, update and create
        // methods send group ids exactly as the model holds them.
        if (i instanceof SPItemsGroup) {
            if (i instanceof BookmarksGroup) {
                BookmarksGroup g = (BookmarksGroup) i;
                if (g.getParentGroupID() == 4) {
                    g.setParentGroupID(0);
                }
            } else if (i instanceof AccountsAppGroup) {
                AccountsAppGroup g = (AccountsAppGroup) i;
                if (g.getParentGroupID() == 1) {
                    g.setParentGroupID(0);
                }
            } else if (i instanceof AccountsWebGroup) {
                AccountsWebGroup g = (AccountsWebGroup) i;
                if (g.getParentGroupID() == 2) {
                    g.setParentGroupID(0);
                }
            } else if (i instanceof MemosGroup) {
                MemosGroup g = (MemosGroup) i;
                if (g.getParentGroupID() == 3) {
                    g.setParentGroupID(0);
                }
            }
        } else if (i instanceof Bookmark) {
            Bookmark g = (Bookmark) i;
            if (g.getGroupID() == 4) {
                g.setGroupID(0);
            }
        } else if (i instanceof AccountApp) {
            AccountApp g = (AccountApp) i;
            if (g.getGroupID() == 1) {
                g.setGroupID(0);
            }
        } else if (i instanceof AccountWeb) {
            AccountWeb g = (AccountWeb) i;
            if (g.getGroupID() == 2) {
                g.setGroupID(0);
            }
        } else if (i instanceof Memo) {
            Memo g = (Memo) i;
            if (g.getGroupID() == 3) {
                g.setGroupID(0);
            }
        }
    }

    /**
     * A record counts as live when its deleted timestamp is at most 0. For example, 0 passes,
     * while any positive soft-delete time fails.
     */
    public final boolean isRecordExists(WTimestamp timestamp) {
        long expirationTimestamp = 0;
        return (expirationTimestamp >= timestamp.getValue());
    }

    /**
     * Backups of this vault go to backupDir, keeping at most keepLast files and maxBytes bytes.
     * A failure is logged, not thrown.
     */
    public void configureBackup(File backupDir, long keepLast, long maxBytes) {
        try {
            // Re-checking isDirectory after a failed mkdirs accepts a directory that appeared in
            // between. Only a path that is still not a directory stops the method.
            if (!backupDir.isDirectory() && !backupDir.mkdirs() && !backupDir.isDirectory()) {
                SpLog.logError("Failed to create backup directory: " + backupDir.getAbsolutePath());
                return;
            }
            // If checkRetValOk throws on an error code, the catch below logs it, as the Javadoc
            // describes.
            RetVal.checkRetValOk(spdb.Backup_Config(dbHandle, new WString(backupDir.getAbsolutePath()), new WLong(keepLast), new WLong(maxBytes)));
        } catch (Exception e) {
            SpLog.log("Failed to configure backup: " + e.getMessage());
        }
    }

    /**
     * Uses the default backup directory and passes period and limit in the same two slots that
     * configureBackup fills with keepLast and maxBytes. Failures are logged, not thrown.
     */
    public void BackupConfig(long period, long limit) {
        File backupDir = getBackupDirectory();
        try {
            if (!backupDir.exists()) {
                SpLog.log("Backup directory not exists - creating");
                // The result of mkdirs is ignored. If the directory still does not exist, the
                // outcome rests on Backup_Config's own code.
                backupDir.mkdirs();
            }
            WString path = new WString(backupDir.getAbsolutePath());
            WLong wPeriod = new WLong(period);
            WLong wLimit = new WLong(limit);
            RetVal.checkRetValOk(spdb.Backup_Config(dbHandle, path, wPeriod, wLimit));
        } catch (Exception e) {
            SpLog.log("Failed to configure backup: " + e.getMessage());
        }
    }

    /**
     * Makes a backup of the open database with the current configuration and throws on any error
     * code.
     */
    public void BackupDB() {
        RetVal.checkRetValOk(spdb.Backup_Perform(dbHandle));
    }

    /**
     * Restores the given backup through the open handle and throws on any error code.
     */
    public void RestoreDB(WBackupInfo info) {
        RetVal.checkRetValOk(spdb.Backup_Restore(dbHandle, info));
    }

    /**
     * Returns the backups newest first. Each enumerated entry is inserted at the front of the
     * list, and the sort below then orders by Unix timestamp in descending order.
     */
    public List<WBackupInfo> getBackups() {
        final List<WBackupInfo> list = new ArrayList<>();
        RetVal.checkRetValOk(spdb.Backup_Enum(dbHandle, (backupInfo, context) -> {
            // Add item to top of list
            list.add(0, backupInfo);
            return 0;
        }));
        // Collections.sort is stable, so entries with equal timestamps keep the reversed
        // enumeration order. For example, timestamps 100, 300 and 200 come out as 300, 200, 100.
        Collections.sort(list, new Comparator<WBackupInfo>() {
            @Override
            public int compare(WBackupInfo left, WBackupInfo right) {
                Long wtLeft = left.getTimestamp().getUnixValueOrNull();
                Long wtRight = right.getTimestamp().getUnixValueOrNull();
                // The Long values are unboxed for the comparison, so each backup's timestamp must
                // convert to a non-null value.
                if (wtLeft > wtRight) {
                    return -1;
                } else if (wtLeft < wtRight) {
                    return 1;
                }
                return 0;
            }
        });
        return list;
    }

    /**
     * Unlike the other backup calls, this returns the interface's code instead of throwing. The
     * password is wrapped in a WString for the call.
     */
    public int PopulateDbWithResultCode(WBackupInfo backupInfo, String password) {
        return spdb.Backup_Populate(dbHandle, backupInfo, new WString(password));
    }

    public void RemoveBackup(WBackupInfo backupInfo) {
        RetVal.checkRetValOk(spdb.Backup_Remove(dbHandle, backupInfo));
    }

    /**
     * The code returned by Emergency_Update is discarded, so this method never reports failure.
     */
    public void EmergencyUpdate() {
        spdb.Emergency_Update(dbHandle);
    }

    /**
     * Direct passthroughs on the open handle, with no result check.
     */
    public String EmergencyGetLocalInfo() {
        return spdb.GetLocalEmergencyInfo(dbHandle);
    }

    public void EmergencySetLocalInfo(String emergencyInfo) {
        spdb.SetLocalEmergencyInfo(dbHandle, emergencyInfo);
    }

    /**
     * The passkey methods forward to the interface with the shared handle and return its result
     * objects or codes unchecked.
     */
    public WPasskeyAttestationResult Passkey_Create(VerificationPreference verificationPreference, boolean isWebBrowserSignature, byte[] origin, String rpID, byte[] userId, String username, String displayName, byte[][] excludedCredentialIDs, String useMode) {
        return spdb.Passkey_Create(dbHandle, verificationPreference, isWebBrowserSignature, origin, rpID, userId, username, displayName, excludedCredentialIDs, useMode);
    }

    public int Passkey_Discover(String rpID, byte[][] allowedCredentialIDs, FNPasskeyDiscover callback, Object context) {
        return spdb.Passkey_Discover(dbHandle, rpID, allowedCredentialIDs, callback, context);
    }

    public WPasskeyAssertionResult Passkey_Assert(String rpID, long identityId, byte[] origin, VerificationPreference verificationPreference, boolean isWebBrowserSignature, String useMode) {
        return spdb.Passkey_Assert(dbHandle, rpID, identityId, origin, verificationPreference, isWebBrowserSignature, useMode);
    }

    public WPasskeyInfo Passkey_GetInfo(long identityId) {
        return spdb.Passkey_GetInfo(dbHandle, identityId);
    }

    public int Passkey_Remove(long identityId) {
        return spdb.Passkey_Remove(dbHandle, identityId);
    }

    /**
     * Works without dbHandle, so the client data hash can be made with no open database.
     */
    public WClientDataResult Passkey_MakeClientDataHash(Ceremony ceremony, byte[] origin, String rpID, boolean strictVerification, String serializedClientData) {
        return spdb.Passkey_MakeClientDataHash(ceremony, origin, rpID, strictVerification, serializedClientData);
    }
}
