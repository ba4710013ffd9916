/*
 * Repairs the vault database on demand. run checks that the activity is alive, that no repair is
 * already running and that no sync is in progress, raises logging to detailed, and hands the work
 * to VaultOperationWithWaitScreen with repairState as the shared running flag. On the worker path,
 * repairVault backs up the vault, closes it, repairs it with the stored vault password and reopens
 * it. It then reconfigures backups and checks the damaged flag before refreshing the app cache.
 * The outcome travels through a one-element array to the success callback, and logging is put back
 * exactly once, either after the task or in run's finally.
 */
package com.cyvatro.android.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WBoolean;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.sync.SyncManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.inject.Provider;

import com.cyvatro.android.Backup.SpBackupManager;
import com.cyvatro.android.logging.LoggingType;

public class DatabaseRepair {
    private final SpAppManager spAppManager;
    private final SettingsPref settingsPref;
    private final Provider<SyncManager> syncManager;
    /**
     * Shared by every VaultOperationWithWaitScreen.run call from this instance, so while it
     * reports running, run returns early and no second repair starts.
     */
    private final VaultOperationWithWaitScreen.State repairState = new VaultOperationWithWaitScreen.State();

    public DatabaseRepair(SpAppManager spAppManager, SettingsPref settingsPref, Provider<SyncManager> syncManager) {
        this.spAppManager = spAppManager;
        this.settingsPref = settingsPref;
        this.syncManager = syncManager;
    }

