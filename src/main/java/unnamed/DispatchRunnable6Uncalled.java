/*
 * Runs one of several UI, unlock and vault actions chosen by an integer case id, casting four
 * untyped arguments to the types that case expects. Most cases do little work themselves: they
 * build small runnables, listeners and dialogs from the arguments and hand them to a sequence,
 * dialog, manager or animator, so the real outcome arrives later through those callbacks.
 * Callbacks that must see each other's results share a one-element array or an AtomicBoolean
 * created here. Many cases first check that a fragment is added, a view still has a parent, a flag
 * is unset or a dialog is showing, so a run posted late does nothing. A case id that is not listed
 * leaves run without any effect.
 */
package unnamed;

import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.dialogs.AsyncTaskDialog;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.MultiOptionSelectorPreference;
import com.cyvatro.android.activity.preferences.TwoOptionSelectorPreference;
import com.cyvatro.android.activity.preferences.PriceOption;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.helpers.LocalSync;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.model.SpcProductType;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Cases moved aside from DispatchRunnable6.run(): the device search (8) and the Wi-Fi title update
 * (10) of the unnamed local sync, LocalSyncChecker and WifiNetworkCallback, second copies of
 * sync.LocalSync and localsync.discovery; only those create these kinds. Kind 15 is created only
 * by PostUnlockTask2, the second copy of AfterUnlockActions' post-unlock chain.
 */
