/*
 * Callbacks the native unlock flow calls to check passwords, open or close the local SPDB
 * database, talk to the SPC cloud service, and change passwords and TFA state. The methods share
 * state through the SpUnlockManager credentials object: authorizeSpc and authorizeCloud store
 * master passwords and the AES key, getTfaKey caches the TFA key, and database recreation later
 * reads the cloud password and TFA key from there. SPC and SPDB failures are turned into
 * SpUnlockException codes, while expected failures such as empty input or a wrong password are
 * only logged and return normally. The recovery dialogs block the calling thread until the user
 * chooses.
 */
package com.cyvatro.android.spunlock.api.impl;

import com.cyvatro.android.SPDBManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.constants.RetVal;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.data.SecureValueManager;
import com.cyvatro.android.core.data.SpSecureValueInvalidKeyException;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.dialogs.AndroidDialogKt;
import com.cyvatro.android.dialogs.DialogScreen;
import com.cyvatro.android.dialogs.rx.DialogResultCallback;
import com.cyvatro.android.dialogs.rx.ScreenFlow;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiInitCallback;
import com.cyvatro.android.unlockdatabasehelper.dialog.DatabasePasswordMismatchDialogHelper;
import com.cyvatro.android.unlocklibhelper.dialog.ErrorCodes;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;

import unnamed.DebugLog;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.update.SecureValueManager1To2Update;
import com.cyvatro.android.SPDBManager;
import unnamed.StringResourceIds;
import unnamed.TextUtil;

public class SpUnlockJniApiInitCallbackImpl implements SpUnlockJniApiInitCallback {
    private final SpAppManager spAppManager;
    private final SpcManager spcManager;
    private final SpUnlockManager spUnlockManager;
    private final SPDBManager spdbManager;
    private final ScreenFlow<DialogScreen> dialogScreenFlow;

    public SpUnlockJniApiInitCallbackImpl(ScreenFlow<DialogScreen> dialogScreenFlow, SpAppManager spAppManager, SpUnlockManager spUnlockManager, SpcManager spcManager, SPDBManager spdbManager) {
        this.dialogScreenFlow = dialogScreenFlow;
        this.spAppManager = spAppManager;
        this.spUnlockManager = spUnlockManager;
        this.spcManager = spcManager;
        this.spdbManager = spdbManager;
    }

    @Override
    public void allowFixTfaStatus() {
    }

    /**
     * Checks the master password against the cloud account for the username already stored in the
     * credentials, and stores it only when that check passes. An empty username or password
     * returns without error and stores nothing. On SpcException, an SpcRet of 8 is logged and the
     * method returns normally; last SPC codes 1001, 4002 and 4003 become SpUnlockException code 9,
     * and any other failure becomes code 2.
     */
    @Override
    public void authorizeCloud(String masterPassword) throws SpUnlockException {
        String username = spUnlockManager.getSpUnlockCredentials().getUsername();
        if (TextUtils.isEmpty(username)) {
            DebugLog.log(9, "authorizeCloud - username is empty");
            return;
        }
        if (TextUtils.isEmpty(masterPassword)) {
            DebugLog.log(9, "authorizeCloud - password is empty");
            return;
        }
        try {
            spcManager.verifyReconnectAccount(username, masterPassword);
            // Reached only when verifyReconnectAccount did not throw, so a rejected password is
            // never stored; recreateDatabaseWithCurrentCredentials later depends on this value.
            spUnlockManager.getSpUnlockCredentials().setCloudMasterPassword(masterPassword);
            SpLog.logInfo("authorizeCloud OK");
        } catch (SpcException e) {
            SpLog.logException(e);

            if (e.getSpcRet() == 8) {
                Log.e("SpLog", "AuthorizeCloud SpcRet FAILED");
                DebugLog.log(9, "authorizeCloud not authorized");
            } else if (e.getLastSpcCode() == 1001 || e.getLastSpcCode() == 4002 || e.getLastSpcCode() == 4003) {
                Log.e("SpLog", "AuthorizeCloud NOT AUTHD");
                throw new SpUnlockException(9, "authorizeCloud lastSpcCode: " + e.getLastSpcCode());
            } else {
                Log.e("SpLog", "AuthorizeCloud FAILED");
                SpLog.logException(e);

                throw new SpUnlockException(2, "authorizeCloud lastSpcCode: " + e.getLastSpcCode());
            }

        }
    }

