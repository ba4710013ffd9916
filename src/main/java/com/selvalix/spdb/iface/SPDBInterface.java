/*
 * Declares the Java entry points of a native-style library as one flat interface. Almost every
 * call returns an int and hands data back through mutable wrapper arguments from the data package
 * (WHandle, WLong, WString, WTimestamp, WData, WIcon, WBoolean), which the caller creates and
 * reads after the call. A WHandle filled by OpenDatabase or OpenDatabaseWithoutPassword is the
 * dbHandle that nearly every later call takes, and CloseDatabase takes it back. Collections are
 * read either by a Get...Count call followed by per-item Get calls, or by an Enumerate... call
 * that takes a callback from the fn package plus an opaque Object context. Each record family
 * largely repeats one shape of Create, Get, GetById, Modify, Delete, DirectDelete and Undelete
 * calls.
 */
package com.selvalix.spdb.iface;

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

/**
 * Bindings to the functions of the SPDB library.
 */
public interface SPDBInterface {

    // -------------------------------------------------------------------------
    // Library init / teardown
    // -------------------------------------------------------------------------
    int GlobalInit();
    /**
     * Like GlobalInit, it takes no handle, path or value, so it acts on nothing the caller names;
     * the two form an argument-free pair around everything else.
     */
    int GlobalClose();

    // -------------------------------------------------------------------------
    // Database open / close
    // -------------------------------------------------------------------------
    int CreateDatabase(String path, String masterPassword, String userName, String variant);
    /**
     * The argument order differs from CreateDatabase: here userName comes before masterPassword,
     * while CreateDatabase takes masterPassword first. Both are Strings, so a swap still compiles.
     * The opened handle is written into the caller's outHandle, and openFlags is a raw long with
     * no enum attached.
     */
    int OpenDatabase(String path, String userName, String masterPassword, WHandle outHandle, long openFlags);
    /**
     * Needs only a path and a variant string, not an open handle. The variant is the same kind of
     * String that CreateDatabase and ChangeCryptoProvider take.
     */
    int RepairDatabase(String path, String variant);
    /**
     * Uses the same outHandle contract as OpenDatabase but takes no password argument; its flags
     * are likewise a raw long.
     */
    int OpenDatabaseWithoutPassword(String path, String userName, WHandle outHandle, long flags);
    /**
     * Takes the WHandle wrapper itself rather than a raw value, so the same object that was filled
     * on open is passed back here.
     */
    int CloseDatabase(WHandle dbHandle);
    /**
     * Reports only through its int return: there is no out-parameter and no handle, just a path.
     */
    int IsDatabaseCompatible(String path);
    /**
     * Only the new password is passed. The current one is not asked for here, unlike
     * ChangeCryptoProvider, which takes both the old and the new variant.
     */
    int ChangePassword(WHandle dbHandle, String newPassword);
    /**
     * Acts on the handle alone; ReenterMasterPassword, further down, takes the same handle
     * together with a password.
     */
    int ReleaseEncryptionKey(WHandle dbHandle);

    // -------------------------------------------------------------------------
    // Transactions
    // -------------------------------------------------------------------------
    int BeginTransaction(WHandle dbHandle);
    /**
     * BeginTransaction and BeginWriteTransaction both take only the handle and return no
     * transaction token. CommitTransaction and RollbackTransaction therefore identify what they
     * end through the handle alone.
     */
    int BeginWriteTransaction(WHandle dbHandle);
    int CommitTransaction(WHandle dbHandle);
    int RollbackTransaction(WHandle dbHandle);

