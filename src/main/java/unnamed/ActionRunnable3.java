/*
 * Runs one of several deferred actions, chosen by an integer mode and applied to a single untyped
 * payload that each branch casts to the type it expects. Mode and payload are fixed at
 * construction, so an instance performs the same action every time run() is called. The branches
 * range from a database backup with date bookkeeping to focus, keyboard, logging-level and
 * launcher-shortcut updates, and to an uninterruptible wait on a FutureTask that preserves the
 * interrupt flag. Modes with no matching case, such as 5 to 7, 11 or 13 to 15, return without
 * doing anything.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Backup.SpBackupManager;
import com.cyvatro.android.dialogs.AsyncTaskDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.constants.RetVal;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.frw.SplashActivity;
import com.cyvatro.android.activity.unlock.protectionfragment.SplashFragment;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.logging.LoggingType;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.sync.SyncManager;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.LambdaObserver;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable3 implements Runnable {

    /**
     * Selects the branch in run(). It must match the payload's runtime type, or the cast in that
     * branch throws ClassCastException.
     */
    public final int mode;
    public final Object payload;

    public ActionRunnable3(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    // Each mode runs a different deferred action on the payload.
    @Override
    public final void run() {
        int mode = this.mode;
        // Only mode 17 sets this, when its wait is interrupted, so the thread's interrupt status
        // can be restored after the wait ends.
        int interrupted = 0;
        Object payload = this.payload;
        switch (mode) {
            case 1:
                {
                    // Mode 1 takes a backup manager and uses the settings and database handles it
                    // holds.
                    SpBackupManager backupManager = (SpBackupManager) payload;
                    SettingsPref settings = backupManager.settingsPref;
                    SPDBManager database = backupManager.spdbManager;
                    try {
                        SpLog.logInfo("Backup started");
                        // The backup return code is checked first. A failing code throws before
                        // any date is stored, so the backup dates are written only after the code
                        // checks out.
                        RetVal.checkRetValOk(database.spdb.Backup_Perform(database.dbHandle));
                        // The database's last modification time, not the wall clock, becomes both
                        // the backup date and the check date.
                        long lastModified = database.getLastModificationUnixTimestamp(Boolean.FALSE);
                        settings.setLastBackupDate(lastModified);
                        settings.setLastBackupCheckDate(lastModified);
                        SpLog.logInfo("Starting external backup");
                        backupManager.syncBackupsWithExternalBackupsDir();
                        SpLog.logInfo("Backup finished");
                    } catch (SpdbRetValException.SpdbRetValBackupNotConfigured notConfigured) {
                        Log.e("SpLog", "Backup started, but not configured");
                    } catch (SpdbRetValException e) {
                        SpLog.logError("SPDB backup failed", e);
                    } catch (Exception e) {
                        SpLog.logException(e);
                    } finally {
                        // The lock is released on every path, including errors, so a later backup
                        // is not blocked.
                        backupManager.releaseBackupLock();
                    }
                    return;
                }
            case 2:
                ((AtomicBoolean) payload).set(false);
                return;
            case 3:
                {
                    View view = (AssetsFontEditText) payload;
                    // Focus is requested only when the view lacks it, and then the keyboard is
                    // shown for that view.
                    if (!view.hasFocus()) {
                        view.requestFocus();
                    }
                    KeyboardUtils.showKeyboard(2, view);
                    return;
                }
            case 4:
                // Mode 4 disposes the observer, which ends its subscription.
                DisposableHelper.dispose((LambdaObserver) payload);
                return;
            case 8:
                {
                    LoggingType loggingType = (LoggingType) payload;
                    // Stores the chosen type globally and applies its index as the logger level.
                    CyvaTroApp.loggingType = loggingType;
                    SpLog.setLevel(loggingType.index);
                    return;
                }
            case 9:
                {
                    // The splash screen's start step, as protectionfragment.SplashFragment holds it:
                    // with enable_logging it asks for the logging permission first, then continues.
                    SplashFragment fragment = (SplashFragment) payload;
                    if (fragment.isEnableLogging()) {
                        fragment.askForLoggingPermissions(fragment::continueToApp);
                    } else {
                        fragment.continueToApp();
                    }
                    return;
                }
            case 10:
                {
                    Context context = (CyvaTroApp) payload;
                    CyvaTroApp app = CyvaTroApp.instance;
                    try {
                        // Mode 10 publishes one launcher shortcut that opens the splash activity
                        // with logging turned on.
                        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                        Intent intent = new Intent(Intent.ACTION_VIEW, null, context, SplashActivity.class);
                        intent.putExtra("enable_logging", true);
                        String label = context.getResources().getString(StringResourceIds.app_logs_enabled);
                        // The fixed ID means repeated runs produce the same shortcut.
                        // setDynamicShortcuts replaces the whole dynamic list with this single
                        // entry.
                        ShortcutInfo info = new ShortcutInfo.Builder(context, "ID1").setShortLabel(label)
                                .setLongLabel(label)
                                .setIcon(Icon.createWithResource(context, DrawableResources.ic_launcher_foreground)).setIntent(intent)
                                .build();
                        ArrayList<ShortcutInfo> list = new ArrayList<>();
                        list.add(info);
                        shortcutManager.setDynamicShortcuts(list);
                    } catch (Throwable e) {
                        SpLog.logException(e);
                    }
                    return;
                }
            case 12:
                {
                    SyncManager syncManager = (SyncManager) payload;
                    SpLog.logDebug("SyncManager.checkDatabaseDamage: on UI thread, calling showDamageDetected");
                    DatabaseDamageDialog dialog = syncManager.databaseDamageDialog;
                    // If the dialog was never set, this throws the uninitialized-property
                    // exception instead of showing anything.
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("databaseDamageDialog");
                        throw null;
                    }
                    dialog.showDamageDetected(syncManager);
                    return;
                }
            case 16:
                TrackingManager.process((TrackingManager) payload);
                return;
            case 17:
                {
                    FutureTask task = (FutureTask) payload;
                    try {
                        // Mode 17 blocks until the task completes. An interrupt does not end the
                        // wait: it is remembered and get() is retried.
                        while (true) {
                            try {
                                task.get();
                                return;
                            } catch (InterruptedException e) {
                                interrupted = 1;
                            } catch (ExecutionException e) {
                                // A failure inside the task is rethrown unchecked, carrying the
                                // task's original cause.
                                throw new IllegalStateException("Could not close unlock resources", e.getCause());
                            }
                        }
                    } finally {
                        if (interrupted != 0) {
                            // Re-asserts the interrupt that was swallowed during the wait, so
                            // callers still see it.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            case 18:
                ((VaultOperationWithWaitScreen) payload).clearRunning();
                return;
            case 19:
                {
                    DialogInterface.OnDismissListener listener = ((AsyncTaskDialog) payload).dismissListener;
                    if (listener != null) {
                        // Mode 19 calls the dialog's dismiss listener directly, passing null as
                        // the dialog, and only when a listener is set.
                        listener.onDismiss(null);
                    }
                    return;
                }
        }
    }
}