    /**
     * Unlocks the local secure values with the master password. It derives an AES key from the
     * password and the store's key salt, loads that key, and reads the username back as proof the
     * key works. Only a non-empty username leads to the key cache and the credentials (username,
     * secure-values password, AES key) being updated.
     */
    @Override
    public void authorizeSpc(String masterPassword) throws SpUnlockException {
        if (TextUtils.isEmpty(masterPassword)) {
            DebugLog.log(9, "authorizeSpc - password is empty");
            return;
        } else {
            final SecureValueManager svm = spAppManager.getSecureValueManager();

            // A version 1 store is first upgraded with the same password. If that password does
            // not fit, the method returns quietly, unlike the later key check, which throws code
            // 9.
            if (svm.getVersion() == 1) {
                SecureValueManager1To2Update svmig = new SecureValueManager1To2Update();
                try {
                    svmig.upgrade(masterPassword);
                } catch (SpSecureValueInvalidKeyException e) {
                    DebugLog.log(9, "authorizeSpc: password is invalid");
                    // invalid password
                    return;
                }
            }

            // The salt is read only after any upgrade above, so the key is derived from the salt
            // the store holds at this point.
            final SecureValuesAesKey secureValuesAesKey = new SecureValuesAesKey(masterPassword, svm.getKeySalt());

            String username;
            try {
                svm.setSecureValuesAesKey(secureValuesAesKey);
                username = svm.getUsername();
            } catch (SpSecureValueInvalidKeyException e) {
                throw new SpUnlockException(9, "authorizeSpc: password is invalid", e);
            }

            // An empty username returns without caching anything, even though the key was already
            // handed to the manager above.
            if (TextUtils.isEmpty(username)) {
                DebugLog.log(9, "authorizeSpc: username is empty");
                return;
            } else {
                spAppManager.setupAesKeyCache(secureValuesAesKey);
                spUnlockManager.getSpUnlockCredentials().setUsername(username);
                spUnlockManager.getSpUnlockCredentials().setSecureValuesMasterPassword(masterPassword);
                spUnlockManager.getSpUnlockCredentials().setSecureValuesAesKey(secureValuesAesKey);
            }
        }
    }


    /**
     * Reads the local TFA flag before changing the password so the off-to-on transition can be
     * detected. With wasTfaEnabled false and tfaStatus true, tfaJustEnabled is set. With tfaStatus
     * false, the cached TFA key is dropped, so getTfaKey fetches it again if TFA is switched back
     * on.
     */
    @Override
    public void changeDatabasePassword(String oldPassword, String newPassword, boolean tfaStatus) throws SpUnlockException {
        boolean wasTfaEnabled = spdbManager.isLocalTFAEnabled();
        spdbManager.changePassword(oldPassword, newPassword, tfaStatus);
        if (!tfaStatus) {
            spUnlockManager.getSpUnlockCredentials().setTfaKey(null);
        }
        if (!wasTfaEnabled && tfaStatus) {
            spUnlockManager.tfaJustEnabled = true;
        }
    }

    /**
     * Derives a new AES key from the new master password and a fresh random 16-byte salt, then
     * re-keys the secure values with it. It then stores the new password as both the cloud and the
     * secure-values master password, together with the new key.
     */
    @Override
    public void changeSpcPassword(String dbPassword, String newMasterPassword) throws SpUnlockException {
        final byte[] keySalt = new byte[16];
        new SecureRandom().nextBytes(keySalt);
        final SecureValuesAesKey newSecureValuesAesKey = new SecureValuesAesKey(newMasterPassword, keySalt);

        // The cloud tokens are updated only when the pending command is a password change. If that
        // call fails, the converted exception is thrown before the secure values are re-keyed, so
        // local state keeps the old key.
        if (spUnlockManager.getPendingCommand() == SpUnlockManager.Command.PASSWORD_CHANGE) {
            try {
                //change SPC password
                spcManager.updateTokens(newMasterPassword);
            } catch (SpcException e) {
                SpLog.logException(e);
                throw ErrorCodes.spcException2spUnlockException(e);
            }
        }
        //change SV AES key
        spAppManager.getSecureValueManager().changeSecureValuesKey(newSecureValuesAesKey);
        spUnlockManager.getSpUnlockCredentials().setCloudMasterPassword(newMasterPassword);
        spUnlockManager.getSpUnlockCredentials().setSecureValuesMasterPassword(newMasterPassword);
        spUnlockManager.getSpUnlockCredentials().setSecureValuesAesKey(newSecureValuesAesKey);

    }

