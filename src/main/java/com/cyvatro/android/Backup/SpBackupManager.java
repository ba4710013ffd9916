/*
 * Schedules and runs database backups, restores them, and copies the internal backup files into a
 * document tree the user picked. A timer asks isBackupRequired, which allows a backup only after
 * the database's modification timestamp has stayed the same across two checks. The backup then
 * runs through performBackup and forceBackup on a worker thread. The m_backupStarted flag, read
 * and written under lock, keeps a backup and a restore from overlapping; acquireBackupLock and
 * releaseBackupLock must be called in pairs. After each backup or restore, both the last-backup
 * and last-check timestamps are set to the database's modification time.
 */
package com.cyvatro.android.Backup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.backup.BackupSettingsWorkflow;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class SpBackupManager {
    public final SpAppManager spAppManager;
    public final SettingsPref settingsPref;
    public final SPDBManager spdbManager;

    /**
     * Guards only reads and writes of m_backupStarted; it is held briefly and never for the length
     * of a backup.
     */
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Set while a backup or restore runs; it is shared by the timer thread, the UI thread and the
     * backup worker thread.
     */
    public boolean m_backupStarted = false;

    /**
     * Stays null when backups were disabled at construction; shutdown cancels it.
     */
    public Timer timer;
    public BackupSettingsWorkflow backupSettingsWorkflow;

    public SpBackupManager(final SpAppManager spAppManager) {
        SpLog.log("Initializing backups");

        this.spAppManager = spAppManager;

        settingsPref = spAppManager.getSettingsPref();
        spdbManager = spAppManager.getSpdbManager();

        // Runs before the timer exists, so the database has its file-count and size limits before
        // the first scheduled check.
        config();

        final long startDelay;
        final long period;
        {
            startDelay = settingsPref.getBackupCheckStartDelay();
            period = settingsPref.getBackupCheckStartPeriod();
        }

        backupSettingsWorkflow = new BackupSettingsWorkflow();
        if (timer != null) { timer.cancel(); }
        if (settingsPref.isBackupEnabled())
        {
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread; the backup is handed to the UI thread,
                    // and that tick is skipped if no activity is current.
                    if (isBackupRequired() && !isBackupStarted())
                    {
                        Activity activity = spAppManager.getCurrentActivity();
                        if (activity != null)
                            activity.runOnUiThread(() -> performBackup());
                    }
                }
            };
            // java.util.Timer takes both values in milliseconds, and the first run comes after
            // startDelay.
            timer.scheduleAtFixedRate(timerTask, startDelay, period);
        }

    }

    /**
     * Debounces changes: with last backup 50 and last check 0, a check that sees modification time
     * 100 stores 100 and returns false. A later check that still sees 100 returns true. If the
     * time has moved to 120, it stores 120 and waits again.
     */
    public final boolean isBackupRequired() {
        long lastBackupDate = settingsPref.getLastBackupDate();
        long lastBackupCheckDate = settingsPref.getLastBackupCheckDate();

        long dbModificationDate;
        try {
            if ((spdbManager == null) || (spdbManager.getOpenStatus() != SPDBManager.OpenStatus.OPENED)) return false;
            dbModificationDate = spdbManager.getLastModificationUnixTimestamp(false);
            // A zero timestamp counts as nothing to back up.
            if (dbModificationDate == 0) return false;
        } catch (SpdbRetValException e) {
            return false;
        }

        if (lastBackupDate == dbModificationDate) return false;
        SpLog.log("Database changed since last backup");

        if (lastBackupCheckDate == dbModificationDate) {
            SpLog.log("Database changes seems finished, allowing backup");
            return true;
        }
        SpLog.log("Database changes still in progress, postponing backup");
        // Records this timestamp so the next check can tell whether the database has stopped
        // changing.
        settingsPref.setLastBackupCheckDate(dbModificationDate);
        return false;
    }

    /**
     * Returns true only when no backup or restore is running and the database is open; on true the
     * caller owns the flag and must call releaseBackupLock.
     */
    public final boolean acquireBackupLock() {
        lock.lock();
        try {
            SpLog.log("Locking backups");
            if (m_backupStarted)
            {
                SpLog.log("Backup is already in progress");
                return false;
            }
            if (spdbManager.getOpenStatus() != SPDBManager.OpenStatus.OPENED)
            {
                SpLog.log("Database is not opened");
                return false;
            }
            SpLog.log("Backup lock acquired");
            // The assignment sets the flag and returns true in one step.
            return (m_backupStarted = true);
        }
        finally {
            lock.unlock();
        }
    }

    public final void releaseBackupLock() {
        lock.lock();
        try
        {
            SpLog.log("Unlocking backups");
            // Clears the flag even if it was not set, logging the mismatch.
            if (!m_backupStarted) SpLog.logError("Unexpected backup state, it should be in progress");
            SpLog.log("Backup lock released");
            m_backupStarted = false;
        }
        finally
        {
            lock.unlock();
        }
    }

    public void config()
    {
        if (spdbManager != null)
            spdbManager.BackupConfig(settingsPref.getBackupMaxFiles(), getBackupMaxSize());
        else
            SpLog.logError("Unexpected - spdbManager is not set for backupManager");
    }

    // Maximum backup size in bytes; the setting is in MB, capped at 2000 MB
    public final long getBackupMaxSize()
    {
        long res = settingsPref.getBackupMaxSize();
        if (res > 2000) res = 2000;
        return res * 1024 * 1024;
    }

    public final void performBackup()
    {
        // This checks again on the UI thread, so a change since the timer's check only postpones
        // the backup.
        if (!isBackupRequired())
        {
            SpLog.log("Backup is not required");
            return;
        }
        forceBackup();
    }

    /**
     * Backs up now, without waiting for the database to settle, as after a sync replaced it.
     */
    public final void forceBackup()
    {
        // The flag is taken on the calling thread and released in the worker's finally block, so
        // it stays set for the whole run.
        if (!acquireBackupLock())
        {
            SpLog.log("Failed to acquire backup lock, cancel this attempt");
            return;
        }

        Thread thread = new Thread(() -> {
            try
            {
                SpLog.log("Backup started");
                spdbManager.BackupDB();
                long lastModificationUnixTimestamp = spdbManager.getLastModificationUnixTimestamp(false);
                // Storing the post-backup timestamp in both settings makes isBackupRequired return
                // false until the database changes again.
                settingsPref.setLastBackupDate(lastModificationUnixTimestamp);
                settingsPref.setLastBackupCheckDate(lastModificationUnixTimestamp);

                SpLog.log("Starting external backup");
                syncBackupsWithExternalBackupsDir();

                SpLog.log("Backup finished");
            }
            catch (SpdbRetValException.SpdbRetValBackupNotConfigured e)
            {
                SpLog.logError("Backup started, but not configured");
            }
            catch (SpdbRetValException e)
            {
                SpLog.logError("SPDB backup failed");
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                releaseBackupLock();
            }
        });
        thread.start();
    }

    /**
     * Copies internal backups that are not yet recorded or present externally, then deletes
     * external copies whose internal backup is gone, and stores the surviving names.
     */
    public void syncBackupsWithExternalBackupsDir() {
        if(!settingsPref.isExternalStorageEnabled()) {
            SpLog.log("External storage is not enabled");
            return;
        }

        SpLog.log("Syncing backups with external backups dir");

        File baseMediaDirectory = CyvaTroApp.getAppContext().getDir("media", Context.MODE_PRIVATE);
        // baseMediaDirectory/backups is the internal folder
        File backupsDir_Int = new File(baseMediaDirectory, "backups");
        String exportUri = settingsPref.getBackupPath();

        ConcurrentHashMap<String, Boolean> extBackupCache = new ConcurrentHashMap<>();
        // A set backed by ConcurrentHashMap lets the delete loop below remove names while
        // iterating, without ConcurrentModificationException.
        Set<String> backupNames = Collections.newSetFromMap(extBackupCache);
        backupNames.addAll(settingsPref.getBackupNames());

        DocumentFile backupsDir_Ext = DocumentFile.fromTreeUri(CyvaTroApp.getAppContext(), Uri.parse(exportUri));
        // Collects every name in the internal folder; the delete pass below uses it.
        Set<String> newBackupNames = new HashSet<>();

        try
        {
            // listFiles returns null when the folder is missing or not a directory, and then only
            // the delete pass runs.
            if (backupsDir_Int.listFiles() != null) {
                // first add all missing backups
                for (File child : backupsDir_Int.listFiles()) {
                    final String backupName = child.getName();
                    newBackupNames.add(backupName);
                    if (!backupNames.contains(backupName) && backupsDir_Ext.findFile(backupName) == null) {
                        DocumentFile destFile = backupsDir_Ext.createFile("application/spdb", backupName);
                        if (destFile == null) {
                            // the external folder cannot be written to, turn external backups off
                            settingsPref.setExternalStorageEnabled(false);
                            settingsPref.setBackupWasAsked(false);
                            // Returns before setBackupNames, so the stored list is not updated in
                            // this call.
                            return;
                        }
                        backupNames.add(backupName);
                        try {
                            copyBackupToExternalFolder(child, destFile);
                        } catch (IOException e) {
                            // Removes the partly written file, then rethrows to the outer catch,
                            // which skips saving the name list.
                            destFile.delete();
                            throw e;
                        }
                    }
                }
            }

            // and now delete the ones that are not needed anyway
            for (String extBackupName : backupNames)
                if (!newBackupNames.contains(extBackupName)) {
                    DocumentFile extFolder = backupsDir_Ext.findFile(extBackupName);
                    if (extFolder != null && extFolder.exists()) {
                        extFolder.delete();
                        backupNames.remove(extBackupName);
                    }
                }

            settingsPref.setBackupNames(backupNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes both streams whether or not the copy succeeds; an IOException goes to the caller.
     */
    public final void copyBackupToExternalFolder(File in, DocumentFile outFile) throws IOException {
        FileInputStream fis = null;
        OutputStream os = null;

        try {
            fis = new FileInputStream(in.getAbsolutePath());
            // The application context is used, so no current activity is needed here.
            os = CyvaTroApp.getAppContext().getContentResolver().openOutputStream(outFile.getUri());

            MiscMethods.copyStream(fis, os);

        } finally{
            if (fis != null) fis.close();
            if (os != null) os.close();
        }
    }

    public void shutdown()
    {
        if (timer != null) { timer.cancel();  }
        // Resetting the check date means the next check after restart must see the same timestamp
        // twice before a backup runs.
        settingsPref.setLastBackupCheckDate(0);
    }

    /**
     * Runs on the caller's thread and is refused if a backup is running, because both use the same
     * flag.
     */
    public void restore(WBackupInfo info)
    {
        SpLog.log("Restoring backup");
        if (!acquireBackupLock())
        {
            SpLog.logError("Failed to acquire backup lock, cancelling the operation");
            return;
        }
        try
        {
            SpLog.log("Restore started");
            spdbManager.RestoreDB(info);
            // Applies the file-count and size limits again after the database has been replaced.
            config();
            SpLog.log("Restore finished");
        }
        finally
        {
            // Runs even when RestoreDB throws, so the restored or unchanged database is not backed
            // up right away. Any exception then propagates after the flag is released.
            long lastModificationUnixTimestamp = spdbManager.getLastModificationUnixTimestamp(false);
            settingsPref.setLastBackupDate(lastModificationUnixTimestamp);
            settingsPref.setLastBackupCheckDate(lastModificationUnixTimestamp);
            releaseBackupLock();
        }
    }

    public final boolean isBackupStarted()
    {
        // Reading under the lock makes the value set by other threads visible to the timer thread.
        lock.lock();
        try
        {
            return m_backupStarted;
        }
        finally
        {
            lock.unlock();
        }
    }

    public void removeBackup(WBackupInfo info)
    {
        spdbManager.RemoveBackup(info);
    }

}
