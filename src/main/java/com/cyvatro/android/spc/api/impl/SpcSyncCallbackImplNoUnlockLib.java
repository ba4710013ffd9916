/*
 * Lets a sync engine borrow, merge and return the local SPDB database by copying database files
 * around the open manager. acquireDb checks the connection, reads the local version, checks
 * integrity, closes spdbManager and copies the main database to a temp path. mergeDb opens the
 * remote file, synchronizes it with the local one and copies the result over the local file.
 * releaseDb, for a nonzero update mode, validates the temp file and copies it over the main
 * database; its finally block reopens spdbManager, so acquire and release work as a pair. The
 * cloud password learned on the first successful open is kept in cloudSpdbMasterPassword and
 * reused by later opens.
 */
package com.cyvatro.android.spc.api.impl;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WBackupInfo;
import com.selvalix.spdb.iface.data.WHandle;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.sync.BrandSyncDetails;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib;
import com.cyvatro.android.core.DatabaseDamageDetector;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.spc.SpcConnection;
import com.cyvatro.android.spc.api.helpers.MkTimeShift;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcSyncCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import com.cyvatro.android.di.InjectorKt;
import unnamed.AtomicFlag;
import com.cyvatro.android.Backup.SpBackupManager;
import com.cyvatro.android.dialogs.AsyncTaskDialog;

public class SpcSyncCallbackImplNoUnlockLib implements SpcSyncCallback {

    private final SPDBManager spdbManager;
    /**
     * When true, acquireDb goes on with a damaged database or an unreadable version, because the
     * caller will overwrite the local database with the cloud copy.
     */
    private final boolean replacesLocalDatabase;
    /**
     * Not final: openCloudDatabase replaces it with the password the unlock dialog last verified,
     * so later opens within this instance need no prompt.
     */
    private XString cloudSpdbMasterPassword;
    private final Activity activity;
    private final SpBackupManager backupManager;
    /**
     * Optional out-flag; checkDbCompatibility stores the result here before throwing, so the
     * caller can read it even when the check fails.
     */
    private final AtomicFlag isValidDBBoolean;
    // Inject to get ApplicationContext
    Application context;
    // Inject to get access to the SpAppManager
    SpAppManager spAppManager;
    // Inject to get access to the UnlockDatabaseDialogs
    UnlockDatabaseDialogsNoUnlocklib unlockDatabaseDialogs;
    // Inject to get access to the DatabaseDamageDialog
    DatabaseDamageDialog databaseDamageDialog;
    // Inject to get access to the SyncManager
    SyncManager syncManager;
    // Inject brandSyncDetails for check
    BrandSyncDetails brandSyncDetails;
    // Tracks whether FRW DB was replaced within this SpcSyncCallbackImplNoUnlockLib instance
    // (used when spdbManager is null)
    private boolean cloudDbFrwReplaced = false;

    public SpcSyncCallbackImplNoUnlockLib(Activity activity, SPDBManager spdbManager, SpBackupManager backupManager, XString cloudSpdbMasterPassword, AtomicFlag isValidDBBoolean) {
        this(activity, spdbManager, backupManager, cloudSpdbMasterPassword, isValidDBBoolean, false);
    }

    /**
     * Injection runs only with a non-null activity; otherwise context, spAppManager, the dialogs,
     * syncManager and brandSyncDetails all stay null.
     */
    public SpcSyncCallbackImplNoUnlockLib(Activity activity, SPDBManager spdbManager, SpBackupManager backupManager, XString cloudSpdbMasterPassword, AtomicFlag isValidDBBoolean, boolean replacesLocalDatabase) {
        this.spdbManager = spdbManager;
        this.backupManager = backupManager;
        this.activity = activity;
        this.cloudSpdbMasterPassword = cloudSpdbMasterPassword;
        this.isValidDBBoolean = isValidDBBoolean;
        this.replacesLocalDatabase = replacesLocalDatabase;
        if (activity != null) {
            InjectorKt.getAppInjector(activity).inject(this);
        }
    }