    /**
     * Refreshes cloud state with homeCall before reading the TFA status: 1 gives true, 0 gives
     * false, and any other value is logged and also reported as false. SPC failures are converted
     * to SpUnlockException.
     */
    @Override
    public boolean getCloudTfaEnabled(boolean force) throws SpUnlockException {
        try {
            spcManager.homeCall();

            switch (spcManager.getTfaStatus()) {
                case 1:
                    return true;
                case 0:
                    return false;
                default:
                    DebugLog.log(1, "Could not get cloud TFA status");
                    return false;
            }

        } catch (SpcException e) {
            SpLog.logException(e);
            throw ErrorCodes.spcException2spUnlockException(e);
        }
    }

    /**
     * Shows the database password mismatch dialog and blocks until it returns. A null result means
     * the user cancelled: the recovery snackbar is then shown if an unlock notification is
     * registered, and null is still returned to the caller.
     */
    @Override
    public String getCorrectDatabaseUnlockPassword() throws SpUnlockException {
        String val = new DatabasePasswordMismatchDialogHelper(SpUnlockJniApiInitCallbackImpl::getDatabaseUnlockSubtitle)
                .showDialogBlocking(dialogScreenFlow);
        if (val == null) {
            if (spUnlockManager.getUnlockNotification() != null) {
                spUnlockManager.getUnlockNotification().showDatabaseRecoverySnackbar();
            }
            DebugLog.log(2, "getCorrectDatabaseUnlockPassword - cancelled");
        }
        return val;
    }

    /**
     * Reads the TFA flag from the local database manager on every call.
     */
    @Override
    public boolean getLocalTfaEnabled(boolean force) {
        return spdbManager.isLocalTFAEnabled();
    }

    /**
     * Always throws UnsupportedOperationException, as do performPairing and performUnpairing.
     */
    @Override
    public String getSharedSecret(String username) {
        throw new UnsupportedOperationException("getSharedSecret is not supported");
    }

    /**
     * Returns the cached TFA key when one is stored; otherwise it fetches the key from the cloud
     * with the database master password and caches it. changeDatabasePassword and unlockDatabase
     * clear this cache whenever TFA is off, so a later call fetches the key afresh.
     */
    @Override
    public String getTfaKey(String dbMasterPassword) throws SpUnlockException {
        if (spUnlockManager.getSpUnlockCredentials().getTfaKey() != null) {
            return spUnlockManager.getSpUnlockCredentials().getTfaKey();
        }

        try {
            String tfaKey = spcManager.getTfaKey(dbMasterPassword);
            spUnlockManager.getSpUnlockCredentials().setTfaKey(tfaKey);

            return tfaKey;
        } catch (SpcException e) {
            SpLog.logException(e);
            throw ErrorCodes.spcException2spUnlockException(e);
        }
    }

    /**
     * Closes the database only when it is open, so calling this on a closed database does nothing.
     */
    @Override
    public void lockDatabase() {
        if (spdbManager.getOpenStatus() == SPDBManager.OpenStatus.OPENED) {
            spdbManager.close();
        }
    }

    /**
     * Pushes the updated unlock credentials into the app manager before notifying the
     * password-change listener, if one is registered.
     */
    @Override
    public void notifyMasterPasswordSuccessfullyChanged() {
        SpLog.logInfo("notifyMasterPasswordSuccessfullyChanged");
        spAppManager.updateSpCredentials(spUnlockManager.getSpUnlockCredentials());
        if (spUnlockManager.getPasswordChangedNotification() != null) {
            spUnlockManager.getPasswordChangedNotification().passwordChanged();
        }
    }

    @Override
    public String performPairing(String sharedSecret) {
        throw new UnsupportedOperationException("performPairing is not supported");
    }

    @Override
    public String performUnpairing(String sharedSecret) {
        throw new UnsupportedOperationException("performUnpairing is not supported");
    }

