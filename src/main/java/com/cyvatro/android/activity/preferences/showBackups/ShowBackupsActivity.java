/*
 * Shows the vault's backups as a selectable list, restores a single chosen backup and hands
 * checked names to a background task. On creation the backup list is read through
 * VaultOperationWithWaitScreen and passed to DispatchRunnable2, which fills the adapter. A restore
 * starts from restoreWithPassword, where MultiTask, ResultAction and the finish callback share one
 * result array. The operationCounter field is raised at every load, restore, delete request and on
 * destroy, so a value captured earlier goes out of date. The single-thread executor runs delete
 * tasks in order until onDestroy shuts it down.
 */
package com.cyvatro.android.activity.preferences.showBackups;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.preferences.common.BaseSelectionActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BackupActionListener;
import com.cyvatro.android.Backup.SpBackupManager;
import unnamed.BackupPopulateTask;
import unnamed.DispatchRunnable2;
import unnamed.ErrorLog;
import unnamed.LayoutIds2;
import unnamed.MultiActionCallback;
import unnamed.MultiTask;
import unnamed.SelectionAdapter;
import com.cyvatro.android.SPDBManager;
import unnamed.StringResourceIds;
import unnamed.SwitchingComparator;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.unlockdatabasehelper.TfaFlow;
import unnamed.ViewIds;
import unnamed.VisibilityPropagation;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.ResultAction;

public class ShowBackupsActivity extends BaseSelectionActivity implements GetDbPasswordDialog.GetDbPasswordDialogListener {
    public static final int DEFAULT_INDEX = 0;

    public WBackupInfo selectedBackup;
    /**
     * Bumped when a load, restore or delete request starts and in onDestroy;
     * runDeleteWithMasterPassword hands the new value to its task.
     */
    public final AtomicInteger operationCounter = new AtomicInteger();
    /**
     * One worker thread, so queued BackupPopulateTask runs happen one at a time in submit order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public ImageView loadFromBackupIcon;
    public SpAppManager spAppManager;
    public SyncManager syncManager;
    public TfaFlow tfaFlow;
    public SelectionAdapter backupAdapter;
    /**
     * Shared by loading and restoring, and each of them does nothing while isRunning() reports
     * true, so only one of them runs at a time.
     */
    public final VaultOperationWithWaitScreen.State operationState =
            new VaultOperationWithWaitScreen.State();

    // Returns the password for the backup, merged with the TFA key when the backup requires one;
    // null when that key cannot be obtained.
    public final String resolveBackupPassword(final String password, final WBackupInfo backup, final boolean requestThirdFactor) {
        if (backup != null) {
            String backupPath = backup.getFilename();
            boolean hasThirdFactorKey = false;
            // A relative filename is resolved under "backups" in the app's private "media"
            // directory, so "a.db" becomes <media dir>/backups/a.db, while an absolute path is
            // kept as it is.
            if (!TextUtils.isEmpty(backupPath)) {
                final File candidate = new File(backupPath);
                if (candidate.isAbsolute()) {
                    backupPath = candidate.getAbsolutePath();
                } else {
                    backupPath = new File(new File(getDir("media", MODE_PRIVATE), "backups"), backupPath).getAbsolutePath();
                }
            }
            if (!TextUtils.isEmpty(backupPath)) {
                // The backup is opened only to read its TFA flag. Any failure is logged and
                // treated as no TFA, so the plain password is returned.
                try {
                    final SPDBManager manager = new SPDBManager(backupPath);
                    hasThirdFactorKey = manager.isLocalTFAEnabled();
                } catch (Exception e) {
                    SpLog.logError("isBackupTfaEnabled failed", e);
                }
            }
            // A stored TFA key is preferred. Without one, the plain password is returned unless
            // requestThirdFactor allows asking tfaFlow for the key.
            if (hasThirdFactorKey) {
                final SpCredentials credentials = spAppManager.getSpCredentials();
                if (credentials != null) {
                    final String storedTfaKey = credentials.getTfaKey();
                    if (storedTfaKey != null && !storedTfaKey.isEmpty()) {
                        return SpCredentials.mergeSpdbPassword(password, storedTfaKey);
                    }
                    if (!requestThirdFactor) {
                        return password;
                    }
                    final XString tfaKey = tfaFlow.fetchTfaKey(this);
                    if (tfaKey != null) {
                        return SpCredentials.mergeSpdbPassword(password, tfaKey.toString());
                    }
                }
                // Reached when credentials are null or tfaFlow yields no key, so the caller gets
                // null instead of a password that cannot open the backup.
                return null;
            }
        }
        // A null backup or a backup without TFA keeps the password unchanged.
        return password;
    }