    private void checkDbCompatibility(String dbPath) throws SpcException {
        SPDBInterfaceImpl dbInterface = new SPDBInterfaceImpl();
        WHandle dbConnection = new WHandle();
        SpLog.logInfo("Creating SPDB manager");
        // IsDatabaseCompatible reports compatibility as 0; any other return value marks the file
        // invalid and leads to error code 10 below.
        boolean isValidDb = dbInterface.IsDatabaseCompatible(dbPath) == 0;
        if (isValidDBBoolean != null) {
            isValidDBBoolean.set(isValidDb);
        }
        if (!isValidDb) {
            throw new SpcException(10, "Incoming database is not compatible");
        }
    }

    private static long getDBVersion(SPDBManager spdbManager) {
        Calendar calendar = Calendar.getInstance();
        // getRawOffset is the zone's standard offset in milliseconds, without daylight saving; for
        // a zone at UTC+1 it is 3,600,000, and that amount is subtracted from the timestamp.
        long gmt = calendar.getTimeZone().getRawOffset();
        return spdbManager.getLastModificationUnixTimestamp(true) - gmt;
    }

    /**
     * Returns the local DB version for use in acquireDb's return value.
     * Normally delegates to getDbVer(). However, when replacesLocalDatabase=true
     * (FRW replacement), a failure reading the local DB is non-fatal: the caller
     * will overwrite the local DB with the cloud version anyway, so local version 0
     * is acceptable.
     */
    private long getDbVerForAcquire() {
        try {
            return getDbVer();
        } catch (SpdbRetValException ex) {
            if (replacesLocalDatabase) {
                SpLog.logError("acquireDb: cannot read local DB version, replacing damaged DB anyway", ex);
                // The sync engine then receives version 0 in AcquireDbCont in place of the real
                // local version.
                return 0;
            }
            // For non-FRW paths, propagate the exception
            throw ex;
        }
    }

    /**
     * Shows the database damage dialog when acquiring is refused.
     */
    private void showDamageDialogAfterAcquire() {
        databaseDamageDialog.showDamageDetected(syncManager);
    }

    /**
     * Shows the database damage dialog after release.
     */
    private void showDamageDialogAfterRelease() {
        SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.releaseDb: on UI thread, calling showDamageDetected");
        databaseDamageDialog.showDamageDetected(syncManager);
    }