    /**
     * Asks the cloud to send a TFA bypass code; failures are converted to SpUnlockException.
     */
    @Override
    public void requestBypassCode() throws SpUnlockException {
        try {
            spcManager.sendTfaBypassCode();
        } catch (SpcException e) {
            SpLog.logException(e);
            throw ErrorCodes.spcException2spUnlockException(e);
        }
    }

    /**
     * Result of the database recovery dialog. CANCEL also covers cancelling the dialog without
     * pressing a button.
     */
    public enum DatabaseRecoveryChoice {
        CANCEL,
        CREATE_NEW,
        RESTORE_CLOUD,
    }

    /**
     * Builds the recovery dialog with buttons stacked vertically in this order: restore from cloud
     * (positive, 1), create new (neutral, 2), cancel (negative, 3). Each button and the cancel
     * listener report exactly one DatabaseRecoveryChoice to recoveryEvents.
     */
    public static Dialog buildDatabaseRecoveryDialog(Activity activity, DialogResultCallback<DatabaseRecoveryChoice> recoveryEvents) {
        final SPDialog messageDialog = new SPDialog(activity);

        messageDialog.setTitle(activity.getString(StringResourceIds.unlock_db_mismatch_title));
        messageDialog.setMessage(activity.getString(StringResourceIds.unlock_db_mismatch_message));

        messageDialog.buttonsOrientation = LinearLayout.VERTICAL;

        messageDialog.positiveButtonOrder = 1;
        messageDialog.negativeButtonOrder = 3;
        messageDialog.neutralButtonOrder = 2;

        // the listeners dispatch to onRestoreCloudClick, onCreateNewDatabaseClick and onCancelRecoveryClick
        messageDialog.positiveButtonText = activity.getString(StringResourceIds.restore_from_cloud);
        messageDialog.positiveButtonOnClickListener = view -> onRestoreCloudClick(recoveryEvents, view);
        messageDialog.neutralButtonText = activity.getString(StringResourceIds.unlock_db_mismatch_create_new);
        messageDialog.neutralButtonOnClickListener = view -> onCreateNewDatabaseClick(recoveryEvents, view);
        messageDialog.negativeButtonText = activity.getString(StringResourceIds.cancel);
        messageDialog.negativeButtonOnClickListener = view -> onCancelRecoveryClick(recoveryEvents, view);
        // A cancelled dialog reports CANCEL, so the waiting caller still receives a result.
        messageDialog.setOnCancelListener(dialog -> onRecoveryDialogCancel(recoveryEvents, dialog));

        return messageDialog;
    }


    /**
     * Used as the subtitle supplier for the password mismatch dialog in
     * getCorrectDatabaseUnlockPassword.
     */
    public static String getDatabaseUnlockSubtitle(Activity activity) {
        return activity.getText(StringResourceIds.frw_5_1_subtitle).toString();
    }

    /**
     * Subscribes the dialog on the main thread and waits in blockingGet, so the calling thread is
     * held until the user picks one of the three choices.
     */
    private DatabaseRecoveryChoice askCreateNewDatabaseDialog() {
        // the dialog is built by buildDatabaseRecoveryDialog
        return AndroidDialogKt.statelessAndroidDialog(dialogScreenFlow, SpUnlockJniApiInitCallbackImpl::buildDatabaseRecoveryDialog)
                .subscribeOn(AndroidSchedulers.mainThread()).blockingGet();
    }

    /**
     * Returns false for CANCEL or when recreation throws. RESTORE_CLOUD and CREATE_NEW both
     * recreate the database and differ only in the pending action scheduled afterwards. It also
     * returns true when recreation returns early without throwing, for example when no cloud
     * master password is stored.
     */
    public boolean showCreateNewDatabaseRecovery() {
        final DatabaseRecoveryChoice dialogChoice = askCreateNewDatabaseDialog();

        if (dialogChoice == DatabaseRecoveryChoice.CANCEL) {
            return false;
        }

        try {
            recreateDatabaseWithCurrentCredentials(dialogChoice == DatabaseRecoveryChoice.RESTORE_CLOUD);
            return true;
        } catch (SpUnlockException e) {
            SpLog.logException(e);
            return false;
        }
    }