    // -------------------------------------------------------------------------
    // Logins
    // -------------------------------------------------------------------------
    int Acc_CreateLogin(WHandle dbHandle, String name, String login, String password,
                        long propType, long groupId, long iconId, WLong outId);
    /**
     * The count lands in outCount. enumType is the same kind of selector that Acc_GetLogin and
     * Acc_DeleteLogin take.
     */
    int Acc_GetLoginCount(WHandle dbHandle, long enumType, WLong outCount);
    /**
     * Keyed by enumType plus login_id. It returns the created, modified and accessed times but no
     * expiry, and it writes outPropType first. Acc_GetLoginById, keyed by accId, adds outExpires
     * but has no outGroupId.
     */
    int Acc_GetLogin(WHandle dbHandle, long enumType, long login_id,
                     WLong outPropType, WString outName, WString outLogin,
                     WString outPassword, WLong outGroupId,
                     WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    /**
     * outPropType comes after outPassword here but first in Acc_GetLogin. The wrapper types differ
     * between the two slots, so a mix-up shows up at compile time.
     */
    int Acc_GetLoginById(WHandle dbHandle, long accId,
                         WString outName, WString outLogin, WString outPassword,
                         WLong outPropType, WTimestamp outCreated, WTimestamp outModified,
                         WTimestamp outAccessed, WTimestamp outExpires);
    /**
     * Needs enumType, login_id and accId. Acc_DirectDeleteLogin and Acc_UndeleteLogin take only
     * login_id and accId.
     */
    int Acc_DeleteLogin(WHandle dbHandle, long enumType, long login_id, long accId);
    int Acc_DirectDeleteLogin(WHandle dbHandle, long login_id, long accId);
    int Acc_UndeleteLogin(WHandle dbHandle, long login_id, long accId);
    /**
     * Can move the login to another groupId and change propType. Unlike Acc_CreateLogin, it takes
     * no iconId, so the icon cannot be changed through this call.
     */
    int Acc_ModifyLogin(WHandle dbHandle, long accId, String name, String login,
                        String password, long propType, long groupId);
    /**
     * Visits the logins under groupId through the FNLogins callback. flags and context pass
     * through this signature with no typed meaning.
     */
    int Acc_EnumerateLogins(WHandle dbHandle, long groupId, FNLogins enumFn,
                            long flags, Object context);
    /**
     * Joins two logins by sourceId and targetId. Unlike most Create calls it returns no id. Links
     * are read back per accId with Acc_GetLoginLinksCount and Acc_EnumerateLoginLinks.
     */
    int Acc_CreateLoginLink(WHandle dbHandle, long sourceId, long targetId);
    int Acc_GetLoginLinksCount(WHandle dbHandle, long accId, WLong outCount);
    int Acc_EnumerateLoginLinks(WHandle dbHandle, long accId, FNLinks enumFn,
                                long flags, Object context);
    /**
     * Takes a single history entry id with no accId, whereas Acc_EnumerateLoginHistory is scoped
     * by accId.
     */
    int Acc_DeleteLoginHistory(WHandle dbHandle, long id);
    int Acc_EnumerateLoginHistory(WHandle dbHandle, long accId, FNLoginHistory enumFn, Object context);

    // -------------------------------------------------------------------------
    // Login external fields
    // -------------------------------------------------------------------------
    int Login_CreateExternalField(WHandle dbHandle, long loginId, String name, WData data, long size, WLong outId);
    /**
     * Here data is a WData and size a WLong, both filled by the call. Login_CreateExternalField
     * and Login_ModifyExternalField pass size as a plain long describing the bytes being written.
     */
    int Login_GetExternalField(WHandle dbHandle, long loginId, long fieldId, WLong outType,
                               WString outName, WData data, WLong size, WTimestamp outCreated, WTimestamp outModified);
    /**
     * Addressed by fieldId alone. It reports the owner through outLoginId and adds outAccessed,
     * but it has no outType, which the per-login getter returns.
     */
    int Login_GetExternalFieldById(WHandle dbHandle, long fieldId, WLong outLoginId, WString outName,
                                   WData data, WLong size, WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    /**
     * Replaces the data by fieldId alone. The name is fixed at creation, because no call in this
     * section takes a new name.
     */
    int Login_ModifyExternalField(WHandle dbHandle, long fieldId, WData data, long size);
    /**
     * Needs loginId and fieldId, while the DirectDelete and Undelete variants below need only
     * fieldId.
     */
    int Login_DeleteExternalField(WHandle dbHandle, long loginId, long fieldId);
    int Login_DirectDeleteExternalField(WHandle dbHandle, long fieldId);
    int Login_UndeleteExternalField(WHandle dbHandle, long fieldId);
    /**
     * Uses FNMetadata, the same callback type as the handle-level, group, bookmark and memo
     * external-field enumerations.
     */
    int Login_EnumerateExternalFields(WHandle dbHandle, long loginId, FNMetadata enumFn, long flags, Object context);
    int Login_GetExternalFieldCount(WHandle dbHandle, long loginId, WLong outCount);

    // -------------------------------------------------------------------------
    // Login link values
    // -------------------------------------------------------------------------
    int Acc_GetLinkValueById(WHandle dbHandle, long accId, long linkId, long valueId,
                             WString outValue, WTimestamp outModified);
    /**
     * Link values are always addressed by the three keys accId, linkId and valueId. Enumeration
     * takes the first two plus flags and context.
     */
    int Acc_EnumLinkValues(WHandle dbHandle, long accId, long linkId,
                           FNLinkValues enumFn, long flags, Object context);
    /**
     * Returns no id. The valueId needed by the get, modify and delete calls below has to come from
     * elsewhere, such as Acc_EnumLinkValues. valueFlags is a raw long.
     */
    int Acc_CreateLinkValue(WHandle dbHandle, long accId, long linkId,
                            long valueFlags, String value);
    int Acc_ModifyLinkValue(WHandle dbHandle, long accId, long linkId, long valueId, String value);
    /**
     * Takes a trailing flags argument that Acc_DirectDeleteLinkValue and Acc_UndeleteLinkValue do
     * not have.
     */
    int Acc_DeleteLinkValue(WHandle dbHandle, long accId, long linkId, long valueId, long flags);
    int Acc_DirectDeleteLinkValue(WHandle dbHandle, long accId, long linkId, long valueId);
    int Acc_UndeleteLinkValue(WHandle dbHandle, long accId, long linkId, long valueId);

    // -------------------------------------------------------------------------
    // Password history
    // -------------------------------------------------------------------------
    int PwdHistory_CreateEntry(WHandle dbHandle, String password, String tag, WLong outId);
    /**
     * Removes by the id from PwdHistory_CreateEntry's outId. PwdHistory_GetEntry instead takes an
     * index.
     */
    int PwdHistory_DeleteEntry(WHandle dbHandle, long id);
    int PwdHistory_EnumerateEntries(WHandle dbHandle, FNPwdHistory enumFn, Object context);
    /**
     * Keyed by index rather than id. It returns an extra outTime besides outCreated.
     * PwdHistory_GetEntryByID returns outModified and no outTime, so the two getters report
     * different timestamps.
     */
    int PwdHistory_GetEntry(WHandle dbHandle, long index, WLong outTime,
                            WString outPassword, WString outTag, WTimestamp outCreated);
    int PwdHistory_GetEntryByID(WHandle dbHandle, long id, WString outPassword,
                                WString outTag, WTimestamp outModified);
    /**
     * Takes only the handle, so it cannot be scoped to a tag or a range.
     */
    int PwdHistory_Clear(WHandle dbHandle);
    int PwdHistory_GetEntryCount(WHandle dbHandle, WLong outCount);

    // -------------------------------------------------------------------------
    // Account fields (custom metadata)
    // -------------------------------------------------------------------------
    int Acc_CreateAccountField(WHandle dbHandle, long accId, long type,
                               String name, String value, WLong outId);
    /**
     * Counts the fields attached to one accId.
     */
    int Acc_GetAccountFieldCount(WHandle dbHandle, long accId, WLong outCount);
    /**
     * The output order is outType then outPropType. Acc_GetAccountFieldById writes outPropType
     * before outType. Both are WLong, so passing them in the wrong order compiles and silently
     * swaps the values.
     */
    int Acc_GetAccountField(WHandle dbHandle, long accId, long id,
                            WLong outType, WLong outPropType, WString outName,
                            WString outValue, WTimestamp outCreated, WTimestamp outModified);
    /**
     * Addressed by id alone and adds outAccessed. It does not report the owning accId.
     */
    int Acc_GetAccountFieldById(WHandle dbHandle, long id,
                                WLong outPropType, WLong outType, WString outName,
                                WString outValue, WTimestamp outCreated, WTimestamp outModified,
                                WTimestamp outAccessed);
    /**
     * Needs accId and id, while Acc_DirectDeleteAccountField and Acc_UndeleteAccountField need
     * only id.
     */
    int Acc_DeleteAccountField(WHandle dbHandle, long accId, long id);
    int Acc_DirectDeleteAccountField(WHandle dbHandle, long id);
    int Acc_UndeleteAccountField(WHandle dbHandle, long id);
    /**
     * Changes name and value only. The type given to Acc_CreateAccountField cannot be changed
     * through this call.
     */
    int Acc_ModifyAccountField(WHandle dbHandle, long accId, long id, String name, String value);
    int Acc_EnumerateAccountFields(WHandle dbHandle, long accId, FNAccountFields enumFn,
                                   long flags, Object context);

    // -------------------------------------------------------------------------
    // External fields (cross-entity, key-value)
    // -------------------------------------------------------------------------
    int CreateExternalField(WHandle dbHandle, String name, WData data, long size, WLong outExternalId);
    /**
     * These handle-level external fields have no owning login or group. The ById getter adds
     * outAccessed.
     */
    int GetExternalFieldById(WHandle dbHandle, long extId, WString outName,
                             WData data, WLong size,
                             WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    /**
     * Given extId, it writes outId as well as name, data, size and two timestamps. It returns no
     * accessed time, unlike GetExternalFieldById.
     */
    int GetExternalField(WHandle dbHandle, long extId, WLong outId, WString outName,
                         WData data, WLong size,
                         WTimestamp outCreated, WTimestamp outModified);
    /**
     * size is a plain long for the bytes in data, matching CreateExternalField.
     */
    int ModifyExternalField(WHandle dbHandle, long extId, WData data, long size);
    /**
     * propType comes first and extId second. The owned variants, such as
     * Login_DeleteExternalField, put the owner id first and the field id second.
     */
    int DeleteExternalField(WHandle dbHandle, long propType, long extId);
    int DirectDeleteExternalField(WHandle dbHandle, long extId);
    int UndeleteExternalField(WHandle dbHandle, long extId);
    /**
     * The third argument is named reserved, where the other enumerations name it flags or mask.
     */
    int EnumerateExternalFields(WHandle dbHandle, FNMetadata enumFn, long reserved, Object context);
    int GetExternalFieldCount(WHandle dbHandle, WLong outCount);

    // -------------------------------------------------------------------------
    // Groups
    // -------------------------------------------------------------------------
    int AccApp_CreateGroup(WHandle dbHandle, String name, long parentId, long iconId, WLong outId);
    /**
     * Returns the icon as a WIcon. AccApp_CreateGroup and AccApp_ModifyGroup instead take a plain
     * long iconId.
     */
    int AccApp_GetGroupById(WHandle dbHandle, long id, WLong outParentId, WIcon outIcon,
                            WString outName, WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    /**
     * Keyed by parentId and id. It writes outType, which the ById variant does not, and omits
     * outAccessed.
     */
    int AccApp_GetGroup(WHandle dbHandle, long parentId, long id, WLong outType, WIcon outIcon,
                        WString outName, WTimestamp outCreated, WTimestamp outModified);
    /**
     * Visits the groups under parentId through FNGroups, the same callback type that the web,
     * bookmark and memo group enumerations take.
     */
    int AccApp_EnumerateGroups(WHandle dbHandle, long parentId, FNGroups enumFn, long flags, Object context);
    /**
     * Scoped by type, while AccApp_EnumerateGroups is scoped by parentId. A count and an
     * enumeration for the same argument value may therefore cover different sets.
     */
    int AccApp_GetGroupCount(WHandle dbHandle, long type, WLong outCount);
    int AccApp_UndeleteGroup(WHandle dbHandle, long id);
    int AccApp_DirectDeleteGroup(WHandle dbHandle, long id);
    /**
     * Needs parentId and id. AccApp_DirectDeleteGroup, AccApp_UndeleteGroup and
     * AccApp_UngroupGroup take only id.
     */
    int AccApp_DeleteGroup(WHandle dbHandle, long parentId, long id);
    int AccApp_UngroupGroup(WHandle dbHandle, long id);
    /**
     * The parentId passed here re-parents the group, alongside the new name and iconId.
     */
    int AccApp_ModifyGroup(WHandle dbHandle, long id, String name, long parentId, long iconId);
    /**
     * Group external fields follow the same shape as the login ones, with groupId in place of
     * loginId and FNMetadata for enumeration.
     */
    int Group_CreateExternalField(WHandle dbHandle, long groupId, String name, WData data, long size, WLong outId);
    int Group_GetExternalField(WHandle dbHandle, long groupId, long fieldId, WLong outType,
                               WString outName, WData data, WLong size, WTimestamp outCreated, WTimestamp outModified);
    int Group_GetExternalFieldById(WHandle dbHandle, long fieldId, WLong outGroupId, WString outName,
                                   WData data, WLong size, WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    int Group_ModifyExternalField(WHandle dbHandle, long fieldId, WData data, long size);
    int Group_DeleteExternalField(WHandle dbHandle, long groupId, long fieldId);
    int Group_DirectDeleteExternalField(WHandle dbHandle, long fieldId);
    int Group_UndeleteExternalField(WHandle dbHandle, long fieldId);
    int Group_EnumerateExternalFields(WHandle dbHandle, long groupId, FNMetadata enumFn, long flags, Object context);
    int Group_GetExternalFieldCount(WHandle dbHandle, long groupId, WLong outCount);

    // -------------------------------------------------------------------------
    // Web accounts
    // -------------------------------------------------------------------------
    int AccWeb_GetAccountCount(WHandle dbHandle, long groupId, WLong outCount);
    /**
     * Visits accounts under groupId through FNAccounts, the callback type that application
     * accounts also use.
     */
    int AccWeb_EnumerateAccounts(WHandle dbHandle, long groupId, FNAccounts enumFn, long flags, Object context);
    /**
     * Web and application account getters share one signature. This variant takes groupId then
     * accId and omits outAccessed, while the ById variant adds it.
     */
    int AccWeb_GetAccount(WHandle dbHandle, long groupId, long accId,
                          WLong outGroupId, WString outName, WString outLogin, WLong outPropType,
                          WIcon outIcon, WString outUrl,
                          WTimestamp outCreated, WTimestamp outModified);
    int AccWeb_GetAccountById(WHandle dbHandle, long accId, WLong outGroupId,
                               WString outName, WString outLogin, WLong outPropType,
                               WIcon outIcon, WString outUrl,
                               WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    /**
     * The third argument is propFlags. In AccApp_EnumerateAccountsByUrl the same slot is a
     * groupId, so the two calls are not interchangeable even though the types match.
     */
    int AccWeb_EnumerateAccountsByUrl(WHandle dbHandle, String url, long propFlags,
                                       FNAccounts enumFn, long mask, Object context);
    /**
     * Takes propType as input and also writes outPropType. The declaration lets the stored value
     * differ from the one passed, so callers should read outPropType back.
     */
    int AccWeb_CreateAccount(WHandle dbHandle, String name, String login,
                             long groupId, long iconId, String url, long propType,
                             WLong outAccId, WLong outPropType);
    /**
     * Like creation, it writes outPropType back after taking propType as input.
     */
    int AccWeb_ModifyAccount(WHandle dbHandle, long accId, String newName, String newLogin,
                              long groupId, long iconId, String url, long propType, WLong outPropType);
    int AccWeb_UndeleteGroup(WHandle dbHandle, long id);
    int AccWeb_DirectDeleteGroup(WHandle dbHandle, long id);
    int AccWeb_UngroupGroup(WHandle dbHandle, long id);
    /**
     * Takes accId then groupId, matching AccApp_DeleteAccount.
     */
    int AccWeb_DeleteAccount(WHandle dbHandle, long accId, long groupId);
    /**
     * Takes an id and a mask, where the application group delete takes parentId and id.
     */
    int AccWeb_DeleteGroup(WHandle dbHandle, long id, long mask);
    int AccWeb_UndeleteAccount(WHandle dbHandle, long accId);
    int AccWeb_DirectDeleteAccount(WHandle dbHandle, long accId);
    /**
     * Web groups are created from a url rather than a name, with a propType. The new id comes back
     * in outGroupId.
     */
    int AccWeb_CreateGroup(WHandle dbHandle, String url, long parentId, long propType, WLong outGroupId);
    /**
     * Reports the group's url and propType; there is no name slot.
     */
    int AccWeb_GetGroup(WHandle dbHandle, long id, long groupId, WLong outPropType, WIcon outIcon,
                        WString outUrl, WTimestamp outCreated, WTimestamp outModified);
    int AccWeb_EnumerateGroups(WHandle dbHandle, long id, FNGroups enumFn, long mask, Object context);
    int AccWeb_GetGroupById(WHandle dbHandle, long groupId, WLong outPropType, WIcon outIcon,
                            WString outUrl, WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    int AccWeb_ModifyGroup(WHandle dbHandle, long id, String url, long groupId, long propType);
    int AccWeb_GetGroupCount(WHandle dbHandle, long groupId, WLong outCount);
    /**
     * Unlike the other enumerations, flags comes before the callback and there is no mask. The
     * callback is the dedicated FNSuitableAccounts type.
     */
    int AccWeb_FindSuitableAccount(WHandle dbHandle, String url, long flags,
                                   FNSuitableAccounts enumFn, Object context);
    /**
     * Needs no handle, and its only output is the int return for the two URLs under the given
     * flags.
     */
    int AccWeb_CompareUrls(String url1, String url2, long flags);
    /**
     * Needs no handle. The domain of url is written into outDomain under the given flags.
     */
    int AccWeb_GetUrlDomain(String url, long flags, WString outDomain);
    /**
     * Needs no handle. Here the output wrapper comes before flags, the reverse of
     * AccWeb_GetUrlDomain.
     */
    int AccWeb_EncodeUrlToSplittedForm(String url, WString outSplitted, long flags);

    // -------------------------------------------------------------------------
    // Applications (non-web accounts)
    // -------------------------------------------------------------------------
    int AccApp_GetAccountCount(WHandle dbHandle, long groupId, WLong outCount);
    /**
     * Same shape as AccWeb_EnumerateAccounts, with the same FNAccounts callback.
     */
    int AccApp_EnumerateAccounts(WHandle dbHandle, long groupId, FNAccounts enumFn, long flags, Object context);
    int AccApp_GetAccount(WHandle dbHandle, long groupId, long accId,
                          WLong outGroupId, WString outName, WString outLogin, WLong outPropType,
                          WIcon outIcon, WString outUrl,
                          WTimestamp outCreated, WTimestamp outModified);
    int AccApp_GetAccountById(WHandle dbHandle, long accId, WLong outGroupId,
                               WString outName, WString outLogin, WLong outPropType,
                               WIcon outIcon, WString outUrl,
                               WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    /**
     * The third argument is groupId where the web variant has propFlags; see
     * AccWeb_EnumerateAccountsByUrl.
     */
    int AccApp_EnumerateAccountsByUrl(WHandle dbHandle, String url, long groupId,
                                       FNAccounts enumFn, long mask, Object context);
    /**
     * Parameter for parameter the same as AccWeb_CreateAccount, including the propType/outPropType
     * pair.
     */
    int AccApp_CreateAccount(WHandle dbHandle, String name, String login,
                              long groupId, long iconId, String url, long propType,
                              WLong outAccId, WLong outPropType);
    int AccApp_ModifyAccount(WHandle dbHandle, long accId, String newName, String newLogin,
                              long groupId, long iconId, String url, long propType, WLong outPropType);
    int AccApp_UndeleteAccount(WHandle dbHandle, long accId);
    int AccApp_DirectDeleteAccount(WHandle dbHandle, long accId);
    /**
     * Same argument order as AccWeb_DeleteAccount: accId, then groupId.
     */
    int AccApp_DeleteAccount(WHandle dbHandle, long accId, long groupId);

    // -------------------------------------------------------------------------
    // Bookmarks
    // -------------------------------------------------------------------------
    int Bookmark_CreateGroup(WHandle dbHandle, String url, long parentId, long propType, WLong outGroupId);
    /**
     * Bookmark groups, like web groups, carry a url and propType instead of a name.
     */
    int Bookmark_GetGroup(WHandle dbHandle, long id, long groupId, WLong outPropType, WIcon outIcon,
                          WString outUrl, WTimestamp outCreated, WTimestamp outModified);
    /**
     * Named EnumerateGroup in the singular, but it takes the same FNGroups callback and mask as
     * AccWeb_EnumerateGroups.
     */
    int Bookmark_EnumerateGroup(WHandle dbHandle, long id, FNGroups enumFn, long mask, Object context);
    int Bookmark_GetGroupById(WHandle dbHandle, long groupId, WLong outPropType, WIcon outIcon,
                               WString outUrl, WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    int Bookmark_GetGroupCount(WHandle dbHandle, long groupId, WLong outCount);
    /**
     * Creates from url, groupId, propType and keyword, and writes the new id to outAccId. There is
     * no name argument, yet Bookmark_GetBookmark returns an outName.
     */
    int Bookmark_CreateBookmark(WHandle dbHandle, String url, long groupId, long propType,
                                 String keyword, WLong outAccId);
    int Bookmark_ModifyBookmark(WHandle dbHandle, long id, String url, long groupId, long propType,
                                 String keyword);
    /**
     * Takes accId and url where other families take an owner id and a name.
     */
    int Bookmark_CreateExternalField(WHandle dbHandle, long accId, String url, WData data, long size, WLong outId);
    int Bookmark_ModifyGroup(WHandle dbHandle, long id, String url, long groupId, long propType);
    int Bookmark_DeleteBookmark(WHandle dbHandle, long accId, long groupId);
    int Bookmark_GetBookmark(WHandle dbHandle, long accId, long groupId, WLong outPropType, WIcon outIcon,
                             WString outUrl, WString outName, WTimestamp outCreated, WTimestamp outModified);
    /**
     * The two ids are named groupId and groupId2; nothing in the signature tells them apart except
     * position.
     */
    int Bookmark_DeleteGroup(WHandle dbHandle, long groupId, long groupId2);
    /**
     * Walks the bookmarks under groupId with FNBookmarks. Group enumeration uses FNGroups instead.
     */
    int Bookmark_EnumerateBookmarks(WHandle dbHandle, long groupId, FNBookmarks enumFn, long mask, Object context);
    int Bookmark_EnumerateExternalFields(WHandle dbHandle, long accId, FNMetadata enumFn, long mask, Object context);
    /**
     * The first key is named groupId here, while Bookmark_CreateExternalField and
     * Bookmark_EnumerateExternalFields name it accId.
     */
    int Bookmark_GetExternalField(WHandle dbHandle, long groupId, long fieldId, WLong outType,
                                  WString outName, WData data, WLong size, WTimestamp outCreated, WTimestamp outModified);
    int Bookmark_GetExternalFieldById(WHandle dbHandle, long fieldId, WLong outGroupId, WString outName,
                                      WData data, WLong size, WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    int Bookmark_GetExternalFieldCount(WHandle dbHandle, long groupId, WLong outCount);
    int Bookmark_UndeleteGroup(WHandle dbHandle, long id);
    int Bookmark_UngroupGroup(WHandle dbHandle, long id);
    int Bookmark_DirectDeleteGroup(WHandle dbHandle, long id);
    /**
     * Addressed by id alone. It adds outAccessed and reports the owner through outGroupId, but it
     * has no outPropType.
     */
    int Bookmark_GetBookmarkById(WHandle dbHandle, long id, WLong outGroupId, WIcon outIcon,
                                  WString outUrl, WString outName, WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    int Bookmark_ModifyExternalField(WHandle dbHandle, long fieldId, WData data, long size);
    int Bookmark_DeleteExternalField(WHandle dbHandle, long groupId, long fieldId);
    int Bookmark_DirectDeleteExternalField(WHandle dbHandle, long fieldId);
    int Bookmark_GetBookmarkCount(WHandle dbHandle, long groupId, WLong outCount);
    /**
     * Bookmark_DirectDeleteBookmark and Bookmark_UndeleteBookmark take a single id, while
     * Bookmark_DeleteBookmark needs accId and groupId.
     */
    int Bookmark_DirectDeleteBookmark(WHandle dbHandle, long id);
    int Bookmark_UndeleteExternalField(WHandle dbHandle, long fieldId);
    int Bookmark_UndeleteBookmark(WHandle dbHandle, long id);

    // -------------------------------------------------------------------------
    // Memos
    // -------------------------------------------------------------------------
    int Memo_CreateGroup(WHandle dbHandle, String url, long parentId, long propType, WLong outGroupId);
    /**
     * Every Memo call mirrors a Bookmark call parameter for parameter. SecureMemo replaces
     * Bookmark in the names, and FNMemos replaces FNBookmarks as the callback.
     */
    int Memo_GetGroup(WHandle dbHandle, long id, long groupId, WLong outPropType, WIcon outIcon,
                      WString outUrl, WTimestamp outCreated, WTimestamp outModified);
    int Memo_EnumerateGroup(WHandle dbHandle, long id, FNGroups enumFn, long mask, Object context);
    int Memo_GetGroupById(WHandle dbHandle, long groupId, WLong outPropType, WIcon outIcon,
                          WString outUrl, WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    int Memo_GetGroupCount(WHandle dbHandle, long groupId, WLong outCount);
    /**
     * Like Bookmark_CreateBookmark, it takes a url and a keyword and no name, and writes the new
     * id to outAccId.
     */
    int Memo_CreateSecureMemo(WHandle dbHandle, String url, long groupId, long propType,
                               String keyword, WLong outAccId);
    int Memo_ModifySecureMemo(WHandle dbHandle, long id, String url, long groupId, long propType,
                               String keyword);
    int Memo_CreateExternalField(WHandle dbHandle, long accId, String url, WData data, long size, WLong outId);
    int Memo_ModifyGroup(WHandle dbHandle, long id, String url, long groupId, long propType);
    int Memo_DeleteSecureMemo(WHandle dbHandle, long accId, long groupId);
    int Memo_GetSecureMemo(WHandle dbHandle, long accId, long groupId, WLong outPropType, WIcon outIcon,
                           WString outUrl, WString outName, WTimestamp outCreated, WTimestamp outModified);
    int Memo_DeleteGroup(WHandle dbHandle, long groupId, long groupId2);
    int Memo_EnumerateSecureMemos(WHandle dbHandle, long groupId, FNMemos enumFn, long mask, Object context);
    int Memo_EnumerateExternalFields(WHandle dbHandle, long accId, FNMetadata enumFn, long mask, Object context);
    /**
     * The first key is named groupId, as in the bookmark equivalent, while memo external-field
     * creation names it accId.
     */
    int Memo_GetExternalField(WHandle dbHandle, long groupId, long fieldId, WLong outType,
                              WString outName, WData data, WLong size, WTimestamp outCreated, WTimestamp outModified);
    int Memo_GetExternalFieldById(WHandle dbHandle, long fieldId, WLong outGroupId, WString outName,
                                   WData data, WLong size, WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    int Memo_GetExternalFieldCount(WHandle dbHandle, long groupId, WLong outCount);
    int Memo_UndeleteGroup(WHandle dbHandle, long id);
    int Memo_UngroupGroup(WHandle dbHandle, long id);
    int Memo_DirectDeleteGroup(WHandle dbHandle, long id);
    int Memo_GetSecureMemoById(WHandle dbHandle, long id, WLong outGroupId, WIcon outIcon,
                                WString outUrl, WString outName, WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    int Memo_ModifyExternalField(WHandle dbHandle, long fieldId, WData data, long size);
    int Memo_DeleteExternalField(WHandle dbHandle, long groupId, long fieldId);
    int Memo_DirectDeleteExternalField(WHandle dbHandle, long fieldId);
    int Memo_GetSecureMemoCount(WHandle dbHandle, long groupId, WLong outCount);
    int Memo_DirectDeleteSecureMemo(WHandle dbHandle, long id);
    int Memo_UndeleteExternalField(WHandle dbHandle, long fieldId);
    int Memo_UndeleteSecureMemo(WHandle dbHandle, long id);

    // -------------------------------------------------------------------------
    // Credit cards
    // -------------------------------------------------------------------------
    int Identity_CreateCreditCard(WHandle dbHandle, long parentId, String name, WLong outId);
    /**
     * A card value is keyed by the pair ccId and typeId and returns no id. Modify, Delete and
     * Undelete use the same pair, but Identity_DirectDeleteCCValue takes a single id with a mode.
     */
    int Identity_CreateCCValue(WHandle dbHandle, long ccId, long typeId, String value);
    int Identity_GetCCValueCount(WHandle dbHandle, long ccId, WLong outCount);
    int Identity_ModifyCreditCard(WHandle dbHandle, long id, String name);
    int Identity_ModifyCCValue(WHandle dbHandle, long ccId, long typeId, String value);
    /**
     * Takes a mode argument. Identity_DirectDeleteCreditCard and Identity_UndeleteCreditCard take
     * only the id.
     */
    int Identity_DeleteCreditCard(WHandle dbHandle, long id, long mode);
    int Identity_DirectDeleteCreditCard(WHandle dbHandle, long id);
    int Identity_UndeleteCreditCard(WHandle dbHandle, long id);
    int Identity_DeleteCCValue(WHandle dbHandle, long ccId, long typeId, long mode);
    int Identity_DirectDeleteCCValue(WHandle dbHandle, long id, long mode);
    int Identity_UndeleteCCValue(WHandle dbHandle, long ccId, long typeId);
    /**
     * Scoped by parentType, the same selector that Identity_EnumerateCreditCards takes.
     */
    int Identity_GetCreditCardCount(WHandle dbHandle, long parentType, WLong outCount);
    int Identity_EnumerateCreditCards(WHandle dbHandle, long parentType, FNCreditCards enumFn,
                                      long flags, Object context);
    /**
     * Keyed by ccId plus entryId. It reports the owner in outParentId and omits the accessed time.
     */
    int Identity_GetCreditCard(WHandle dbHandle, long ccId, long entryId,
                               WLong outParentId, WString outName,
                               WTimestamp outCreated, WTimestamp outModified);
    int Identity_GetCreditCardById(WHandle dbHandle, long ccId, WLong outParentId,
                                    WString outName, WTimestamp outCreated,
                                    WTimestamp outModified, WTimestamp outAccessed);
    int Identity_EnumerateCCValues(WHandle dbHandle, long ccId, FNIdentityValues enumFn,
                                    long flags, Object context);
    /**
     * Here outValue is a WLong and the text comes back in outName. Identity_GetCCValueById returns
     * outValue as a WString, so the two getters deliver the value in different forms.
     */
    int Identity_GetCCValue(WHandle dbHandle, long ccId, long fieldType, WLong outValue,
                             WString outName, WTimestamp outCreated, WTimestamp outModified);
    /**
     * Keyed by ccId and fieldId, and adds outAccessed.
     */
    int Identity_GetCCValueById(WHandle dbHandle, long ccId, long fieldId, WString outValue,
                                 WTimestamp outCreated,
                                 WTimestamp outModified, WTimestamp outAccessed);

    // -------------------------------------------------------------------------
    // Bank accounts
    // -------------------------------------------------------------------------
    int Identity_CreateBankAccount(WHandle dbHandle, long parentId, String name, WLong outId);
    /**
     * Bank accounts mirror credit cards call for call, with BA in place of CC and FNBankAccounts
     * as the enumeration callback.
     */
    int Identity_CreateBAValue(WHandle dbHandle, long baId, long typeId, String value);
    int Identity_GetBAValueCount(WHandle dbHandle, long baId, WLong outCount);
    int Identity_ModifyBankAccount(WHandle dbHandle, long id, String name);
    int Identity_ModifyBAValue(WHandle dbHandle, long baId, long typeId, String value);
    int Identity_DeleteBankAccount(WHandle dbHandle, long id, long mode);
    int Identity_DirectDeleteBankAccount(WHandle dbHandle, long id);
    int Identity_UndeleteBankAccount(WHandle dbHandle, long id);
    int Identity_DeleteBAValue(WHandle dbHandle, long baId, long typeId, long mode);
    int Identity_DirectDeleteBAValue(WHandle dbHandle, long id, long mode);
    int Identity_UndeleteBAValue(WHandle dbHandle, long baId, long typeId);
    int Identity_GetBankAccountCount(WHandle dbHandle, long parentType, WLong outCount);
    int Identity_EnumerateBankAccounts(WHandle dbHandle, long parentType, FNBankAccounts enumFn,
                                        long flags, Object context);
    int Identity_GetBankAccount(WHandle dbHandle, long baId, long entryId,
                                WLong outParentId, WString outName,
                                WTimestamp outCreated, WTimestamp outModified);
    int Identity_GetBankAccountById(WHandle dbHandle, long baId, WLong outParentId,
                                     WString outName, WTimestamp outCreated,
                                     WTimestamp outModified, WTimestamp outAccessed);
    int Identity_EnumerateBAValues(WHandle dbHandle, long baId, FNIdentityValues enumFn,
                                    long flags, Object context);
    /**
     * As with Identity_GetCCValue, outValue is a WLong here but a WString in the ById variant.
     */
    int Identity_GetBAValue(WHandle dbHandle, long baId, long fieldType, WLong outValue,
                             WString outName, WTimestamp outCreated, WTimestamp outModified);
    int Identity_GetBAValueById(WHandle dbHandle, long baId, long fieldId, WString outValue,
                                 WTimestamp outCreated,
                                 WTimestamp outModified, WTimestamp outAccessed);

    // -------------------------------------------------------------------------
    // Identity entries
    // -------------------------------------------------------------------------
    int Identity_CreateEntry(WHandle dbHandle, String name, WLong outId);
    /**
     * A value is keyed by entryId and fieldType and returns no id. DirectDeleteValue instead takes
     * a single id with a mode.
     */
    int Identity_CreateValue(WHandle dbHandle, long entryId, long fieldType, String value);
    int Identity_GetValueCount(WHandle dbHandle, long entryId, WLong outCount);
    int Identity_ModifyEntry(WHandle dbHandle, long id, String name);
    int Identity_ModifyValue(WHandle dbHandle, long entryId, long fieldType, String value);
    int Identity_DeleteEntry(WHandle dbHandle, long id, long mode);
    int Identity_DirectDeleteEntry(WHandle dbHandle, long id);
    int Identity_UndeleteEntry(WHandle dbHandle, long id);
    int Identity_DeleteValue(WHandle dbHandle, long entryId, long fieldType, long mode);
    int Identity_DirectDeleteValue(WHandle dbHandle, long id, long mode);
    int Identity_UndeleteValue(WHandle dbHandle, long entryId, long fieldType);
    /**
     * Takes no scope at all, unlike the card and bank-account counts, which take parentType.
     */
    int Identity_GetEntryCount(WHandle dbHandle, WLong outCount);
    int Identity_EnumerateEntries(WHandle dbHandle, FNIdentityEntries enumFn, long flags, Object context);
    /**
     * Writes an outParentId even though Identity_CreateEntry takes no parent argument.
     */
    int Identity_GetEntry(WHandle dbHandle, long entryId, WLong outParentId, WString outName,
                           WTimestamp outCreated, WTimestamp outModified);
    /**
     * Omits the parent but adds outAccessed.
     */
    int Identity_GetEntryById(WHandle dbHandle, long entryId, WString outName,
                               WTimestamp outCreated, WTimestamp outModified, WTimestamp outAccessed);
    int Identity_EnumerateValues(WHandle dbHandle, long entryId, FNIdentityValues enumFn,
                                  long flags, Object context);
    /**
     * outValue is a WLong and outName a WString, the same split as the card and bank-account
     * getters.
     */
    int Identity_GetValue(WHandle dbHandle, long entryId, long fieldType, WLong outValue,
                           WString outName, WTimestamp outCreated, WTimestamp outModified);
    int Identity_GetValueById(WHandle dbHandle, long entryId, long fieldId, WString outValue,
                               WTimestamp outCreated,
                               WTimestamp outModified, WTimestamp outAccessed);

    // -------------------------------------------------------------------------
    // Icons
    // -------------------------------------------------------------------------
    int Icon_Create(WHandle dbHandle, WData iconData, long dataLen, WLong outIconId);
    /**
     * Returns the bytes and their length through wrappers, while Icon_Create and Icon_Modify take
     * the length as a plain long dataLen.
     */
    int Icon_GetById(WHandle dbHandle, long iconId, WData outData, WLong outLen);
    int Icon_Modify(WHandle dbHandle, long iconId, WData data, long dataLen);
    int Icon_Delete(WHandle dbHandle, long iconId);

    // -------------------------------------------------------------------------
    // Backup / restore
    // -------------------------------------------------------------------------
    int Backup_Enum(WHandle dbHandle, FNBackup enumFn);
    /**
     * infoIn goes in and a path comes out through outRestoredPath. Restore and Remove take a
     * WBackupInfo and return nothing but the int.
     */
    int Backup_Populate(WHandle dbHandle, WBackupInfo infoIn, WString outRestoredPath);
    /**
     * Backup_Enum's callback takes no context object, unlike the other enumerations.
     */
    int Backup_Restore(WHandle dbHandle, WBackupInfo info);
    int Backup_Remove(WHandle dbHandle, WBackupInfo info);
    int Backup_Perform(WHandle dbHandle);
    /**
     * Every argument after the handle is an output. outEnabled is a WLong rather than a WBoolean.
     */
    int Backup_Config(WHandle dbHandle, WString outSlot, WLong outEnabled, WLong outInterval);

    // -------------------------------------------------------------------------
    // Passkeys (FIDO2 / WebAuthn)
    // -------------------------------------------------------------------------
    int Passkey_Discover(WHandle dbHandle, String relyingParty, byte[][] userHandle,
                         FNPasskeyDiscover cb, Object context);
    /**
     * Returns a WPasskeyInfo object directly instead of an int code with out-wrappers.
     * Passkey_Create, Passkey_Assert and Passkey_MakeClientDataHash likewise return result
     * objects.
     */
    WPasskeyInfo Passkey_GetInfo(WHandle dbHandle, long itemId);
    int Passkey_Remove(WHandle dbHandle, long itemId);
    /**
     * creationOptions and relyingPartyIcon are raw byte arrays, and displayName is an array of
     * byte arrays, while userId, username and userIcon are Strings.
     */
    WPasskeyAttestationResult Passkey_Create(WHandle dbHandle, VerificationPreference verificationPreference, boolean requireResidentKey,
                                              byte[] creationOptions, String relyingParty, byte[] relyingPartyIcon,
                                              String userId, String username, byte[][] displayName, String userIcon);
    /**
     * originLength is passed as a separate long next to relyingParty and url. options is raw
     * bytes, as in Passkey_Create.
     */
    WPasskeyAssertionResult Passkey_Assert(WHandle dbHandle, String relyingParty, long originLength,
                                            byte[] options, VerificationPreference verificationPreference, boolean requireResidentKey, String url);
    /**
     * Needs no handle. crossOrigin and topOrigin share their names with the WebAuthn client-data
     * members, and Ceremony is passed as an enum.
     */
    WClientDataResult Passkey_MakeClientDataHash(Ceremony ceremony, byte[] options, String url, boolean crossOrigin, String topOrigin);

    // -------------------------------------------------------------------------
    // Crypto utilities
    // -------------------------------------------------------------------------
    int InitCrypto();
    /**
     * Takes the old and the new variant Strings, the same kind of value that CreateDatabase and
     * RepairDatabase accept.
     */
    int ChangeCryptoProvider(WHandle dbHandle, String oldVariant, String newVariant);

    // -------------------------------------------------------------------------
    // Password generation / evaluation
    // -------------------------------------------------------------------------
    int Pass_GetPasswordScore(String password, WLong outScore);
    /**
     * The score goes in as a WLong wrapper, not a plain long. The WLong filled by
     * Pass_GetPasswordScore's outScore can therefore be passed straight in, and the description
     * comes back as a WLong too.
     */
    int Pass_GetScoreDescription(WLong score, WLong outDescription);
    /**
     * length and charset are wrappers rather than plain values. The five WBoolean switches follow
     * in the order pronounceable, vowels, consonants, punctuation, digits.
     */
    int Pass_GeneratePassword(WString outPassword, WLong length, WString charset,
                               WBoolean pronounceable, WBoolean vowels,
                               WBoolean consonants, WBoolean punctuation, WBoolean digits);
    /**
     * Takes four of the generator's WBoolean switches and has no digits argument.
     */
    int Pass_CrackPassword(String password, WBoolean pronounceable, WBoolean vowels,
                            WBoolean consonants, WBoolean punctuation);
    /**
     * requireMixed is a WBoolean wrapper, not a plain boolean.
     */
    int Pass_IsSecurePassword(String password, WBoolean requireMixed);
    /**
     * The outputs line up by type and order with Pass_GeneratePassword's inputs: a WLong length, a
     * WString charset, then the same five WBooleans. Only outFlags is extra. The same wrapper
     * objects can be filled here and then passed to the generator.
     */
    int Pass_PasswordDefaults(WLong outLength, WString outCharset, WLong outFlags,
                               WBoolean pronounceable, WBoolean vowels, WBoolean consonants,
                               WBoolean punctuation, WBoolean digits);

    // -------------------------------------------------------------------------
    // Emergency access
    // -------------------------------------------------------------------------
    int EmergencyEnumerate(WHandle dbHandle, FNEmergencies enumFn, Object context);

    // -------------------------------------------------------------------------
    // Synchronization
    // -------------------------------------------------------------------------
    int SynchronizeDatabases(String dbPath, String masterPassword, String flags,
                              String exclusionStr, String inclusionStr, String credentials,
                              FNSyncCallback callback, Object context);

    // -------------------------------------------------------------------------
    // URL utilities
    // -------------------------------------------------------------------------
    int GetUrlSupportedBitmask(String url, WLong outBitmask);

    // -------------------------------------------------------------------------
    // Other utilities
    // -------------------------------------------------------------------------
    int AddUserToDatabase(WHandle dbHandle, String dbPath, String userName,
                          String masterPassword, WLong outSlot);
    /**
     * Takes no arguments and returns only the int.
     */
    int UpdateLogHandler();
    /**
     * Pairs with ReleaseEncryptionKey: it takes the same handle plus a password.
     */
    int ReenterMasterPassword(WHandle dbHandle, String masterPassword);
    /**
     * Returns void, so there is no int result to check, unlike most calls.
     */
    void Emergency_Update(WHandle dbHandle);
    /**
     * Delivers a WTimestamp and a WBoolean; the boolean is named only outValue.
     */
    int GetDatabaseInfo(WHandle dbHandle, WTimestamp outTimestamp, WBoolean outValue);
    /**
     * enabled is a plain boolean. Two WLong outputs, outResult and outCount, come back.
     */
    int MaintainData(WHandle dbHandle, long flags, boolean enabled, WLong outResult, WLong outCount);
    /**
     * Works on a path with no handle, like GetUsersCountInDatabase, GetUserInDatabase and
     * DeleteUserFromDatabase.
     */
    int EnumerateUsersInDatabase(String dbPath, FNUserInDatabase cb, Object context);
    int GetUsersCountInDatabase(String dbPath, WLong outCount);
    /**
     * slot is a plain long, the same type as the outSlot that AddUserToDatabase writes.
     */
    int GetUserInDatabase(String dbPath, long slot, WString outUsername);
    int DeleteUserFromDatabase(String dbPath, String userName);
    /**
     * Takes flags as a WLong wrapper rather than a plain long, matching the WLong that GetFlags
     * fills.
     */
    int SetFlags(WHandle dbHandle, WLong flags);
    int GetFlags(WHandle dbHandle, WLong outFlags);
    /**
     * forceRecalc is a plain boolean. The date comes back in outTs.
     */
    int GetLastModificationDate(WHandle dbHandle, WTimestamp outTs, boolean forceRecalc);
    /**
     * A process-level setting with no handle or path.
     */
    int SetMaxDbVerUpgradeAllowed(long allowed);
    /**
     * Returns the info String directly. SetLocalEmergencyInfo takes such a String and returns
     * void.
     */
    String GetLocalEmergencyInfo(WHandle dbHandle);
    void SetLocalEmergencyInfo(WHandle dbHandle, String info);

    // Typed value conversions
    int TimeStampToRoleValue(long timestamp, WString outRoleValue);
    /**
     * Each conversion has a reverse partner: timestamp, long, boolean and phone values each go
     * into a role-value String and back. The reverse direction fills a wrapper of the matching
     * type.
     */
    int RoleValueToTimeStamp(String roleValue, WTimestamp outTimestamp);
    /**
     * The output WString is named roleValue here, without the out prefix its siblings use, but it
     * is still the output.
     */
    int LongToRoleValue(long value, WString roleValue);
    int RoleValueToLong(String roleValue, WLong outValue);
    int BoolToRoleValue(boolean value, WString outRoleValue);
    int RoleValueToBool(String roleValue, WBoolean outValue);
    /**
     * Four Strings (country, areaCode, phone, raw) go into one role value. RoleValueToPhone splits
     * it back into four WStrings in the same order.
     */
    int PhoneToRoleValue(String country, String areaCode,
                          String phone, String raw, WString outRoleValue);
    int RoleValueToPhone(String roleValue, WString outCountry, WString outArea,
                          WString outPhone, WString outRaw);
}
