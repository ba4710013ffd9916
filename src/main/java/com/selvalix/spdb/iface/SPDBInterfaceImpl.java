/*
 * Bridges SPDBInterface to a native SPDB library over JNI. Most public methods box their primitive
 * and String arguments into fresh W* holders, hand caller-supplied holders through as they are so
 * that whatever native code stores in them reaches the caller, and return the native int status
 * unchanged. Several create, modify and delete paths first ask SPItemRulesHelper and return 15
 * without any native call when refused. The passkey methods that build result objects size fixed
 * output buffers, make one native call, treat status 0 as success, cut outputs to their reported
 * lengths and wrap them, else return null. UpdateLogHandler switches native logging to match the
 * application's logging type.
 */
package com.selvalix.spdb.iface;

import android.util.Base64;

import com.selvalix.spdb.iface.data.WBackupInfo;
import com.selvalix.spdb.iface.data.WBoolean;
import com.selvalix.spdb.iface.data.WClientDataResult;
import com.selvalix.spdb.iface.data.WData;
import com.selvalix.spdb.iface.data.WHandle;
import com.selvalix.spdb.iface.data.WIcon;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WPasskeyAssertionResult;
import com.selvalix.spdb.iface.data.WPasskeyAttestationResult;
import com.selvalix.spdb.iface.data.WPasskeyInfo;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.selvalix.spdb.iface.enums.Ceremony;
import com.selvalix.spdb.iface.enums.VerificationPreference;
import com.selvalix.spdb.iface.fn.FNAccountFields;
import com.selvalix.spdb.iface.fn.FNAccounts;
import com.selvalix.spdb.iface.fn.FNBackup;
import com.selvalix.spdb.iface.fn.FNBankAccounts;
import com.selvalix.spdb.iface.fn.FNBookmarks;
import com.selvalix.spdb.iface.fn.FNCreditCards;
import com.selvalix.spdb.iface.fn.FNEmergencies;
import com.selvalix.spdb.iface.fn.FNGroups;
import com.selvalix.spdb.iface.fn.FNIdentityEntries;
import com.selvalix.spdb.iface.fn.FNIdentityValues;
import com.selvalix.spdb.iface.fn.FNLinkValues;
import com.selvalix.spdb.iface.fn.FNLinks;
import com.selvalix.spdb.iface.fn.FNLoginHistory;
import com.selvalix.spdb.iface.fn.FNLogins;
import com.selvalix.spdb.iface.fn.FNMemos;
import com.selvalix.spdb.iface.fn.FNMetadata;
import com.selvalix.spdb.iface.fn.FNPasskeyDiscover;
import com.selvalix.spdb.iface.fn.FNPwdHistory;
import com.selvalix.spdb.iface.fn.FNSuitableAccounts;
import com.selvalix.spdb.iface.fn.FNSyncCallback;
import com.selvalix.spdb.iface.fn.FNUserInDatabase;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.core.jni.JniLoggingCallback;
import com.cyvatro.android.logging.LoggingType;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;

/**
 * Has no instance fields, only the static constant below, so its methods share no Java-side state
 * between calls; anything that outlasts a call is reached through the WHandle passed to native
 * code or through the static rule and logging settings the methods read.
 */
public class SPDBInterfaceImpl implements SPDBInterface {

    /**
     * Value 2 is a single set bit (binary 10), so it can be ORed with other flag bits and tested
     * with AND against a flags word without disturbing the other bits.
     */
    public static final int SPDB_FLAG_TFA_ENABLED = 2;

    // AccApp (App accounts)
    private native int SPDB_AccApp_CreateAccount(WHandle dbHandle, WString name, WString loginName, WLong iconId, WIcon iconData, WString userData, WLong itemData0, WLong itemData1, WLong itemId);

    /**
     * Native methods bind to the library by name through JNI, and the library reads their
     * arguments by position and type, so renaming one or changing its parameter list here breaks
     * the link unless the native side changes to match.
     */
    private native int SPDB_AccApp_CreateGroup(WHandle dbHandle, WString name, WLong iconId, WIcon iconData, WLong itemId);

    /**
     * The public wrapper boxes both ids into new WLongs that it then drops, so nothing native code
     * might write into them can reach the caller; the int status is the only result.
     */
    private native int SPDB_AccApp_DeleteAccount(WHandle dbHandle, WLong accountId, WLong groupId);

    private native int SPDB_AccApp_DeleteGroup(WHandle dbHandle, WLong groupId, WLong groupId2);

    private native int SPDB_AccApp_DirectDeleteAccount(WHandle dbHandle, WLong accountId);

    private native int SPDB_AccApp_DirectDeleteGroup(WHandle dbHandle, WLong groupId);

    /**
     * Enumeration natives take a callback interface object and an arbitrary userData Object; both
     * go to native code exactly as the caller gave them, and the Java side adds no wrapping or
     * exception handling around the callback.
     */
    private native int SPDB_AccApp_EnumerateAccounts(WHandle dbHandle, WLong groupId, FNAccounts callback, WLong flags, Object userData);

    /**
     * Argument order differs from the plain enumeration above: flags sit before the callback and
     * the include-deleted value after it, so a wrapper must keep each value in the slot this
     * declaration gives it.
     */
    private native int SPDB_AccApp_EnumerateAccountsByUrl(WHandle dbHandle, WString url, WLong flags, FNAccounts callback, WLong includeDeleted, Object userData);

    private native int SPDB_AccApp_EnumerateGroups(WHandle dbHandle, WLong groupId, FNGroups callback, WLong parentGroupId, Object userData);

    /**
     * After the two ids every parameter is a holder, and the public wrapper passes the caller's
     * own objects into these slots, so besides the int status those objects are the only way
     * values can come back.
     */
    private native int SPDB_AccApp_GetAccount(WHandle dbHandle, WLong accountId, WLong groupId, WLong iconId, WString name, WString loginName, WLong iconData, WIcon userData, WString itemData0, WTimestamp itemData1, WTimestamp itemData2);

    private native int SPDB_AccApp_GetAccountById(WHandle dbHandle, WLong accountId, WLong groupId, WString name, WString loginName, WLong iconId, WIcon iconData, WString userData, WTimestamp itemData0, WTimestamp itemData1, WTimestamp itemData2);

    /**
     * countDestination is the caller's holder, forwarded untouched, so the count has no other way
     * back than through that object.
     */
    private native int SPDB_AccApp_GetAccountCount(WHandle dbHandle, WLong groupId, WLong countDestination);

    private native int SPDB_AccApp_GetGroup(WHandle dbHandle, WLong groupId, WLong accountId, WLong iconId, WIcon iconData, WString name, WTimestamp itemData0, WTimestamp itemData1);

    private native int SPDB_AccApp_GetGroupById(WHandle dbHandle, WLong groupId, WLong iconId, WIcon iconData, WString name, WTimestamp itemData0, WTimestamp itemData1, WTimestamp itemData2);

    private native int SPDB_AccApp_GetGroupCount(WHandle dbHandle, WLong groupId, WLong countDestination);

    private native int SPDB_AccApp_ModifyAccount(WHandle dbHandle, WLong groupId, WString name, WString loginName, WLong iconId, WIcon iconData, WString userData, WLong itemData0, WLong itemData1);

    private native int SPDB_AccApp_ModifyGroup(WHandle dbHandle, WLong groupId, WString name, WIcon iconId, WLong iconData);

    private native int SPDB_AccApp_UndeleteAccount(WHandle dbHandle, WLong accountId);

    private native int SPDB_AccApp_UndeleteGroup(WHandle dbHandle, WLong groupId);

    private native int SPDB_AccApp_UngroupGroup(WHandle dbHandle, WLong groupId);

    // AccWeb (Web accounts)
    private native int SPDB_AccWeb_CompareUrls(WString url1, WString url2, WLong flags);

    private native int SPDB_AccWeb_CreateAccount(WHandle dbHandle, WString name, WString loginName, WLong iconId, WIcon userData, WString url1, WLong url2, WLong itemData0, WLong itemData1);

    private native int SPDB_AccWeb_CreateGroup(WHandle dbHandle, WString name, WLong iconId, WIcon iconData, WLong itemId);

    private native int SPDB_AccWeb_DeleteAccount(WHandle dbHandle, WLong accountId, WLong flags);

    private native int SPDB_AccWeb_DeleteGroup(WHandle dbHandle, WLong groupId, WLong flags);

    private native int SPDB_AccWeb_DirectDeleteAccount(WHandle dbHandle, WLong accountId);

    private native int SPDB_AccWeb_DirectDeleteGroup(WHandle dbHandle, WLong groupId);

    private native int SPDB_AccWeb_EncodeUrlToSplittedForm(WString url1, WString url2, WLong flags);

    private native int SPDB_AccWeb_EnumerateAccounts(WHandle dbHandle, WLong accountId, FNAccounts callback, WLong flags, Object userData);

    private native int SPDB_AccWeb_EnumerateAccountsByUrl(WHandle dbHandle, WString url1, WLong accountId, FNAccounts callback, WLong flags, Object userData);

    private native int SPDB_AccWeb_EnumerateGroups(WHandle dbHandle, WLong isDeleted, FNGroups callback, WLong flags, Object userData);

    private native int SPDB_AccWeb_FindSuitableAccount(WHandle dbHandle, WString url1, WLong flags, FNSuitableAccounts callback, Object userData);

    private native int SPDB_AccWeb_GetAccount(WHandle dbHandle, WLong groupId, WLong index, WLong accountId, WString name, WString loginName, WLong iconId, WIcon iconData, WString userData, WTimestamp created, WTimestamp modified);