    /**
     * Wraps each enumerated backup as an unselected row of status UNKNOWN, in sorted order. The raw
     * WBackupInfo list is not returned.
     */
    public static ArrayList listBackups(SPDBManager database) {
        final ArrayList<WBackupInfo> backups = new ArrayList<>();
        // The callback collects every enumerated entry into the local list, and checkRetValOk
        // checks the enumeration's return value.
        RetVal.checkRetValOk(database.spdb.Backup_Enum(database.dbHandle, (backupInfo, context) -> {
            backups.add(backupInfo);
            return 0;
        }));
        // Sorting happens before wrapping, so row order follows SwitchingComparator.
        backups.sort(new SwitchingComparator(4));
        final ArrayList<BackupModel> entries = new ArrayList<>();
        for (WBackupInfo info : backups) {
            entries.add(new BackupModel(info));
        }
        return entries;
    }


    /**
     * The restore runs only under the backup manager's lock. The cache refresh and milestone
     * update run whether or not that lock was acquired.
     */
    public final void restoreBackup(WBackupInfo backup) {
        SpBackupManager backupManager = spAppManager.getBackupManager();
        if (backupManager != null) {
            final SPDBManager database = backupManager.spdbManager;
            final SettingsPref settingsPref = backupManager.settingsPref;
            SpLog.logInfo("Restoring backup");
            if (backupManager.acquireBackupLock()) {
                try {
                    SpLog.logInfo("Restore started");
                    RetVal.checkRetValOk(database.spdb.Backup_Restore(database.dbHandle, backup));
                    backupManager.config();
                    SpLog.logInfo("Restore finished");
                } finally {
                    // Because this is in finally, the last-backup and last-check dates are both
                    // set to the database's modification time and the lock is released even when
                    // Backup_Restore throws.
                    final long lastBackupTime = database.getLastModificationUnixTimestamp(Boolean.FALSE);
                    settingsPref.setLastBackupDate(lastBackupTime);
                    settingsPref.setLastBackupCheckDate(lastBackupTime);
                    backupManager.releaseBackupLock();
                }
            } else {
                Log.e("SpLog", "Failed to acquire backup lock, cancelling the operation");
            }
            spAppManager.cache(true);
            try {
                // lets the checked SpcException be caught
                if (false) {
                    throw (SpcException) null;
                }
                // An SpcException here is only logged, so a restore that already finished is not
                // reported as failed.
                spAppManager.getSpcManager().actualizeMilestone();
                return;
            } catch (SpcException e) {
                SpLog.logException(e);
                return;
            }
        }
        // Reached only when getBackupManager returned null.
        ErrorLog.report("Backup manager is unavailable");
    }

    public final void runDeleteWithMasterPassword(final ArrayList names) {
        // The counter is raised even when nothing gets queued below.
        final int generation = operationCounter.incrementAndGet();
        final SpCredentials credentials = spAppManager.getSpCredentials();
        if (credentials != null) {
            final String masterPassword = credentials.getMasterPassword();
            // Nothing is queued when there are no credentials or the master password is empty.
            if (masterPassword != null && !masterPassword.isEmpty()) {
                // The task gets the names, the generation captured above, the current lock
                // generation and the password.
                executor.execute(new BackupPopulateTask(this, names, generation, spAppManager.getLockGeneration(), masterPassword));
            }
        }
    }