    /**
     * Opens the cloud SPDB; asking the user through the unlock dialog needs an activity.
     */
    private void openCloudDatabase(final SPDBManager cloudSPDB) throws SpcException {
        SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.openCloudDatabase: start");

        // A password the shared dialog object verified earlier is reused, so a second cloud open
        // in the same sync tries it before asking the user.
        if (cloudSpdbMasterPassword == null
                && unlockDatabaseDialogs.lastVerifiedSpdbPassword != null) {
            SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.openCloudDatabase: seeding cloudSpdbMasterPassword from shared singleton");
            cloudSpdbMasterPassword = unlockDatabaseDialogs.lastVerifiedSpdbPassword;
        }

        // Stored credentials come first; the unlock dialog is reached only when both default
        // attempts fail.
        if (openDatabaseUseDefaults(cloudSPDB)) {
            SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.openCloudDatabase: opened using default credentials");
            return;
        }
        // With no activity no dialog can be shown, so the open fails with code 6.
        if (activity == null) {
            Log.e("SpLog", "SpcSyncCallbackImplNoUnlockLib.openCloudDatabase: activity is null, cannot show unlock dialog");
            throw new SpcException(6, "activity not provided. No user input expected");
        }

        SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.openCloudDatabase: showing unlock dialog");

        UnlockDatabaseDialogsNoUnlocklib.UnlockResultCallback unlockCallback = new UnlockDatabaseDialogsNoUnlocklib.UnlockResultCallback() {

            @Override
            public void onFailed(final Throwable t) {
                SpLog.logError("SpcSyncCallbackImplNoUnlockLib.openCloudDatabase: unlock dialog failed", t);
                throw new SpUnexpectedStateException(t.getMessage());
            }

            @Override
            public void onSuccess() {
                SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.openCloudDatabase: unlock dialog success callback");
                // A nonzero return from open is only logged; the dialog still completes and
                // openCloudDatabase returns normally.
                if (cloudSPDB.open(spAppManager.getSpCredentials().getSpdbPassword()) != 0) {
                    SpLog.logError("Could not open database");
                }
            }
        };
        // The call below blocks the calling thread until the dialog's Completable finishes;
        // blockingAwait rethrows an error the Completable ends with.
        String masterPassword = spAppManager.getSpCredentials().getMasterPassword();
        String tfaKey = spAppManager.getSpCredentials().getTfaKey();

        // show the unlock dialog and wait until it completes
        unlockDatabaseDialogs.showUnlockDatabaseDialog(activity, cloudSPDB, unlockCallback, masterPassword, tfaKey)
                .blockingAwait();

        SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.openCloudDatabase: unlock dialog completed");

        // Capture the shared dialog's password so subsequent calls don't re-show the dialog
        if (unlockDatabaseDialogs.lastVerifiedSpdbPassword != null) {
            cloudSpdbMasterPassword = unlockDatabaseDialogs.lastVerifiedSpdbPassword;
        }
    }

    /**
     * Tries cloudSpdbMasterPassword first (re-encoding the database with the SPDB password),
     * then the SPDB password from SpCredentials
     */
    private boolean openDatabaseUseDefaults(SPDBManager cloudSpdb) {
        // First tries the stored cloud password; if it opens the file, the database is closed and
        // re-encrypted to the SPDB password from the credentials, with the TFA flag true when a
        // TFA key is set.
        if (cloudSpdbMasterPassword != null) {
            if (cloudSpdb.open(cloudSpdbMasterPassword.toString()) == 0) {
                cloudSpdb.close();
                try {
                    cloudSpdb.changePassword(cloudSpdbMasterPassword.toString(), spAppManager.getSpCredentials().getSpdbPassword(), !TextUtils.isEmpty(spAppManager.getSpCredentials().getTfaKey()));
                    SpLog.logDebug("openDatabaseUseDefaults: re-encoded using cloudSpdbMasterPassword");
                    return true;
                } catch (SpUnlockException e) {
                    // A failed re-encode falls through to the open attempt with the SPDB password
                    // below.
                    SpLog.logError("openDatabaseUseDefaults: re-encode with cloudSpdbMasterPassword failed", e);
                }
            }
        }
        // Second attempt: success here means the file was already encrypted with the SPDB
        // password.
        return cloudSpdb.open(spAppManager.getSpCredentials().getSpdbPassword()) == 0;
    }