    public void run(Activity activity, Consumer<Boolean> reapplyListener) {
        // A second call while a repair runs returns without calling reapplyListener at all, unlike
        // the sync refusal below, which reports false.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || repairState.isRunning()) {
            return;
        }
        if (syncManager.get().getOperationCount().get() > 0) {
            Log.e("SpLog", "Database repair refused because sync is running");
            reapplyListener.accept(false);
            return;
        }
        // Kept so restoreLogging can put the level back; if it is null, SpLog falls back to the
        // BASIC level on restore.
        LoggingType previousLogLevel = CyvaTroApp.loggingType;
        applyLogging(LoggingType.DETAILED);
        // Shared by both restore paths, so whichever reaches restoreLogging first does the work
        // and the other does nothing.
        AtomicBoolean loggingRestored = new AtomicBoolean(false);
        // A one-element array because lambdas can only capture effectively final variables; the
        // task writes slot 0 and notifyResult reads it, and it stays false if the task never ran.
        boolean[] result = new boolean[] { false };
        try {
            VaultOperationWithWaitScreen.run(
                    activity, spAppManager, repairState,
                    () -> true,
                    spdbManager -> runRepairTask(result, activity, previousLogLevel, loggingRestored, spdbManager),
                    () -> notifyResult(reapplyListener, result),
                    exception -> notifyFailure(reapplyListener, exception));
        } finally {
            // Covers the case where the operation is not running once run returns, for example
            // when it never started or has already finished; while it is still running,
            // runRepairTask restores logging instead.
            if (!loggingRestored.get() && !repairState.isRunning()) {
                restoreLogging(previousLogLevel, loggingRestored);
            }
        }
    }

    private void runRepairTask(boolean[] result, Activity activity, LoggingType previousLogLevel, AtomicBoolean loggingRestored,
                               SPDBManager spdbManager) {
        try {
            // Exceptions from repairVault still pass through the finally, so logging is restored
            // before they leave the task.
            result[0] = repairVault(activity, spdbManager);
        } finally {
            restoreLogging(previousLogLevel, loggingRestored);
        }
    }

    private boolean repairVault(Activity activity, SPDBManager spdbManager) {
        // Checked again because time passes between run and the worker task, and a sync may have
        // started in between.
        if (syncManager.get().getOperationCount().get() > 0) {
            Log.e("SpLog", "Database repair refused because sync is running");
            return false;
        }
        String spdbPassword = currentSpdbPassword();
        if (spdbPassword == null || spdbPassword.isEmpty()) {
            Log.e("SpLog", "Database repair refused because the vault password is missing");
            return false;
        }
        // Runs while the vault is still open, since both backup paths call Backup_Perform on its
        // handle; a failed backup stops here with the vault untouched.
        if (!createBackup(activity, spdbManager)) {
            Log.e("SpLog", "Database repair aborted because no backup was created");
            return false;
        }
        spdbManager.close();

        int repairResult;
        // Starts nonzero so that if open throws, the reopen counts as failed: backups are not
        // reconfigured and the check below returns false.
        int openResult = 15;
        try {
            repairResult = spdbManager.repairDatabase(spdbPassword);
        } finally {
            // Reopening in the finally opens the vault again even when repairDatabase throws; that
            // exception still propagates after the reopen.
            try {
                openResult = spdbManager.open(spdbPassword);
            } catch (Exception exception) {
                SpLog.logError("Reopen after repair failed", exception);
            }
            if (openResult == 0) {
                reconfigureBackups();
            }
        }
        // Both codes must be zero; for example, a repair code of 0 with a failed reopen still
        // returns false.
        if (repairResult != 0 || openResult != 0) {
            Log.e("SpLog", "Database repair failed, code " + repairResult + ", reopen " + openResult);
            return false;
        }
        // Filled in by GetDatabaseInfo; the timestamp argument only satisfies the call and is
        // discarded.
        WBoolean databaseDamaged = new WBoolean();
        RetVal.checkRetValOk(spdbManager.spdb.GetDatabaseInfo(spdbManager.dbHandle, new WTimestamp(), databaseDamaged));
        if (databaseDamaged.isValue()) {
            Log.e("SpLog", "Database repair left the integrity check failed");
            return false;
        }
        // Reached only on full success: repair and reopen both returned zero and the database is
        // not flagged as damaged.
        spAppManager.cache(true);
        return true;
    }

    /**
     * Uses the SpBackupManager when there is one, otherwise sets up backups on spdbManager directly.
     * Any failure returns false, which aborts the repair.
     */
    private boolean createBackup(Activity activity, SPDBManager spdbManager) {
        SpBackupManager backupManager = spAppManager.getBackupManager();
        if (backupManager != null) {
            // Settings come from the backup manager here, not from this class's settingsPref
            // field.
            SettingsPref settings = backupManager.settingsPref;
            SPDBManager spdb = backupManager.spdbManager;
            // Returns before the try, so releaseBackupLock runs only after a successful tryStartBackup.
            if (!backupManager.acquireBackupLock()) {
                return false;
            }
            try {
                backupManager.config();
                RetVal.checkRetValOk(spdb.spdb.Backup_Perform(spdb.dbHandle));
                // The vault's last modification time is stored as both the last backup date and
                // the last check date, so the forced backup counts as current.
                long modified = spdb.getLastModificationUnixTimestamp(false);
                settings.setLastBackupDate(modified);
                settings.setLastBackupCheckDate(modified);
                backupManager.syncBackupsWithExternalBackupsDir();
                return true;
            } catch (Exception exception) {
                SpLog.logError("Forced backup failed", exception);
                return false;
            } finally {
                backupManager.releaseBackupLock();
            }
        }
        try {
            // Fallback when no backup manager exists: backups go to a "backups" folder inside the
            // app-private "media" directory.
            File backupDir = new File(activity.getDir("media", Context.MODE_PRIVATE), "backups");
            long backupMaxFiles = settingsPref.getBackupMaxFiles();
            // For example, a size setting of 5000 is capped to 2000 and becomes 2000 * 1048576 =
            // 2,097,152,000 bytes, while 100 becomes 104,857,600 bytes.
            long backupMaxSize = settingsPref.getBackupMaxSize();
            // size setting is in megabytes, capped at 2000
            spdbManager.configureBackup(backupDir, backupMaxFiles,
                    1048576L * (backupMaxSize > 2000L ? 2000L : backupMaxSize));
            RetVal.checkRetValOk(spdbManager.spdb.Backup_Perform(spdbManager.dbHandle));
            return true;
        } catch (Exception exception) {
            SpLog.logError("Backup before repair failed", exception);
            return false;
        }
    }

    /**
     * Called only after a successful reopen; it reconfigures an existing backup manager, or
     * otherwise asks spAppManager to reset it.
     */
    private void reconfigureBackups() {
        SpBackupManager backupManager = spAppManager.getBackupManager();
        if (backupManager != null) {
            backupManager.config();
        } else {
            spAppManager.resetBackupManager();
        }
    }

    /**
     * Returns null when no credentials are loaded, which repairVault treats like an empty password
     * and refuses.
     */
    private String currentSpdbPassword() {
        SpCredentials spCredentials = spAppManager.getSpCredentials();
        return spCredentials == null ? null : spCredentials.getSpdbPassword();
    }

    /**
     * Updates three places in step: the app-wide level field, SpLog's level and the database
     * interface's log handler.
     */
    private void applyLogging(LoggingType level) {
        CyvaTroApp.loggingType = level;
        SpLog.setLevel(level.index);
        new SPDBInterfaceImpl().UpdateLogHandler();
    }

    private void restoreLogging(LoggingType level, AtomicBoolean restored) {
        // compareAndSet makes the restore run once, even though both run's finally and
        // runRepairTask may call it.
        if (!restored.compareAndSet(false, true)) {
            return;
        }
        CyvaTroApp.loggingType = level;
        // A null previous level is stored back as null in CyvaTroApp.loggingType, while SpLog gets
        // the BASIC index.
        SpLog.setLevel(level == null ? LoggingType.BASIC.index : level.index);
        new SPDBInterfaceImpl().UpdateLogHandler();
    }

    /**
     * Called on the success path of the wait-screen operation; the value is false unless
     * repairVault returned true.
     */
    private static void notifyResult(Consumer<Boolean> listener, boolean[] result) {
        listener.accept(result[0]);
    }

    /**
     * Any exception from the operation is reported as a plain false, and the exception itself is
     * not passed on.
     */
    private static void notifyFailure(Consumer<Boolean> listener, Exception exception) {
        listener.accept(false);
    }
}