    public final void restoreWithPassword(final String password, final boolean requestThirdFactor) {
        final WBackupInfo backup = selectedBackup;
        // Needs a selected backup and no running operation. The check lambda below compares the
        // current selection with the backup captured here.
        if (backup != null && !operationState.isRunning()) {
            operationCounter.incrementAndGet();
            // A one-element array lets MultiTask, ResultAction and the finish callback read and
            // write the same result value.
            final int[] result = {15};
            VaultOperationWithWaitScreen.run(this, spAppManager, operationState, () -> selectedBackup == backup, new MultiTask(this, password, backup, result, 12), new ResultAction(1, this, result, requestThirdFactor), StringResourceIds.error_occured, stage -> ResultAction.onRestoreFinished(this, result, stage));
        }
    }

    /**
     * The password typed into GetDbPasswordDialog for the selected backup.
     */
    @Override
    public final void applyPassword(String dbPassword) {
        // Passing false means the dialog path never asks for a TFA key. A stored key is still
        // merged in.
        restoreWithPassword(dbPassword, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SpLog.logInfo(getClass().getName() + " onCreate - start");
        super.onCreate(savedInstanceState);
        final AppComponentImpl component = VisibilityPropagation.getAppComponent(this);
        SettingsPrefBinder.bindSettingsPref(this, component.settingsPrefProvider.get());
        spAppManager = component.spAppManagerProvider.get();
        syncManager = component.syncManagerProvider.get();
        tfaFlow = (TfaFlow) component.tfaFlowProvider.get();
        setContentView(LayoutIds2.activity_show_backups);
        loadFromBackupIcon = findViewById(ViewIds.actShowBackups_loadFromBackupIc);
        setupSelectionIcons(
            findViewById(ViewIds.actShowBackups_backIc),
            findViewById(ViewIds.actShowBackups_deleteIc),
            findViewById(ViewIds.actShowBackups_checkIc)
        );
        final RecyclerView backupList = findViewById(ViewIds.actShowLogs_logsRv);
        // Starts empty; the load below supplies the rows.
        backupAdapter = new SelectionAdapter(this, new ArrayList<>(), 0);
        backupList.setLayoutManager(new LinearLayoutManager(this));
        backupList.setAdapter(backupAdapter);
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(backupList);
        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);
        backupAdapter.selectionListener = new MultiActionCallback(this, 27);
        // Starts with nothing checked, which also hides the load icon.
        updateSelectionUi(0);
        loadFromBackupIcon.setVisibility(View.GONE);
        loadFromBackupIcon.setOnClickListener(new BackupActionListener(this, 1));
        final BackupActionListener backupActionListener = new BackupActionListener(this, 4);
        // The selection icons come from setupSelectionIcons and may be null, so each one is
        // checked before a listener is attached.
        if (deleteIcon != null) {
            deleteIcon.setOnClickListener(backupActionListener);
        }
        final SelectionAdapter adapter = backupAdapter;
        if (checkIcon != null) {
            if (adapter != null) {
                checkIcon.setOnClickListener(v -> toggleAllChecked(adapter));
            }
        }

        // The load starts only when no operation is running and the activity is still alive.
        if (!operationState.isRunning() && backupAdapter != null && !isFinishing() && !isDestroyed()) {
            SelectionAdapter adapterAtStart = backupAdapter;
            ArrayList list = new ArrayList();
            operationCounter.incrementAndGet();
            VaultOperationWithWaitScreen.run(this, spAppManager, operationState,
                    () -> backupAdapter == adapterAtStart,
                    spdbManager -> list.addAll(listBackups(spdbManager)),
                    new DispatchRunnable2(this, adapterAtStart, list, 19),
                    StringResourceIds.error_occured);
        }
    }

    @Override
    public final void onDestroy() {
        // Raising the counter makes every captured generation out of date. shutdownNow then drops
        // queued tasks and interrupts the running one.
        operationCounter.incrementAndGet();
        executor.shutdownNow();
        super.onDestroy();
    }

    public final void updateSelectionUi(final int checkedCount) {
        final SelectionAdapter adapter = backupAdapter;
        updateSelectionState(checkedCount, adapter != null ? adapter.getItemCount() : 0);
        if (loadFromBackupIcon != null) {
            // Restoring needs exactly one checked row, so with 2 checked the icon is hidden.
            loadFromBackupIcon.setVisibility(checkedCount == 1 ? View.VISIBLE : View.GONE);
        }
    }

}