    @Override
    public AcquireDbCont acquireDb() throws SpcException {
        SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.acquireDb: start");
        // A one-element array lets the anonymous callback write the result. The check below reads
        // it as soon as spcConnect returns, so only a result delivered before then counts;
        // otherwise it keeps its initial false.
        final boolean[] isMasterPasswordValid = new boolean[]{false};

        SpcConnection.spcConnect(activity, new SpcConnection.SpcConnectResult() {
            @Override
            public void onFail() {
                isMasterPasswordValid[0] = false;
            }

            @Override
            public void onSuccess() {
                isMasterPasswordValid[0] = true;
            }
        });

        // A failed or unreported connection stops the acquire with code 6 before any file is
        // touched.
        if (!isMasterPasswordValid[0]) {
            Log.e("SpLog", "SpcSyncCallbackImplNoUnlockLib.acquireDb: master password validation failed");
            throw new SpcException(6, "Master password is not valid");
        }

        // Tolerates an unreadable local DB when it is going to be replaced
        long localDbVersion = getDbVerForAcquire();

        // The local version above is read while spdbManager is still open, because getDBVersion
        // queries it and the handle is closed further down.
        try {
            // without an SPDB handle the damage check is skipped
            if (spdbManager != null) {
                boolean hasDamage = DatabaseDamageDetector.INSTANCE.checkDatabaseIntegrity(spdbManager);
                SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.acquireDb: integrity check result=" + hasDamage);
                if (hasDamage && replacesLocalDatabase) {
                    // FRW replacement: the damaged database is acquired only to be replaced with the cloud DB
                    Log.e("SpLog", "SpcSyncCallbackImplNoUnlockLib.acquireDb: database is damaged, acquiring it only to replace it from cloud");
                } else if (hasDamage) {
                    Log.e("SpLog", "SpcSyncCallbackImplNoUnlockLib.acquireDb: database integrity check failed, refusing to acquire");
                    // The damage dialog is posted to the UI thread only when an activity exists;
                    // the exception is thrown either way.
                    if (activity != null) {
                        activity.runOnUiThread(this::showDamageDialogAfterAcquire);
                    }
                    throw new SpcException(6, "Database integrity check failed");
                }
                // The local handle stays closed while the engine works on the temp copy;
                // releaseDb's finally block reopens it.
                spdbManager.close();
            }

            String mainDbPath = SPDBManager.getPath(context);
            String tempPath = SPDBManager.getTempPath(context);
            File srcFile = new File(mainDbPath);
            File destFile = new File(tempPath);
            // With no main database file, the engine receives an empty temp file. A stale temp
            // file is deleted first, because createNewFile does not empty an existing file.
            if (!srcFile.exists()) {
                // source file does not exist, just create an empty temp file
                File f = new File(tempPath);
                SpLog.logInfo("Temp path is " + f.getPath());
                if (f.exists()) {
                    f.delete();
                }
                f.createNewFile();
            } else {
                // The temp file is a copy, so the engine never writes to the main database
                // directly.
                MiscMethods.copy(srcFile, destFile);
            }

            SpLog.logInfo("AcquireDatabase finished");
            SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.acquireDb: success tempFile=" + tempPath + ", dbVer=" + localDbVersion);
            return new AcquireDbCont(tempPath, localDbVersion);
        } catch (SpcException e) {
            SpLog.logError("acquireDb", e);
            throw e;
        } catch (Exception e) {
            SpLog.logError("acquireDb", e);
            throw new SpcException(6, "Acquire database failed ");
        }
    }

    @Override
    public void emergencyUpdate() {
        // Without a manager this call does nothing; getDbVer, getEmergencyInfo and
        // setEmergencyInfo likewise fall back to 0, null or nothing.
        if (spdbManager != null) {
            spdbManager.spdb.Emergency_Update(spdbManager.dbHandle);
        }
    }

    @Override
    public long getDbVer() {
        if (spdbManager != null) {
            // The offset-adjusted modification time is converted by millis2Int before it reaches
            // the engine.
            return MkTimeShift.millis2Int(getDBVersion(spdbManager));
        } else {
            return 0;
        }
    }

    @Override
    public String getEmergencyInfo() {
        if (spdbManager != null) {
            return spdbManager.spdb.GetLocalEmergencyInfo(spdbManager.dbHandle);
        }
        return null;
    }