    private native int SPDB_AccWeb_GetAccountById(WHandle dbHandle, WLong accountId, WLong groupId, WString name, WString loginName, WLong iconId, WIcon iconData, WString userData, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_AccWeb_GetAccountCount(WHandle dbHandle, WLong groupId, WLong count);

    private native int SPDB_AccWeb_GetGroup(WHandle dbHandle, WLong parentId, WLong index, WLong groupId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified);

    private native int SPDB_AccWeb_GetGroupById(WHandle dbHandle, WLong groupId, WLong iconId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_AccWeb_GetGroupCount(WHandle dbHandle, WLong parentId, WLong count);

    private native int SPDB_AccWeb_GetUrlDomain(WString url1, WLong flags, WString url2);

    private native int SPDB_AccWeb_ModifyAccount(WHandle dbHandle, WLong accountId, WString url1, WString url2, WLong iconId, WIcon iconData, WString userData, WLong itemData0, WLong itemData1);

    private native int SPDB_AccWeb_ModifyGroup(WHandle dbHandle, WLong groupId, WString name, WIcon iconData, WLong iconId);

    private native int SPDB_AccWeb_UndeleteAccount(WHandle dbHandle, WLong accountId);

    private native int SPDB_AccWeb_UndeleteGroup(WHandle dbHandle, WLong groupId);

    private native int SPDB_AccWeb_UngroupGroup(WHandle dbHandle, WLong groupId);

    // Acc
    private native int SPDB_Acc_CreateAccountField(WHandle dbHandle, WLong accountId, WLong fieldType, WString name, WString value, WLong fieldId);

    private native int SPDB_Acc_CreateLinkValue(WHandle dbHandle, WLong itemId, WLong linkId, WLong fieldId, WString value);

    private native int SPDB_Acc_CreateLogin(WHandle dbHandle, WString loginName, WString password, WString description, WLong flags, WTimestamp timestamp, WLong accountId, WLong loginId);

    private native int SPDB_Acc_CreateLoginLink(WHandle dbHandle, WLong accountId, WLong loginId);

    private native int SPDB_Acc_DeleteAccountField(WHandle dbHandle, WLong fieldId, WLong flags);

    private native int SPDB_Acc_DeleteLinkValue(WHandle dbHandle, WLong itemId, WLong linkId, WLong fieldId, WLong flags);

    private native int SPDB_Acc_DeleteLogin(WHandle dbHandle, WLong accountId, WLong loginId, WLong flags);

    private native int SPDB_Acc_DeleteLoginHistory(WHandle dbHandle, WLong loginId);

    private native int SPDB_Acc_DirectDeleteAccountField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_Acc_DirectDeleteLinkValue(WHandle dbHandle, WLong itemId, WLong linkId, WLong fieldId);

    private native int SPDB_Acc_DirectDeleteLogin(WHandle dbHandle, WLong accountId, WLong loginId);

    private native int SPDB_Acc_EnumLinkValues(WHandle dbHandle, WLong itemId, WLong linkId, FNLinkValues callback, WLong flags, Object userData);

    private native int SPDB_Acc_EnumerateAccountFields(WHandle dbHandle, WLong accountId, FNAccountFields callback, WLong includeDeleted, Object userData);

    private native int SPDB_Acc_EnumerateLoginHistory(WHandle dbHandle, WLong loginId, FNLoginHistory callback, Object userData);

    private native int SPDB_Acc_EnumerateLoginLinks(WHandle dbHandle, WLong loginId, FNLinks callback, WLong flags, Object userData);

    private native int SPDB_Acc_EnumerateLogins(WHandle dbHandle, WLong accountId, FNLogins callback, WLong includeDeleted, Object userData);

    private native int SPDB_Acc_GetAccountField(WHandle dbHandle, WLong accountId, WLong index, WLong fieldId, WLong fieldType, WString name, WString value, WTimestamp created, WTimestamp modified);

    private native int SPDB_Acc_GetAccountFieldById(WHandle dbHandle, WLong fieldId, WLong accountId, WLong fieldType, WString name, WString value, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Acc_GetAccountFieldCount(WHandle dbHandle, WLong accountId, WLong count);

    private native int SPDB_Acc_GetLinkValueById(WHandle dbHandle, WLong itemId, WLong linkId, WLong fieldId, WString value, WTimestamp modified);

    private native int SPDB_Acc_GetLogin(WHandle dbHandle, WLong accountId, WLong index, WLong loginId, WString loginName, WString password, WString description, WLong flags, WTimestamp timestamp, WTimestamp created, WTimestamp modified);

    private native int SPDB_Acc_GetLoginById(WHandle dbHandle, WLong loginId, WString loginName, WString password, WString description, WLong flags, WTimestamp timestamp, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Acc_GetLoginCount(WHandle dbHandle, WLong accountId, WLong count);

    private native int SPDB_Acc_GetLoginLinksCount(WHandle dbHandle, WLong loginId, WLong count);

    private native int SPDB_Acc_ModifyAccountField(WHandle dbHandle, WLong fieldId, WLong fieldType, WString name, WString value);

    private native int SPDB_Acc_ModifyLinkValue(WHandle dbHandle, WLong itemId, WLong linkId, WLong fieldId, WString value);

    private native int SPDB_Acc_ModifyLogin(WHandle dbHandle, WLong loginId, WString loginName, WString password, WString description, WLong flags, WTimestamp timestamp);

    private native int SPDB_Acc_UndeleteAccountField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_Acc_UndeleteLinkValue(WHandle dbHandle, WLong itemId, WLong linkId, WLong fieldId);

    private native int SPDB_Acc_UndeleteLogin(WHandle dbHandle, WLong accountId, WLong loginId);

    /**
     * The last WLong is the caller's own holder; userName, password and options arrive boxed in
     * new WStrings built by the wrapper.
     */
    private native int SPDB_AddUserToDatabase(WHandle dbHandle, WString userName, WString password, WString options, WLong result);

    /**
     * Every parameter is already a holder here, and the wrapper forwards the caller's objects
     * without boxing anything.
     */
    private native int SPDB_Backup_Config(WHandle dbHandle, WString backupPath, WLong maxCount, WLong flags);

    /**
     * The wrapper always supplies null for userData, so an FNBackup callback cannot receive
     * per-call context through this parameter.
     */
    private native int SPDB_Backup_Enum(WHandle dbHandle, FNBackup callback, Object userData);

    private native int SPDB_Backup_Perform(WHandle dbHandle);

    private native int SPDB_Backup_Populate(WHandle dbHandle, WBackupInfo value, WString path);

    private native int SPDB_Backup_Remove(WHandle dbHandle, WBackupInfo value);

    private native int SPDB_Backup_Restore(WHandle dbHandle, WBackupInfo value);

    /**
     * Transaction control lives entirely in these natives and the commit and rollback ones; the
     * Java layer keeps no record of an open transaction on a handle.
     */
    private native int SPDB_BeginTransaction(WHandle dbHandle);

    private native int SPDB_BeginWriteTransaction(WHandle dbHandle);

    private native int SPDB_Bookmark_CreateBookmark(WHandle dbHandle, WString name, WIcon iconData, WLong groupId, WString url, WLong bookmarkId);

    private native int SPDB_Bookmark_CreateExternalField(WHandle dbHandle, WLong bookmarkId, WString name, WData data, WLong flags, WLong fieldId);

    private native int SPDB_Bookmark_CreateGroup(WHandle dbHandle, WString name, WLong parentId, WIcon iconData, WLong groupId);

    private native int SPDB_Bookmark_DeleteBookmark(WHandle dbHandle, WLong bookmarkId, WLong flags);

    private native int SPDB_Bookmark_DeleteExternalField(WHandle dbHandle, WLong fieldId, WLong flags);

    private native int SPDB_Bookmark_DeleteGroup(WHandle dbHandle, WLong groupId, WLong flags);

    private native int SPDB_Bookmark_DirectDeleteBookmark(WHandle dbHandle, WLong bookmarkId);

    private native int SPDB_Bookmark_DirectDeleteExternalField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_Bookmark_DirectDeleteGroup(WHandle dbHandle, WLong groupId);

    private native int SPDB_Bookmark_EnumerateBookmarks(WHandle dbHandle, WLong groupId, FNBookmarks callback, WLong flags, Object userData);

    private native int SPDB_Bookmark_EnumerateExternalFields(WHandle dbHandle, WLong bookmarkId, FNMetadata callback, WLong flags, Object userData);

    private native int SPDB_Bookmark_EnumerateGroup(WHandle dbHandle, WLong parentId, FNGroups callback, WLong flags, Object userData);

    private native int SPDB_Bookmark_GetBookmark(WHandle dbHandle, WLong groupId, WLong index, WLong bookmarkId, WIcon iconData, WString name, WString url, WTimestamp created, WTimestamp modified);

    private native int SPDB_Bookmark_GetBookmarkById(WHandle dbHandle, WLong bookmarkId, WLong groupId, WIcon iconData, WString name, WString url, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Bookmark_GetBookmarkCount(WHandle dbHandle, WLong groupId, WLong count);

    private native int SPDB_Bookmark_GetExternalField(WHandle dbHandle, WLong bookmarkId, WLong index, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified);

    private native int SPDB_Bookmark_GetExternalFieldById(WHandle dbHandle, WLong fieldId, WLong bookmarkId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Bookmark_GetExternalFieldCount(WHandle dbHandle, WLong bookmarkId, WLong count);

    private native int SPDB_Bookmark_GetGroup(WHandle dbHandle, WLong parentId, WLong index, WLong groupId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified);

    private native int SPDB_Bookmark_GetGroupById(WHandle dbHandle, WLong groupId, WLong parentId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Bookmark_GetGroupCount(WHandle dbHandle, WLong parentId, WLong count);

    private native int SPDB_Bookmark_ModifyBookmark(WHandle dbHandle, WLong bookmarkId, WString name, WIcon iconData, WLong groupId, WString url);

    private native int SPDB_Bookmark_ModifyExternalField(WHandle dbHandle, WLong fieldId, WData data, WLong flags);

    private native int SPDB_Bookmark_ModifyGroup(WHandle dbHandle, WLong groupId, WString name, WIcon iconData, WLong parentId);

    private native int SPDB_Bookmark_UndeleteBookmark(WHandle dbHandle, WLong bookmarkId);

    private native int SPDB_Bookmark_UndeleteExternalField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_Bookmark_UndeleteGroup(WHandle dbHandle, WLong groupId);

    private native int SPDB_Bookmark_UngroupGroup(WHandle dbHandle, WLong groupId);

    /**
     * Role-value converters take no WHandle, so they do not depend on an open database; the
     * caller's WString is the only channel for the converted text.
     */
    private native int SPDB_BoolToRoleValue(WBoolean value, WString roleValue);

    private native int SPDB_ChangeCryptoProvider(WHandle dbHandle, WString provider, WString password);

    private native int SPDB_ChangePassword(WHandle dbHandle, WString password);

    /**
     * The wrapper passes the caller's WHandle through and does nothing to it afterwards, so any
     * change to the handle after closing comes only from native code.
     */
    private native int SPDB_CloseDatabase(WHandle dbHandle);

    private native int SPDB_CommitTransaction(WHandle dbHandle);

    private native int SPDB_CrackPassword(WString password, WBoolean lowercase, WBoolean uppercase, WBoolean digits, WBoolean symbols);

    /**
     * Takes a path, not a handle, as do the user-listing, user-deletion, compatibility, repair and
     * synchronisation calls; none of them need an open WHandle.
     */
    private native int SPDB_CreateDatabase(WString dbPath, WString userName, WString password, WString options);

    private native int SPDB_CreateExternalField(WHandle dbHandle, WString name, WData data, WLong flags, WLong fieldId);

    private native int SPDB_DeleteExternalField(WHandle dbHandle, WLong fieldId, WLong flags);

    private native int SPDB_DeleteUserFromDatabase(WString dbPath, WString userName);

    private native int SPDB_DirectDeleteExternalField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_EmergencyEnumerate(WHandle dbHandle, FNEmergencies callback, Object userData);

    private native int SPDB_EmergencyGetLocalInfo(WHandle dbHandle, WString info);

    private native int SPDB_EmergencySetLocalInfo(WHandle dbHandle, WString info);

    private native int SPDB_EmergencyUpdate(WHandle dbHandle);

    private native int SPDB_EnumerateExternalFields(WHandle dbHandle, FNMetadata metadata, WLong flags, Object userData);

    /**
     * Path-based like CreateDatabase; the callback and userData are forwarded as given.
     */
    private native int SPDB_EnumerateUsersInDatabase(WString dbPath, FNUserInDatabase callback, Object userData);

    private native int SPDB_GeneratePassword(WString password, WLong length, WString charset, WBoolean lowercase, WBoolean uppercase, WBoolean digits, WBoolean symbols, WBoolean avoidAmbiguous);

    /**
     * Both outputs are the caller's holders, passed straight through by the wrapper.
     */
    private native int SPDB_GetDatabaseInfo(WHandle dbHandle, WTimestamp timestamp, WBoolean result);

    private native int SPDB_GetExternalField(WHandle dbHandle, WLong index, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified);

    private native int SPDB_GetExternalFieldById(WHandle dbHandle, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_GetExternalFieldCount(WHandle dbHandle, WLong count);

    private native int SPDB_GetFlags(WHandle dbHandle, WLong flags);

    private native int SPDB_GetLastModificationDate(WHandle dbHandle, WTimestamp timestamp, WBoolean flag);

    private native int SPDB_GetPasswordDefaults(WLong length, WString charset, WLong flags, WBoolean lowercase, WBoolean uppercase, WBoolean digits, WBoolean symbols, WBoolean avoidAmbiguous);

    private native int SPDB_GetPasswordScore(WString password, WLong score);

    private native int SPDB_GetScoreDescription(WLong score, WLong description);

    private native int SPDB_GetUrlSupportedBitmask(WString url, WLong bitmask);

    private native int SPDB_GetUserInDatabase(WString dbPath, WLong index, WString userName);

    private native int SPDB_GetUsersCountInDatabase(WString dbPath, WLong count);

    /**
     * The global init and close natives take no arguments at all; their int status is all the
     * wrappers return.
     */
    private native int SPDB_GlobalClose();

    private native int SPDB_GlobalInit();

    private native int SPDB_Group_CreateExternalField(WHandle dbHandle, WLong groupId, WString name, WData data, WLong flags, WLong fieldId);

    private native int SPDB_Group_DeleteExternalField(WHandle dbHandle, WLong fieldId, WLong flags);

    private native int SPDB_Group_DirectDeleteExternalField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_Group_EnumerateExternalFields(WHandle dbHandle, WLong groupId, FNMetadata callback, WLong flags, Object userData);

    private native int SPDB_Group_GetExternalField(WHandle dbHandle, WLong groupId, WLong index, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified);

    private native int SPDB_Group_GetExternalFieldById(WHandle dbHandle, WLong fieldId, WLong groupId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Group_GetExternalFieldCount(WHandle dbHandle, WLong groupId, WLong count);

    private native int SPDB_Group_ModifyExternalField(WHandle dbHandle, WLong fieldId, WData data, WLong flags);

    private native int SPDB_Group_UndeleteExternalField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_Icon_Create(WHandle dbHandle, WData data, WLong size, WLong iconId);

    private native int SPDB_Icon_Delete(WHandle dbHandle, WLong iconId);

    private native int SPDB_Icon_GetById(WHandle dbHandle, WLong iconId, WData data, WLong size);

    private native int SPDB_Icon_Modify(WHandle dbHandle, WLong iconId, WData data, WLong size);

    private native int SPDB_Identity_CreateBAValue(WHandle dbHandle, WLong bankAccountId, WLong valueType, WString value);

    private native int SPDB_Identity_CreateBankAccount(WHandle dbHandle, WLong identityId, WString name, WLong bankAccountId);

    private native int SPDB_Identity_CreateCCValue(WHandle dbHandle, WLong cardId, WLong valueType, WString value);

    private native int SPDB_Identity_CreateCreditCard(WHandle dbHandle, WLong identityId, WString name, WLong cardId);

    private native int SPDB_Identity_CreateEntry(WHandle dbHandle, WString name, WLong identityId);

    private native int SPDB_Identity_CreateValue(WHandle dbHandle, WLong identityId, WLong valueType, WString value);

    private native int SPDB_Identity_DeleteBAValue(WHandle dbHandle, WLong bankAccountId, WLong valueType, WLong flags);

    private native int SPDB_Identity_DeleteBankAccount(WHandle dbHandle, WLong bankAccountId, WLong flags);

    private native int SPDB_Identity_DeleteCCValue(WHandle dbHandle, WLong cardId, WLong valueType, WLong flags);

    private native int SPDB_Identity_DeleteCreditCard(WHandle dbHandle, WLong cardId, WLong flags);

    private native int SPDB_Identity_DeleteEntry(WHandle dbHandle, WLong identityId, WLong flags);

    private native int SPDB_Identity_DeleteValue(WHandle dbHandle, WLong identityId, WLong valueType, WLong flags);

    private native int SPDB_Identity_DirectDeleteBAValue(WHandle dbHandle, WLong bankAccountId, WLong valueType);

    private native int SPDB_Identity_DirectDeleteBankAccount(WHandle dbHandle, WLong bankAccountId);

    private native int SPDB_Identity_DirectDeleteCCValue(WHandle dbHandle, WLong cardId, WLong valueType);

    private native int SPDB_Identity_DirectDeleteCreditCard(WHandle dbHandle, WLong cardId);

    private native int SPDB_Identity_DirectDeleteEntry(WHandle dbHandle, WLong identityId);

    private native int SPDB_Identity_DirectDeleteValue(WHandle dbHandle, WLong identityId, WLong valueType);

    private native int SPDB_Identity_EnumerateBAValues(WHandle dbHandle, WLong bankAccountId, FNIdentityValues callback, WLong flags, Object userData);

    private native int SPDB_Identity_EnumerateBankAccounts(WHandle dbHandle, WLong identityId, FNBankAccounts callback, WLong flags, Object userData);

    private native int SPDB_Identity_EnumerateCCValues(WHandle dbHandle, WLong cardId, FNIdentityValues callback, WLong flags, Object userData);

    private native int SPDB_Identity_EnumerateCreditCards(WHandle dbHandle, WLong identityId, FNCreditCards callback, WLong flags, Object userData);

    private native int SPDB_Identity_EnumerateEntries(WHandle dbHandle, FNIdentityEntries callback, WLong flags, Object userData);

    private native int SPDB_Identity_EnumerateValues(WHandle dbHandle, WLong identityId, FNIdentityValues callback, WLong flags, Object userData);

    private native int SPDB_Identity_GetBAValue(WHandle dbHandle, WLong bankAccountId, WLong index, WLong valueType, WString value, WTimestamp created, WTimestamp modified);

    private native int SPDB_Identity_GetBAValueById(WHandle dbHandle, WLong bankAccountId, WLong valueType, WString value, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Identity_GetBAValueCount(WHandle dbHandle, WLong bankAccountId, WLong count);

    private native int SPDB_Identity_GetBankAccount(WHandle dbHandle, WLong identityId, WLong index, WLong bankAccountId, WString name, WTimestamp created, WTimestamp modified);

    private native int SPDB_Identity_GetBankAccountById(WHandle dbHandle, WLong bankAccountId, WLong identityId, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Identity_GetBankAccountCount(WHandle dbHandle, WLong identityId, WLong count);

    private native int SPDB_Identity_GetCCValue(WHandle dbHandle, WLong cardId, WLong index, WLong valueType, WString value, WTimestamp created, WTimestamp modified);

    private native int SPDB_Identity_GetCCValueById(WHandle dbHandle, WLong cardId, WLong valueType, WString value, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Identity_GetCCValueCount(WHandle dbHandle, WLong cardId, WLong count);

    private native int SPDB_Identity_GetCreditCard(WHandle dbHandle, WLong identityId, WLong index, WLong cardId, WString name, WTimestamp created, WTimestamp modified);

    private native int SPDB_Identity_GetCreditCardById(WHandle dbHandle, WLong cardId, WLong identityId, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Identity_GetCreditCardCount(WHandle dbHandle, WLong identityId, WLong count);

    private native int SPDB_Identity_GetEntry(WHandle dbHandle, WLong index, WLong identityId, WString name, WTimestamp created, WTimestamp modified);

    private native int SPDB_Identity_GetEntryById(WHandle dbHandle, WLong identityId, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Identity_GetEntryCount(WHandle dbHandle, WLong count);

    private native int SPDB_Identity_GetValue(WHandle dbHandle, WLong identityId, WLong index, WLong valueType, WString value, WTimestamp created, WTimestamp modified);

    private native int SPDB_Identity_GetValueById(WHandle dbHandle, WLong identityId, WLong valueType, WString value, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Identity_GetValueCount(WHandle dbHandle, WLong identityId, WLong count);

    private native int SPDB_Identity_ModifyBAValue(WHandle dbHandle, WLong bankAccountId, WLong valueType, WString value);

    private native int SPDB_Identity_ModifyBankAccount(WHandle dbHandle, WLong bankAccountId, WString name);

    private native int SPDB_Identity_ModifyCCValue(WHandle dbHandle, WLong cardId, WLong valueType, WString value);

    private native int SPDB_Identity_ModifyCreditCard(WHandle dbHandle, WLong cardId, WString name);

    private native int SPDB_Identity_ModifyEntry(WHandle dbHandle, WLong identityId, WString name);

    private native int SPDB_Identity_ModifyValue(WHandle dbHandle, WLong identityId, WLong valueType, WString value);

    private native int SPDB_Identity_UndeleteBAValue(WHandle dbHandle, WLong bankAccountId, WLong valueType);

    private native int SPDB_Identity_UndeleteBankAccount(WHandle dbHandle, WLong bankAccountId);

    private native int SPDB_Identity_UndeleteCCValue(WHandle dbHandle, WLong cardId, WLong valueType);

    private native int SPDB_Identity_UndeleteCreditCard(WHandle dbHandle, WLong cardId);

    private native int SPDB_Identity_UndeleteEntry(WHandle dbHandle, WLong identityId);

    private native int SPDB_Identity_UndeleteValue(WHandle dbHandle, WLong identityId, WLong valueType);

    /**
     * Takes no arguments; the wrapper returns its status unchanged.
     */
    private native int SPDB_InitCrypto();

    private native int SPDB_IsDatabaseCompatible(WString dbPath);

    private native int SPDB_IsSecurePassword(WString password, WBoolean secure);

    private native int SPDB_Login_CreateExternalField(WHandle dbHandle, WLong loginId, WString name, WData data, WLong flags, WLong fieldId);

    private native int SPDB_Login_DeleteExternalField(WHandle dbHandle, WLong fieldId, WLong flags);

    private native int SPDB_Login_DirectDeleteExternalField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_Login_EnumerateExternalFields(WHandle dbHandle, WLong loginId, FNMetadata callback, WLong flags, Object userData);

    private native int SPDB_Login_GetExternalField(WHandle dbHandle, WLong loginId, WLong index, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified);

    private native int SPDB_Login_GetExternalFieldById(WHandle dbHandle, WLong fieldId, WLong loginId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Login_GetExternalFieldCount(WHandle dbHandle, WLong loginId, WLong count);

    private native int SPDB_Login_ModifyExternalField(WHandle dbHandle, WLong fieldId, WData data, WLong flags);

    private native int SPDB_Login_UndeleteExternalField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_LongToRoleValue(WLong value, WString roleValue);

    /**
     * mode and the boolean arrive boxed by the wrapper, while processed and removed are the
     * caller's holders.
     */
    private native int SPDB_MaintainData(WHandle dbHandle, WLong mode, WBoolean flag, WLong processed, WLong removed);

    private native int SPDB_Memo_CreateExternalField(WHandle dbHandle, WLong memoId, WString name, WData data, WLong flags, WLong fieldId);

    private native int SPDB_Memo_CreateGroup(WHandle dbHandle, WString name, WLong parentId, WIcon iconData, WLong groupId);

    private native int SPDB_Memo_CreateSecureMemo(WHandle dbHandle, WString name, WIcon iconData, WLong groupId, WString text, WLong memoId);

    private native int SPDB_Memo_DeleteExternalField(WHandle dbHandle, WLong fieldId, WLong flags);

    private native int SPDB_Memo_DeleteGroup(WHandle dbHandle, WLong groupId, WLong flags);

    private native int SPDB_Memo_DeleteSecureMemo(WHandle dbHandle, WLong memoId, WLong flags);

    private native int SPDB_Memo_DirectDeleteExternalField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_Memo_DirectDeleteGroup(WHandle dbHandle, WLong groupId);

    private native int SPDB_Memo_DirectDeleteSecureMemo(WHandle dbHandle, WLong memoId);

    private native int SPDB_Memo_EnumerateExternalFields(WHandle dbHandle, WLong memoId, FNMetadata callback, WLong flags, Object userData);

    private native int SPDB_Memo_EnumerateGroup(WHandle dbHandle, WLong parentId, FNGroups callback, WLong flags, Object userData);

    private native int SPDB_Memo_EnumerateSecureMemos(WHandle dbHandle, WLong groupId, FNMemos callback, WLong flags, Object userData);

    private native int SPDB_Memo_GetExternalField(WHandle dbHandle, WLong memoId, WLong index, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified);

    private native int SPDB_Memo_GetExternalFieldById(WHandle dbHandle, WLong fieldId, WLong memoId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Memo_GetExternalFieldCount(WHandle dbHandle, WLong memoId, WLong count);

    private native int SPDB_Memo_GetGroup(WHandle dbHandle, WLong parentId, WLong index, WLong groupId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified);

    private native int SPDB_Memo_GetGroupById(WHandle dbHandle, WLong groupId, WLong parentId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Memo_GetGroupCount(WHandle dbHandle, WLong parentId, WLong count);

    private native int SPDB_Memo_GetSecureMemo(WHandle dbHandle, WLong groupId, WLong index, WLong memoId, WIcon iconData, WString name, WString text, WTimestamp created, WTimestamp modified);

    private native int SPDB_Memo_GetSecureMemoById(WHandle dbHandle, WLong memoId, WLong groupId, WIcon iconData, WString name, WString text, WTimestamp created, WTimestamp modified, WTimestamp deleted);

    private native int SPDB_Memo_GetSecureMemoCount(WHandle dbHandle, WLong groupId, WLong count);

    private native int SPDB_Memo_ModifyExternalField(WHandle dbHandle, WLong fieldId, WData data, WLong flags);

    private native int SPDB_Memo_ModifyGroup(WHandle dbHandle, WLong groupId, WString name, WIcon iconData, WLong parentId);

    private native int SPDB_Memo_ModifySecureMemo(WHandle dbHandle, WLong memoId, WString name, WIcon iconData, WLong groupId, WString text);

    private native int SPDB_Memo_UndeleteExternalField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_Memo_UndeleteGroup(WHandle dbHandle, WLong groupId);

    private native int SPDB_Memo_UndeleteSecureMemo(WHandle dbHandle, WLong memoId);

    private native int SPDB_Memo_UngroupGroup(WHandle dbHandle, WLong groupId);

    private native int SPDB_ModifyExternalField(WHandle dbHandle, WLong fieldId, WData data, WLong flags);

    /**
     * The WHandle here is the caller's object, the same type every handle-based call in this class
     * takes; the license id travels boxed in a new WLong.
     */
    private native int SPDB_OpenDatabase(WString dbPath, WString salt, WString password, WHandle dbHandle, WLong licenseId);

    /**
     * Same shape as OpenDatabase without a path or password; the caller's WHandle is forwarded as
     * is.
     */
    private native int SPDB_OpenDatabaseWithoutPassword(WString salt, WString license, WHandle handle, WLong licenseId);

    /**
     * Each output buffer is followed by a WLong; Passkey_Assert sets every such length to its
     * buffer's capacity before the call and reads it back afterwards as the number of bytes to
     * keep.
     */
    private native int SPDB_Passkey_Assert(WHandle handle, WString rpID, WLong timeout, WData challenge, WLong userVerificationRequirement, WBoolean discoverable, WString accountGuid,
                                           WData clientDataBuffer, WLong inOutClientDataLength, WData rawAuthBuffer, WLong inOutRawAuthDataLength, WData signatureBuffer, WLong inOutSignatureLength,
                                           WData credentialBuffer, WLong inOutCredentialLength, WString errMsg);


    /**
     * credList is declared as Object[]; Passkey_Create passes a byte[][] here, which Java array
     * covariance accepts without any conversion.
     */
    private native int SPDB_Passkey_Create(WHandle handle, WLong userVerification, WBoolean discoverable, WString rpId, WData challenge, WString appId, WString appName, Object[] credList,
                                           WData userHandle, WString resident, WData clientDataBuffer, WLong inOutClientDataLength, WData authDataBuffer, WLong inOutAuthDataLength, WData attestationBuffer,
                                           WLong inOutAttestationLength, WLong coseAlg, WData signatureBuffer, WLong inOutSignatureLength, WLong inOutFlags, WLong inOutReversedCounter, WString errormsg);

    /**
     * allowCredList is an Object[] slot that Passkey_Discover fills with the caller's byte[][]
     * directly.
     */
    private native int SPDB_Passkey_Discover(WHandle dbHandle, WString rpId, Object[] allowCredList, FNPasskeyDiscover callback, Object userData);

    /**
     * The id buffer and its in/out length follow the same capacity-in, size-back pattern as the
     * other passkey natives.
     */
    private native int SPDB_Passkey_GetInfo(WHandle dbHandle, WLong itemId, WString rpId, WData idBuffer, WLong inOutIdBufferLength, WTimestamp creationTime);

    /**
     * Takes no WHandle; the ceremony arrives as a number (1 or 2) chosen in
     * Passkey_MakeClientDataHash, and the challenge as base64url text.
     */
    private native int SPDB_Passkey_MakeClientDataHash(WLong ceremony, WString challenge, WString origin, WBoolean crossOrigin, WString extraJson, WData hashBuffer, WData clientDataBuffer, WLong inOutClientDataBufLength);

    private native int SPDB_Passkey_Remove(WHandle handle, WLong itemId);

    private native int SPDB_PhoneToRoleValue(WString countryCode, WString areaCode, WString number, WString extension, WString roleValue);

    private native int SPDB_PwdHistory_Clear(WHandle dbHandle);

    private native int SPDB_PwdHistory_CreateEntry(WHandle dbHandle, WString password, WString description, WLong entryId);

    private native int SPDB_PwdHistory_DeleteEntry(WHandle dbHandle, WLong entryId);

    private native int SPDB_PwdHistory_EnumerateEntries(WHandle dbHandle, FNPwdHistory callback, Object userData);

    private native int SPDB_PwdHistory_GetEntry(WHandle dbHandle, WLong index, WLong entryId, WString password, WString description, WTimestamp created);

    private native int SPDB_PwdHistory_GetEntryByID(WHandle dbHandle, WLong entryId, WString password, WString description, WTimestamp created);

    private native int SPDB_PwdHistory_GetEntryCount(WHandle dbHandle, WLong count);

    private native int SPDB_ReenterMasterPassword(WHandle dbHandle, WString password);

    /**
     * Takes the Java callback object and a numeric level; UpdateLogHandler builds both from the
     * application's logging type.
     */
    private native int SPDB_RegisterLogHandler(JniLoggingCallback logger, WLong level);

    private native int SPDB_ReleaseEncryptionKey(WHandle dbHandle);

    /**
     * Path-based, so it works on a database file without an open handle.
     */
    private native int SPDB_RepairDatabase(WString dbPath, WString password);

    private native int SPDB_RoleValueToBool(WString roleVal, WBoolean result);

    private native int SPDB_RoleValueToLong(WString roleVal, WLong result);

    private native int SPDB_RoleValueToPhone(WString roleValue, WString countryCode, WString areaCode, WString number, WString extension);

    private native int SPDB_RoleValueToTimeStamp(WString roleValue, WTimestamp timestamp);

    private native int SPDB_RollbackTransaction(WHandle dbHandle);

    private native int SPDB_SetFlags(WHandle dbHandle, WLong flags);

    private native int SPDB_SetMaxDbVerUpgradeAllowed(WLong version);

    /**
     * Both databases are named by path; the four further strings are boxed by the wrapper, and the
     * callback and userData pass through unchanged.
     */
    private native int SPDB_SynchronizeDatabases(WString sourcePath, WString targetPath, WString userName, WString password, WString workDir, WString options, FNSyncCallback callback, Object userData);

    private native int SPDB_TimeStampToRoleValue(WTimestamp timestamp, WString roleValue);

    private native int SPDB_UndeleteExternalField(WHandle dbHandle, WLong fieldId);

    private native int SPDB_UnregisterLogHandler();

    /**
     * Boxes every scalar and String into a new holder, while itemData1 and itemId are the caller's
     * own WLongs handed through, so only those two can carry values back besides the status.
     */
    @Override
    public int AccApp_CreateAccount(WHandle dbHandle, String name, String loginName, long iconId, long iconData, String userData, long itemData0, WLong itemData1, WLong itemId) {
        // The rule check runs before any boxing or native call; when account creation is refused,
        // the method returns 15 and the database is not reached.
        if (!SPItemRulesHelper.isAllowedAppAccountCreation()) {
            return 15;
        }

        return SPDB_AccApp_CreateAccount(dbHandle, new WString(name), new WString(loginName), new WLong(iconId), new WIcon(iconData), new WString(userData), new WLong(itemData0), itemData1, itemId);
    }

    /**
     * Group creation is not gated by SPItemRulesHelper, unlike account creation; only the caller's
     * itemId holder is shared with native code.
     */
    @Override
    public int AccApp_CreateGroup(WHandle dbHandle, String name, long iconId, long iconData, WLong itemId) {
        return SPDB_AccApp_CreateGroup(dbHandle, new WString(name), new WLong(iconId), new WIcon(iconData), itemId);
    }

    @Override
    public int AccApp_DeleteAccount(WHandle dbHandle, long accountId, long groupId) {
        // Deleting an app account is refused with 15 when the deletion rule says no, before both
        // ids are boxed.
        if (!SPItemRulesHelper.isAllowedAppAccountDeleting()) {
            return 15;
        }

        return SPDB_AccApp_DeleteAccount(dbHandle, new WLong(accountId), new WLong(groupId));
    }

    /**
     * Not gated; both longs go into fresh WLongs, so the int status is the only result.
     */
    @Override
    public int AccApp_DeleteGroup(WHandle dbHandle, long groupId, long groupId2) {
        return SPDB_AccApp_DeleteGroup(dbHandle, new WLong(groupId), new WLong(groupId2));
    }

    /**
     * Neither this nor the direct group delete consults SPItemRulesHelper, so a refusal of
     * AccApp_DeleteAccount does not apply to a direct delete of the same account.
     */
    @Override
    public int AccApp_DirectDeleteAccount(WHandle dbHandle, long accountId) {
        return SPDB_AccApp_DirectDeleteAccount(dbHandle, new WLong(accountId));
    }

    @Override
    public int AccApp_DirectDeleteGroup(WHandle dbHandle, long groupId) {
        return SPDB_AccApp_DirectDeleteGroup(dbHandle, new WLong(groupId));
    }

    /**
     * groupId and flags are boxed; callback and userData go through unchanged, and the status is
     * the only value the method itself returns.
     */
    @Override
    public int AccApp_EnumerateAccounts(WHandle dbHandle, long groupId, FNAccounts callback, long flags, Object userData) {
        return SPDB_AccApp_EnumerateAccounts(dbHandle, new WLong(groupId), callback, new WLong(flags), userData);
    }

    /**
     * Keeps the native order where flags precede the callback and includeDeleted follows it, which
     * differs from AccApp_EnumerateAccounts.
     */
    @Override
    public int AccApp_EnumerateAccountsByUrl(WHandle dbHandle, String url, long flags, FNAccounts callback, long includeDeleted, Object userData) {
        return SPDB_AccApp_EnumerateAccountsByUrl(dbHandle, new WString(url), new WLong(flags), callback, new WLong(includeDeleted), userData);
    }

    @Override
    public int AccApp_EnumerateGroups(WHandle dbHandle, long groupId, FNGroups callback, long parentGroupId, Object userData) {
        return SPDB_AccApp_EnumerateGroups(dbHandle, new WLong(groupId), callback, new WLong(parentGroupId), userData);
    }

    /**
     * Only accountId and groupId are boxed inputs; the nine holders after them are the caller's,
     * passed in the same order, so the caller reads the results from those objects.
     */
    @Override
    public int AccApp_GetAccount(WHandle dbHandle, long accountId, long groupId, WLong iconId, WString name, WString loginName, WLong iconData, WIcon userData, WString itemData0, WTimestamp itemData1, WTimestamp itemData2) {
        return SPDB_AccApp_GetAccount(dbHandle, new WLong(accountId), new WLong(groupId), iconId, name, loginName, iconData, userData, itemData0, itemData1, itemData2);
    }

    /**
     * Takes a single id; all ten holders are the caller's and are matched to the native slots
     * purely by position, so the caller must supply them in the native order: group, name, login
     * name, icon id, icon, user data, then three timestamps.
     */
    @Override
    public int AccApp_GetAccountById(WHandle dbHandle, long itemId, WLong itemData0, WString itemData1, WString itemData2, WLong itemData3, WIcon itemData4, WString itemData5, WTimestamp itemData6, WTimestamp itemData7, WTimestamp itemData8) {
        return SPDB_AccApp_GetAccountById(dbHandle, new WLong(itemId), itemData0, itemData1, itemData2, itemData3, itemData4, itemData5, itemData6, itemData7, itemData8);
    }

    /**
     * The caller's WLong receives the count; the group id is boxed.
     */
    @Override
    public int AccApp_GetAccountCount(WHandle dbHandle, long groupId, WLong countDestination) {
        return SPDB_AccApp_GetAccountCount(dbHandle, new WLong(groupId), countDestination);
    }

    /**
     * Both ids are boxed; the icon, name and two timestamps come back only through the caller's
     * holders.
     */
    @Override
    public int AccApp_GetGroup(WHandle dbHandle, long groupId, long accountId, WLong iconId, WIcon iconData, WString name, WTimestamp itemData0, WTimestamp itemData1) {
        return SPDB_AccApp_GetGroup(dbHandle, new WLong(groupId), new WLong(accountId), iconId, iconData, name, itemData0, itemData1);
    }

    /**
     * One id in, six holders out, all forwarded positionally.
     */
    @Override
    public int AccApp_GetGroupById(WHandle dbHandle, long groupId, WLong iconId, WIcon iconData, WString name, WTimestamp itemData0, WTimestamp itemData1, WTimestamp itemData2) {
        return SPDB_AccApp_GetGroupById(dbHandle, new WLong(groupId), iconId, iconData, name, itemData0, itemData1, itemData2);
    }

    /**
     * Mirrors AccApp_GetAccountCount, but for groups.
     */
    @Override
    public int AccApp_GetGroupCount(WHandle dbHandle, long groupId, WLong countDestination) {
        return SPDB_AccApp_GetGroupCount(dbHandle, new WLong(groupId), countDestination);
    }

    @Override
    public int AccApp_ModifyAccount(WHandle dbHandle, long accountId, String name, String loginName, long iconId, long iconData, String userData, long itemData0, WLong itemData1) {
        // Modification is refused with 15 when the app-account modification rule says no;
        // itemData1 is the only holder shared with native code.
        if (!SPItemRulesHelper.isAllowedAppAccountModification()) {
            return 15;
        }

        return SPDB_AccApp_ModifyAccount(dbHandle, new WLong(accountId), new WString(name), new WString(loginName), new WLong(iconId), new WIcon(iconData), new WString(userData), new WLong(itemData0), itemData1);
    }

    /**
     * Not rule-gated; every value is boxed, so the status is the whole result.
     */
    @Override
    public int AccApp_ModifyGroup(WHandle dbHandle, long groupId, String name, long iconId, long iconData) {
        return SPDB_AccApp_ModifyGroup(dbHandle, new WLong(groupId), new WString(name), new WIcon(iconId), new WLong(iconData));
    }

    /**
     * Undelete calls are not gated, so restoring an account still works while deletion or
     * modification is refused by the rules.
     */
    @Override
    public int AccApp_UndeleteAccount(WHandle dbHandle, long accountId) {
        return SPDB_AccApp_UndeleteAccount(dbHandle, new WLong(accountId));
    }

    @Override
    public int AccApp_UndeleteGroup(WHandle dbHandle, long groupId) {
        return SPDB_AccApp_UndeleteGroup(dbHandle, new WLong(groupId));
    }

    /**
     * Not gated; returns the native status for the single boxed group id.
     */
    @Override
    public int AccApp_UngroupGroup(WHandle dbHandle, long groupId) {
        return SPDB_AccApp_UngroupGroup(dbHandle, new WLong(groupId));
    }

    /**
     * Needs no WHandle; the int returned is the native result as is, so its meaning is fixed by
     * the library rather than by this code.
     */
    @Override
    public int AccWeb_CompareUrls(String url1, String url2, long flags) {
        return SPDB_AccWeb_CompareUrls(new WString(url1), new WString(url2), new WLong(flags));
    }

    @Override
    public int AccWeb_CreateAccount(WHandle dbHandle, String name, String loginName, long iconId, long userData, String url1, long url2, WLong itemData0, WLong itemData1) {
        // Web account creation uses its own rule, separate from the app-account one, and returns
        // 15 when refused.
        if (!SPItemRulesHelper.isAllowedWebAccountCreation()) {
            return 15;
        }

        return SPDB_AccWeb_CreateAccount(dbHandle, new WString(name), new WString(loginName), new WLong(iconId), new WIcon(userData), new WString(url1), new WLong(url2), itemData0, itemData1);
    }

    /**
     * Not gated; the long icon value is wrapped in a WIcon and itemId is the caller's holder.
     */
    @Override
    public int AccWeb_CreateGroup(WHandle dbHandle, String name, long iconId, long itemData, WLong itemId) {
        return SPDB_AccWeb_CreateGroup(dbHandle, new WString(name), new WLong(iconId), new WIcon(itemData), itemId);
    }

    @Override
    public int AccWeb_DeleteAccount(WHandle dbHandle, long itemId, long flags) {
        // Web account deletion is refused with 15 when its rule says no, before anything is boxed.
        if (!SPItemRulesHelper.isAllowedWebAccountDeleting()) {
            return 15;
        }

        return SPDB_AccWeb_DeleteAccount(dbHandle, new WLong(itemId), new WLong(flags));
    }

    /**
     * Group deletion is not gated, unlike account deletion.
     */
    @Override
    public int AccWeb_DeleteGroup(WHandle dbHandle, long itemId, long flags) {
        return SPDB_AccWeb_DeleteGroup(dbHandle, new WLong(itemId), new WLong(flags));
    }

    /**
     * The direct delete paths for web accounts and groups skip the rule check that
     * AccWeb_DeleteAccount performs.
     */
    @Override
    public int AccWeb_DirectDeleteAccount(WHandle dbHandle, long accountId) {
        return SPDB_AccWeb_DirectDeleteAccount(dbHandle, new WLong(accountId));
    }

    @Override
    public int AccWeb_DirectDeleteGroup(WHandle dbHandle, long groupId) {
        return SPDB_AccWeb_DirectDeleteGroup(dbHandle, new WLong(groupId));
    }

    /**
     * Only the input URL is boxed; url2 is the caller's WString, the sole channel for any
     * converted text besides the status.
     */
    @Override
    public int AccWeb_EncodeUrlToSplittedForm(String url1, WString url2, long flags) {
        return SPDB_AccWeb_EncodeUrlToSplittedForm(new WString(url1), url2, new WLong(flags));
    }

    /**
     * The id and flags are boxed; callback and userData pass through.
     */
    @Override
    public int AccWeb_EnumerateAccounts(WHandle dbHandle, long accountId, FNAccounts callback, long flags, Object userData) {
        return SPDB_AccWeb_EnumerateAccounts(dbHandle, new WLong(accountId), callback, new WLong(flags), userData);
    }

    @Override
    public int AccWeb_EnumerateAccountsByUrl(WHandle dbHandle, String url1, long accountId, FNAccounts callback, long flags, Object userData) {
        return SPDB_AccWeb_EnumerateAccountsByUrl(dbHandle, new WString(url1), new WLong(accountId), callback, new WLong(flags), userData);
    }

    /**
     * The first long, named isDeleted, and the flags are both boxed into new WLongs before the
     * native call.
     */
    @Override
    public int AccWeb_EnumerateGroups(WHandle dbHandle, long isDeleted, FNGroups callback, long flags, Object userData) {
        return SPDB_AccWeb_EnumerateGroups(dbHandle, new WLong(isDeleted), callback, new WLong(flags), userData);
    }

    /**
     * Only the URL and flags are boxed; the FNSuitableAccounts callback and userData go to native
     * code unchanged.
     */
    @Override
    public int AccWeb_FindSuitableAccount(WHandle dbHandle, String url1, long flags, FNSuitableAccounts callback, Object userData) {
        return SPDB_AccWeb_FindSuitableAccount(dbHandle, new WString(url1), new WLong(flags), callback, userData);
    }

    /**
     * Selects an entry by position (index) within groupId rather than by id; the entry's id and
     * fields can only come back through the caller's holders.
     */
    @Override
    public int AccWeb_GetAccount(WHandle dbHandle, long groupId, long index, WLong accountId, WString name, WString loginName, WLong iconId, WIcon iconData, WString userData, WTimestamp created, WTimestamp modified) {
        return SPDB_AccWeb_GetAccount(dbHandle, new WLong(groupId), new WLong(index), accountId, name, loginName, iconId, iconData, userData, created, modified);
    }

    /**
     * One id in; nine holders are forwarded in order, with the deleted timestamp last.
     */
    @Override
    public int AccWeb_GetAccountById(WHandle dbHandle, long accountId, WLong groupId, WString name, WString loginName, WLong iconId, WIcon iconData, WString userData, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_AccWeb_GetAccountById(dbHandle, new WLong(accountId), groupId, name, loginName, iconId, iconData, userData, created, modified, deleted);
    }

    /**
     * The caller's WLong receives the count for the boxed group id.
     */
    @Override
    public int AccWeb_GetAccountCount(WHandle dbHandle, long groupId, WLong count) {
        return SPDB_AccWeb_GetAccountCount(dbHandle, new WLong(groupId), count);
    }

    @Override
    public int AccWeb_GetGroup(WHandle dbHandle, long parentId, long index, WLong groupId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified) {
        return SPDB_AccWeb_GetGroup(dbHandle, new WLong(parentId), new WLong(index), groupId, iconData, name, created, modified);
    }

    /**
     * Forwards the caller's holders, ending with the deleted timestamp, in native order.
     */
    @Override
    public int AccWeb_GetGroupById(WHandle dbHandle, long groupId, WLong iconId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_AccWeb_GetGroupById(dbHandle, new WLong(groupId), iconId, iconData, name, created, modified, deleted);
    }

    @Override
    public int AccWeb_GetGroupCount(WHandle dbHandle, long parentId, WLong count) {
        return SPDB_AccWeb_GetGroupCount(dbHandle, new WLong(parentId), count);
    }

    /**
     * Needs no WHandle; url2 is the caller's output holder and the flags are boxed.
     */
    @Override
    public int AccWeb_GetUrlDomain(String url1, long flags, WString url2) {
        return SPDB_AccWeb_GetUrlDomain(new WString(url1), new WLong(flags), url2);
    }

    @Override
    public int AccWeb_ModifyAccount(WHandle dbHandle, long accountId, String url1, String url2, long iconId, long iconData, String userData, long itemData0, WLong itemData1) {
        // Web account modification is refused with 15 when its rule says no; itemData1 is the
        // caller's holder.
        if (!SPItemRulesHelper.isAllowedWebAccountModification()) {
            return 15;
        }

        return SPDB_AccWeb_ModifyAccount(dbHandle, new WLong(accountId), new WString(url1), new WString(url2), new WLong(iconId), new WIcon(iconData), new WString(userData), new WLong(itemData0), itemData1);
    }

    /**
     * Not gated; all values are boxed, including the long icon data wrapped in a WIcon.
     */
    @Override
    public int AccWeb_ModifyGroup(WHandle dbHandle, long groupId, String name, long iconData, long iconId) {
        return SPDB_AccWeb_ModifyGroup(dbHandle, new WLong(groupId), new WString(name), new WIcon(iconData), new WLong(iconId));
    }

    /**
     * Restoring a web account is not rule-gated.
     */
    @Override
    public int AccWeb_UndeleteAccount(WHandle dbHandle, long accountId) {
        return SPDB_AccWeb_UndeleteAccount(dbHandle, new WLong(accountId));
    }

    @Override
    public int AccWeb_UndeleteGroup(WHandle dbHandle, long groupId) {
        return SPDB_AccWeb_UndeleteGroup(dbHandle, new WLong(groupId));
    }

    @Override
    public int AccWeb_UngroupGroup(WHandle dbHandle, long groupId) {
        return SPDB_AccWeb_UngroupGroup(dbHandle, new WLong(groupId));
    }

    /**
     * Account fields are not rule-gated; fieldId is the caller's holder and the type, name and
     * value are boxed.
     */
    @Override
    public int Acc_CreateAccountField(WHandle dbHandle, long accountId, long fieldType, String name, String value, WLong fieldId) {
        return SPDB_Acc_CreateAccountField(dbHandle, new WLong(accountId), new WLong(fieldType), new WString(name), new WString(value), fieldId);
    }

    /**
     * All four inputs are boxed and nothing is shared back, so the status is the whole result; the
     * (itemId, linkId, fieldId) triple is the key every LinkValue call takes.
     */
    @Override
    public int Acc_CreateLinkValue(WHandle dbHandle, long itemId, long linkId, long fieldId, String value) {
        return SPDB_Acc_CreateLinkValue(dbHandle, new WLong(itemId), new WLong(linkId), new WLong(fieldId), new WString(value));
    }

    @Override
    public int Acc_CreateLogin(WHandle dbHandle, String loginName, String password, String description, long flags, long timestamp, long accountId, WLong loginId) {
        // Login creation is refused with 15 when its rule says no; otherwise the long timestamp is
        // wrapped in a WTimestamp and loginId is the caller's holder.
        if (!SPItemRulesHelper.isAllowedLoginCreation()) {
            return 15;
        }

        return SPDB_Acc_CreateLogin(dbHandle, new WString(loginName), new WString(password), new WString(description), new WLong(flags), new WTimestamp(timestamp), new WLong(accountId), loginId);
    }

    @Override
    public int Acc_CreateLoginLink(WHandle dbHandle, long accountId, long loginId) {
        // Uses the same login-creation rule as Acc_CreateLogin, so refusing login creation also
        // blocks this link call with 15.
        if (!SPItemRulesHelper.isAllowedLoginCreation()) {
            return 15;
        }

        return SPDB_Acc_CreateLoginLink(dbHandle, new WLong(accountId), new WLong(loginId));
    }

    /**
     * Not gated; the field id and flags are boxed.
     */
    @Override
    public int Acc_DeleteAccountField(WHandle dbHandle, long fieldId, long flags) {
        return SPDB_Acc_DeleteAccountField(dbHandle, new WLong(fieldId), new WLong(flags));
    }

    /**
     * Not gated; deletes by the same triple key used to create the link value.
     */
    @Override
    public int Acc_DeleteLinkValue(WHandle dbHandle, long itemId, long linkId, long fieldId, long flags) {
        return SPDB_Acc_DeleteLinkValue(dbHandle, new WLong(itemId), new WLong(linkId), new WLong(fieldId), new WLong(flags));
    }

    @Override
    public int Acc_DeleteLogin(WHandle dbHandle, long accountId, long loginId, long flags) {
        // Login deletion is refused with 15 when its rule says no, before the three values are
        // boxed.
        if (!SPItemRulesHelper.isAllowedLoginDeleting()) {
            return 15;
        }

        return SPDB_Acc_DeleteLogin(dbHandle, new WLong(accountId), new WLong(loginId), new WLong(flags));
    }

    /**
     * Not gated by the login-deleting rule, unlike Acc_DeleteLogin.
     */
    @Override
    public int Acc_DeleteLoginHistory(WHandle dbHandle, long loginId) {
        return SPDB_Acc_DeleteLoginHistory(dbHandle, new WLong(loginId));
    }

    @Override
    public int Acc_DirectDeleteAccountField(WHandle dbHandle, long fieldId) {
        return SPDB_Acc_DirectDeleteAccountField(dbHandle, new WLong(fieldId));
    }

    @Override
    public int Acc_DirectDeleteLinkValue(WHandle dbHandle, long itemId, long linkId, long fieldId) {
        return SPDB_Acc_DirectDeleteLinkValue(dbHandle, new WLong(itemId), new WLong(linkId), new WLong(fieldId));
    }

    /**
     * The direct login delete skips the rule check that Acc_DeleteLogin performs.
     */
    @Override
    public int Acc_DirectDeleteLogin(WHandle dbHandle, long accountId, long loginId) {
        return SPDB_Acc_DirectDeleteLogin(dbHandle, new WLong(accountId), new WLong(loginId));
    }

    /**
     * itemId, linkId and flags are boxed; the callback and userData pass through unchanged.
     */
    @Override
    public int Acc_EnumLinkValues(WHandle dbHandle, long itemId, long linkId, FNLinkValues callback, long flags, Object userData) {
        return SPDB_Acc_EnumLinkValues(dbHandle, new WLong(itemId), new WLong(linkId), callback, new WLong(flags), userData);
    }

    @Override
    public int Acc_EnumerateAccountFields(WHandle dbHandle, long accountId, FNAccountFields callback, long includeDeleted, Object userData) {
        return SPDB_Acc_EnumerateAccountFields(dbHandle, new WLong(accountId), callback, new WLong(includeDeleted), userData);
    }

    /**
     * Takes no flags, unlike the other enumerations; only loginId is boxed.
     */
    @Override
    public int Acc_EnumerateLoginHistory(WHandle dbHandle, long loginId, FNLoginHistory callback, Object userData) {
        return SPDB_Acc_EnumerateLoginHistory(dbHandle, new WLong(loginId), callback, userData);
    }

    /**
     * loginId and flags are boxed; the FNLinks callback and userData are forwarded as given.
     */
    @Override
    public int Acc_EnumerateLoginLinks(WHandle dbHandle, long loginId, FNLinks callback, long flags, Object userData) {
        return SPDB_Acc_EnumerateLoginLinks(dbHandle, new WLong(loginId), callback, new WLong(flags), userData);
    }

    @Override
    public int Acc_EnumerateLogins(WHandle dbHandle, long accountId, FNLogins callback, long includeDeleted, Object userData) {
        return SPDB_Acc_EnumerateLogins(dbHandle, new WLong(accountId), callback, new WLong(includeDeleted), userData);
    }

    /**
     * Selects a field by position within accountId; the id, type, name, value and two timestamps
     * come back through the caller's holders.
     */
    @Override
    public int Acc_GetAccountField(WHandle dbHandle, long accountId, long index, WLong fieldId, WLong fieldType, WString name, WString value, WTimestamp created, WTimestamp modified) {
        return SPDB_Acc_GetAccountField(dbHandle, new WLong(accountId), new WLong(index), fieldId, fieldType, name, value, created, modified);
    }

    /**
     * One field id in; the owning account id and all field data come back through the caller's
     * holders.
     */
    @Override
    public int Acc_GetAccountFieldById(WHandle dbHandle, long fieldId, WLong accountId, WLong fieldType, WString name, WString value, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Acc_GetAccountFieldById(dbHandle, new WLong(fieldId), accountId, fieldType, name, value, created, modified, deleted);
    }

    @Override
    public int Acc_GetAccountFieldCount(WHandle dbHandle, long accountId, WLong count) {
        return SPDB_Acc_GetAccountFieldCount(dbHandle, new WLong(accountId), count);
    }

    /**
     * Reads by the same triple key as the create call; value and modified are the caller's
     * holders.
     */
    @Override
    public int Acc_GetLinkValueById(WHandle dbHandle, long itemId, long linkId, long fieldId, WString value, WTimestamp modified) {
        return SPDB_Acc_GetLinkValueById(dbHandle, new WLong(itemId), new WLong(linkId), new WLong(fieldId), value, modified);
    }

    /**
     * Selects a login by position within accountId; the password is among the fields returned
     * through the caller's holders.
     */
    @Override
    public int Acc_GetLogin(WHandle dbHandle, long accountId, long index, WLong loginId, WString loginName, WString password, WString description, WLong flags, WTimestamp timestamp, WTimestamp created, WTimestamp modified) {
        return SPDB_Acc_GetLogin(dbHandle, new WLong(accountId), new WLong(index), loginId, loginName, password, description, flags, timestamp, created, modified);
    }

    /**
     * Loads a login by id into nine caller holders, the deleted timestamp last.
     */
    @Override
    public int Acc_GetLoginById(WHandle dbHandle, long loginId, WString loginName, WString password, WString description, WLong flags, WTimestamp timestamp, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Acc_GetLoginById(dbHandle, new WLong(loginId), loginName, password, description, flags, timestamp, created, modified, deleted);
    }

    /**
     * The caller's WLong receives the count of logins for the boxed account id.
     */
    @Override
    public int Acc_GetLoginCount(WHandle dbHandle, long accountId, WLong count) {
        return SPDB_Acc_GetLoginCount(dbHandle, new WLong(accountId), count);
    }

    /**
     * Counts links for a login rather than logins for an account.
     */
    @Override
    public int Acc_GetLoginLinksCount(WHandle dbHandle, long loginId, WLong count) {
        return SPDB_Acc_GetLoginLinksCount(dbHandle, new WLong(loginId), count);
    }

    /**
     * Not gated, unlike Acc_ModifyLogin; all four values are boxed.
     */
    @Override
    public int Acc_ModifyAccountField(WHandle dbHandle, long fieldId, long fieldType, String name, String value) {
        return SPDB_Acc_ModifyAccountField(dbHandle, new WLong(fieldId), new WLong(fieldType), new WString(name), new WString(value));
    }

    @Override
    public int Acc_ModifyLinkValue(WHandle dbHandle, long itemId, long linkId, long fieldId, String value) {
        return SPDB_Acc_ModifyLinkValue(dbHandle, new WLong(itemId), new WLong(linkId), new WLong(fieldId), new WString(value));
    }

    @Override
    public int Acc_ModifyLogin(WHandle dbHandle, long loginId, String loginName, String password, String description, long flags, long timestamp) {
        // Login modification is refused with 15 when its rule says no; the long timestamp becomes
        // a WTimestamp.
        if (!SPItemRulesHelper.isAllowedLoginModification()) {
            return 15;
        }

        return SPDB_Acc_ModifyLogin(dbHandle, new WLong(loginId), new WString(loginName), new WString(password), new WString(description), new WLong(flags), new WTimestamp(timestamp));
    }

    @Override
    public int Acc_UndeleteAccountField(WHandle dbHandle, long fieldId) {
        return SPDB_Acc_UndeleteAccountField(dbHandle, new WLong(fieldId));
    }

    /**
     * Not gated; uses the triple key.
     */
    @Override
    public int Acc_UndeleteLinkValue(WHandle dbHandle, long itemId, long linkId, long fieldId) {
        return SPDB_Acc_UndeleteLinkValue(dbHandle, new WLong(itemId), new WLong(linkId), new WLong(fieldId));
    }

    /**
     * Restoring a login is not rule-gated.
     */
    @Override
    public int Acc_UndeleteLogin(WHandle dbHandle, long accountId, long loginId) {
        return SPDB_Acc_UndeleteLogin(dbHandle, new WLong(accountId), new WLong(loginId));
    }

    /**
     * userName, password and options are boxed; result is the caller's holder.
     */
    @Override
    public int AddUserToDatabase(WHandle dbHandle, String userName, String password, String options, WLong result) {
        return SPDB_AddUserToDatabase(dbHandle, new WString(userName), new WString(password), new WString(options), result);
    }

    /**
     * Unlike most wrappers, takes holders for every parameter and forwards them unboxed, so the
     * caller builds the WString and WLongs itself.
     */
    @Override
    public int Backup_Config(WHandle dbHandle, WString backupPath, WLong maxCount, WLong flags) {
        return SPDB_Backup_Config(dbHandle, backupPath, maxCount, flags);
    }

    /**
     * Supplies null for userData, so any context the FNBackup callback needs has to live in the
     * callback object.
     */
    @Override
    public int Backup_Enum(WHandle dbHandle, FNBackup callback) {
        return SPDB_Backup_Enum(dbHandle, callback, null);
    }

    /**
     * Takes only the handle; the status is the whole result.
     */
    @Override
    public int Backup_Perform(WHandle dbHandle) {
        return SPDB_Backup_Perform(dbHandle);
    }

    /**
     * The WBackupInfo and path holder are the caller's objects, forwarded unchanged.
     */
    @Override
    public int Backup_Populate(WHandle dbHandle, WBackupInfo value, WString path) {
        return SPDB_Backup_Populate(dbHandle, value, path);
    }

    /**
     * Passes the caller's WBackupInfo straight through; nothing is boxed.
     */
    @Override
    public int Backup_Remove(WHandle dbHandle, WBackupInfo value) {
        return SPDB_Backup_Remove(dbHandle, value);
    }

    @Override
    public int Backup_Restore(WHandle dbHandle, WBackupInfo value) {
        return SPDB_Backup_Restore(dbHandle, value);
    }

    /**
     * The Java side keeps no record of an open transaction, so pairing a begin with a commit or
     * rollback on the same handle is left to the caller.
     */
    @Override
    public int BeginTransaction(WHandle dbHandle) {
        return SPDB_BeginTransaction(dbHandle);
    }

    /**
     * Same handling as BeginTransaction; the status is passed on unchanged.
     */
    @Override
    public int BeginWriteTransaction(WHandle dbHandle) {
        return SPDB_BeginWriteTransaction(dbHandle);
    }

    @Override
    public int Bookmark_CreateBookmark(WHandle dbHandle, String name, long iconData, long groupId, String url, WLong bookmarkId) {
        // Bookmark creation is refused with 15 when its rule says no; bookmarkId is the caller's
        // holder.
        if (!SPItemRulesHelper.isAllowedBookmarkCreation()) {
            return 15;
        }

        return SPDB_Bookmark_CreateBookmark(dbHandle, new WString(name), new WIcon(iconData), new WLong(groupId), new WString(url), bookmarkId);
    }

    /**
     * data is the caller's WData forwarded as given; fieldId is the caller's holder.
     */
    @Override
    public int Bookmark_CreateExternalField(WHandle dbHandle, long bookmarkId, String name, WData data, long flags, WLong fieldId) {
        return SPDB_Bookmark_CreateExternalField(dbHandle, new WLong(bookmarkId), new WString(name), data, new WLong(flags), fieldId);
    }

    /**
     * Bookmark groups are not gated; the long icon value is wrapped in a WIcon.
     */
    @Override
    public int Bookmark_CreateGroup(WHandle dbHandle, String name, long parentId, long iconData, WLong groupId) {
        return SPDB_Bookmark_CreateGroup(dbHandle, new WString(name), new WLong(parentId), new WIcon(iconData), groupId);
    }

    @Override
    public int Bookmark_DeleteBookmark(WHandle dbHandle, long bookmarkId, long flags) {
        // Bookmark deletion is refused with 15 when its rule says no.
        if (!SPItemRulesHelper.isAllowedBookmarkDeleting()) {
            return 15;
        }

        return SPDB_Bookmark_DeleteBookmark(dbHandle, new WLong(bookmarkId), new WLong(flags));
    }

    /**
     * Not gated; boxes the field id and flags.
     */
    @Override
    public int Bookmark_DeleteExternalField(WHandle dbHandle, long fieldId, long flags) {
        return SPDB_Bookmark_DeleteExternalField(dbHandle, new WLong(fieldId), new WLong(flags));
    }

    /**
     * Not gated, unlike bookmark deletion.
     */
    @Override
    public int Bookmark_DeleteGroup(WHandle dbHandle, long groupId, long flags) {
        return SPDB_Bookmark_DeleteGroup(dbHandle, new WLong(groupId), new WLong(flags));
    }

    /**
     * The direct bookmark delete skips the rule check that Bookmark_DeleteBookmark performs.
     */
    @Override
    public int Bookmark_DirectDeleteBookmark(WHandle dbHandle, long bookmarkId) {
        return SPDB_Bookmark_DirectDeleteBookmark(dbHandle, new WLong(bookmarkId));
    }

    @Override
    public int Bookmark_DirectDeleteExternalField(WHandle dbHandle, long fieldId) {
        return SPDB_Bookmark_DirectDeleteExternalField(dbHandle, new WLong(fieldId));
    }

    @Override
    public int Bookmark_DirectDeleteGroup(WHandle dbHandle, long groupId) {
        return SPDB_Bookmark_DirectDeleteGroup(dbHandle, new WLong(groupId));
    }

    /**
     * groupId and flags are boxed; the FNBookmarks callback and userData pass through.
     */
    @Override
    public int Bookmark_EnumerateBookmarks(WHandle dbHandle, long groupId, FNBookmarks callback, long flags, Object userData) {
        return SPDB_Bookmark_EnumerateBookmarks(dbHandle, new WLong(groupId), callback, new WLong(flags), userData);
    }

    /**
     * Uses the FNMetadata callback type, the same one the other external-field enumerations take.
     */
    @Override
    public int Bookmark_EnumerateExternalFields(WHandle dbHandle, long bookmarkId, FNMetadata callback, long flags, Object userData) {
        return SPDB_Bookmark_EnumerateExternalFields(dbHandle, new WLong(bookmarkId), callback, new WLong(flags), userData);
    }

    /**
     * Enumerates groups under parentId with the shared FNGroups callback type.
     */
    @Override
    public int Bookmark_EnumerateGroup(WHandle dbHandle, long parentId, FNGroups callback, long flags, Object userData) {
        return SPDB_Bookmark_EnumerateGroup(dbHandle, new WLong(parentId), callback, new WLong(flags), userData);
    }

    /**
     * Selects a bookmark by position within groupId; the id, icon, name, URL and two timestamps
     * come back through the caller's holders.
     */
    @Override
    public int Bookmark_GetBookmark(WHandle dbHandle, long groupId, long index, WLong bookmarkId, WIcon iconData, WString name, WString url, WTimestamp created, WTimestamp modified) {
        return SPDB_Bookmark_GetBookmark(dbHandle, new WLong(groupId), new WLong(index), bookmarkId, iconData, name, url, created, modified);
    }

    /**
     * One bookmark id in; the group id and bookmark data come back through the caller's holders.
     */
    @Override
    public int Bookmark_GetBookmarkById(WHandle dbHandle, long bookmarkId, WLong groupId, WIcon iconData, WString name, WString url, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Bookmark_GetBookmarkById(dbHandle, new WLong(bookmarkId), groupId, iconData, name, url, created, modified, deleted);
    }

    /**
     * The caller's WLong receives the bookmark count for the boxed group.
     */
    @Override
    public int Bookmark_GetBookmarkCount(WHandle dbHandle, long groupId, WLong count) {
        return SPDB_Bookmark_GetBookmarkCount(dbHandle, new WLong(groupId), count);
    }

    /**
     * Index-based read of an external field on a bookmark; data and flags are the caller's
     * holders.
     */
    @Override
    public int Bookmark_GetExternalField(WHandle dbHandle, long bookmarkId, long index, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified) {
        return SPDB_Bookmark_GetExternalField(dbHandle, new WLong(bookmarkId), new WLong(index), fieldId, name, data, flags, created, modified);
    }

    /**
     * Reads an external field by its id; the owning bookmark id comes back through the caller's
     * holder.
     */
    @Override
    public int Bookmark_GetExternalFieldById(WHandle dbHandle, long fieldId, WLong bookmarkId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Bookmark_GetExternalFieldById(dbHandle, new WLong(fieldId), bookmarkId, name, data, flags, created, modified, deleted);
    }

    @Override
    public int Bookmark_GetExternalFieldCount(WHandle dbHandle, long bookmarkId, WLong count) {
        return SPDB_Bookmark_GetExternalFieldCount(dbHandle, new WLong(bookmarkId), count);
    }

    /**
     * Reads a group by position under parentId.
     */
    @Override
    public int Bookmark_GetGroup(WHandle dbHandle, long parentId, long index, WLong groupId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified) {
        return SPDB_Bookmark_GetGroup(dbHandle, new WLong(parentId), new WLong(index), groupId, iconData, name, created, modified);
    }

    /**
     * Reads a group by id; parentId is the caller's holder.
     */
    @Override
    public int Bookmark_GetGroupById(WHandle dbHandle, long groupId, WLong parentId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Bookmark_GetGroupById(dbHandle, new WLong(groupId), parentId, iconData, name, created, modified, deleted);
    }

    @Override
    public int Bookmark_GetGroupCount(WHandle dbHandle, long parentId, WLong count) {
        return SPDB_Bookmark_GetGroupCount(dbHandle, new WLong(parentId), count);
    }

    @Override
    public int Bookmark_ModifyBookmark(WHandle dbHandle, long bookmarkId, String name, long iconData, long groupId, String url) {
        // Bookmark modification is refused with 15 when its rule says no; the long icon value
        // becomes a WIcon.
        if (!SPItemRulesHelper.isAllowedBookmarkModification()) {
            return 15;
        }

        return SPDB_Bookmark_ModifyBookmark(dbHandle, new WLong(bookmarkId), new WString(name), new WIcon(iconData), new WLong(groupId), new WString(url));
    }

    /**
     * Not gated; data is the caller's WData and the field id and flags are boxed.
     */
    @Override
    public int Bookmark_ModifyExternalField(WHandle dbHandle, long fieldId, WData data, long flags) {
        return SPDB_Bookmark_ModifyExternalField(dbHandle, new WLong(fieldId), data, new WLong(flags));
    }

    /**
     * Not gated; all values are boxed, with the long icon value wrapped in a WIcon.
     */
    @Override
    public int Bookmark_ModifyGroup(WHandle dbHandle, long groupId, String name, long iconData, long parentId) {
        return SPDB_Bookmark_ModifyGroup(dbHandle, new WLong(groupId), new WString(name), new WIcon(iconData), new WLong(parentId));
    }

    /**
     * Restoring a bookmark is not rule-gated.
     */
    @Override
    public int Bookmark_UndeleteBookmark(WHandle dbHandle, long bookmarkId) {
        return SPDB_Bookmark_UndeleteBookmark(dbHandle, new WLong(bookmarkId));
    }

    @Override
    public int Bookmark_UndeleteExternalField(WHandle dbHandle, long fieldId) {
        return SPDB_Bookmark_UndeleteExternalField(dbHandle, new WLong(fieldId));
    }

    @Override
    public int Bookmark_UndeleteGroup(WHandle dbHandle, long groupId) {
        return SPDB_Bookmark_UndeleteGroup(dbHandle, new WLong(groupId));
    }

    /**
     * Not gated; the status for the boxed group id is returned.
     */
    @Override
    public int Bookmark_UngroupGroup(WHandle dbHandle, long groupId) {
        return SPDB_Bookmark_UngroupGroup(dbHandle, new WLong(groupId));
    }

    /**
     * The Java boolean is boxed into a new WBoolean; roleValue is the caller's holder.
     */
    @Override
    public int BoolToRoleValue(boolean value, WString roleValue) {
        return SPDB_BoolToRoleValue(new WBoolean(value), roleValue);
    }

    /**
     * Both strings are boxed into new WStrings before the native call; nothing is shared back.
     */
    @Override
    public int ChangeCryptoProvider(WHandle dbHandle, String provider, String password) {
        return SPDB_ChangeCryptoProvider(dbHandle, new WString(provider), new WString(password));
    }

    /**
     * The new password is boxed into a WString; the status is the whole result.
     */
    @Override
    public int ChangePassword(WHandle dbHandle, String password) {
        return SPDB_ChangePassword(dbHandle, new WString(password));
    }

    /**
     * Passes the handle on and returns the status; nothing in Java invalidates the WHandle
     * afterwards.
     */
    @Override
    public int CloseDatabase(WHandle dbHandle) {
        return SPDB_CloseDatabase(dbHandle);
    }

    /**
     * Commits whatever transaction native code holds open on this handle.
     */
    @Override
    public int CommitTransaction(WHandle dbHandle) {
        return SPDB_CommitTransaction(dbHandle);
    }

    /**
     * Takes a path and needs no handle; all four strings are boxed.
     */
    @Override
    public int CreateDatabase(String dbPath, String userName, String password, String options) {
        return SPDB_CreateDatabase(new WString(dbPath), new WString(userName), new WString(password), new WString(options));
    }

    /**
     * data is the caller's WData; fieldId is the caller's holder.
     */
    @Override
    public int CreateExternalField(WHandle dbHandle, String name, WData data, long flags, WLong fieldId) {
        return SPDB_CreateExternalField(dbHandle, new WString(name), data, new WLong(flags), fieldId);
    }

    @Override
    public int DeleteExternalField(WHandle dbHandle, long fieldId, long flags) {
        return SPDB_DeleteExternalField(dbHandle, new WLong(fieldId), new WLong(flags));
    }

    /**
     * Works by path, so no open handle is involved.
     */
    @Override
    public int DeleteUserFromDatabase(String dbPath, String userName) {
        return SPDB_DeleteUserFromDatabase(new WString(dbPath), new WString(userName));
    }

    /**
     * Not gated; the field id is boxed.
     */
    @Override
    public int DirectDeleteExternalField(WHandle dbHandle, long fieldId) {
        return SPDB_DirectDeleteExternalField(dbHandle, new WLong(fieldId));
    }

    /**
     * The FNEmergencies callback and userData go through unchanged.
     */
    @Override
    public int EmergencyEnumerate(WHandle dbHandle, FNEmergencies callback, Object userData) {
        return SPDB_EmergencyEnumerate(dbHandle, callback, userData);
    }

    /**
     * Returns void, so the native status is dropped here and callers cannot tell whether the
     * update succeeded.
     */
    @Override
    public void Emergency_Update(WHandle dbHandle) {
        SPDB_EmergencyUpdate(dbHandle);
    }

    /**
     * The FNMetadata object is forwarded as given; only the flags are boxed.
     */
    @Override
    public int EnumerateExternalFields(WHandle dbHandle, FNMetadata metadata, long flags, Object userData) {
        return SPDB_EnumerateExternalFields(dbHandle, metadata, new WLong(flags), userData);
    }

    /**
     * Path-based; the callback and userData pass through.
     */
    @Override
    public int EnumerateUsersInDatabase(String dbPath, FNUserInDatabase callback, Object userData) {
        return SPDB_EnumerateUsersInDatabase(new WString(dbPath), callback, userData);
    }

    /**
     * Both outputs are the caller's holders, forwarded without boxing.
     */
    @Override
    public int GetDatabaseInfo(WHandle dbHandle, WTimestamp timestamp, WBoolean result) {
        return SPDB_GetDatabaseInfo(dbHandle, timestamp, result);
    }

    /**
     * Reads a database-level external field by position; the field's id, name, data, flags and
     * timestamps come back through the caller's holders.
     */
    @Override
    public int GetExternalField(WHandle dbHandle, long index, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified) {
        return SPDB_GetExternalField(dbHandle, new WLong(index), fieldId, name, data, flags, created, modified);
    }

    /**
     * Reads a database-level external field by id into the caller's holders.
     */
    @Override
    public int GetExternalFieldById(WHandle dbHandle, long fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_GetExternalFieldById(dbHandle, new WLong(fieldId), name, data, flags, created, modified, deleted);
    }

    /**
     * The caller's WLong is forwarded directly.
     */
    @Override
    public int GetExternalFieldCount(WHandle dbHandle, WLong count) {
        return SPDB_GetExternalFieldCount(dbHandle, count);
    }

    /**
     * The caller's WLong is forwarded directly, so the flags word can only come back through it.
     */
    @Override
    public int GetFlags(WHandle dbHandle, WLong flags) {
        return SPDB_GetFlags(dbHandle, flags);
    }

    /**
     * The Java boolean is boxed into a new WBoolean; the timestamp is the caller's holder.
     */
    @Override
    public int GetLastModificationDate(WHandle dbHandle, WTimestamp timestamp, boolean flag) {
        return SPDB_GetLastModificationDate(dbHandle, timestamp, new WBoolean(flag));
    }

    /**
     * Builds its own empty WString, so the caller receives a plain String: the holder's value when
     * the status is 0, otherwise null; every nonzero status collapses to null.
     */
    @Override
    public String GetLocalEmergencyInfo(WHandle dbHandle) {
        WString wString = new WString();
        return SPDB_EmergencyGetLocalInfo(dbHandle, wString) == 0 ? wString.getValue() : null;
    }

    /**
     * The URL is boxed; bitmask is the caller's holder.
     */
    @Override
    public int GetUrlSupportedBitmask(String url, WLong bitmask) {
        return SPDB_GetUrlSupportedBitmask(new WString(url), bitmask);
    }

    /**
     * Path and index are boxed; userName is the caller's holder.
     */
    @Override
    public int GetUserInDatabase(String dbPath, long index, WString userName) {
        return SPDB_GetUserInDatabase(new WString(dbPath), new WLong(index), userName);
    }

    /**
     * Path-based; the caller's WLong receives the count.
     */
    @Override
    public int GetUsersCountInDatabase(String dbPath, WLong count) {
        return SPDB_GetUsersCountInDatabase(new WString(dbPath), count);
    }

    /**
     * Forwards the native status from the global close with no other work.
     */
    @Override
    public int GlobalClose() {
        return SPDB_GlobalClose();
    }

    /**
     * Forwards the native status from the global init with no other work.
     */
    @Override
    public int GlobalInit() {
        return SPDB_GlobalInit();
    }

    /**
     * Group external fields mirror the bookmark ones: the group id, name and flags are boxed, data
     * and fieldId are the caller's.
     */
    @Override
    public int Group_CreateExternalField(WHandle dbHandle, long groupId, String name, WData data, long flags, WLong fieldId) {
        return SPDB_Group_CreateExternalField(dbHandle, new WLong(groupId), new WString(name), data, new WLong(flags), fieldId);
    }

    /**
     * Not gated; the field id and flags are boxed.
     */
    @Override
    public int Group_DeleteExternalField(WHandle dbHandle, long fieldId, long flags) {
        return SPDB_Group_DeleteExternalField(dbHandle, new WLong(fieldId), new WLong(flags));
    }

    @Override
    public int Group_DirectDeleteExternalField(WHandle dbHandle, long fieldId) {
        return SPDB_Group_DirectDeleteExternalField(dbHandle, new WLong(fieldId));
    }

    /**
     * groupId and flags are boxed; the FNMetadata callback and userData pass through.
     */
    @Override
    public int Group_EnumerateExternalFields(WHandle dbHandle, long groupId, FNMetadata callback, long flags, Object userData) {
        return SPDB_Group_EnumerateExternalFields(dbHandle, new WLong(groupId), callback, new WLong(flags), userData);
    }

    /**
     * Index-based read under groupId into the caller's holders.
     */
    @Override
    public int Group_GetExternalField(WHandle dbHandle, long groupId, long index, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified) {
        return SPDB_Group_GetExternalField(dbHandle, new WLong(groupId), new WLong(index), fieldId, name, data, flags, created, modified);
    }

    /**
     * Reads a group field by id; the owning group id comes back through the caller's holder.
     */
    @Override
    public int Group_GetExternalFieldById(WHandle dbHandle, long fieldId, WLong groupId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Group_GetExternalFieldById(dbHandle, new WLong(fieldId), groupId, name, data, flags, created, modified, deleted);
    }

    @Override
    public int Group_GetExternalFieldCount(WHandle dbHandle, long groupId, WLong count) {
        return SPDB_Group_GetExternalFieldCount(dbHandle, new WLong(groupId), count);
    }

    /**
     * Not gated; data is the caller's WData.
     */
    @Override
    public int Group_ModifyExternalField(WHandle dbHandle, long fieldId, WData data, long flags) {
        return SPDB_Group_ModifyExternalField(dbHandle, new WLong(fieldId), data, new WLong(flags));
    }

    @Override
    public int Group_UndeleteExternalField(WHandle dbHandle, long fieldId) {
        return SPDB_Group_UndeleteExternalField(dbHandle, new WLong(fieldId));
    }

    /**
     * size is boxed separately from data, and nothing here compares it with the WData contents, so
     * any mismatch reaches native code as given.
     */
    @Override
    public int Icon_Create(WHandle dbHandle, WData data, long size, WLong iconId) {
        return SPDB_Icon_Create(dbHandle, data, new WLong(size), iconId);
    }

    /**
     * Takes only the boxed icon id; the status is the whole result.
     */
    @Override
    public int Icon_Delete(WHandle dbHandle, long iconId) {
        return SPDB_Icon_Delete(dbHandle, new WLong(iconId));
    }

    /**
     * data and size are both the caller's holders, so the icon bytes and their length can only
     * come back through them.
     */
    @Override
    public int Icon_GetById(WHandle dbHandle, long iconId, WData data, WLong size) {
        return SPDB_Icon_GetById(dbHandle, new WLong(iconId), data, size);
    }

    /**
     * Like Icon_Create, size is passed alongside data without a Java-side check.
     */
    @Override
    public int Icon_Modify(WHandle dbHandle, long iconId, WData data, long size) {
        return SPDB_Icon_Modify(dbHandle, new WLong(iconId), data, new WLong(size));
    }

    /**
     * Bank account and credit card values are not rule-gated; only the identity entry itself is
     * checked on create, delete and modify.
     */
    @Override
    public int Identity_CreateBAValue(WHandle dbHandle, long bankAccountId, long valueType, String value) {
        return SPDB_Identity_CreateBAValue(dbHandle, new WLong(bankAccountId), new WLong(valueType), new WString(value));
    }

    /**
     * The identity id and name are boxed; bankAccountId is the caller's holder.
     */
    @Override
    public int Identity_CreateBankAccount(WHandle dbHandle, long identityId, String name, WLong bankAccountId) {
        return SPDB_Identity_CreateBankAccount(dbHandle, new WLong(identityId), new WString(name), bankAccountId);
    }

    /**
     * Credit card values are keyed by card id plus value type, like bank account values.
     */
    @Override
    public int Identity_CreateCCValue(WHandle dbHandle, long cardId, long valueType, String value) {
        return SPDB_Identity_CreateCCValue(dbHandle, new WLong(cardId), new WLong(valueType), new WString(value));
    }

    /**
     * Not gated; cardId is the caller's holder.
     */
    @Override
    public int Identity_CreateCreditCard(WHandle dbHandle, long identityId, String name, WLong cardId) {
        return SPDB_Identity_CreateCreditCard(dbHandle, new WLong(identityId), new WString(name), cardId);
    }

    @Override
    public int Identity_CreateEntry(WHandle dbHandle, String name, WLong identityId) {
        // Identity creation is refused with 15 when its rule says no; identityId is the caller's
        // holder.
        if (!SPItemRulesHelper.isAllowedIdentityCreation()) {
            return 15;
        }

        return SPDB_Identity_CreateEntry(dbHandle, new WString(name), identityId);
    }

    /**
     * Not gated; all three inputs are boxed.
     */
    @Override
    public int Identity_CreateValue(WHandle dbHandle, long identityId, long valueType, String value) {
        return SPDB_Identity_CreateValue(dbHandle, new WLong(identityId), new WLong(valueType), new WString(value));
    }

    /**
     * Values are addressed by (bankAccountId, valueType), so deleting takes no separate value id.
     */
    @Override
    public int Identity_DeleteBAValue(WHandle dbHandle, long bankAccountId, long valueType, long flags) {
        return SPDB_Identity_DeleteBAValue(dbHandle, new WLong(bankAccountId), new WLong(valueType), new WLong(flags));
    }

    /**
     * Not gated, unlike deleting an identity entry.
     */
    @Override
    public int Identity_DeleteBankAccount(WHandle dbHandle, long bankAccountId, long flags) {
        return SPDB_Identity_DeleteBankAccount(dbHandle, new WLong(bankAccountId), new WLong(flags));
    }

    @Override
    public int Identity_DeleteCCValue(WHandle dbHandle, long cardId, long valueType, long flags) {
        return SPDB_Identity_DeleteCCValue(dbHandle, new WLong(cardId), new WLong(valueType), new WLong(flags));
    }

    /**
     * Not gated; the card id and flags are boxed.
     */
    @Override
    public int Identity_DeleteCreditCard(WHandle dbHandle, long cardId, long flags) {
        return SPDB_Identity_DeleteCreditCard(dbHandle, new WLong(cardId), new WLong(flags));
    }

    @Override
    public int Identity_DeleteEntry(WHandle dbHandle, long identityId, long flags) {
        // Identity deletion is refused with 15 when its rule says no.
        if (!SPItemRulesHelper.isAllowedIdentityDeleting()) {
            return 15;
        }

        return SPDB_Identity_DeleteEntry(dbHandle, new WLong(identityId), new WLong(flags));
    }

    /**
     * Deletes by (identityId, valueType); not gated.
     */
    @Override
    public int Identity_DeleteValue(WHandle dbHandle, long identityId, long valueType, long flags) {
        return SPDB_Identity_DeleteValue(dbHandle, new WLong(identityId), new WLong(valueType), new WLong(flags));
    }

    @Override
    public int Identity_DirectDeleteBAValue(WHandle dbHandle, long bankAccountId, long valueType) {
        return SPDB_Identity_DirectDeleteBAValue(dbHandle, new WLong(bankAccountId), new WLong(valueType));
    }

    @Override
    public int Identity_DirectDeleteBankAccount(WHandle dbHandle, long bankAccountId) {
        return SPDB_Identity_DirectDeleteBankAccount(dbHandle, new WLong(bankAccountId));
    }

    @Override
    public int Identity_DirectDeleteCCValue(WHandle dbHandle, long cardId, long valueType) {
        return SPDB_Identity_DirectDeleteCCValue(dbHandle, new WLong(cardId), new WLong(valueType));
    }

    @Override
    public int Identity_DirectDeleteCreditCard(WHandle dbHandle, long cardId) {
        return SPDB_Identity_DirectDeleteCreditCard(dbHandle, new WLong(cardId));
    }

    /**
     * The direct identity delete skips the rule check that Identity_DeleteEntry performs.
     */
    @Override
    public int Identity_DirectDeleteEntry(WHandle dbHandle, long identityId) {
        return SPDB_Identity_DirectDeleteEntry(dbHandle, new WLong(identityId));
    }

    @Override
    public int Identity_DirectDeleteValue(WHandle dbHandle, long identityId, long valueType) {
        return SPDB_Identity_DirectDeleteValue(dbHandle, new WLong(identityId), new WLong(valueType));
    }

    /**
     * bankAccountId and flags are boxed; the FNIdentityValues callback and userData pass through.
     */
    @Override
    public int Identity_EnumerateBAValues(WHandle dbHandle, long bankAccountId, FNIdentityValues callback, long flags, Object userData) {
        return SPDB_Identity_EnumerateBAValues(dbHandle, new WLong(bankAccountId), callback, new WLong(flags), userData);
    }

    @Override
    public int Identity_EnumerateBankAccounts(WHandle dbHandle, long identityId, FNBankAccounts callback, long flags, Object userData) {
        return SPDB_Identity_EnumerateBankAccounts(dbHandle, new WLong(identityId), callback, new WLong(flags), userData);
    }

    /**
     * Uses the same FNIdentityValues callback type as the bank account and identity value
     * enumerations.
     */
    @Override
    public int Identity_EnumerateCCValues(WHandle dbHandle, long cardId, FNIdentityValues callback, long flags, Object userData) {
        return SPDB_Identity_EnumerateCCValues(dbHandle, new WLong(cardId), callback, new WLong(flags), userData);
    }

    @Override
    public int Identity_EnumerateCreditCards(WHandle dbHandle, long identityId, FNCreditCards callback, long flags, Object userData) {
        return SPDB_Identity_EnumerateCreditCards(dbHandle, new WLong(identityId), callback, new WLong(flags), userData);
    }

    /**
     * Takes no parent id, since entries sit at the top level of this API; only the flags are
     * boxed.
     */
    @Override
    public int Identity_EnumerateEntries(WHandle dbHandle, FNIdentityEntries callback, long flags, Object userData) {
        return SPDB_Identity_EnumerateEntries(dbHandle, callback, new WLong(flags), userData);
    }

    @Override
    public int Identity_EnumerateValues(WHandle dbHandle, long identityId, FNIdentityValues callback, long flags, Object userData) {
        return SPDB_Identity_EnumerateValues(dbHandle, new WLong(identityId), callback, new WLong(flags), userData);
    }

    /**
     * Selects a bank account value by position; its type, text and timestamps come back through
     * the caller's holders.
     */
    @Override
    public int Identity_GetBAValue(WHandle dbHandle, long bankAccountId, long index, WLong valueType, WString value, WTimestamp created, WTimestamp modified) {
        return SPDB_Identity_GetBAValue(dbHandle, new WLong(bankAccountId), new WLong(index), valueType, value, created, modified);
    }

    /**
     * Keyed by bankAccountId plus valueType, the whole key this call takes; value and timestamps
     * are the caller's holders.
     */
    @Override
    public int Identity_GetBAValueById(WHandle dbHandle, long bankAccountId, long valueType, WString value, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Identity_GetBAValueById(dbHandle, new WLong(bankAccountId), new WLong(valueType), value, created, modified, deleted);
    }

    @Override
    public int Identity_GetBAValueCount(WHandle dbHandle, long bankAccountId, WLong count) {
        return SPDB_Identity_GetBAValueCount(dbHandle, new WLong(bankAccountId), count);
    }

    /**
     * Reads a bank account by position under an identity.
     */
    @Override
    public int Identity_GetBankAccount(WHandle dbHandle, long identityId, long index, WLong bankAccountId, WString name, WTimestamp created, WTimestamp modified) {
        return SPDB_Identity_GetBankAccount(dbHandle, new WLong(identityId), new WLong(index), bankAccountId, name, created, modified);
    }

    /**
     * Reads a bank account by id; the owning identity id comes back through the caller's holder.
     */
    @Override
    public int Identity_GetBankAccountById(WHandle dbHandle, long bankAccountId, WLong identityId, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Identity_GetBankAccountById(dbHandle, new WLong(bankAccountId), identityId, name, created, modified, deleted);
    }

    @Override
    public int Identity_GetBankAccountCount(WHandle dbHandle, long identityId, WLong count) {
        return SPDB_Identity_GetBankAccountCount(dbHandle, new WLong(identityId), count);
    }

    /**
     * Selects a credit card value by position under the card.
     */
    @Override
    public int Identity_GetCCValue(WHandle dbHandle, long cardId, long index, WLong valueType, WString value, WTimestamp created, WTimestamp modified) {
        return SPDB_Identity_GetCCValue(dbHandle, new WLong(cardId), new WLong(index), valueType, value, created, modified);
    }

    /**
     * Reads a credit card value by (cardId, valueType).
     */
    @Override
    public int Identity_GetCCValueById(WHandle dbHandle, long cardId, long valueType, WString value, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Identity_GetCCValueById(dbHandle, new WLong(cardId), new WLong(valueType), value, created, modified, deleted);
    }

    @Override
    public int Identity_GetCCValueCount(WHandle dbHandle, long cardId, WLong count) {
        return SPDB_Identity_GetCCValueCount(dbHandle, new WLong(cardId), count);
    }

    /**
     * Reads a credit card by position under an identity.
     */
    @Override
    public int Identity_GetCreditCard(WHandle dbHandle, long identityId, long index, WLong cardId, WString name, WTimestamp created, WTimestamp modified) {
        return SPDB_Identity_GetCreditCard(dbHandle, new WLong(identityId), new WLong(index), cardId, name, created, modified);
    }

    /**
     * Reads a credit card by id; identityId is the caller's holder.
     */
    @Override
    public int Identity_GetCreditCardById(WHandle dbHandle, long cardId, WLong identityId, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Identity_GetCreditCardById(dbHandle, new WLong(cardId), identityId, name, created, modified, deleted);
    }

    @Override
    public int Identity_GetCreditCardCount(WHandle dbHandle, long identityId, WLong count) {
        return SPDB_Identity_GetCreditCardCount(dbHandle, new WLong(identityId), count);
    }

    /**
     * Selects an identity by position only, since entries have no parent; the id comes back
     * through the caller's holder.
     */
    @Override
    public int Identity_GetEntry(WHandle dbHandle, long index, WLong identityId, WString name, WTimestamp created, WTimestamp modified) {
        return SPDB_Identity_GetEntry(dbHandle, new WLong(index), identityId, name, created, modified);
    }

    /**
     * Reads an identity by id into the name and timestamp holders.
     */
    @Override
    public int Identity_GetEntryById(WHandle dbHandle, long identityId, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Identity_GetEntryById(dbHandle, new WLong(identityId), name, created, modified, deleted);
    }

    /**
     * Takes no parent id; the caller's WLong receives the count.
     */
    @Override
    public int Identity_GetEntryCount(WHandle dbHandle, WLong count) {
        return SPDB_Identity_GetEntryCount(dbHandle, count);
    }

    /**
     * Reads an identity value by position under identityId.
     */
    @Override
    public int Identity_GetValue(WHandle dbHandle, long identityId, long index, WLong valueType, WString value, WTimestamp created, WTimestamp modified) {
        return SPDB_Identity_GetValue(dbHandle, new WLong(identityId), new WLong(index), valueType, value, created, modified);
    }

    /**
     * Reads an identity value by (identityId, valueType).
     */
    @Override
    public int Identity_GetValueById(WHandle dbHandle, long identityId, long valueType, WString value, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Identity_GetValueById(dbHandle, new WLong(identityId), new WLong(valueType), value, created, modified, deleted);
    }

    @Override
    public int Identity_GetValueCount(WHandle dbHandle, long identityId, WLong count) {
        return SPDB_Identity_GetValueCount(dbHandle, new WLong(identityId), count);
    }

    /**
     * Not gated; replaces the value stored under the (bankAccountId, valueType) key.
     */
    @Override
    public int Identity_ModifyBAValue(WHandle dbHandle, long bankAccountId, long valueType, String value) {
        return SPDB_Identity_ModifyBAValue(dbHandle, new WLong(bankAccountId), new WLong(valueType), new WString(value));
    }

    @Override
    public int Identity_ModifyBankAccount(WHandle dbHandle, long bankAccountId, String name) {
        return SPDB_Identity_ModifyBankAccount(dbHandle, new WLong(bankAccountId), new WString(name));
    }

    @Override
    public int Identity_ModifyCCValue(WHandle dbHandle, long cardId, long valueType, String value) {
        return SPDB_Identity_ModifyCCValue(dbHandle, new WLong(cardId), new WLong(valueType), new WString(value));
    }

    /**
     * Not gated; renames the card with a boxed name.
     */
    @Override
    public int Identity_ModifyCreditCard(WHandle dbHandle, long cardId, String name) {
        return SPDB_Identity_ModifyCreditCard(dbHandle, new WLong(cardId), new WString(name));
    }

    @Override
    public int Identity_ModifyEntry(WHandle dbHandle, long identityId, String name) {
        // Identity modification is refused with 15 when its rule says no.
        if (!SPItemRulesHelper.isAllowedIdentityModification()) {
            return 15;
        }

        return SPDB_Identity_ModifyEntry(dbHandle, new WLong(identityId), new WString(name));
    }

    /**
     * Not gated, unlike modifying the identity entry itself.
     */
    @Override
    public int Identity_ModifyValue(WHandle dbHandle, long identityId, long valueType, String value) {
        return SPDB_Identity_ModifyValue(dbHandle, new WLong(identityId), new WLong(valueType), new WString(value));
    }

    @Override
    public int Identity_UndeleteBAValue(WHandle dbHandle, long bankAccountId, long valueType) {
        return SPDB_Identity_UndeleteBAValue(dbHandle, new WLong(bankAccountId), new WLong(valueType));
    }

    @Override
    public int Identity_UndeleteBankAccount(WHandle dbHandle, long bankAccountId) {
        return SPDB_Identity_UndeleteBankAccount(dbHandle, new WLong(bankAccountId));
    }

    @Override
    public int Identity_UndeleteCCValue(WHandle dbHandle, long cardId, long valueType) {
        return SPDB_Identity_UndeleteCCValue(dbHandle, new WLong(cardId), new WLong(valueType));
    }

    @Override
    public int Identity_UndeleteCreditCard(WHandle dbHandle, long cardId) {
        return SPDB_Identity_UndeleteCreditCard(dbHandle, new WLong(cardId));
    }

    /**
     * Restoring an identity is not rule-gated.
     */
    @Override
    public int Identity_UndeleteEntry(WHandle dbHandle, long identityId) {
        return SPDB_Identity_UndeleteEntry(dbHandle, new WLong(identityId));
    }

    @Override
    public int Identity_UndeleteValue(WHandle dbHandle, long identityId, long valueType) {
        return SPDB_Identity_UndeleteValue(dbHandle, new WLong(identityId), new WLong(valueType));
    }

    /**
     * Takes no arguments; the status is passed on unchanged.
     */
    @Override
    public int InitCrypto() {
        return SPDB_InitCrypto();
    }

    /**
     * The native int is returned as is, so how compatibility maps to status values is decided by
     * the library.
     */
    @Override
    public int IsDatabaseCompatible(String dbPath) {
        return SPDB_IsDatabaseCompatible(new WString(dbPath));
    }

    /**
     * Login external fields follow the same pattern as the bookmark and group ones.
     */
    @Override
    public int Login_CreateExternalField(WHandle dbHandle, long loginId, String name, WData data, long flags, WLong fieldId) {
        return SPDB_Login_CreateExternalField(dbHandle, new WLong(loginId), new WString(name), data, new WLong(flags), fieldId);
    }

    @Override
    public int Login_DeleteExternalField(WHandle dbHandle, long fieldId, long flags) {
        return SPDB_Login_DeleteExternalField(dbHandle, new WLong(fieldId), new WLong(flags));
    }

    @Override
    public int Login_DirectDeleteExternalField(WHandle dbHandle, long fieldId) {
        return SPDB_Login_DirectDeleteExternalField(dbHandle, new WLong(fieldId));
    }

    /**
     * loginId and flags are boxed; the FNMetadata callback and userData pass through.
     */
    @Override
    public int Login_EnumerateExternalFields(WHandle dbHandle, long loginId, FNMetadata callback, long flags, Object userData) {
        return SPDB_Login_EnumerateExternalFields(dbHandle, new WLong(loginId), callback, new WLong(flags), userData);
    }

    /**
     * Index-based read under loginId into the caller's holders.
     */
    @Override
    public int Login_GetExternalField(WHandle dbHandle, long loginId, long index, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified) {
        return SPDB_Login_GetExternalField(dbHandle, new WLong(loginId), new WLong(index), fieldId, name, data, flags, created, modified);
    }

    /**
     * Reads a login field by id; the owning login id comes back through the caller's holder.
     */
    @Override
    public int Login_GetExternalFieldById(WHandle dbHandle, long fieldId, WLong loginId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Login_GetExternalFieldById(dbHandle, new WLong(fieldId), loginId, name, data, flags, created, modified, deleted);
    }

    @Override
    public int Login_GetExternalFieldCount(WHandle dbHandle, long loginId, WLong count) {
        return SPDB_Login_GetExternalFieldCount(dbHandle, new WLong(loginId), count);
    }

    /**
     * Not gated; data is the caller's WData.
     */
    @Override
    public int Login_ModifyExternalField(WHandle dbHandle, long fieldId, WData data, long flags) {
        return SPDB_Login_ModifyExternalField(dbHandle, new WLong(fieldId), data, new WLong(flags));
    }

    @Override
    public int Login_UndeleteExternalField(WHandle dbHandle, long fieldId) {
        return SPDB_Login_UndeleteExternalField(dbHandle, new WLong(fieldId));
    }

    /**
     * The long is boxed into a new WLong; roleValue is the caller's holder.
     */
    @Override
    public int LongToRoleValue(long value, WString roleValue) {
        return SPDB_LongToRoleValue(new WLong(value), roleValue);
    }

    /**
     * mode and the boolean are boxed inputs; processed and removed are the caller's holders, the
     * only way counts can come back.
     */
    @Override
    public int MaintainData(WHandle dbHandle, long mode, boolean flag, WLong processed, WLong removed) {
        return SPDB_MaintainData(dbHandle, new WLong(mode), new WBoolean(flag), processed, removed);
    }

    /**
     * Memo external fields follow the same pattern as the other item types.
     */
    @Override
    public int Memo_CreateExternalField(WHandle dbHandle, long memoId, String name, WData data, long flags, WLong fieldId) {
        return SPDB_Memo_CreateExternalField(dbHandle, new WLong(memoId), new WString(name), data, new WLong(flags), fieldId);
    }

    /**
     * Memo groups are not gated; the long icon value becomes a WIcon.
     */
    @Override
    public int Memo_CreateGroup(WHandle dbHandle, String name, long parentId, long iconData, WLong groupId) {
        return SPDB_Memo_CreateGroup(dbHandle, new WString(name), new WLong(parentId), new WIcon(iconData), groupId);
    }

    @Override
    public int Memo_CreateSecureMemo(WHandle dbHandle, String name, long iconData, long groupId, String text, WLong memoId) {
        // Memo creation is refused with 15 when its rule says no; the name and text are boxed and
        // memoId is the caller's holder.
        if (!SPItemRulesHelper.isAllowedMemoCreation()) {
            return 15;
        }

        return SPDB_Memo_CreateSecureMemo(dbHandle, new WString(name), new WIcon(iconData), new WLong(groupId), new WString(text), memoId);
    }

    @Override
    public int Memo_DeleteExternalField(WHandle dbHandle, long fieldId, long flags) {
        return SPDB_Memo_DeleteExternalField(dbHandle, new WLong(fieldId), new WLong(flags));
    }

    /**
     * Not gated, unlike deleting a memo.
     */
    @Override
    public int Memo_DeleteGroup(WHandle dbHandle, long groupId, long flags) {
        return SPDB_Memo_DeleteGroup(dbHandle, new WLong(groupId), new WLong(flags));
    }

    @Override
    public int Memo_DeleteSecureMemo(WHandle dbHandle, long memoId, long flags) {
        // Memo deletion is refused with 15 when its rule says no.
        if (!SPItemRulesHelper.isAllowedMemoDeleting()) {
            return 15;
        }

        return SPDB_Memo_DeleteSecureMemo(dbHandle, new WLong(memoId), new WLong(flags));
    }

    @Override
    public int Memo_DirectDeleteExternalField(WHandle dbHandle, long fieldId) {
        return SPDB_Memo_DirectDeleteExternalField(dbHandle, new WLong(fieldId));
    }

    @Override
    public int Memo_DirectDeleteGroup(WHandle dbHandle, long groupId) {
        return SPDB_Memo_DirectDeleteGroup(dbHandle, new WLong(groupId));
    }

    @Override
    public int Memo_DirectDeleteSecureMemo(WHandle dbHandle, long memoId) {
        // The direct memo delete skips the rule check that Memo_DeleteSecureMemo performs.
        return SPDB_Memo_DirectDeleteSecureMemo(dbHandle, new WLong(memoId));
    }

    @Override
    public int Memo_EnumerateExternalFields(WHandle dbHandle, long memoId, FNMetadata callback, long flags, Object userData) {
        return SPDB_Memo_EnumerateExternalFields(dbHandle, new WLong(memoId), callback, new WLong(flags), userData);
    }

    @Override
    public int Memo_EnumerateGroup(WHandle dbHandle, long parentId, FNGroups callback, long flags, Object userData) {
        return SPDB_Memo_EnumerateGroup(dbHandle, new WLong(parentId), callback, new WLong(flags), userData);
    }

    /**
     * groupId and flags are boxed; the FNMemos callback and userData pass through.
     */
    @Override
    public int Memo_EnumerateSecureMemos(WHandle dbHandle, long groupId, FNMemos callback, long flags, Object userData) {
        return SPDB_Memo_EnumerateSecureMemos(dbHandle, new WLong(groupId), callback, new WLong(flags), userData);
    }

    /**
     * Index-based read of a memo field into the caller's holders.
     */
    @Override
    public int Memo_GetExternalField(WHandle dbHandle, long memoId, long index, WLong fieldId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified) {
        return SPDB_Memo_GetExternalField(dbHandle, new WLong(memoId), new WLong(index), fieldId, name, data, flags, created, modified);
    }

    @Override
    public int Memo_GetExternalFieldById(WHandle dbHandle, long fieldId, WLong memoId, WString name, WData data, WLong flags, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Memo_GetExternalFieldById(dbHandle, new WLong(fieldId), memoId, name, data, flags, created, modified, deleted);
    }

    @Override
    public int Memo_GetExternalFieldCount(WHandle dbHandle, long memoId, WLong count) {
        return SPDB_Memo_GetExternalFieldCount(dbHandle, new WLong(memoId), count);
    }

    /**
     * Reads a memo group by position under parentId.
     */
    @Override
    public int Memo_GetGroup(WHandle dbHandle, long parentId, long index, WLong groupId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified) {
        return SPDB_Memo_GetGroup(dbHandle, new WLong(parentId), new WLong(index), groupId, iconData, name, created, modified);
    }

    @Override
    public int Memo_GetGroupById(WHandle dbHandle, long groupId, WLong parentId, WIcon iconData, WString name, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Memo_GetGroupById(dbHandle, new WLong(groupId), parentId, iconData, name, created, modified, deleted);
    }

    @Override
    public int Memo_GetGroupCount(WHandle dbHandle, long parentId, WLong count) {
        return SPDB_Memo_GetGroupCount(dbHandle, new WLong(parentId), count);
    }

    /**
     * Selects a memo by position within groupId; the text comes back through the caller's WString
     * alongside the other fields.
     */
    @Override
    public int Memo_GetSecureMemo(WHandle dbHandle, long groupId, long index, WLong memoId, WIcon iconData, WString name, WString text, WTimestamp created, WTimestamp modified) {
        return SPDB_Memo_GetSecureMemo(dbHandle, new WLong(groupId), new WLong(index), memoId, iconData, name, text, created, modified);
    }

    /**
     * Reads a memo by id; groupId is the caller's holder.
     */
    @Override
    public int Memo_GetSecureMemoById(WHandle dbHandle, long memoId, WLong groupId, WIcon iconData, WString name, WString text, WTimestamp created, WTimestamp modified, WTimestamp deleted) {
        return SPDB_Memo_GetSecureMemoById(dbHandle, new WLong(memoId), groupId, iconData, name, text, created, modified, deleted);
    }

    /**
     * The caller's WLong receives the memo count for the boxed group.
     */
    @Override
    public int Memo_GetSecureMemoCount(WHandle dbHandle, long groupId, WLong count) {
        return SPDB_Memo_GetSecureMemoCount(dbHandle, new WLong(groupId), count);
    }

    @Override
    public int Memo_ModifyExternalField(WHandle dbHandle, long fieldId, WData data, long flags) {
        return SPDB_Memo_ModifyExternalField(dbHandle, new WLong(fieldId), data, new WLong(flags));
    }

    /**
     * Not gated; all values are boxed.
     */
    @Override
    public int Memo_ModifyGroup(WHandle dbHandle, long groupId, String name, long iconData, long parentId) {
        return SPDB_Memo_ModifyGroup(dbHandle, new WLong(groupId), new WString(name), new WIcon(iconData), new WLong(parentId));
    }

    @Override
    public int Memo_ModifySecureMemo(WHandle dbHandle, long memoId, String name, long iconData, long groupId, String text) {
        // Memo modification is refused with 15 when its rule says no.
        if (!SPItemRulesHelper.isAllowedMemoModification()) {
            return 15;
        }

        return SPDB_Memo_ModifySecureMemo(dbHandle, new WLong(memoId), new WString(name), new WIcon(iconData), new WLong(groupId), new WString(text));
    }

    @Override
    public int Memo_UndeleteExternalField(WHandle dbHandle, long fieldId) {
        return SPDB_Memo_UndeleteExternalField(dbHandle, new WLong(fieldId));
    }

    @Override
    public int Memo_UndeleteGroup(WHandle dbHandle, long groupId) {
        return SPDB_Memo_UndeleteGroup(dbHandle, new WLong(groupId));
    }

    @Override
    public int Memo_UndeleteSecureMemo(WHandle dbHandle, long memoId) {
        // Restoring a memo is not rule-gated.
        return SPDB_Memo_UndeleteSecureMemo(dbHandle, new WLong(memoId));
    }

    @Override
    public int Memo_UngroupGroup(WHandle dbHandle, long groupId) {
        return SPDB_Memo_UngroupGroup(dbHandle, new WLong(groupId));
    }

    /**
     * Not gated; data is the caller's WData.
     */
    @Override
    public int ModifyExternalField(WHandle dbHandle, long fieldId, WData data, long flags) {
        return SPDB_ModifyExternalField(dbHandle, new WLong(fieldId), data, new WLong(flags));
    }

    /**
     * The path, salt and password are boxed into new WStrings; dbHandle is the caller's holder,
     * the object later handle-based calls take.
     */
    @Override
    public int OpenDatabase(String dbPath, String salt, String password, WHandle dbHandle, long licenseId) {
        return SPDB_OpenDatabase(new WString(dbPath), new WString(salt), new WString(password), dbHandle, new WLong(licenseId));
    }

    /**
     * Like OpenDatabase without a path or password; handle is the caller's holder.
     */
    @Override
    public int OpenDatabaseWithoutPassword(String salt, String license, WHandle handle, long licenseId) {
        return SPDB_OpenDatabaseWithoutPassword(new WString(salt), new WString(license), handle, new WLong(licenseId));
    }

    /**
     * Only the password is boxed; the four WBoolean holders are the caller's.
     */
    @Override
    public int Pass_CrackPassword(String password, WBoolean lowercase, WBoolean uppercase, WBoolean digits, WBoolean symbols) {
        return SPDB_CrackPassword(new WString(password), lowercase, uppercase, digits, symbols);
    }

    /**
     * Every parameter is already a holder and is forwarded unboxed, so the caller builds all eight
     * objects.
     */
    @Override
    public int Pass_GeneratePassword(WString password, WLong length, WString charset, WBoolean lowercase, WBoolean uppercase, WBoolean digits, WBoolean symbols, WBoolean avoidAmbiguous) {
        return SPDB_GeneratePassword(password, length, charset, lowercase, uppercase, digits, symbols, avoidAmbiguous);
    }

    /**
     * The password is boxed; score is the caller's holder.
     */
    @Override
    public int Pass_GetPasswordScore(String password, WLong score) {
        return SPDB_GetPasswordScore(new WString(password), score);
    }

    /**
     * Both holders are the caller's, including the score going in.
     */
    @Override
    public int Pass_GetScoreDescription(WLong score, WLong description) {
        return SPDB_GetScoreDescription(score, description);
    }

    @Override
    public int Pass_IsSecurePassword(String password, WBoolean secure) {
        return SPDB_IsSecurePassword(new WString(password), secure);
    }

    /**
     * All eight holders are the caller's, forwarded in the native order.
     */
    @Override
    public int Pass_PasswordDefaults(WLong length, WString charset, WLong flags, WBoolean lowercase, WBoolean uppercase, WBoolean digits, WBoolean symbols, WBoolean avoidAmbiguous) {
        return SPDB_GetPasswordDefaults(length, charset, flags, lowercase, uppercase, digits, symbols, avoidAmbiguous);
    }

    // Converts an uncompressed EC point (0x04 || X || Y) into an encoded public key
    private byte[] convertPublicKeyToDer(byte[] rawPublicKey, long algorithm) {
        // A null key gives null, the same signal as every other input this method cannot convert.
        if (rawPublicKey == null) {
            return null;
        }

        // Only COSE algorithm -7 (ES256, ECDSA on the P-256 curve) is handled, matching the
        // secp256r1 curve chosen below; any other algorithm, a key under 2 bytes, or a first byte
        // other than 0x04 gives null.
        if (algorithm != -7 || rawPublicKey.length < 2 || rawPublicKey[0] != 0x04) {
            return null;
        }

        // For a 65-byte P-256 point, (65 - 1) / 2 = 32 and 32 * 2 + 1 = 65, so it passes; a
        // 64-byte input gives 63 / 2 = 31 and 31 * 2 + 1 = 63, not 64, so even lengths are
        // refused. The check does not demand 32, so other odd lengths reach the key factory.
        int rawCoordinateLength = (rawPublicKey.length - 1) / 2;
        if (rawCoordinateLength <= 0 || (rawCoordinateLength * 2 + 1) != rawPublicKey.length) {
            return null;
        }

        // With coordinate length n, X is copied from bytes 1 to n and Y from bytes n + 1 to 2n;
        // for n = 32, X is bytes 1 to 32 and Y bytes 33 to 64.
        byte[] xBytes = new byte[rawCoordinateLength];
        byte[] yBytes = new byte[rawCoordinateLength];
        System.arraycopy(rawPublicKey, 1, xBytes, 0, rawCoordinateLength);
        System.arraycopy(rawPublicKey, 1 + rawCoordinateLength, yBytes, 0, rawCoordinateLength);

        try {
            // Curve parameters come from the platform's EC AlgorithmParameters, initialised with
            // the standard curve name rather than built by hand.
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec("secp256r1"));
            ECParameterSpec curveSpec = parameters.getParameterSpec(ECParameterSpec.class);

            // BigInteger(1, bytes) reads each coordinate as an unsigned big-endian number, so a
            // leading byte of 0x80 or more stays positive instead of turning negative.
            ECPoint point = new ECPoint(new BigInteger(1, xBytes), new BigInteger(1, yBytes));
            ECPublicKeySpec keySpec = new ECPublicKeySpec(point, curveSpec);
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            // For an EC public key, getEncoded gives the X.509 SubjectPublicKeyInfo DER form,
            // which carries an algorithm identifier along with the point.
            return keyFactory.generatePublic(keySpec).getEncoded();
        } catch (GeneralSecurityException e) {
            // Any provider failure covered by GeneralSecurityException, such as an unknown
            // algorithm name or a key spec the factory rejects, turns into null rather than an
            // exception.
            return null;
        }
    }

    /**
     * Returns the same array, not a copy, when no cut is needed or possible: for null, a negative
     * length, a length larger than the array, or exactly equal. Otherwise copies the first length
     * bytes; a 256-byte buffer with length 71 yields a new 71-byte array, and length 300 returns
     * the 256-byte buffer as is.
     */
    private static byte[] trimWithinBounds(byte[] source, int length) {
        if (source == null || length < 0 || length > source.length || length == source.length) {
            return source;
        }

        byte[] trimmed = new byte[length];
        System.arraycopy(source, 0, trimmed, 0, length);
        return trimmed;
    }

    /**
     * Makes one native assertion call with four output buffers and their length holders, then cuts
     * each buffer to its reported length and packs credential id, signature, authenticator data
     * and user handle into a WPasskeyAssertionResult; a nonzero status gives null and the error
     * message is not returned.
     */
    @Override
    public WPasskeyAssertionResult Passkey_Assert(WHandle handle, final String rpID, final long timeout, final byte[] challenge, final VerificationPreference userVerificationRequirement, final boolean discoverable, final String accountGuid) {
        final int uvPref;
        // Maps the preference to the integer native code takes: Required 0, Preferred 1,
        // Discouraged 2. A null preference throws NullPointerException from the switch, and the
        // default arm fires only if the enum has a constant this switch does not list.
        switch (userVerificationRequirement) {
            case Required: uvPref = 0; break;
            case Preferred: uvPref = 1; break;
            case Discouraged: uvPref = 2; break;
            default: throw new IncompatibleClassChangeError();
        }
        // Each output buffer is paired with a WLong set to its capacity (0x100 = 256, 0x400 = 1024
        // for the credential id); the lengths are read back after the call as the number of bytes
        // to keep.
        final WData authenticatorData = new WData(new byte[256]);
        final WLong outputAuthenticatorLen = new WLong(0x100);
        final WData signature = new WData(new byte[256]);
        final WLong outputSignatureLen = new WLong(0x100);
        final WData userHandle = new WData(new byte[256]);
        final WLong outputUserHandleLen = new WLong(0x100);
        final WData credentialID = new WData(new byte[1024]);
        final WLong outputCredentialIDLen = new WLong(0x400);

        WString retErrorMsg = new WString();
        // accountGuid is optional: a null value is passed as a null holder rather than as a
        // WString wrapping null.
        if (SPDB_Passkey_Assert(handle, new WString(rpID), new WLong(timeout), new WData(challenge), new WLong(uvPref), new WBoolean(discoverable),
                accountGuid != null ? new WString(accountGuid) : null,
                authenticatorData, outputAuthenticatorLen,
                signature, outputSignatureLen, userHandle,
                outputUserHandleLen, credentialID, outputCredentialIDLen, retErrorMsg) == 0) {
            byte[] authenticatorDataArray = authenticatorData.getValue();
            byte[] signatureArray = signature.getValue();
            byte[] userHandleArray = userHandle.getValue();
            byte[] credentialIDArray = credentialID.getValue();
            // Each length comes back as a long and is narrowed to int with a plain cast before it
            // is compared with the array size.
            int authenticatorDataSize = (int) outputAuthenticatorLen.getValue();
            int signatureSize = (int) outputSignatureLen.getValue();
            int userHandleSize = (int) outputUserHandleLen.getValue();
            int credentialIDSize = (int) outputCredentialIDLen.getValue();

            // Trims only when the reported size is smaller than the buffer; a size equal to or
            // larger than the buffer keeps the whole buffer. With 37 bytes reported in the
            // 256-byte buffer, a new 37-byte array replaces it.
            if (authenticatorDataArray != null && authenticatorDataSize <= authenticatorDataArray.length && authenticatorDataSize != authenticatorDataArray.length) {
                byte[] authenticatorDataArrayCopy = new byte[authenticatorDataSize];
                System.arraycopy(authenticatorDataArray, 0, authenticatorDataArrayCopy, 0, authenticatorDataSize);
                authenticatorDataArray = authenticatorDataArrayCopy;
            }
            // Same rule for the signature; a reported size of 71 gives a 71-byte array, and a size
            // of 256 or more keeps the full buffer.
            if (signatureArray != null && signatureSize <= signatureArray.length && signatureSize != signatureArray.length) {
                byte[] signatureArrayCopy = new byte[signatureSize];
                System.arraycopy(signatureArray, 0, signatureArrayCopy, 0, signatureSize);
                signatureArray = signatureArrayCopy;
            }
            // Same rule for the user handle; an empty handle reported as 0 becomes a zero-length
            // array.
            if (userHandleArray != null && userHandleSize <= userHandleArray.length && userHandleSize != userHandleArray.length) {
                byte[] userHandleArrayCopy = new byte[userHandleSize];
                System.arraycopy(userHandleArray, 0, userHandleArrayCopy, 0, userHandleSize);
                userHandleArray = userHandleArrayCopy;
            }
            // Same rule for the credential id, against its 1024-byte buffer; a reported 16 gives a
            // 16-byte array.
            if (credentialIDArray != null && credentialIDSize <= credentialIDArray.length && credentialIDSize != credentialIDArray.length) {
                byte[] credentialIDArrayCopy = new byte[credentialIDSize];
                System.arraycopy(credentialIDArray, 0, credentialIDArrayCopy, 0, credentialIDSize);
                credentialIDArray = credentialIDArrayCopy;
            }

            // The error text from native code is included even though the status was 0.
            return new WPasskeyAssertionResult(credentialIDArray, signatureArray, authenticatorDataArray, userHandleArray, retErrorMsg.getValue());
        } else {
            // A nonzero status discards whatever native code put in the buffers and the error
            // message, so callers see only null.
            return null;
        }
    }

    /**
     * Maps the preference, allocates four 256-byte output buffers with length holders, makes one
     * native create call, trims the outputs, and converts the attestation bytes into an encoded EC
     * public key; a nonzero status or a key that cannot be converted gives null.
     */
    @Override
    public WPasskeyAttestationResult Passkey_Create(WHandle handle, final VerificationPreference userVerification, final boolean discoverable, final byte[] userHandle, final String rpId, final byte[] challenge, final String appId, final String resident, final byte[][] credList, final String appName) {
        final int uvPref;

        // Same preference mapping as Passkey_Assert, with the same null and default-arm behaviour.
        switch (userVerification) {
            case Required: uvPref = 0; break;
            case Preferred: uvPref = 1; break;
            case Discouraged: uvPref = 2; break;
            default: throw new IncompatibleClassChangeError();
        }
        
        final WData challengeBuffer = new WData(challenge);
        final WData userHandleBuffer = new WData(userHandle);

        // Client data, authenticator data, attestation and signature each get a 256-byte buffer
        // whose length holder starts at 0x100 and is read back after the call.
        final WData outClientDataBuffer = new WData(new byte[256]);
        final WLong inOutClientDataLen = new WLong(0x100);

        final WData outAuthDataBuffer = new WData(new byte[256]);
        final WLong inOutAuthDataLen = new WLong(0x100);

        // The algorithm holder starts at -7 and is read back afterwards; convertPublicKeyToDer
        // accepts only -7, so any other returned value leads to a null result.
        final WLong inOutCoseAlg = new WLong(-7);
        final WData outAttestationBuffer = new WData(new byte[256]);
        final WLong inOutAttestationLen = new WLong(0x100);
        final WData outSignatureBuffer = new WData(new byte[256]);
        final WLong inOutSignatureLen = new WLong(0x100);

        // These two holders start from WLong's no-argument constructor and are read back after the
        // call as the flags and reversed counter.
        final WLong inOutFlags = new WLong();
        final WLong inOutReversedCounter = new WLong();

        final WString retErrorMsg = new WString();

        final WLong wUVPref = new WLong(uvPref);
        final WBoolean wDiscoverable = new WBoolean(discoverable);

        final WString wrpID = new WString(rpId);
        final WString wFC = new WString(resident);
        final WString wUserName = new WString(appId);
        // appName is optional; null is passed as a null holder rather than wrapped.
        final WString wUserDisplayName = appName != null ? new WString(appName) : null;

        // credList, a byte[][], fills the native Object[] slot directly through Java array
        // covariance.
        if (SPDB_Passkey_Create(handle, wUVPref, wDiscoverable, wrpID, challengeBuffer, wUserName, wFC,
                credList, userHandleBuffer, wUserDisplayName, outClientDataBuffer, inOutClientDataLen, outAuthDataBuffer,
                inOutAuthDataLen, outAttestationBuffer, inOutAttestationLen, inOutCoseAlg,
                outSignatureBuffer, inOutSignatureLen, inOutFlags, inOutReversedCounter, retErrorMsg) == 0) {

            // Each output is cut with trimWithinBounds; a length at or above 256, or below zero,
            // keeps the full 256-byte buffer.
            final byte[] clientDataArray = trimWithinBounds(outClientDataBuffer.getValue(), (int) inOutClientDataLen.getValue());
            final byte[] AuthData = trimWithinBounds(outAuthDataBuffer.getValue(), (int) inOutAuthDataLen.getValue());
            final long coseAlg = inOutCoseAlg.getValue();
            final byte[] attestationData = trimWithinBounds(outAttestationBuffer.getValue(), (int) inOutAttestationLen.getValue());
            // The attestation output is treated as a raw EC point and converted using the
            // algorithm read back above; a null array skips the conversion and stays null.
            final byte[] publicKeyDer = attestationData != null ? convertPublicKeyToDer(attestationData, coseAlg) : attestationData;
            final byte[] signatureData = trimWithinBounds(outSignatureBuffer.getValue(), (int) inOutSignatureLen.getValue());

            // A key that cannot be converted makes the whole call return null even though the
            // native status was 0, so a result always carries a public key.
            if (publicKeyDer == null) {
                return null;
            }

            // The flags and reversed counter are the raw longs left in the holders, and the error
            // text is included on success.
            return new WPasskeyAttestationResult(clientDataArray, AuthData, publicKeyDer, coseAlg, signatureData,
                    inOutFlags.getValue(), inOutReversedCounter.getValue(), retErrorMsg.getValue());
        } else {
            return null;
        }
    }

    /**
     * Only rpId is boxed; allowCredList goes through as an Object[] exactly as the caller gave it.
     */
    @Override
    public int Passkey_Discover(WHandle dbHandle, String rpId, byte[][] allowCredList, FNPasskeyDiscover callback, Object userData) {
        return SPDB_Passkey_Discover(dbHandle, new WString(rpId), allowCredList, callback, userData);
    }

    /**
     * Makes one native call with a 256-byte id buffer and empty rpId and timestamp holders, trims
     * the buffer to the reported length, and returns a WPasskeyInfo, or null on a nonzero status.
     */
    @Override
    public WPasskeyInfo Passkey_GetInfo(final WHandle dbHandle, final long itemId) {
        final WString rpId = new WString();
        final WData outputBuffer = new WData(new byte[256]);
        final WLong outputLen = new WLong(0x100);
        final WTimestamp creationTime = new WTimestamp();
        if (SPDB_Passkey_GetInfo(dbHandle, new WLong(itemId), rpId, outputBuffer, outputLen, creationTime) == 0) {
            byte[] buffer = outputBuffer.getValue();
            int length = (int) outputLen.getValue();
            // Trims only when the reported length is smaller than 256; a credential id reported as
            // 32 becomes a 32-byte array, while 256 or more keeps the whole buffer.
            if (buffer != null && length <= buffer.length && length != buffer.length) {
                byte[] dataCopy = new byte[length];
                System.arraycopy(buffer, 0, dataCopy, 0, length);
                buffer = dataCopy;
            }
            // rpId and creationTime start as empty holders built above, so their values can only
            // come from native code.
            return new WPasskeyInfo(rpId.getValue(), buffer, creationTime.getValue());
        } else {
            return null;
        }
    }

    /**
     * Returns null on a nonzero status or on any Throwable, including a null ceremony or a
     * reported size beyond the 8192-byte buffer, so callers cannot tell failure kinds apart.
     */
    @Override
    public WClientDataResult Passkey_MakeClientDataHash(final Ceremony ceremony, final byte[] challenge, final String origin, final boolean crossOrigin, final String additionalFriel) {
        try {
            int wCeremony;
            // CREATE maps to 1 and GET to 2 for native code; a null ceremony throws here and ends
            // up as null via the catch.
            switch (ceremony) {
                case CREATE: wCeremony = 1; break;
                case GET: wCeremony = 2; break;
                default: throw new IncompatibleClassChangeError();
            }

            // A null challenge becomes an empty string; otherwise the bytes are base64url-encoded
            // without padding or line breaks, so 3 bytes give 4 characters and 1 byte gives 2
            // characters rather than 4 with "==".
            String wChallenge = challenge == null ? "" :
                    Base64.encodeToString(challenge, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

            // Result buffer (32 bytes)
            WData wHash = new WData(new byte[32]);

            // Client data output buffer
            byte[] oBuffer = new byte[8192];
            // The client data buffer holds 8192 bytes and its size holder starts at that capacity;
            // after the call the holder is read as the byte count of the client data.
            WData wClientDataBuffer = new WData(oBuffer);
            WLong wClientDataSize = new WLong(oBuffer.length);

            // additionalFriel is boxed even when null, so a null value reaches native code inside
            // a WString rather than as a null holder.
            if (SPDB_Passkey_MakeClientDataHash(new WLong(wCeremony), new WString(wChallenge), new WString(origin), new WBoolean(crossOrigin),
                    new WString(additionalFriel), wHash, wClientDataBuffer, wClientDataSize) == 0) {
                // Only the first size bytes are decoded as UTF-8; a size above the buffer length
                // or below zero makes the String constructor throw, and the catch turns that into
                // null.
                byte[] clientDataSlice = wClientDataBuffer.getValue();
                long sizeValue = wClientDataSize.getValue();
                String clientData = new String(clientDataSlice, 0, (int) sizeValue, StandardCharsets.UTF_8);
                // The hash holder's array is returned as native code left it; it starts as 32 zero
                // bytes and is not trimmed.
                return new WClientDataResult(wHash.getValue(), clientData);
            }
        } catch (Throwable t) {
            // Do nothing
        }

        // Reached after a nonzero status as well as after a caught Throwable.
        return null;
    }

    /**
     * Forwards the removal status for the boxed item id.
     */
    @Override
    public int Passkey_Remove(WHandle handle, long itemId) {
        return SPDB_Passkey_Remove(handle, new WLong(itemId));
    }

    /**
     * All four phone parts are boxed; roleValue is the caller's holder.
     */
    @Override
    public int PhoneToRoleValue(String countryCode, String areaCode, String number, String extension, WString roleValue) {
        return SPDB_PhoneToRoleValue(new WString(countryCode), new WString(areaCode), new WString(number), new WString(extension), roleValue);
    }

    /**
     * Takes only the handle; the status is the whole result.
     */
    @Override
    public int PwdHistory_Clear(WHandle dbHandle) {
        return SPDB_PwdHistory_Clear(dbHandle);
    }

    /**
     * Password and description are boxed; entryId is the caller's holder.
     */
    @Override
    public int PwdHistory_CreateEntry(WHandle dbHandle, String password, String description, WLong entryId) {
        return SPDB_PwdHistory_CreateEntry(dbHandle, new WString(password), new WString(description), entryId);
    }

    @Override
    public int PwdHistory_DeleteEntry(WHandle dbHandle, long entryId) {
        return SPDB_PwdHistory_DeleteEntry(dbHandle, new WLong(entryId));
    }

    @Override
    public int PwdHistory_EnumerateEntries(WHandle dbHandle, FNPwdHistory callback, Object userData) {
        return SPDB_PwdHistory_EnumerateEntries(dbHandle, callback, userData);
    }

    /**
     * Selects a history entry by position; the id, password, description and creation time come
     * back through the caller's holders.
     */
    @Override
    public int PwdHistory_GetEntry(WHandle dbHandle, long index, WLong entryId, WString password, WString description, WTimestamp created) {
        return SPDB_PwdHistory_GetEntry(dbHandle, new WLong(index), entryId, password, description, created);
    }

    /**
     * Reads a history entry by id rather than position.
     */
    @Override
    public int PwdHistory_GetEntryByID(WHandle dbHandle, long entryId, WString password, WString description, WTimestamp created) {
        return SPDB_PwdHistory_GetEntryByID(dbHandle, new WLong(entryId), password, description, created);
    }

    /**
     * The caller's WLong receives the number of history entries.
     */
    @Override
    public int PwdHistory_GetEntryCount(WHandle dbHandle, WLong count) {
        return SPDB_PwdHistory_GetEntryCount(dbHandle, count);
    }

    /**
     * The password is boxed into a new WString for the native call.
     */
    @Override
    public int ReenterMasterPassword(WHandle dbHandle, String password) {
        return SPDB_ReenterMasterPassword(dbHandle, new WString(password));
    }

    /**
     * Takes only the handle and passes on the status.
     */
    @Override
    public int ReleaseEncryptionKey(WHandle dbHandle) {
        return SPDB_ReleaseEncryptionKey(dbHandle);
    }

    /**
     * Path-based; both strings are boxed.
     */
    @Override
    public int RepairDatabase(String dbPath, String password) {
        return SPDB_RepairDatabase(new WString(dbPath), new WString(password));
    }

    /**
     * The string is boxed; result is the caller's holder.
     */
    @Override
    public int RoleValueToBool(String roleVal, WBoolean result) {
        return SPDB_RoleValueToBool(new WString(roleVal), result);
    }

    @Override
    public int RoleValueToLong(String roleVal, WLong result) {
        return SPDB_RoleValueToLong(new WString(roleVal), result);
    }

    /**
     * The reverse of PhoneToRoleValue: one boxed string in, four phone parts back through the
     * caller's holders.
     */
    @Override
    public int RoleValueToPhone(String roleValue, WString countryCode, WString areaCode, WString number, WString extension) {
        return SPDB_RoleValueToPhone(new WString(roleValue), countryCode, areaCode, number, extension);
    }

    /**
     * The string is boxed; timestamp is the caller's holder.
     */
    @Override
    public int RoleValueToTimeStamp(String roleValue, WTimestamp timestamp) {
        return SPDB_RoleValueToTimeStamp(new WString(roleValue), timestamp);
    }

    /**
     * Rolls back the transaction native code holds on this handle; Java keeps no matching record.
     */
    @Override
    public int RollbackTransaction(WHandle dbHandle) {
        return SPDB_RollbackTransaction(dbHandle);
    }

    /**
     * Takes the caller's WLong rather than a plain long, unlike most inputs, and forwards it
     * unboxed.
     */
    @Override
    public int SetFlags(WHandle dbHandle, WLong flags) {
        return SPDB_SetFlags(dbHandle, flags);
    }

    /**
     * Returns void like Emergency_Update, so the native status is dropped and a failed store goes
     * unseen by the caller.
     */
    @Override
    public void SetLocalEmergencyInfo(WHandle dbHandle, String info) {
        SPDB_EmergencySetLocalInfo(dbHandle, new WString(info));
    }

    /**
     * Takes no handle; the version is boxed into a new WLong.
     */
    @Override
    public int SetMaxDbVerUpgradeAllowed(long version) {
        return SPDB_SetMaxDbVerUpgradeAllowed(new WLong(version));
    }

    /**
     * All six strings are boxed; the sync callback and userData pass through unchanged.
     */
    @Override
    public int SynchronizeDatabases(String sourcePath, String targetPath, String userName, String password, String workDir, String options, FNSyncCallback callback, Object userData) {
        return SPDB_SynchronizeDatabases(new WString(sourcePath), new WString(targetPath), new WString(userName), new WString(password), new WString(workDir), new WString(options), callback, userData);
    }

    /**
     * The long is wrapped in a new WTimestamp; roleValue is the caller's holder.
     */
    @Override
    public int TimeStampToRoleValue(long timestamp, WString roleValue) {
        return SPDB_TimeStampToRoleValue(new WTimestamp(timestamp), roleValue);
    }

    /**
     * Not gated; the field id is boxed.
     */
    @Override
    public int UndeleteExternalField(WHandle dbHandle, long fieldId) {
        return SPDB_UndeleteExternalField(dbHandle, new WLong(fieldId));
    }

    /**
     * Registers or unregisters the native log handler based on the application class's static
     * logging type; it can be called again whenever that type changes.
     */
    @Override
    public int UpdateLogHandler() {
        // Any logging type other than BASIC registers a fresh JniLogger tagged "SPDB"; DETAILED
        // passes level 5 and every other non-BASIC type passes 4, so the level is the only
        // difference between them here.
        if (CyvaTroApp.loggingType != LoggingType.BASIC) {
            SPDB_RegisterLogHandler(new JniLogger("SPDB"), CyvaTroApp.loggingType == LoggingType.DETAILED ? new WLong(5) : new WLong(4));
        } else {
            // BASIC removes the handler instead; a later call after the type changes registers
            // again with the matching level.
            SPDB_UnregisterLogHandler();
        }

        // Always returns 0; the status from registering or unregistering is not passed on.
        return 0;
    }
}
