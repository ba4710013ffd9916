/*
 * Coordinates database backups. The constructor pushes retention limits into the database manager
 * and, when backups are enabled, schedules a repeating TaggedTimerTask. isBackupNeeded reports a
 * change that has held still across two checks, and tryStartBackup and finishBackup bracket one
 * backup at a time under a lock. syncExternalBackups mirrors the private backups directory into a
 * user-chosen document tree and remembers the copied names in settings.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class BackupManager {
    public final File backupDir;
    public final Context context;
    public final SPDBManager database;
    /**
     * Guards inProgress so concurrent tryStartBackup and finishBackup calls see a consistent
     * value.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public boolean inProgress = false;
    public final SettingsPref settings;
    public Timer timer;

    public BackupManager(SpAppManager spAppManager, Context context, File file) {
        SpLog.logInfo("Initializing backups");
        this.context = context.getApplicationContext();
        this.backupDir = file;
        this.settings = spAppManager.getSettingsPref();
        this.database = spAppManager.getSpdbManager();
        applyBackupLimits();
        // Timer.schedule treats the delay and the period as milliseconds; the check repeats until
        // the timer is cancelled.
        long backupCheckStartDelay = this.settings.getBackupCheckStartDelay();
        long backupCheckStartPeriod = this.settings.getBackupCheckStartPeriod();
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        if (this.settings.isBackupEnabled()) {
            Timer timer2 = new Timer();
            this.timer = timer2;
            timer2.schedule(new TaggedTimerTask(2, this, spAppManager), backupCheckStartDelay, backupCheckStartPeriod);
        }
    }

    public final void applyBackupLimits() {
        SPDBManager spdbManager = this.database;
        // Without a database manager nothing is configured; the call only logs.
        if (spdbManager == null) {
            Log.e("SpLog", "Unexpected - spdbManager is not set for backupManager");
            return;
        }
        long backupMaxFiles = this.settings.getBackupMaxFiles();
        // The setting is in MiB: 500 becomes 500 × 1048576 = 524288000 bytes, while 3000 is
        // lowered to 2000, giving 2097152000.
        long backupMaxSize = this.settings.getBackupMaxSize();
        // size limit is capped at 2000 MiB
        spdbManager.configureBackup(this.backupDir, backupMaxFiles, (backupMaxSize > 2000L ? 2000L : backupMaxSize) * 1048576L);
    }

    /**
     * Streams the file into the Uri held in appDataSource.second in 4096-byte chunks. A null
     * stream from the resolver becomes an IOException. On failure the output is closed and any
     * close error is attached as suppressed, and try-with-resources always closes the input.
     */
    public final void copyFileToUri(File file, AppDataSource appDataSource) throws IOException {
        try (InputStream fileInputStream = new FileInputStream(file)) {
            OutputStream openOutputStream = this.context.getContentResolver().openOutputStream((Uri) appDataSource.second);
            try {
                if (openOutputStream == null) {
                    throw new IOException("Cannot open external backup output stream");
                }
                byte[] bArr = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    openOutputStream.write(bArr, 0, read);
                }
            } catch (Throwable th) {
                if (openOutputStream != null) {
                    try {
                        openOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            openOutputStream.close();
        }
    }

    /**
     * A change counts only once the modification timestamp differs from the last backup date and
     * equals the timestamp stored by the previous check. Example: last backup 100, database
     * modified at 150. The first check stores 150 and returns false, a later check still seeing
     * 150 returns true, and 170 would instead be stored and postponed again. The last backup date
     * is not updated here.
     */
    public final boolean isBackupNeeded() {
        long lastBackupDate = this.settings.getLastBackupDate();
        long lastBackupCheckDate = this.settings.getLastBackupCheckDate();
        try {
            SPDBManager spdbManager = this.database;
            // A missing or closed database, a zero timestamp, an already backed-up timestamp or a
            // database error yields false without storing a check date.
            if (spdbManager == null || spdbManager.openStatus != SPDBManager.OpenStatus.OPENED) {
                return false;
            }
            long lastModified = spdbManager.getLastModificationUnixTimestamp(Boolean.FALSE);
            if (lastModified != 0 && lastBackupDate != lastModified) {
                SpLog.logInfo("Database changed since last backup");
                if (lastBackupCheckDate == lastModified) {
                    SpLog.logInfo("Database changes seems finished, allowing backup");
                    return true;
                }
                SpLog.logInfo("Database changes still in progress, postponing backup");
                this.settings.setLastBackupCheckDate(lastModified);
                return false;
            }
            return false;
        } catch (SpdbRetValException unused) {
            return false;
        }
    }

    /**
     * Skipped unless external storage is enabled. The first pass copies internal files not yet
     * recorded, and the second deletes external copies whose internal file is gone. The updated
     * set of names is saved only when both passes finish.
     */
    public final void syncExternalBackups() {
        if (!this.settings.isExternalStorageEnabled()) {
            SpLog.logInfo("External storage is not enabled");
            return;
        }
        SpLog.logInfo("Syncing backups with external backups dir");
        Context context = this.context;
        File file = new File(context.getDir("media", 0), "backups");
        String backupPath = this.settings.getBackupPath();
        // Backed by a ConcurrentHashMap so the second pass can remove names while iterating the
        // set without a ConcurrentModificationException.
        Set newSetFromMap = Collections.newSetFromMap(new ConcurrentHashMap());
        newSetFromMap.addAll(this.settings.getBackupNames());
        HashSet hashSet = new HashSet();
        AppDataSource appDataSource = null;
        try {
            Uri parse = Uri.parse(backupPath);
            String treeDocumentId = DocumentsContract.getTreeDocumentId(parse);
            // A document Uri uses its own ID instead of the tree's root ID; getTreeDocumentId
            // throws on a non-tree Uri, and the outer catch logs that.
            if (DocumentsContract.isDocumentUri(context, parse)) {
                treeDocumentId = DocumentsContract.getDocumentId(parse);
            }
            if (treeDocumentId != null) {
                Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(parse, treeDocumentId);
                if (buildDocumentUriUsingTree != null) {
                    appDataSource = new AppDataSource(5, context, buildDocumentUriUsingTree, false);
                } else {
                    f92.f(StringUtils3.withUri(parse, "Failed to build documentUri from a tree: "));
                }
            } else {
                ErrorLog.illegalState(StringUtils3.withUri(parse, "Could not get document ID from Uri: "));
            }
            AppDataSource appDataSource2 = appDataSource;
            File[] listFiles = file.listFiles();
            // Null when the directory is missing or unreadable; the run ends before any names are
            // saved.
            if (listFiles == null) {
                Log.e("SpLog", "Cannot list internal backups");
                return;
            }
            for (File file2 : listFiles) {
                String name = file2.getName();
                hashSet.add(name);
                // Copies only files that are neither recorded nor already present by name in the
                // external tree.
                if (!newSetFromMap.contains(name) && appDataSource2.find(name) == null) {
                    Context context2 = (Context) appDataSource2.first;
                    Uri uri = (Uri) appDataSource2.second;
                    Uri uri2 = null;
                    try {
                        uri2 = DocumentsContract.createDocument(context2.getContentResolver(), uri, "application/spdb", name);
                    } catch (Exception unused) {
                    }
                    AppDataSource appDataSource3 = uri2 != null ? new AppDataSource(5, context2, uri2, false) : null;
                    // If creating the document fails, external storage is switched off,
                    // backupWasAsked is reset and the run ends without saving.
                    if (appDataSource3 == null) {
                        this.settings.setExternalStorageEnabled(false);
                        this.settings.setBackupWasAsked(false);
                        return;
                    } else {
                        newSetFromMap.add(name);
                        try {
                            copyFileToUri(file2, appDataSource3);
                        } catch (IOException e2) {
                            // Removes the partly written document, ignoring delete errors, then
                            // rethrows to the outer catch; the name added above is never
                            // persisted.
                            try {
                                DocumentsContract.deleteDocument(context2.getContentResolver(), uri2);
                            } catch (Exception unused3) {
                            }
                            throw e2;
                        }
                    }
                }
            }
            for (String str : (Set<String>) newSetFromMap) {
                if (!hashSet.contains(str)) {
                    AppDataSource find = appDataSource2.find(str);
                    // A recorded name whose internal file is gone leaves the record only when its
                    // external document is found and exists.
                    if (find != null && find.exists()) {
                        try {
                            DocumentsContract.deleteDocument(((Context) find.first).getContentResolver(), (Uri) find.second);
                        } catch (Exception unused2) {
                        }
                        newSetFromMap.remove(str);
                    }
                }
            }
            this.settings.setBackupNames(newSetFromMap);
        } catch (Exception e) {
            SpLog.logException(e);
        }
    }

    /**
     * Succeeds only when no backup is running and the database is open. Each true result must be
     * followed by finishBackup, or every later call returns false.
     */
    public final boolean tryStartBackup() {
        this.lock.lock();
        try {
            SpLog.logInfo("Locking backups");
            if (this.inProgress) {
                SpLog.logInfo("Backup is already in progress");
                return false;
            } else if (this.database.openStatus == SPDBManager.OpenStatus.OPENED) {
                SpLog.logInfo("Backup lock acquired");
                this.inProgress = true;
                return true;
            } else {
                SpLog.logInfo("Database is not opened");
                return false;
            }
        } finally {
            this.lock.unlock();
        }
    }

    public final void finishBackup() {
        this.lock.lock();
        try {
            SpLog.logInfo("Unlocking backups");
            // An unmatched call is logged but still clears the flag.
            if (!this.inProgress) {
                Log.e("SpLog", "Unexpected backup state, it should be in progress");
            }
            SpLog.logInfo("Backup lock released");
            this.inProgress = false;
        } finally {
            this.lock.unlock();
        }
    }
}
