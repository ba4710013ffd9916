/*
 * Opens, creates, repairs and closes one database file through SPDBInterfaceImpl, and reads and
 * writes its accounts, logins, groups, identities, bank accounts, cards, bookmarks and memos.
 * Every data call passes the shared dbHandle, which OpenDatabase fills, and hands the returned
 * status to RetVal.checkRetValOk. dbState records whether this manager holds an open handle, and
 * openDatabase, repairDatabase, changePassword and isTfaEnabled act on it. Loaders pass output
 * wrappers (WString, WLong, WTimestamp, WIcon) into a getter and copy their values into fresh
 * model objects. List methods give a collector callback to an enumerate call and return the list
 * it fills, and record writers store each field as a separate typed value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WHandle;
import com.selvalix.spdb.iface.data.WIcon;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.selvalix.spdb.iface.enums.SPDBGender;
import com.selvalix.spdb.iface.enums.SPDBMStatus;
import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

public final class SpdbManager {

    /**
     * Any value at or below zero counts as zero, so a raw value of -5 also returns true; only a
     * positive value returns false.
     */
    public static boolean isTimestampZero(WTimestamp timestamp) {
        return 0L >= timestamp.getValue();
    }

    /**
     * One interface instance serves every call; GlobalInit and InitCrypto are run on it before
     * each open, repair, create and password-free open.
     */
    public final SPDBInterfaceImpl spdbInterface = new SPDBInterfaceImpl();

    /**
     * Handle shared by all operations. OpenDatabase and OpenDatabaseWithoutPassword write into it,
     * and every load, list, save and transaction call reads it, so those calls rely on a database
     * having been opened through this manager.
     */
    public final WHandle dbHandle = new WHandle();

    // 1 = closed, 2 = opened
    public int dbState = 1;

    /**
     * Upgrade permission that changePassword passes on when it opens the database itself;
     * openDatabase takes its own argument and does not read this field.
     */
    public boolean allowUpgrade = false;

    /**
     * Database file used by open, repair, create and the password-free open; it is fixed at
     * construction.
     */
    public final String dbPath;

    public SpdbManager(final String dbPath) {
        SpLog.logInfo("Creating SPDB manager");
        this.dbPath = dbPath;
    }

    /**
     * Takes the path from AccountFilter.getDatabasePath, so either constructor leaves only dbPath
     * set and dbState at 1.
     */
    public SpdbManager(final Context context) {
        SpLog.logInfo("Creating SPDB manager");
        dbPath = AccountFilter.getDatabasePath(context);
    }

    /**
     * Takes the start of the given day in UTC and multiplies its epoch seconds by 1000. For the
     * day after the epoch day this is 86,400 s, giving 86,400,000 ms. A null date gives null,
     * which createLogin passes to convertToWinValueFromNullable.
     */
    public static Long toEpochMillis(Config date) {
        if (date == null) {
            return null;
        }
        TimeZoneOffset zone = TimeZoneOffset.UTC;
        return ZonedDateTimeValue.ofLocal(LocalDateTimeValue.of(date, LocalTimeValue.DAY_START), zone, null).toEpochSecond() * 1000L;
    }

    /**
     * Returns the parsed int, or 0 when strId is null, empty or not a valid int. For example "42"
     * gives 42, while "4x" first logs the parse exception and then the error line naming the
     * index, and returns 0. The index appears only in that log line.
     */
    public static int parseId(int index, String strId) {
        if (!TextUtils.isEmpty(strId)) {
            try {
                return Integer.parseInt(strId);
            } catch (Exception exception) {
                SpLog.logException(exception);
            }
        }

        Log.e("SpLog", "Can not parse value for ID: " + index + ", provided value is '" + strId + "'");
        return 0;
    }

    /**
     * Inverse of toEpochMillis. It reads the instant in UTC and keeps only its date, so any time
     * inside a day maps to that day: 86,400,000 + 3,600,000 ms gives the same day as 86,400,000
     * ms. Null gives null.
     */
    public static Config fromEpochMillis(Long millis) {
        if (millis == null) {
            return null;
        }
        InstantValue instant = InstantValue.ofEpochMilli(millis);
        return OffsetDateTimeValue.ofInstant(instant, TimeZoneOffset.UTC).dateTime.date;
    }

    // Items that point at the root group of their type are detached from it
    public static void clearGroupFlag(AccountInfo rq) {
        // The root value checked depends on the group class: 1 for AppGroup, 2 for WebGroup, 3 for
        // MemoGroup and 4 for BookmarkGroup. A WebGroup with parentId 2 ends with parentId 0,
        // while parentId 5 is kept.
        if (rq instanceof Group) {
            if (rq instanceof BookmarkGroup) {
                Group group = (BookmarkGroup) rq;
                if (group.parentId == 4L) {
                    group.parentId = 0L;
                }
            } else if (rq instanceof AppGroup) {
                Group group = (AppGroup) rq;
                if (group.parentId == 1L) {
                    group.parentId = 0L;
                }
            } else if (rq instanceof WebGroup) {
                Group group = (WebGroup) rq;
                if (group.parentId == 2L) {
                    group.parentId = 0L;
                }
            } else if (rq instanceof MemoGroup) {
                Group group = (MemoGroup) rq;
                if (group.parentId == 3L) {
                    group.parentId = 0L;
                }
            }
        } else if (rq instanceof Bookmark) {
            Bookmark bookmark = (Bookmark) rq;
            if (bookmark.groupId == 4L) {
                bookmark.groupId = 0L;
            }
        } else if (rq instanceof AppAccount) {
            BaseAccount account = (AppAccount) rq;
            if (account.lastUsedTime == 1L) {
                account.lastUsedTime = 0L;
            }
        } else if (rq instanceof WebAccount) {
            BaseAccount account = (WebAccount) rq;
            if (account.lastUsedTime == 2L) {
                account.lastUsedTime = 0L;
            }
        } else if (rq instanceof RtfMemo) {
            RtfMemo memo = (RtfMemo) rq;
            if (memo.createdTime == 3L) {
                memo.createdTime = 0L;
            }
        }
    }

    /**
     * Reads one login by id into output wrappers and checks the status before building a new
     * LoginItem from them. expirationDate goes through fromEpochMillis and is null when
     * getUnixValueOrNull yields null. Creation and modification timestamps are copied as raw
     * values, and the last-login output is not stored on the item.
     */
    public LoginItem loadLogin(long loginId) {
        WString username = new WString();
        WString password = new WString();
        WString description = new WString();
        WLong loginFlags = new WLong();
        WTimestamp expiration = new WTimestamp();
        WTimestamp creationDate = new WTimestamp();
        WTimestamp lastModificationDate = new WTimestamp();
        WTimestamp lastLogin = new WTimestamp();

        int status = spdbInterface.Acc_GetLoginById(dbHandle, loginId, username, password, description, loginFlags, expiration, creationDate, lastModificationDate, lastLogin);
        RetVal.checkRetValOk(status);

        LoginItem login = new LoginItem();
        login.id = loginId;
        login.setUsername(username.getValue());
        login.setPassword(password.getValue());
        login.setDescription(description.getValue());
        login.flags = loginFlags.getValue();
        login.expirationDate = fromEpochMillis(expiration.getUnixValueOrNull());
        login.creationDate = creationDate.getValue();
        login.modificationDate = lastModificationDate.getValue();

        lastModificationDate.getValue();

        return login;
    }

    /**
     * Fetches one app account by id into nine output wrappers and copies them into a new
     * AppAccount. The type output lands in createdTime and the icon in modifiedTime, the same
     * fields updateAppAccount later sends back as its type and flags arguments.
     */
    public AppAccount loadAppAccount(long accountId) {
        WLong lastUsed = new WLong();
        WString name = new WString();
        WString url = new WString();
        WLong rawAccType = new WLong();
        WIcon icon = new WIcon();
        WString comment = new WString();
        WTimestamp lastModificationDate = new WTimestamp();
        WTimestamp creationDate = new WTimestamp();
        WTimestamp defaultLoginDate = new WTimestamp();

        int status = spdbInterface.AccApp_GetAccountById(dbHandle, accountId, lastUsed, name, url, rawAccType, icon, comment, lastModificationDate, creationDate, defaultLoginDate);
        RetVal.checkRetValOk(status);

        AppAccount account = new AppAccount();
        account.id = accountId;
        account.lastUsedTime = lastUsed.getValue();
        account.setName(name.getValue());
        // The URL is kept only as the result of XHelper.getXoredBytes in encryptedUrl, whereas
        // loadWebAccount passes its URL text to setUrl.
        account.encryptedUrl = XHelper.getXoredBytes(url.getValue());
        account.createdTime = rawAccType.getValue();
        account.modifiedTime = icon.getValue();
        account.setComment(comment.getValue());
        // The timestamp from the first of these two output slots becomes creationDate and the one
        // from the second becomes modificationDate; loadWebAccount copies them the same way.
        account.creationDate = lastModificationDate.getValue();
        account.modificationDate = creationDate.getValue();

        defaultLoginDate.getValue();

        return account;
    }

    /**
     * Builds the account in two steps. First it reads the header by id, keeping the first numeric
     * output as identityId. Then it enumerates the account's stored values into a
     * BankAttributeCallback built around the same object, so the returned object carries the
     * header fields plus whatever that callback sets. Both statuses go through
     * RetVal.checkRetValOk, and listBankAccounts repeats the second step for each listed account.
     */
    public BankAccountData loadBankAccount(long accountId) {
        WLong lastUsed = new WLong();
        WString description = new WString();
        WTimestamp creationDate = new WTimestamp();
        WTimestamp lastModificationDate = new WTimestamp();
        WTimestamp lastLogin = new WTimestamp();

        int status = spdbInterface.Identity_GetBankAccountById(dbHandle, accountId, lastUsed, description, creationDate, lastModificationDate, lastLogin);
        RetVal.checkRetValOk(status);

        BankAccountData bankAccount = new BankAccountData();
        bankAccount.id = accountId;
        bankAccount.identityId = lastUsed.getValue();
        bankAccount.setName(description.getValue());
        bankAccount.creationDate = creationDate.getValue();
        bankAccount.modificationDate = lastModificationDate.getValue();

        lastModificationDate.getValue();

        long currentAccountId = bankAccount.id;
        BankAttributeCallback callback = new BankAttributeCallback(bankAccount, 28);

        int enumStatus = spdbInterface.Identity_EnumerateBAValues(dbHandle, currentAccountId, callback, 0, null);
        RetVal.checkRetValOk(enumStatus);

        return bankAccount;
    }

    /**
     * Follows the same two-step pattern as loadBankAccount for a card. The header is read by id,
     * with the first numeric output kept as identityId. Then Identity_EnumerateCCValues feeds a
     * TaskDispatcher4 built with this manager and the card, the same pairing listCreditCards uses.
     */
    public BankCardData loadCreditCard(long cardId) {
        WLong lastLogin = new WLong();
        WString description = new WString();
        WTimestamp creationDate = new WTimestamp();
        WTimestamp lastModificationDate = new WTimestamp();
        WTimestamp lastUsed = new WTimestamp();

        int status = spdbInterface.Identity_GetCreditCardById(dbHandle, cardId, lastLogin, description, creationDate, lastModificationDate, lastUsed);
        RetVal.checkRetValOk(status);

        BankCardData card = new BankCardData();
        card.id = cardId;
        card.identityId = lastLogin.getValue();
        card.setName(description.getValue());
        card.creationDate = creationDate.getValue();
        card.modificationDate = lastModificationDate.getValue();

        lastModificationDate.getValue();

        long currentCardId = card.id;
        TaskDispatcher4 callback = new TaskDispatcher4(0, this, card);

        int enumStatus = spdbInterface.Identity_EnumerateCCValues(dbHandle, currentCardId, callback, 0, null);
        RetVal.checkRetValOk(enumStatus);

        return card;
    }

    /**
     * The template is used only for its class: a fresh instance of the same kind is created and
     * filled, and the template itself is not changed. An unrecognised class is reported through
     * ErrorLog.illegalState, and the method returns null without touching the database.
     */
    public Group loadGroup(Group template, long groupId) {
        Group group;

        if (template instanceof AppGroup) {
            group = new AppGroup();
        } else if (template instanceof WebGroup) {
            group = new WebGroup();
        } else if (template instanceof BookmarkGroup) {
            group = new BookmarkGroup();
        } else if (template instanceof MemoGroup) {
            group = new MemoGroup();
        } else {
            ErrorLog.illegalState("Unexpected group type");
            return null;
        }

        WLong flags = new WLong();
        WIcon icon = new WIcon();
        WString description = new WString();
        WTimestamp creationDate = new WTimestamp();
        WTimestamp lastModificationDate = new WTimestamp();
        WTimestamp lastLogin = new WTimestamp();

        int status = 0;
        // The class is checked again to pick the matching per-kind getter. All four getters share
        // one output layout, so the copy below is common to every kind.
        if (group instanceof AppGroup) {
            status = spdbInterface.AccApp_GetGroupById(dbHandle, groupId, flags, icon, description, creationDate, lastModificationDate, lastLogin);
        } else if (group instanceof WebGroup) {
            status = spdbInterface.AccWeb_GetGroupById(dbHandle, groupId, flags, icon, description, creationDate, lastModificationDate, lastLogin);
        } else if (group instanceof BookmarkGroup) {
            status = spdbInterface.Bookmark_GetGroupById(dbHandle, groupId, flags, icon, description, creationDate, lastModificationDate, lastLogin);
        } else if (group instanceof MemoGroup) {
            status = spdbInterface.Memo_GetGroupById(dbHandle, groupId, flags, icon, description, creationDate, lastModificationDate, lastLogin);
        } else {
            ErrorLog.illegalState("Unexpected group type");
            return null;
        }

        RetVal.checkRetValOk(status);

        group.id = groupId;
        // The first numeric output is the parent id; updateGroup and createGroup send parentId
        // back in the same flags position.
        group.parentId = flags.getValue();
        group.icon = icon.getValue();
        group.setName(description.getValue());
        group.creationDate = creationDate.getValue();
        group.modificationDate = lastModificationDate.getValue();

        lastLogin.getValue();

        // A parent equal to the root value of this group kind becomes 0; a MemoGroup stored with
        // parent 3, for example, is returned with parentId 0.
        clearGroupFlag(group);

        return group;
    }

    /**
     * Reads the identity header (name and timestamps) by id. It then enumerates the identity's
     * stored values into a TaskDispatcher3 created with 29, this manager and the identity, so the
     * returned object carries whatever that callback sets. listIdentities performs the same second
     * step for each identity.
     */
    public IdentityData loadIdentity(long identityId) {
        WString username = new WString();
        WTimestamp creationDate = new WTimestamp();
        WTimestamp lastModificationDate = new WTimestamp();
        WTimestamp lastLogin = new WTimestamp();

        int status = spdbInterface.Identity_GetEntryById(dbHandle, identityId, username, creationDate, lastModificationDate, lastLogin);
        RetVal.checkRetValOk(status);

        IdentityData identity = new IdentityData();
        identity.id = identityId;
        identity.setName(username.getValue());
        identity.creationDate = creationDate.getValue();
        identity.modificationDate = lastModificationDate.getValue();

        lastLogin.getValue();

        long currentIdentityId = identity.id;
        TaskDispatcher3 callback = new TaskDispatcher3(29, this, identity);

        int enumStatus = spdbInterface.Identity_EnumerateValues(dbHandle, currentIdentityId, callback, 0, null);
        RetVal.checkRetValOk(enumStatus);

        return identity;
    }

    /**
     * Mirrors loadAppAccount through the web getter, with the same output layout and field
     * mapping, except that the URL is passed to setUrl as text.
     */
    public WebAccount loadWebAccount(long accountId) {
        WLong lastUsed = new WLong();
        WString name = new WString();
        WString url = new WString();
        WLong rawAccType = new WLong();
        WIcon icon = new WIcon();
        WString comment = new WString();
        WTimestamp lastModificationDate = new WTimestamp();
        WTimestamp creationDate = new WTimestamp();
        WTimestamp defaultLoginDate = new WTimestamp();

        int status = spdbInterface.AccWeb_GetAccountById(dbHandle, accountId, lastUsed, name, url, rawAccType, icon, comment, lastModificationDate, creationDate, defaultLoginDate);
        RetVal.checkRetValOk(status);

        WebAccount account = new WebAccount();
        account.id = accountId;
        account.lastUsedTime = lastUsed.getValue();
        account.setName(name.getValue());
        account.setUrl(url.getValue());
        account.createdTime = rawAccType.getValue();
        account.modifiedTime = icon.getValue();
        account.setComment(comment.getValue());
        account.creationDate = lastModificationDate.getValue();
        account.modificationDate = creationDate.getValue();

        defaultLoginDate.getValue();

        return account;
    }

    /**
     * Opens the file at dbPath under the name "default" and returns the interface status, with 0
     * meaning opened. The method throws SpUnexpectedStateException, after logging it, when the
     * handle is already open.
     */
    public int openDatabase(String password, boolean allowUpgrade) {
        // allowUpgrade maps to bit value 1 of the open flags: true gives 1, false gives 0.
        long flags = allowUpgrade ? 1 : 0;

        int retval;
        boolean upgraded = false;

        if (dbState == 1) {
            spdbInterface.GlobalInit();
            spdbInterface.InitCrypto();

            upgraded = ((1 & flags) != 0);
            retval = spdbInterface.OpenDatabase(dbPath, "default", password, dbHandle, flags);

            // The log calls status 22 a consistency error. When it comes back from an
            // upgrade-enabled open, the open is retried once with bit 1 cleared. For example,
            // flags 1 returning 22 leads to a second call with flags 0, and the success log then
            // omits the allow-upgrade suffix.
            if ((retval == 22) && upgraded) {
                SpLog.logInfo("SPDBManager Open with allow-upgrade returned CONSISTENCY_ERROR; retrying without upgrade");
                retval = spdbInterface.OpenDatabase(dbPath, "default", password, dbHandle, flags & ~1);
                upgraded = false;
            }

            // Only a 0 status moves dbState to 2; any other status leaves it at 1 and is returned
            // for the caller to handle.
            if (retval == 0) {
                dbState = 2;
                SpLog.logInfo("SPDBManager Database opened - handle " + dbHandle + (upgraded ? " (allow-upgrade)" : ""));
                return retval;
            } else {
                Log.e("SpLog", "SPDBManager Open database failed");
                return retval;
            }
        } else {
            Log.e("SpLog", "Cannot open database, it is not closed");
            String stateName;
            if (dbState == 1) {
                stateName = "CLOSED";
            } else if (dbState == 2) {
                stateName = "OPENED";
            } else {
                throw new NullPointerException();
            }
            SpUnexpectedStateException exception = new SpUnexpectedStateException("SpDbManager is already opened " + stateName);
            SpLog.logException(exception);
            throw exception;
        }
    }

    /**
     * Repair runs on the file by path and password and only while closed; it neither opens the
     * handle nor changes dbState. Its status is returned unchecked, and an open manager gets
     * SpUnexpectedStateException instead.
     */
    public int repairDatabase(String password) {
        int retval;
        if (dbState == 1) {
            spdbInterface.GlobalInit();
            spdbInterface.InitCrypto();

            retval = spdbInterface.RepairDatabase(dbPath, password);
        } else {
            Log.e("SpLog", "Cannot repair database, it is not closed");
            SpUnexpectedStateException exception = new SpUnexpectedStateException("SpDbManager is not closed " + Strings.dbStateToString(dbState));
            SpLog.logException(exception);
            throw exception;
        }
        return retval;
    }

    /**
     * A null value leaves the stored value untouched. An empty value deletes an entry that exists
     * and otherwise does nothing, and a non-empty value modifies an existing entry or creates a
     * new one. Writing "" for type 1794 over an existing entry, for example, calls
     * Identity_DeleteBAValue with 1 as its last argument.
     */
    public void saveBankValue(long type, long accountId, String value) {
        if (value != null) {
            WString prevValueObj = new WString();
            WTimestamp timestamp = new WTimestamp();
            WTimestamp lastUsed = new WTimestamp();
            WTimestamp lastModification = new WTimestamp();

            // An existing value with a zero last timestamp is modified or deleted, otherwise a new one is created
            boolean valueExists = (spdbInterface.Identity_GetBAValueById(dbHandle, accountId, type, prevValueObj, lastUsed, lastModification, timestamp) == 0) && timestamp.getValue() == 0L;

            if (valueExists) {
                if (!value.isEmpty()) {
                    RetVal.checkRetValOk(spdbInterface.Identity_ModifyBAValue(dbHandle, accountId, type, value));
                    return;
                }
                RetVal.checkRetValOk(spdbInterface.Identity_DeleteBAValue(dbHandle, accountId, type, 1));
                return;
            }

            if (!value.isEmpty()) {
                RetVal.checkRetValOk(spdbInterface.Identity_CreateBAValue(dbHandle, accountId, type, value));
            }
        }
    }

    /**
     * Writes each bank account field through saveBankValue under its own fixed type key, one call
     * per field in the order shown, without a transaction of its own. Callers that want the calls
     * grouped can run it inside runInTransaction.
     */
    public void saveBankAccount(BankAccountData bankAccount) {
        String title = bankAccount.getBank();
        saveBankValue(1793, bankAccount.id, title);

        String middleName = bankAccount.getAccountNumber();
        saveBankValue(1794, bankAccount.id, middleName);

        SPDBBankAccountType accountType = bankAccount.accountType;
        // The enum is stored as the text of its ordinal, so the third SPDBBankAccountType constant
        // is stored as "2", and reordering the constants changes what stored values mean. A null
        // type becomes "", which deletes any stored type value, while null strings from the
        // getters leave their values as they are.
        String defianceCharsJoined = accountType != null ? String.valueOf(accountType.ordinal()) : "";
        saveBankValue(1795, bankAccount.id, defianceCharsJoined);

        String bankName = bankAccount.getRoutingNumber();
        saveBankValue(1796, bankAccount.id, bankName);

        String branch = bankAccount.getBranch();
        saveBankValue(1797, bankAccount.id, branch);

        String pin = bankAccount.getPhone();
        saveBankValue(1798, bankAccount.id, pin);

        String securityAnswer = bankAccount.getAddress();
        saveBankValue(1799, bankAccount.id, securityAnswer);

        String fax = bankAccount.getSwift();
        saveBankValue(1800, bankAccount.id, fax);

        String jobTitle = bankAccount.getAccountOwner();
        saveBankValue(1801, bankAccount.id, jobTitle);

        String mobilePhone = bankAccount.getPin();
        saveBankValue(1802, bankAccount.id, mobilePhone);
    }

    /**
     * Applies the same null, empty and non-empty rule as saveBankValue to card values through the
     * CC calls.
     */
    public void saveCreditCardValue(long type, long accountId, String value) {
        if (value != null) {
            WString prevValueObj = new WString();
            WTimestamp timestamp = new WTimestamp();
            WTimestamp lastUsed = new WTimestamp();
            WTimestamp lastModification = new WTimestamp();

            // An existing value with a zero last timestamp is modified or deleted, otherwise a new one is created
            boolean valueExists = (spdbInterface.Identity_GetCCValueById(dbHandle, accountId, type, prevValueObj, lastUsed, lastModification, timestamp) == 0) && timestamp.getValue() == 0L;

            if (valueExists) {
                if (!value.isEmpty()) {
                    RetVal.checkRetValOk(spdbInterface.Identity_ModifyCCValue(dbHandle, accountId, type, value));
                    return;
                }
                RetVal.checkRetValOk(spdbInterface.Identity_DeleteCCValue(dbHandle, accountId, type, 1));
                return;
            }

            if (!value.isEmpty()) {
                RetVal.checkRetValOk(spdbInterface.Identity_CreateCCValue(dbHandle, accountId, type, value));
            }
        }
    }

    /**
     * Writes each card field under a fixed type key through saveCreditCardValue. A null card type
     * is turned into "", so it deletes the stored type instead of leaving it.
     */
    public void saveCreditCard(BankCardData card) {
        String cCardType = card.getType() != null ? card.getType() : "";
        saveCreditCardValue(1537, card.id, cCardType);

        String number = card.getNumber();
        // Every non-digit run is removed before storing: "4111-1111 1111 1111" becomes
        // "4111111111111111". A null number stays null and leaves the stored value untouched.
        String numberParsed = number != null ? number.replaceAll("[^0-9]+", "") : null;
        saveCreditCardValue(1538, card.id, numberParsed);

        String validationCode = card.getValidationCode();
        saveCreditCardValue(1539, card.id, validationCode);

        // An unset date leaves the wrapper at "", which deletes the stored value. A set date goes
        // from day-start UTC milliseconds through WTimestamp.convertToWinValue, and
        // TimeStampToRoleValue then writes it into the wrapper as text.
        WString datetime = new WString("");
        Config primaryKey = card.primaryKey;
        if (primaryKey != null) {
            spdbInterface.TimeStampToRoleValue(WTimestamp.convertToWinValue(toEpochMillis(primaryKey)), datetime);
        }
        String serializedDate = datetime.getValue();
        saveCreditCardValue(1540, card.id, serializedDate);

        WString datetime1 = new WString("");
        Config secondaryKey = card.secondaryKey;
        if (secondaryKey != null) {
            spdbInterface.TimeStampToRoleValue(WTimestamp.convertToWinValue(toEpochMillis(secondaryKey)), datetime1);
        }
        String serializedDate1 = datetime1.getValue();
        saveCreditCardValue(1541, card.id, serializedDate1);

        String birthPlace = card.getUsername();
        saveCreditCardValue(1542, card.id, birthPlace);

        String emailContact = card.getBank();
        saveCreditCardValue(1543, card.id, emailContact);

        String skype = card.getCustomerServicePhone();
        saveCreditCardValue(1544, card.id, skype);

        String registationID = card.getInternationalServicePhone();
        saveCreditCardValue(1545, card.id, registationID);

        String statePart = card.getPin();
        saveCreditCardValue(1546, card.id, statePart);
    }

    /**
     * Applies the same null, empty and non-empty rule as saveBankValue to identity values through
     * the identity value calls.
     */
    public void saveIdentityValue(long type, long accountId, String value) {
        if (value != null) {
            WString prevValueObj = new WString();
            WTimestamp timestamp = new WTimestamp();
            WTimestamp lastUsed = new WTimestamp();
            WTimestamp lastModification = new WTimestamp();

            // An existing value with a zero last timestamp is modified or deleted, otherwise a new one is created
            boolean valueExists = (spdbInterface.Identity_GetValueById(dbHandle, accountId, type, prevValueObj, lastUsed, lastModification, timestamp) == 0) && timestamp.getValue() == 0L;

            if (valueExists) {
                if (!value.isEmpty()) {
                    int status = spdbInterface.Identity_ModifyValue(dbHandle, accountId, type, value);
                    RetVal.checkRetValOk(status);
                    return;
                }
                int status = spdbInterface.Identity_DeleteValue(dbHandle, accountId, type, 1);
                RetVal.checkRetValOk(status);
                return;
            }

            if (!value.isEmpty()) {
                int status = spdbInterface.Identity_CreateValue(dbHandle, accountId, type, value);
                RetVal.checkRetValOk(status);
            }
        }
    }

    /**
     * Writes every identity field through saveIdentityValue under fixed type keys, one call per
     * field in the order shown. Null strings leave their stored values unchanged, while null enums
     * and a null age become "" and delete theirs.
     */
    public void saveIdentity(IdentityData identity) {
        String title = identity.getTitle();
        saveIdentityValue(257, identity.id, title);

        String middleName = identity.getFirstName();
        saveIdentityValue(258, identity.id, middleName);

        String lastName = identity.getMiddleName();
        saveIdentityValue(259, identity.id, lastName);

        String homePhone = identity.getLastName();
        saveIdentityValue(260, identity.id, homePhone);

        String mobilePhone3 = identity.getBirthPlace();
        saveIdentityValue(265, identity.id, mobilePhone3);

        SPDBGender gender = identity.gender;
        // Gender, marital status and payment method are stored as ordinal text, so the first
        // constant of each enum is stored as "0".
        String registationID = gender != null ? String.valueOf(gender.ordinal()) : "";
        saveIdentityValue(261, identity.id, registationID);

        SPDBMStatus maritalStatus = identity.maritalStatus;
        String contactAddress = maritalStatus != null ? String.valueOf(maritalStatus.ordinal()) : "";
        saveIdentityValue(263, identity.id, contactAddress);

        String countrySpecification = identity.getLanguage();
        saveIdentityValue(262, identity.id, countrySpecification);

        // The birth date is serialized exactly like the card dates in saveCreditCard; a null date
        // stores "" and so deletes the value.
        WString datetime = new WString("");
        Config contactInfo = identity.birthDate;
        if (contactInfo != null) {
            long unixValue = WTimestamp.convertToWinValue(toEpochMillis(contactInfo));
            spdbInterface.TimeStampToRoleValue(unixValue, datetime);
        }
        String serializedDate = datetime.getValue();
        saveIdentityValue(264, identity.id, serializedDate);

        String languageSpecification = identity.getHomePhone();
        saveIdentityValue(513, identity.id, languageSpecification);

        String skype = identity.getMobilePhone();
        saveIdentityValue(514, identity.id, skype);

        String tags = identity.getFax();
        saveIdentityValue(515, identity.id, tags);

        String abela = identity.getWebsiteContact();
        saveIdentityValue(516, identity.id, abela);

        String zip = identity.getEmailContact();
        saveIdentityValue(517, identity.id, zip);

        Boolean isSubscribedToNews = identity.subscribedToNews;
        // Tri-state mapping: true gives "1", false gives "0", and null gives null. Unlike the enum
        // fields, an unset boolean therefore leaves the stored value untouched rather than
        // deleting it.
        String creditCardExpClause = isSubscribedToNews == null ? null : isSubscribedToNews ? "1" : "0";
        saveIdentityValue(518, identity.id, creditCardExpClause);

        Boolean areTermsAccepted = identity.termsAccepted;
        String paymentMethod = areTermsAccepted == null ? null : areTermsAccepted ? "1" : "0";
        saveIdentityValue(519, identity.id, paymentMethod);

        String city = identity.getCountry();
        saveIdentityValue(520, identity.id, city);

        String companyName = identity.getState();
        saveIdentityValue(521, identity.id, companyName);

        String jobTitle = identity.getCity();
        saveIdentityValue(522, identity.id, jobTitle);

        String state = identity.getZip();
        saveIdentityValue(523, identity.id, state);

        String yahoo = identity.getAddressLine1();
        saveIdentityValue(524, identity.id, yahoo);

        String mobilePhone2 = identity.getAddressLine2();
        saveIdentityValue(525, identity.id, mobilePhone2);

        Integer age = identity.age;
        // An age of 34 is stored as "34"; a null age becomes "" and deletes the stored value.
        String name = age != null ? String.valueOf(age) : "";
        saveIdentityValue(526, identity.id, name);

        String msn = identity.getFavLogin();
        saveIdentityValue(769, identity.id, msn);

        String icq = identity.getYahoo();
        saveIdentityValue(770, identity.id, icq);

        String skype2 = identity.getMsn();
        saveIdentityValue(771, identity.id, skype2);

        String department = identity.getAol();
        saveIdentityValue(772, identity.id, department);

        String skype3 = identity.getSkype();
        saveIdentityValue(773, identity.id, skype3);

        String date = identity.getIcq();
        saveIdentityValue(774, identity.id, date);

        String workEmail = identity.getSecurityQuestion();
        saveIdentityValue(775, identity.id, workEmail);

        String key = identity.getSecurityAnswer();
        saveIdentityValue(776, identity.id, key);

        String account = identity.getCompanyName();
        saveIdentityValue(1025, identity.id, account);

        String issuer = identity.getDepartment();
        saveIdentityValue(1026, identity.id, issuer);

        String email = identity.getJobTitle();
        saveIdentityValue(1027, identity.id, email);

        String status = identity.getWorkPhone();
        saveIdentityValue(1028, identity.id, status);

        String tags2 = identity.getWorkEmail();
        saveIdentityValue(1029, identity.id, tags2);

        String bic2 = identity.getWorkWebsite();
        saveIdentityValue(1030, identity.id, bic2);

        String vatNumber = identity.getVatNumber();
        saveIdentityValue(1031, identity.id, vatNumber);

        String device = identity.getRegistationID();
        saveIdentityValue(1032, identity.id, device);

        String language = identity.getIban();
        saveIdentityValue(1033, identity.id, language);

        SPDBPaymentMethod paymentMethod2 = identity.paymentMethod;
        String s = paymentMethod2 != null ? String.valueOf(paymentMethod2.ordinal()) : "";
        saveIdentityValue(1281, identity.id, s);

        String vatNumber2 = identity.getCurrency();
        saveIdentityValue(1282, identity.id, vatNumber2);
    }

    /**
     * Sends 2 when enabling and 0 when disabling; isTfaEnabled tests the same bit value 2. A
     * failing status is only reported through DebugLog.reportError and is not passed to
     * RetVal.checkRetValOk.
     */
    public void setTfaEnabledFlag(boolean set) {
        WLong flags = new WLong(set ? 2 : 0);
        int status = spdbInterface.SetFlags(dbHandle, flags);
        if (status != 0) {
            DebugLog.reportError("SPDBManager.setTfaEnabledFlag - Could not setTfaFlag");
        }
    }

    /**
     * Works on two database files addressed by path and password, both under the name "default",
     * without using dbHandle or dbState. The DebugLog built with 21 is passed along as the seventh
     * argument.
     */
    public void synchronizeDatabases(String firstPath, String firstPassword, String secondPath, String secondPassword) {
        DebugLog replacementTxt = new DebugLog(21);
        int status = spdbInterface.SynchronizeDatabases(firstPath, "default", firstPassword, secondPath, "default", secondPassword, replacementTxt, null);
        RetVal.checkRetValOk(status);
    }

    /**
     * Sets modifiedTime to 0 on the caller's object before sending, so the object keeps 0 after
     * the call. The latestPwdChange output wrapper is filled by the call but never read.
     */
    public void updateAppAccount(AppAccount account) {
        account.modifiedTime = new WLong(0).getValue();

        long id = account.id;
        String name = account.getName();
        String url = account.getUrl();
        long rawAccType = account.createdTime;
        long flags = account.modifiedTime;
        String comment = account.getComment();
        long lastUsed = account.lastUsedTime;
        WLong latestPwdChange = new WLong();

        int status = spdbInterface.AccApp_ModifyAccount(dbHandle, id, name, url, rawAccType, flags, comment, lastUsed, latestPwdChange);
        RetVal.checkRetValOk(status);
    }

    /**
     * Sends name, icon and parentId through the per-kind modify call. parentId is sent as it
     * stands, so a parent that loadGroup cleared to 0 is written back as 0. An unrecognised class
     * is only reported through ErrorLog.illegalState, and nothing is written.
     */
    public void updateGroup(Group group) {
        if (group instanceof AppGroup) {
            long id = group.id;
            String description = group.getName();
            long icon = group.icon;
            long flags = group.parentId;

            int status = spdbInterface.AccApp_ModifyGroup(dbHandle, id, description, icon, flags);
            RetVal.checkRetValOk(status);
        } else if (group instanceof WebGroup) {
            long id = group.id;
            String description = group.getName();
            long icon = group.icon;
            long flags = group.parentId;

            int status = spdbInterface.AccWeb_ModifyGroup(dbHandle, id, description, icon, flags);
            RetVal.checkRetValOk(status);
        } else if (group instanceof BookmarkGroup) {
            long id = group.id;
            String description = group.getName();
            long icon = group.icon;
            long flags = group.parentId;

            int status = spdbInterface.Bookmark_ModifyGroup(dbHandle, id, description, icon, flags);
            RetVal.checkRetValOk(status);
        } else if (group instanceof MemoGroup) {
            long id = group.id;
            String description = group.getName();
            long icon = group.icon;
            long flags = group.parentId;

            int status = spdbInterface.Memo_ModifyGroup(dbHandle, id, description, icon, flags);
            RetVal.checkRetValOk(status);
        } else {
            ErrorLog.illegalState("Unexpected group type");
        }
    }

    /**
     * Same as updateAppAccount through the web modify call: modifiedTime is reset to 0 on the
     * object first, and the output wrapper is not read.
     */
    public void updateWebAccount(WebAccount account) {
        account.modifiedTime = new WLong(0).getValue();

        long id = account.id;
        String name = account.getName();
        String url = account.getUrl();
        long rawAccType = account.createdTime;
        long flags = account.modifiedTime;
        String comment = account.getComment();
        long lastUsed = account.lastUsedTime;
        WLong latestPwdChange = new WLong();

        int status = spdbInterface.AccWeb_ModifyAccount(dbHandle, id, name, url, rawAccType, flags, comment, lastUsed, latestPwdChange);
        RetVal.checkRetValOk(status);
    }

    /**
     * Makes sure the backup directory exists, then passes its absolute path and the two retention
     * counts to Backup_Config.
     */
    public void configureBackup(File backupDir, long keepLast, long keepDays) {
        try {
            if (!backupDir.isDirectory()) {
                SpLog.logInfo("Backup directory not exists - creating");

                // mkdirs also returns false when the directory appeared in the meantime, so the
                // second isDirectory check lets that case go on to the configuration call.
                if (!backupDir.mkdirs()) {
                    if (!backupDir.isDirectory()) {
                        Log.e("SpLog", "Failed to create backup directory: " + backupDir.getAbsolutePath());
                        return;
                    }
                }
            }

            WString dbPath = new WString(backupDir.getAbsolutePath());
            WLong keepLastCount = new WLong(keepLast);
            WLong keepDaysCount = new WLong(keepDays);
            RetVal.checkRetValOk(spdbInterface.Backup_Config(dbHandle, dbPath, keepLastCount, keepDaysCount));
        } catch (Exception e) {
            SpLog.logInfo("Failed to configure backup: " + e.getMessage());
        }
    }

    /**
     * Returns true only when all of these hold: at least two LoginItems share credentials with the
     * first item, no accountKey:id pair repeats, at least two distinct ids remain, and every
     * remaining item passes the merge-candidate, passkey, flag and marker-password checks. Items
     * are cast to LoginItem, so the list must contain only LoginItems.
     */
    public boolean isMergeable(List items) {
        if (items.size() >= 2 && !items.isEmpty()) {
            LoginItem firstItem = (LoginItem) CollectionUtils.first(items);
            // Each item, the first included, is compared with the first through
            // ParcelWriter.haveSameCredentials; one mismatch rejects the list.
            boolean allUsersMatch = true;

            if (!items.isEmpty()) {
                Iterator iterator = items.iterator();

                while (iterator.hasNext()) {
                    LoginItem item = (LoginItem) iterator.next();
                    if (!ParcelWriter.haveSameCredentials(firstItem, item)) {
                        allUsersMatch = false;
                        break;
                    }
                }
            }

            if (!allUsersMatch) {
                return false;
            }

            // A repeated accountKey:id pair rejects the whole list; two items with accountKey 7
            // and id 3 both give "7:3".
            Set seen = new LinkedHashSet();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                LoginItem loginItem = (LoginItem) iterator.next();
                if (!seen.add(loginItem.accountKey + ":" + loginItem.id)) {
                    return false;
                }
            }

            // Items that share an id under different accountKeys are reduced to the first one. Ids
            // 3 and 3 under keys 7 and 8 leave a single item, so the list is rejected.
            ArrayList uniqueItems = new ArrayList();
            Set usedIds = new LinkedHashSet();
            iterator = items.iterator();

            while (iterator.hasNext()) {
                LoginItem loginItem = (LoginItem) iterator.next();
                if (usedIds.add(loginItem.id)) {
                    uniqueItems.add(loginItem);
                }
            }

            if (uniqueItems.size() < 2) {
                return false;
            }

            iterator = uniqueItems.iterator();
            while (iterator.hasNext()) {
                LoginItem item = (LoginItem) iterator.next();
                if (!ParcelWriter.isMergeCandidate(item)) {
                    return false;
                }

                long loginId = item.id;
                // A passkey found for any login rejects the list. An exception from
                // Passkey_GetInfo is only logged, and that item still goes on to the checks below.
                try {
                    if (spdbInterface.Passkey_GetInfo(dbHandle, loginId) != null) {
                        return false;
                    }
                } catch (Exception exception) {
                    SpLog.logException(exception);
                }

                // A login with flag bit value 2 set, or whose password equals this fixed marker
                // string, also rejects the list.
                if (((item.flags & 2L) != 0L) || "{D9A79057-9254-4FB3-9F8F-F3F9356CCD07}".equals(item.getPassword())) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Changes the master password and then rewrites the TFA flag. Every outcome, including
     * success, ends with the handle closed or reported through DebugLog.fail, and an empty new
     * password is reported without touching the database.
     */
    public void changePassword(String oldPassword, String newPassword, boolean tfaEnabled) throws SpUnlockException {
        if (!TextUtils.isEmpty(newPassword)) {
            int status;
            // Opens with the old password only when closed. If the handle is already open it is
            // used as is, and oldPassword then matters only for the revert below.
            if (dbState == 1) {
                status = openDatabase(oldPassword, this.allowUpgrade);
                if (status != 0) {
                    DebugLog.fail(9, "Could not open database");
                    return;
                }
            }

            status = spdbInterface.ChangePassword(dbHandle, newPassword);
            if (status == 0) {
                // The flag is written after the password change, using the same 2-or-0 values as
                // setTfaEnabledFlag.
                WLong flags = new WLong(tfaEnabled ? 2 : 0);
                status = spdbInterface.SetFlags(dbHandle, flags);

                // When SetFlags fails, the handle is closed and reopened with the new password.
                // The password is then changed back to the old one, and on success the handle is
                // closed again before the failure is reported.
                if (status != 0) closeDatabase();
                if (status != 0 && openDatabase(newPassword, this.allowUpgrade) == 0) {
                    if (spdbInterface.ChangePassword(dbHandle, oldPassword) == 0) {
                        closeDatabase();
                        Log.e("SpLog", "ChangeDatabasePassword: revert new MP to old one");
                    }

                    DebugLog.fail(1, "changePassword: Could not set database flags");
                    return;
                }

                // On success the database is closed even if it was open before the call, so a
                // caller that had it open needs to reopen it with the new password.
                if (status == 0) {
                    closeDatabase();
                    SpLog.logInfo("ChangeDatabasePassword: db change success");
                    return;
                }

                // Reached only when SetFlags failed and reopening with the new password also
                // failed, so the database is left closed under the new password.
                DebugLog.fail(1, "changePassword: Could not open database after password change");
            } else {
                DebugLog.fail(2, "changePassword: could not change password");
            }
        } else {
            DebugLog.fail(9, "Empty password in changeDatabasePassword");
        }
    }

    /**
     * dbState returns to 1 only after CloseDatabase completes. If it throws, the throwable is
     * logged and rethrown, and dbState keeps its previous value.
     */
    public void closeDatabase() {
        try {
            SpLog.logInfo("Closing database dbHandle = " + dbHandle);
            spdbInterface.CloseDatabase(dbHandle);

            dbState = 1;
            SpLog.logInfo("SPDBManager Database closed");
        } catch (Throwable throwable) {
            SpLog.logException(throwable);
            throw throwable;
        }
    }

    /**
     * Creates a new file at dbPath under the name "default", with "AES-256" as the encryption
     * argument, and returns the status. It neither opens the handle nor changes dbState, so a
     * caller still has to call openDatabase afterwards.
     */
    public int createDatabase(String password) {
        spdbInterface.GlobalInit();
        spdbInterface.InitCrypto();

        String encryption = "AES-256";
        int retval = spdbInterface.CreateDatabase(dbPath, "default", password, encryption);

        return retval;
    }

    /**
     * Collects the web accounts that Acc Web_FindSuitableAccount reports for a description within
     * a group. Status 19 is accepted without a check, and whatever the callback gathered, possibly
     * nothing, is returned.
     */
    public ArrayList findAccounts(long groupId, String description) {
        ArrayList accounts = new ArrayList();
        DiscoverCallback cb = new DiscoverCallback(accounts, 1);

        int status = spdbInterface.AccWeb_FindSuitableAccount(dbHandle, description, groupId, cb, null);
        if (status != 19) {
            RetVal.checkRetValOk(status);
        }

        return accounts;
    }

    /**
     * The URL is prefixed with "3,", so "abc" is looked up as "3,abc", and 3 is passed as the
     * options argument.
     */
    public ArrayList findAccountsByUrl(String url) {
        ArrayList accounts = new ArrayList();
        String appUrl = Strings.concatTwo("3,", url);
        DiscoverCallback cb = new DiscoverCallback(this, accounts, 13);

        long options = 3;
        int status = spdbInterface.AccApp_EnumerateAccountsByUrl(dbHandle, appUrl, options, cb, 0, null);
        RetVal.checkRetValOk(status);

        return accounts;
    }

    /**
     * Passes -1 as the group argument and returns the list as DiscoverCallback filled it during
     * the enumerate call.
     */
    public ArrayList listAppAccounts() {
        ArrayList accountList = new ArrayList();
        DiscoverCallback callback = new DiscoverCallback(this, accountList, 2);

        long groupId = -1;
        int status = spdbInterface.AccApp_EnumerateAccounts(dbHandle, groupId, callback, 0, null);
        RetVal.checkRetValOk(status);

        return accountList;
    }

    /**
     * Same pattern for app groups, with -1 as the options argument and DiscoverCallback code 7.
     */
    public ArrayList listAppGroups() {
        ArrayList accountList = new ArrayList();
        DiscoverCallback callback = new DiscoverCallback(this, accountList, 7);

        long options = -1;
        int status = spdbInterface.AccApp_EnumerateGroups(dbHandle, options, callback, 0, null);
        RetVal.checkRetValOk(status);

        return accountList;
    }

    /**
     * Works in two passes: the accounts of one identity are collected first, then each account's
     * values are enumerated into it. A failing status stops the loop, leaving only the earlier
     * accounts filled with their values.
     */
    public ArrayList listBankAccounts(long identityId) {
        ArrayList accountList = new ArrayList();
        AccountCollector callback = new AccountCollector(this, identityId, accountList, 0);

        int status = spdbInterface.Identity_EnumerateBankAccounts(dbHandle, identityId, callback, 0, null);
        RetVal.checkRetValOk(status);

        Iterator iterator = accountList.iterator();
        while (iterator.hasNext()) {
            BankAccountData bankAccount = (BankAccountData) iterator.next();

            long accountId = bankAccount.id;
            BankAttributeCallback valuesCallback = new BankAttributeCallback(bankAccount, 28);

            status = spdbInterface.Identity_EnumerateBAValues(dbHandle, accountId, valuesCallback, 0, null);
            RetVal.checkRetValOk(status);
        }

        return accountList;
    }

    /**
     * Bookmark groups are collected with -1 as the options argument and DiscoverCallback code 12.
     */
    public ArrayList listBookmarkGroups() {
        ArrayList accountList = new ArrayList();
        DiscoverCallback callback = new DiscoverCallback(this, accountList, 12);

        long options = -1;
        int status = spdbInterface.Bookmark_EnumerateGroup(dbHandle, options, callback, 0, null);
        RetVal.checkRetValOk(status);

        return accountList;
    }

    /**
     * All bookmarks are collected with -1 as the options argument and DiscoverCallback code 15.
     */
    public ArrayList listBookmarks() {
        ArrayList accounts = new ArrayList();
        DiscoverCallback cb = new DiscoverCallback(this, accounts, 15);

        long options = -1;
        int status = spdbInterface.Bookmark_EnumerateBookmarks(dbHandle, options, cb, 0, null);
        RetVal.checkRetValOk(status);

        return accounts;
    }

    /**
     * Two passes like listBankAccounts: an identity's cards are collected first, then each card's
     * values are enumerated through a TaskDispatcher4, as loadCreditCard does.
     */
    public ArrayList listCreditCards(long identityId) {
        ArrayList accountList = new ArrayList();
        AccountCollector callback = new AccountCollector(this, identityId, accountList, 1);

        int status = spdbInterface.Identity_EnumerateCreditCards(dbHandle, identityId, callback, 0, null);
        RetVal.checkRetValOk(status);

        Iterator iterator = accountList.iterator();
        while (iterator.hasNext()) {
            BankCardData account = (BankCardData) iterator.next();

            long accountId = account.id;
            TaskDispatcher4 valuesCallback = new TaskDispatcher4(0, this, account);

            status = spdbInterface.Identity_EnumerateCCValues(dbHandle, accountId, valuesCallback, 0, null);
            RetVal.checkRetValOk(status);
        }

        return accountList;
    }

    /**
     * Collects every identity, then enumerates each one's values through a TaskDispatcher3 created
     * with 29, matching loadIdentity.
     */
    public ArrayList listIdentities() {
        ArrayList accountList = new ArrayList();
        DiscoverCallback callback = new DiscoverCallback(this, accountList, 3);

        int status = spdbInterface.Identity_EnumerateEntries(dbHandle, callback, 0, null);
        RetVal.checkRetValOk(status);

        Iterator iterator = accountList.iterator();
        while (iterator.hasNext()) {
            IdentityData identity = (IdentityData) iterator.next();

            long identityId = identity.id;
            TaskDispatcher3 valuesCallback = new TaskDispatcher3(29, this, identity);

            status = spdbInterface.Identity_EnumerateValues(dbHandle, identityId, valuesCallback, 0, null);
            RetVal.checkRetValOk(status);
        }

        return accountList;
    }

    /**
     * loadPasskeys is handed to GetLastModificationDate unchanged, and the result is returned in
     * Unix form through getUnixValue.
     */
    public long getLastModified(Boolean loadPasskeys) {
        WTimestamp lastModification = new WTimestamp();

        int status = spdbInterface.GetLastModificationDate(dbHandle, lastModification, loadPasskeys);
        RetVal.checkRetValOk(status);

        return lastModification.getUnixValue();
    }

    /**
     * Collects the logins attached to one account id through DiscoverCallback code 8.
     */
    public ArrayList listLogins(long accountId) {
        ArrayList logins = new ArrayList();
        DiscoverCallback cb = new DiscoverCallback(this, logins, 8);

        int status = spdbInterface.Acc_EnumerateLogins(dbHandle, accountId, cb, 0, null);
        RetVal.checkRetValOk(status);

        return logins;
    }

    /**
     * Memo groups are collected with -1 as the options argument and DiscoverCallback code 5.
     */
    public ArrayList listMemoGroups() {
        ArrayList accountList = new ArrayList();
        DiscoverCallback callback = new DiscoverCallback(this, accountList, 5);

        long options = -1;
        int status = spdbInterface.Memo_EnumerateGroup(dbHandle, options, callback, 0, null);
        RetVal.checkRetValOk(status);

        return accountList;
    }

    /**
     * Secure memos are collected with -1 as the group argument and DiscoverCallback code 6.
     */
    public ArrayList listSecureMemos() {
        ArrayList accountList = new ArrayList();
        DiscoverCallback callback = new DiscoverCallback(this, accountList, 6);

        long groupId = -1;
        int status = spdbInterface.Memo_EnumerateSecureMemos(dbHandle, groupId, callback, 0, null);
        RetVal.checkRetValOk(status);

        return accountList;
    }

    /**
     * Web accounts are collected with -1 as the group argument and DiscoverCallback code 16.
     */
    public ArrayList listWebAccounts() {
        ArrayList accountList = new ArrayList();
        DiscoverCallback callback = new DiscoverCallback(this, accountList, 16);

        long groupId = -1;
        int status = spdbInterface.AccWeb_EnumerateAccounts(dbHandle, groupId, callback, 0, null);

        RetVal.checkRetValOk(status);

        return accountList;
    }

    /**
     * Web groups are collected with -1 as the options argument and DiscoverCallback code 4.
     */
    public ArrayList listWebGroups() {
        ArrayList accountList = new ArrayList();
        DiscoverCallback callback = new DiscoverCallback(this, accountList, 4);

        long options = -1;
        int status = spdbInterface.AccWeb_EnumerateGroups(dbHandle, options, callback, 0, null);
        RetVal.checkRetValOk(status);

        return accountList;
    }

    /**
     * Runs the action between BeginWriteTransaction and CommitTransaction on the shared handle and
     * returns the action's result. The begin status is checked outside the try, so a failure there
     * does not lead to a rollback.
     */
    public Object runInTransaction(Supplier action) {
        SPDBInterfaceImpl iface = spdbInterface;
        WHandle handle = dbHandle;

        int status = iface.BeginWriteTransaction(handle);
        RetVal.checkRetValOk(status);

        try {
            Object result = action.get();

            status = iface.CommitTransaction(handle);
            RetVal.checkRetValOk(status);

            return result;
        } catch (RuntimeException throwable) {
            try {
                status = iface.RollbackTransaction(handle);
                RetVal.checkRetValOk(status);
            } catch (RuntimeException suppressed) {
                throwable.addSuppressed(suppressed);
            } catch (Error suppressed) {
                throwable.addSuppressed(suppressed);
            }

            throw throwable;
        } catch (Error throwable) {
            try {
                status = iface.RollbackTransaction(handle);
                RetVal.checkRetValOk(status);
            } catch (RuntimeException suppressed) {
                throwable.addSuppressed(suppressed);
            } catch (Error suppressed) {
                throwable.addSuppressed(suppressed);
            }

            throw throwable;
        }
    }

    /**
     * Null username or password are sent as "", while the description is sent as it is. The
     * expiration date goes through toEpochMillis and convertToWinValueFromNullable, and the new
     * login id is read from the output wrapper after the status check.
     */
    public long createLogin(long accountId, LoginItem login) {
        WLong loginId = new WLong();

        String username = login.getUsername() != null ? login.getUsername() : "";

        String password = login.getPassword() != null ? login.getPassword() : "";

        String description = login.getDescription();

        long flags = login.flags;

        Long loginDate = toEpochMillis(login.expirationDate);
        long loginTimestamp = WTimestamp.convertToWinValueFromNullable(loginDate);

        int status = spdbInterface.Acc_CreateLogin(dbHandle, username, password, description, flags, loginTimestamp, accountId, loginId);
        RetVal.checkRetValOk(status);

        return loginId.getValue();
    }

    /**
     * Creates the group through the per-kind create call with name, parentId and icon, and returns
     * the id written into the output wrapper. An unrecognised class is reported through
     * ErrorLog.illegalState and returns 0 without a database call.
     */
    public long createGroup(Group group) {
        WLong groupId = new WLong();

        if (group instanceof AppGroup) {
            String description = group.getName();
            long flags = group.parentId;
            long icon = group.icon;

            int status = spdbInterface.AccApp_CreateGroup(dbHandle, description, flags, icon, groupId);
            RetVal.checkRetValOk(status);
        } else if (group instanceof WebGroup) {
            String description = group.getName();
            long flags = group.parentId;
            long icon = group.icon;

            int status = spdbInterface.AccWeb_CreateGroup(dbHandle, description, flags, icon, groupId);
            RetVal.checkRetValOk(status);
        } else if (group instanceof BookmarkGroup) {
            String description = group.getName();
            long flags = group.parentId;
            long icon = group.icon;

            int status = spdbInterface.Bookmark_CreateGroup(dbHandle, description, flags, icon, groupId);
            RetVal.checkRetValOk(status);
        } else if (group instanceof MemoGroup) {
            String description = group.getName();
            long flags = group.parentId;
            long icon = group.icon;

            int status = spdbInterface.Memo_CreateGroup(dbHandle, description, flags, icon, groupId);
            RetVal.checkRetValOk(status);
        } else {
            ErrorLog.illegalState("Unexpected group type");
            return 0;
        }

        return groupId.getValue();
    }

    /**
     * When closed, opens the file without a password just to read its flags, then closes it again.
     * An already-open handle is used as is and left open. Flags 3 give true because 3 & 2 is 2,
     * while flags 1 or a failing GetFlags give false.
     */
    public boolean isTfaEnabled() {
        if (dbState == 1) {
            spdbInterface.GlobalInit();
            spdbInterface.InitCrypto();

            int status = spdbInterface.OpenDatabaseWithoutPassword(dbPath, "default", dbHandle, 0);
            if (status != 0) {
                SpLog.logInfo("SPDBManager Open Database Without password failed");
                return false;
            }

            SpLog.logInfo("SPDBManager Database opened without password - handle " + dbHandle);
        }

        WLong dbFlags = new WLong(0);
        int status = spdbInterface.GetFlags(dbHandle, dbFlags);
        boolean result = status == 0 && (dbFlags.getValue() & 2) == 2;

        // dbState is still 1 here when this method opened the handle itself, because the
        // password-free open does not set it to 2, so only that temporary handle is closed.
        if (dbState == 1) {
            closeDatabase();
        }

        return result;
    }

    /**
     * Status 19 leaves the count at 0 and returns false without a status check; otherwise a count
     * of 2 returns true and a count of 1 returns false.
     */
    public boolean hasMultipleLogins(long loginId) {
        WLong linksCount = new WLong();
        int status = spdbInterface.Acc_GetLoginLinksCount(dbHandle, loginId, linksCount);

        long count = 0;
        if (status != 19) {
            RetVal.checkRetValOk(status);
            count = linksCount.getValue();
        }

        return count > 1;
    }
}