    /**
     * Backs up the existing local database to Downloads, creates a new one
     * with the current credentials and schedules either a download from the
     * cloud (restoreFromCloud) or navigation to the local backup after unlock.
     */
    private void recreateDatabaseWithCurrentCredentials(boolean restoreFromCloud) throws SpUnlockException {
        // Only the cloud master password is used, which authorizeCloud or changeSpcPassword store.
        // Without it, nothing is backed up, deleted or created.
        final String masterPassword = spUnlockManager.getSpUnlockCredentials().getCloudMasterPassword();

        if (masterPassword == null || masterPassword.isEmpty()) {
            DebugLog.log(9, "recreateDatabase: verified cloud master password is unavailable");
            return;
        }

        // The database password is merged from the master password and the TFA key, and a null key
        // is passed to mergeSpdbPassword as is. TFA counts as enabled only for a non-empty key.
        final String tfaKey = spUnlockManager.getSpUnlockCredentials().getTfaKey();
        final String dbPassword = SpCredentials.mergeSpdbPassword(masterPassword, tfaKey);
        final boolean tfaEnabled = tfaKey != null && !tfaKey.isEmpty();

        String backupPath = null;
        try {
            File downloadsDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            // The second isDirectory check covers the directory appearing between the first check
            // and a failed mkdirs; only a directory that is still missing raises IOException.
            if (!downloadsDir.isDirectory() && !downloadsDir.mkdirs() && !downloadsDir.isDirectory()) {
                throw new IOException("Could not create Downloads directory");
            }
            // Locale.US keeps the yyyyMMdd_HHmmss digits in ASCII for the backup file name.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                    .format(Calendar.getInstance().getTime());
            File backupFile = new File(downloadsDir, "CyvaTroDB_" + timestamp + ".spdb");
            MiscMethods.copy(new File(spdbManager.PATH), backupFile);
            backupPath = backupFile.getAbsolutePath();
            SpLog.logInfo("recreateDatabase: old DB backed up to " + backupPath);
        } catch (IOException e) {
            SpLog.logError("recreateDatabase: could not back up old DB to Downloads", e);
        }

        File dbFile = new File(spdbManager.PATH);
        // If the old file cannot be deleted, the method returns without an exception, leaving the
        // old database in place and no pending action set.
        if (dbFile.exists()) {
            if (!dbFile.delete()) {
                DebugLog.log(2, "recreateDatabase: could not delete existing database");
                return;
            }
        }

        // A non-zero create result is thrown as code 2. The old file is already deleted by then,
        // so only the Downloads copy, if one was made, remains.
        int dbRet = spdbManager.create(dbPassword);
        if (dbRet != 0) {
            throw new SpUnlockException(2, TextUtil.withCode(dbRet, "recreateDatabase: CreateDatabase failed with code "));
        }
        SpLog.logInfo("recreateDatabase: new DB created");

        //navigating to pending component after unlock
        if (restoreFromCloud) {
            // Exactly one pending action is set, chosen by restoreFromCloud; either one receives
            // backupPath, which may be null.
            spAppManager.setPendingDownloadFromCloud(backupPath);
        } else {
            spAppManager.setPendingNavigateToLocalBackup(backupPath);
        }

        // The new database is opened only to write the TFA flag and is closed again. If opening
        // fails, the flag is not written and only an error is logged.
        int dbOpenRet = spdbManager.open(dbPassword);
        if (dbOpenRet == 0) {
            spdbManager.setTfaEnabledFlag(tfaEnabled);
            spdbManager.close();
        } else {
            Log.e("SpLog", "recreateDatabase: could not open new DB to set TFA flag (ret=" + dbOpenRet + ")");
        }
    }

    /**
     * Forwards the unlock to the registered unlock notification; does nothing when none is set.
     */
    @Override
    public void unlock() {
        if (spUnlockManager.getUnlockNotification() != null) {
            spUnlockManager.getUnlockNotification().unlock();
        }
    }