    @Override
    public long mergeDb(String localDbFile, String remoteDbFile) throws SpcException {
        SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.mergeDb: start local=" + localDbFile + ", remote=" + remoteDbFile);
        try {
            // check compatibility first!!!
            checkDbCompatibility(remoteDbFile);
            long dbVer = 0;

            if (spdbManager == null) {
                Log.e("SpLog", "SPDBManager is null");
                throw new SpUnexpectedStateException("Unable to merge Dbs SPDB manager is null");
            }
            // Continue creating spdb manager for cloud
            final SPDBManager cloudDb = new SPDBManager(remoteDbFile);
            SpLog.logInfo("try to open Cloud DB");
            try {
                // Every open failure, including a missing activity, is reported as code 6 with a
                // generic message.
                openCloudDatabase(cloudDb);
            } catch (SpcException e) {
                Log.e("SpLog", "MergeDB - unable to open remote database: " + remoteDbFile);
                throw new SpcException(6, "Unable to open database");
            }
            SpLog.logInfo("Cloud DB was opened, Try merge DB's");
            // Both passwords are the SPDB password, since openCloudDatabase leaves the cloud file
            // encrypted with it, either by re-encoding it or by opening it with that password.
            String masterPassword = spAppManager.getSpCredentials().getSpdbPassword();
            String remoteDbMasterPassword = spAppManager.getSpCredentials().getSpdbPassword();
            try {
                // The following steps treat remoteDbFile as holding the merged result: they read
                // its version and copy it over localDbFile.
                spdbManager.synchronizeDatabases(localDbFile, masterPassword, remoteDbFile, remoteDbMasterPassword);
            } catch (SpdbRetValException.SpdbRetValIncorrectPassword ex) {
                cloudDb.close();
                Log.e("SpLog", "Fail during merge");
                throw new SpUnexpectedStateException("Unable to open database - incorrect password - invalid state");
            } catch (SpdbRetValException ex) {
                throw new SpcException(6, ex);
            }
            SpLog.logInfo("Merge is OK");
            // Opens the merged file, remoteDbFile, only to read its modification version.
            SPDBManager localDb = new SPDBManager(remoteDbFile);
            try {
                Log.e("SpLog", "try open local DB");
                RetVal.checkRetValOk(localDb.open(remoteDbMasterPassword));
                Log.e("SpLog", "local DB is opened, get DB version");
                dbVer = getDBVersion(localDb);
                SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.mergeDb: success");
            } catch (Exception ex) {
                Log.e("SpLog", "Failed open local DB");
                throw new SpcException(6, ex);
            } finally {
                localDb.close();
                cloudDb.close();
                try {
                    new File(localDbFile).delete();
                    MiscMethods.copy(new File(remoteDbFile), new File(localDbFile));
                } catch (IOException ex) {
                    SpLog.logException(ex);
                    Log.e("SpLog", "Failed copying merged db");
                }
            }
            return MkTimeShift.millis2Int(dbVer);
        } catch (SpcException e) {
            SpLog.logError("mergeDb", e);
            throw e;
        }
    }