public final class DispatchRunnable6Uncalled {
    /**
     * Each case casts its four arguments at its start, so an argument of the wrong type fails with
     * ClassCastException before that case has any side effect. Unused trailing arguments are never
     * read, and the method returns nothing, so results go back only through the arrays, references
     * and callbacks passed in.
     */
    public static void run(int caseId, Object first, Object second, Object third, Object fourth) {
        switch (caseId) {
            case 3: {
                ItemDetailsBottomSheet sheet = (ItemDetailsBottomSheet) first;
                TextView textView = (TextView) second;
                String item = (String) third;
                String description = (String) fourth;
                // Writes only while the sheet is added, so a run posted after dismissal is
                // dropped. Falls back to the description when item is null or empty.
                if (sheet.isAdded()) {
                    textView.setText(KotlinStringUtils.isNullOrEmpty(item) ? description : item);
                }
                return;
            }
            // The ordering below matters: credentials are cleared and stored first, the fill and
            // deny tasks are built, and only then does the permission sequence start.
            case 4: {
                FabManager fabManager = (FabManager) first;
                AccountBase loginPassEntry = (AccountBase) second;
                AccountLogin credentials = (AccountLogin) third;
                ManifestRef callerPackage = (ManifestRef) fourth;
                SpLog.logInfo("FabManager clearLoginPass - 1");
                // The previous login and password are cleared before the new credentials are
                // stored, so the later fill sees only this entry.
                fabManager.clearLoginPass();
                fabManager.setCredentials(loginPassEntry, credentials, callerPackage, null);
                // The fill task is built before the permission checker is checked, so a missing
                // checker throws after the credentials have already been stored on the manager.
                FabManagerTask fillTask = new FabManagerTask(fabManager, 12);
                // The fill task is wrapped together with the manager before it reaches the
                // permission sequence, which gets this wrapper rather than the bare task.
                DispatchRunnable5 fillRunnable = new DispatchRunnable5(4, fabManager, fillTask);
                // The permission checker must be set before this case runs; otherwise this throws
                // before any permission check starts.
                if (fabManager.permissionChecker == null) {
                    Checks.throwUninitializedProperty("fabPermissionsCheck");
                    throw null;
                }
                // The permission sequence is built from the manager's application, not from an
                // activity.
                Application application = fabManager.application;
                FabManagerTask denyRunnable = new FabManagerTask(fabManager, 2);
                SpLog.logInfo("FabPermissionsCheck: Starting permission check sequence");
                // The fill task is passed first and the deny task second.
                new PermissionSequence(application, 3).start(fillRunnable, denyRunnable);
                Objects.toString(callerPackage);
                return;
            }
            // The session is started only through the sequence; this case returns right after, so
            // success or failure is seen only by the callbacks given to runSession.
            case 5: {
                ComponentBundle contentView = (ComponentBundle) first;
                FileAction fileAction = (FileAction) second;
                Activity context = (Activity) third;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) fourth;
                // Only ordinals 0 and 1 start a session; any other action returns without touching
                // the sequence.
                switch (fileAction.ordinal()) {
                    case 0: {
                        // The continuation is not run here. It is handed to AuthRunnable, which
                        // also gets the shared unlocked array, the activity and the sequence.
                        SequenceRunnable cont = new SequenceRunnable(contentView, sequence, context, 0);
                        // A one-element array gives both callbacks handed to runSession the same
                        // mutable unlocked flag.
                        boolean[] unlocked = new boolean[1];
                        // runSession gets the dispatcher first and the auth runnable second, and
                        // each of them holds the same unlocked array, so a value written by one is
                        // read by the other.
                        sequence.runSession(new TaskDispatcher3(20, contentView, unlocked), new AuthRunnable(contentView, unlocked, cont, context, sequence, 0));
                        return;
                    }
                    case 1: {
                        // Unlike ordinal 0, context and sequence swap places here, matching mode 1
                        // of SequenceRunnable.
                        SequenceRunnable cont = new SequenceRunnable(contentView, context, sequence, 1);
                        boolean[] unlocked = new boolean[1];
                        // The dispatcher and auth runnable are built the same way as for ordinal
                        // 0; only the continuation's argument order and mode differ.
                        sequence.runSession(new TaskDispatcher3(20, contentView, unlocked), new AuthRunnable(contentView, unlocked, cont, context, sequence, 0));
                        return;
                    }
                    default:
                        return;
                }
            }
            // The unlocked array is read once, at the moment this case runs, so a later change to
            // unlocked[0] does not affect which path is taken.
            case 6: {
                ComponentBundle contentView = (ComponentBundle) first;
                boolean[] unlocked = (boolean[]) second;
                Activity context = (Activity) third;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) fourth;
                // When unlocked[0] is false, the sequence ends through the error callback and the
                // next step never runs.
                if (unlocked[0]) {
                    // Both the step and its continuation are bound to the same content view, and
                    // the continuation gets the same sequence and activity.
                    sequence.run(new TaskDispatcher2(contentView, 26), new SequenceRunnable(contentView, sequence, context, 4));
                } else {
                    sequence.finish(new ErrorCallback2(8));
                }
                return;
            }
            case 7: {
                ImportPasswordFragment fragment = (ImportPasswordFragment) first;
                View postedView = (View) second;
                AssetsFontTextView registerButton = (AssetsFontTextView) third;
                TextView errorTextView = (TextView) fourth;
                // Acts only if the fragment is still added and the posted view still has a parent,
                // so a late post never touches a view that has been taken down.
                if (fragment.isAdded() && postedView.getParent() != null) {
                    // The register button is enabled again before the error text is shown, so it
                    // can be pressed again after the error.
                    registerButton.setEnabled(true);
                    // Fragment.getString needs an attached fragment, which the isAdded check above
                    // guarantees.
                    String string = fragment.getString(StringResourceIds.import_password_tfa_verify_first_error);
                    errorTextView.setText(string);
                    // 0 is View.VISIBLE.
                    errorTextView.setVisibility(0);
                    return;
                }
                return;
            }
            case 9:
                // The four arguments go straight to showPinDialog in order. No isAdded or parent
                // check is made here, unlike the view-updating cases.
                LocalSync.showPinDialog((LocalSync) first, (Activity) second, (String) third, (PinHandle) fourth);
                return;
            case 11: {
                AbstractItemEditorFragment editor = (AbstractItemEditorFragment) first;
                AtomicReference updated = (AtomicReference) second;
                VaultOperationTarget target = (VaultOperationTarget) third;
                boolean[] success = (boolean[]) fourth;
                // The reference is read once, so a value set after this read is not used in this
                // run.
                SPItem accountInfo = (SPItem) updated.get();
                // A null reference means no updated item. Nothing changes and success keeps its
                // previous value.
                if (accountInfo != null) {
                    // The target receives the item before editor.item is replaced, so both end up
                    // holding the same instance.
                    target.accept(accountInfo);
                    editor.item = accountInfo;
                    // The view refresh happens only when the root view exists, but the target and
                    // editor.item are updated either way.
                    if (editor.rootView != null) {
                        // The toolbar is refreshed first, then the item is loaded into the views,
                        // then the editor's current edit mode is applied again to the newly loaded
                        // views.
                        editor.updateToolbar();
                        editor.loadItem(accountInfo);
                        editor.onEditModeChanged(editor.editMode);
                    }
                    // success[0] reports the result of canLeave to the caller.
                    success[0] = editor.canLeave();
                    return;
                }
                return;
            }
            case 14: {
                boolean[] closed = (boolean[]) first;
                View snackbarRoot = (View) second;
                WindowManager windowManager = (WindowManager) third;
                SnackMessage snackMessage = (SnackMessage) fourth;
                // The closed flag makes the fade start at most once. The fade is also skipped when
                // the view has no parent.
                if (!closed[0] && snackbarRoot.getParent() != null) {
                    // The flag is set before the animation starts, so a second run that arrives
                    // during the fade sees true and returns without starting another fade.
                    closed[0] = true;
                    // A 600 ms fade to fully transparent. Its end action gets the root view, the
                    // window manager and the message.
                    snackbarRoot.animate().alpha(0.0F).setDuration(600L)
                            .withEndAction(new DispatchRunnable2(snackbarRoot, windowManager, snackMessage, 20)).start();
                    return;
                }
                return;
            }
            case 16: {
                Context context = (Activity) first;
                ErrorResult errorResult = (ErrorResult) second;
                VaultOperationWithWaitScreen.Sequence onFailed = (VaultOperationWithWaitScreen.Sequence) third;
                Consumer cont = (Consumer) fourth;
                // The dialog is fully set up (style, title, message, button, cancel listener and
                // close hook) before show is called at the end.
                SPDialog dialog = new SPDialog(context);
                dialog.setStyle(2);
                dialog.setTitle(context.getString(StringResourceIds.tfa_title));
                // The error is read once and isIoError is asked twice, once for the message and
                // once for the button text, so the message and the button always match: Close with
                // the need-internet text, OK with the SPC text.
                SpcException spcException = errorResult.error;
                // IO errors show the need-internet text with a Close button. Other errors show the
                // SPC error text with OK.
                dialog.setMessage(spcException.isIoError() ? context.getString(StringResourceIds.tfa_need_internet) : SpDialogs.getMessageForSpcException(spcException));
                // The button and cancel paths share one runnable and one flag.
                AtomicBoolean invoked = new AtomicBoolean();
                // onFailure wraps the invoked flag, the sequence and the continuation, so the
                // button and cancel paths reach the sequence and continuation through one object.
                DispatchRunnable2 onFailure = new DispatchRunnable2(invoked, onFailed, cont, 25);
                String buttonText = context.getString(spcException.isIoError() ? StringResourceIds.close : StringResourceIds.ok);
                // The button click goes through ClickAction and cancellation through
                // CancelCallback; both wrap the same onFailure.
                ClickAction clickAction = new ClickAction(onFailure, 22);
                dialog.positiveButtonText = buttonText;
                dialog.positiveButtonOnClickListener = clickAction;
                dialog.setOnCancelListener(new CancelCallback(onFailure, 6));
                // Closing the sequence dismisses the dialog, so the dialog never outlives the
                // sequence.
                onFailed.whenClosed(new DialogDismissRunnable(dialog, 0));
                // show is called only after whenClosed is registered, so a sequence that closes
                // while the dialog is up still dismisses it.
                dialog.show();
                return;
            }
            case 17: {
                // The controller is cast to UnlockController at each use, so a controller of any
                // other type throws ClassCastException inside the lock.
                UnlockRequestTask task = (UnlockRequestTask) first;
                SpUnlockJniApiView unlockView = (SpUnlockJniApiViewUnlock) second;
                Runnable callback = (Runnable) third;
                Long[] result = (Long[]) fourth;
                // Holds the unlock manager's lock while checking the current unlock and running
                // the callback.
                synchronized (unlockView.getSpUnlockManager()) {
                    // Only the view that is still the current unlock acts; stale views are
                    // ignored.
                    if (((UnlockController) task.controller).currentUnlock == unlockView) {
                        // The callback runs inside the synchronized block, so checking the current
                        // unlock, running the callback and reading the generation all happen while
                        // this thread holds the manager's monitor.
                        callback.run();
                        // result[0] is set only if the app is unlocked after the callback;
                        // otherwise it keeps its prior value.
                        if (!((UnlockController) task.controller).appManager.isLocked()) {
                            // The long generation is autoboxed into the Long slot, so the caller
                            // reads it from result[0] after this case returns.
                            result[0] = ((UnlockController) task.controller).appManager.getLockGeneration();
                        }
                    }
                }
                return;
            }
            // Without Wi-Fi, this case ends after the alert and onFail. With Wi-Fi it builds the
            // device list dialog and a wait dialog, hooks cleanup to the sequence, and starts
            // discovery.
            case 8: {
                LocalSyncChecker checker = (LocalSyncChecker) first;
                Activity activity = (Activity) second;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) third;
                Callback deviceDialog = (Callback) fourth;
                // Without Wi-Fi, an error dialog is shown and the callback gets onFail. No device
                // search starts.
                if (!checker.appConfig.isWifiAvailable()) {
                    SpDialogs.showAlert(2, activity.getString(StringResourceIds.error), activity.getString(StringResourceIds.wifi_unavailable), activity, false);
                    deviceDialog.onFail();
                } else {
                    // The searching toast is shown before any dialog is built.
                    SpDialogs.showToast(checker.application, activity.getString(StringResourceIds.searching_devices), true, SpDialogs.ToastStyle.INFO);
                    // The search callback, the close cleanup and the pending UI call share this
                    // flag.
                    AtomicBoolean searching = new AtomicBoolean(true);
                    // The device dialog object is created empty; its SPDialog and adapter are
                    // assigned below before any listener is set.
                    DeviceSelectDialog selectDialog = new DeviceSelectDialog(26, (byte) 0);
                    SearchCallback searchCallback = new SearchCallback(checker, searching, activity, sequence, deviceDialog);
                    selectDialog.dialog = new SPDialog(activity);
                    // The adapter is built from selectDialog.devices and the activity, and the
                    // same adapter is set on the SPDialog just below.
                    ItemAdapter adapter = new ItemAdapter(activity, (ArrayList) selectDialog.devices);
                    selectDialog.adapter = adapter;
                    SPDialog listDialog = (SPDialog) selectDialog.dialog;
                    // Item clicks, the refresh button, the close button and cancellation are all
                    // routed to the same searchCallback, each through its own wrapper and mode.
                    ItemClickHandler clickHandler = new ItemClickHandler(selectDialog, activity, searchCallback, 1);
                    listDialog.itemsAdapter = adapter;
                    listDialog.onItemClickListener = clickHandler;
                    String refreshText = activity.getString(StringResourceIds.localsync_refresh_devices);
                    ViewClickDispatcher refreshListener = new ViewClickDispatcher(searchCallback, 6);
                    listDialog.neutralButtonText = refreshText;
                    listDialog.neutralButtonOnClickListener = refreshListener;
                    SPDialog closeDialog = (SPDialog) selectDialog.dialog;
                    String closeText = activity.getString(StringResourceIds.close);
                    ClickHandler4 closeListener = new ClickHandler4(searchCallback, 15);
                    closeDialog.positiveButtonText = closeText;
                    closeDialog.positiveButtonOnClickListener = closeListener;
                    ((SPDialog) selectDialog.dialog).setOnCancelListener(new CancelCallback(searchCallback, 2));
                    ((SPDialog) selectDialog.dialog).setTitle(activity.getResources().getString(StringResourceIds.available_devices));
                    // The wait dialog is shown at once with the store title; the SSID is added to
                    // that title by the API-specific branch below.
                    AsyncTaskDialog progressDialog = new AsyncTaskDialog(activity);
                    progressDialog.setTitle(checker.settingsStore.getTitle());
                    // setCancelable(false) keeps the back key and outside touches from dismissing
                    // the wait dialog, so it closes only through code.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // From API 31 the SSID arrives through a network callback. Below that it is
                    // read once from WifiManager, and a null WifiInfo gives an empty SSID.
                    if (Build.VERSION.SDK_INT >= 31) {
                        ConnectivityManager comMgr = checker.application.getSystemService(ConnectivityManager.class);
                        // networkAvailable starts true and is handed both to the network callback
                        // and to the close runnable, so both see the same flag.
                        AtomicBoolean networkAvailable = new AtomicBoolean(true);
                        WifiNetworkCallback networkCallback = new WifiNetworkCallback(checker, activity, networkAvailable, progressDialog);
                        // Transport type 1 is NetworkCapabilities.TRANSPORT_WIFI.
                        comMgr.registerNetworkCallback(new NetworkRequest.Builder().addTransportType(1).build(), networkCallback);
                        // This runnable is hooked to both dialog dismissal and sequence close, so
                        // it can run from either path.
                        DispatchRunnable2 closeRunnable = new DispatchRunnable2(networkAvailable, comMgr, networkCallback, 17);
                        // The dismiss listener and the sequence close hook share closeRunnable, so
                        // the network callback cleanup is reached whichever of them happens first.
                        progressDialog.onDismissListener = new DismissListener(closeRunnable, 3);
                        sequence.whenClosed(closeRunnable);
                    } else {
                        // Example: an SSID of Office and a store title of Sync give the title
                        // Office; Sync, and a null WifiInfo gives ; Sync.
                        WifiInfo info = checker.wifiManager.getConnectionInfo();
                        progressDialog.setTitle(new StringBuilder()
                                .append(info == null ? "" : info.getSSID()).append("; ")
                                .append(checker.settingsStore.getTitle()).toString());
                    }
                    // When the sequence closes, this cleanup gets the searching flag, the wait
                    // dialog and the device dialog.
                    sequence.whenClosed(new DispatchRunnable2(searching, progressDialog, selectDialog, 16));
                    SettingsStore settingsStore = checker.settingsStore;
                    // The pending call is stored before the cache is cleared and discovery is
                    // posted, so it is already in place when discovery runs.
                    settingsStore.pendingUiCall = new PendingUiCall(checker, activity, searching, sequence, progressDialog, selectDialog, deviceDialog);
                    // The cache is cleared after the pending call is stored, so the discovery
                    // posted next starts with an empty cache.
                    settingsStore.cache.clear();
                    // Discovery is started from the UI thread.
                    SourceUtils.runOnUiThread(new NsdManagerConnectionListener(settingsStore, 2));
                }
                return;
            }
            // The update is dropped once the network flag is cleared, for example by the close
            // runnable of case 8, or once the wait dialog is no longer showing.
            case 10: {
                WifiNetworkCallback networkCallback = (WifiNetworkCallback) first;
                AtomicBoolean networkAvailable = (AtomicBoolean) second;
                AsyncTaskDialog safeDialog = (AsyncTaskDialog) third;
                WifiInfo currentWifiStateInfo = (WifiInfo) fourth;
                // The title changes only while the network is still flagged available and the
                // dialog is showing; otherwise a late update is dropped.
                if (networkAvailable.get() && safeDialog.isShowing()) {
                    // The title is built in the same SSID; title form as the path below API 31 in
                    // case 8, so the wait dialog looks the same on either path.
                    safeDialog.setTitle(currentWifiStateInfo.getSSID() + "; " + networkCallback.owner.settingsStore.getTitle());
                    return;
                }
                return;
            }
            // One AtomicBoolean, one final callback and one sequence are shared by every callback
            // built here, so whichever path finishes first sees the state left by the others.
            case 15: {
                Activity context = (Activity) first;
                SyncManager syncManager = (SyncManager) second;
                ResultCallback4 callback = (ResultCallback4) third;
                StorageTypeSupplier storageTypeSupplier = (StorageTypeSupplier) fourth;
                // The final callback and the assertion task share this flag.
                AtomicBoolean erroredOrClosed = new AtomicBoolean();
                // finalCallback wraps the shared flag and the caller's callback, and it is used
                // both when the sequence is started and in the assertion task.
                TaskRunnable finalCallback = new TaskRunnable(14, erroredOrClosed, callback);
                // The sequence is started with a fresh State and a ConsumerCallback that wraps
                // finalCallback, on the activity and the sync manager's app manager.
                VaultOperationWithWaitScreen.Sequence request = VaultOperationWithWaitScreen.startSequence(context,
                        syncManager.getSpAppManager(), new VaultOperationWithWaitScreen.State(), new ConsumerCallback(finalCallback, 5));
                // startSequence can return null. Then no vault operation runs and nothing here
                // calls the callback.
                if (request != null) {
                    // The operation is a NoOpOperation, and the actual work is carried by the
                    // AssertionTask, which gets the sequence, finalCallback, the supplier, the
                    // shared flag and the raw callback.
                    SyncManager.runVaultOperationDefault(syncManager, context, request, new NoOpOperation(1), null, 1,
                            new AssertionTask(request, finalCallback, storageTypeSupplier, erroredOrClosed, callback, 2), 184);
                    return;
                }
                return;
            }
        }
    }
}