    /**
     * Applies the cloud's maximum database version upgrade setting before opening, so it governs
     * this open; verifyDatabasePassword uses openWithoutUpgrade instead.
     */
    @Override
    public void unlockDatabase(String dBpassword) throws SpUnlockException {
        // checkDatabaseCompatible only logs, so an incompatible or damaged file still goes on to
        // the open below.
        checkDatabaseCompatible(spdbManager);
        if (TextUtils.isEmpty(dBpassword)) {
            DebugLog.log(9, "Empty password in verifyDatabasePassword");
        } else {
            final long startedSpdp = System.currentTimeMillis();

            spAppManager.applyMaxDbVerUpgradeAllowedFromSpc();
            int spdbError = spdbManager.open(dBpassword);
            SpLog.logInfo("UnlockDatabase ret " + "SPDB opened with " + RetVal.getDesc(spdbError) + ", exec.time: " + (System.currentTimeMillis() - startedSpdp));

            // On 0, the cached TFA key is dropped when local TFA is off. Codes 27 and 7, logged as
            // a damaged file and an invalid password, return normally without throwing. Any other
            // code becomes SpUnlockException code 2.
            switch (spdbError) {
                case 0:
                    if (!spdbManager.isLocalTFAEnabled()) {
                        spUnlockManager.getSpUnlockCredentials().setTfaKey(null);
                    }
                    return;
                case 27:
                    DebugLog.log(13, "unlockDatabase - damaged file");
                    return;
                case 7:
                    DebugLog.log(9, "unlockDatabase - invalid password");
                    return;
                default:
                    throw new SpUnlockException(2, TextUtil.withCode(spdbError, "unlockDatabase - unexpected spdbError "));
            }
        }
    }

    /**
     * Checks the password with openWithoutUpgrade, so no upgrade setting is applied here. An empty
     * password, 0, 7 and 27 all return normally and only other codes throw code 2, so a caller
     * cannot tell a wrong password from success by exceptions alone.
     */
    @Override
    public void verifyDatabasePassword(String password) throws SpUnlockException {
        checkDatabaseCompatible(spdbManager);
        if (TextUtils.isEmpty(password)) {
            DebugLog.log(9, "Empty password in verifyDatabasePassword");
        } else {
            // Logs a RuntimeException only to record a stack trace of the caller; nothing is
            // thrown.
            SpLog.logException(new RuntimeException("NOT Exception just tracing verifyDatabasePassword called"));
            int ret = spdbManager.openWithoutUpgrade(password);
            switch (ret) {
                case 0:
                    return;
                case 7:
                    DebugLog.log(9, "Incorrect password in verifyDatabasePassword");
                    return;
                case 27:
                    DebugLog.log(13, "verifyDatabasePassword - damaged file");
                    return;
                default:
                    throw new SpUnlockException(2, TextUtil.withCode(ret, "Could not open database - SPDB return code "));
            }
        }

    }

    /**
     * Each button handler ignores the view and reports its fixed choice through dismissWithResult,
     * which ends the wait in askCreateNewDatabaseDialog.
     */
    public static void onCancelRecoveryClick(DialogResultCallback<DatabaseRecoveryChoice> recoveryEvents, View view) {
        recoveryEvents.dismissWithResult(DatabaseRecoveryChoice.CANCEL);
    }

    public static void onCreateNewDatabaseClick(DialogResultCallback<DatabaseRecoveryChoice> recoveryEvents, View view) {
        recoveryEvents.dismissWithResult(DatabaseRecoveryChoice.CREATE_NEW);
    }

    public static void onRestoreCloudClick(DialogResultCallback<DatabaseRecoveryChoice> recoveryEvents, View view) {
        recoveryEvents.dismissWithResult(DatabaseRecoveryChoice.RESTORE_CLOUD);
    }

    public static void onRecoveryDialogCancel(DialogResultCallback<DatabaseRecoveryChoice> recoveryEvents, DialogInterface d) {
        recoveryEvents.dismissWithResult(DatabaseRecoveryChoice.CANCEL);
    }

    /**
     * Asks SPDB whether the file at PATH is compatible. Code 27 is logged as damaged and other
     * non-zero codes as incompatible. It never throws, so both callers continue to their open call
     * whatever the result.
     */
    private void checkDatabaseCompatible(SPDBManager spdbManager) throws SpUnlockException {
        final SPDBInterfaceImpl spdbInterface = spdbManager.spdb;
        final String dbPath = spdbManager.PATH;
        int spdbErr = spdbInterface.IsDatabaseCompatible(dbPath);

        if (spdbErr != 0) {
            if (spdbErr == 27) {
                Log.e("SpLog", "UL_RET_DAMAGED_FILE " + dbPath);
                DebugLog.log(13, "Database file is damaged");
            } else {
                Log.e("SpLog", "UL_RET_INCOMPATIBLE_FILE " + dbPath + " ret=" + spdbErr);
                DebugLog.log(12, "Database is not compatible");
            }
        }
    }
}