    @Override
    public void releaseDb(int updateMode, String tempDbFile) throws SpcException {
        SpLog.logInfo("releaseDb " + tempDbFile + " " + updateMode);
        SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.releaseDb: start updateMode=" + updateMode + ", fileName=" + tempDbFile);
        File dbFile = new File(tempDbFile);
        try {
            try {
                // A missing temp file fails with code 3, but the finally block still reopens the
                // database, runs the backup and the cache step.
                if (!dbFile.exists()) {
                    SpLog.logInfo("releaseDb temp file " + tempDbFile + " does not exist");
                    throw new SpcException(3, "file " + tempDbFile + " does not exist");
                }
                SpLog.logInfo("Temp file exists");
                // update mode 0 keeps the main database in place
                if (updateMode != 0) {
                    // With a manager the replacement runs on every call; without one it runs only
                    // until the first successful replacement in this instance.
                    if (spdbManager != null || !cloudDbFrwReplaced) {
                        SpLog.logInfo("Checking cloud database compatibility");
                        checkDbCompatibility(tempDbFile);
                        SPDBManager cloudDb = new SPDBManager(tempDbFile);
                        try {
                            // With a manager, openCloudDatabase is called directly and makes its
                            // own default attempts first; without one, the defaults are tried here
                            // and the dialog is reached only if they fail.
                            if (spdbManager != null || !openDatabaseUseDefaults(cloudDb)) {
                                openCloudDatabase(cloudDb);
                            }
                        } catch (SpcException se) {
                            throw new SpcException(6, "Unable to open cloud DB");
                        }
                        // The cloud handle is closed before its file is copied over the main
                        // database path.
                        cloudDb.close();
                        // Dbs are compatible - we can continue with cpy as the "main" DB
                        SpLog.logInfo("Replacing main database with DB from cloud");
                        try {
                            MiscMethods.copy(dbFile, new File(SPDBManager.getPath(context)));
                            SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.releaseDb: main DB replaced successfully");
                            // Only the manager-less path records the replacement, and this flag is
                            // what makes later calls skip it.
                            if (spdbManager == null) {
                                cloudDbFrwReplaced = true;
                            }
                        } catch (IOException ex) {
                            SpLog.logException(ex);

                            WBackupInfo backupInfo = null;
                            if (spdbManager != null) {
                                // With a manager, a restore is tried after a failed copy; a
                                // nonzero return from it throws in place of the code-6 exception
                                // below.
                                RetVal.checkRetValOk(spdbManager.spdb.Backup_Restore(spdbManager.dbHandle, backupInfo));
                            }
                            // acquire completed successfully but release is failing
                            throw new SpcException(6, "error copying temporary db");
                        }
                    } else {
                        SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.releaseDb: FRW DB already replaced in this session, skipping");
                    }
                }
            } catch (SpcException e) {
                SpLog.logError("releaseDb", e);
                throw e;
            }
        } finally {
            // Runs after success and after every failure, so the handle closed in acquireDb is
            // reopened whatever the outcome.
            if (spdbManager != null) {
                // 1: database is closed
                if (spdbManager.getOpenStatus() == SPDBManager.OpenStatus.CLOSED) {
                    SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.releaseDb: reopening database");
                    spdbManager.open(spAppManager.getSpCredentials().getSpdbPassword());
                }

                // Check for database damage if update mode is replace
                if (updateMode == 1 && activity != null) {
                    SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.releaseDb: updateMode=REPLACE, checking integrity");
                    boolean hasDamage = DatabaseDamageDetector.INSTANCE.checkDatabaseIntegrity(spdbManager);
                    SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.releaseDb: integrity check result=" + hasDamage);
                    if (hasDamage) {
                        SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.releaseDb: damage detected, showing dialog on UI thread");
                        activity.runOnUiThread(this::showDamageDialogAfterRelease);
                    } else {
                        SpLog.logDebug("SpcSyncCallbackImplNoUnlockLib.releaseDb: no damage detected");
                    }
                }
            }
            // Force backup
            if (!(backupManager == null)) {
                backupManager.forceBackup();
            }

            // brandSyncDetails is injected only when an activity was given. The cache step runs
            // unless a wait dialog shows over the visible activity (AsyncTaskDialog keys its
            // dialogs by their context's toString).
            if (brandSyncDetails != null && brandSyncDetails.getSyncMethod() == 2) {
                Activity visibleActivity = CyvaTroApp.getInstance().dialogContextProvider.activity;
                boolean takeDefaults = false;
                if (visibleActivity != null) {
                    takeDefaults = AsyncTaskDialog.shownDialogs.contains(visibleActivity.toString());
                }
                if (!takeDefaults) {
                    spAppManager.cache();
                }
            }

            // The temp file is deleted last, on success and on failure alike.
            if (dbFile.exists()) {
                dbFile.delete();
            }
        }
    }

    @Override
    public void setEmergencyInfo(String emergencyInfo) {
        // The emergency info is written through the open handle; without a manager it is dropped.
        if (spdbManager != null) {
            spdbManager.spdb.SetLocalEmergencyInfo(spdbManager.dbHandle, emergencyInfo);
        }
    }

}
