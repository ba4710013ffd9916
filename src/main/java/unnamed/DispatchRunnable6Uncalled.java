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
    public static void run(int caseId, Object first, Object second, Object third, Object fourth) {
        switch (caseId) {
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
                    SpDialogs.showToast(checker.application, activity.getString(StringResourceIds.searching_devices), true, SpDialogs.ToastStyle.INFO);
                    // The search callback, the close cleanup and the pending UI call share this
                    // flag.
                    AtomicBoolean searching = new AtomicBoolean(true);
                    DeviceSelectDialog selectDialog = new DeviceSelectDialog(26, (byte) 0);
                    SearchCallback searchCallback = new SearchCallback(checker, searching, activity, sequence, deviceDialog);
                    selectDialog.dialog = new SPDialog(activity);
                    ItemAdapter adapter = new ItemAdapter(activity, (ArrayList) selectDialog.devices);
                    selectDialog.adapter = adapter;
                    SPDialog listDialog = (SPDialog) selectDialog.dialog;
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
                    AsyncTaskDialog progressDialog = new AsyncTaskDialog(activity);
                    progressDialog.setTitle(checker.settingsStore.getTitle());
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // From API 31 the SSID arrives through a network callback. Below that it is
                    // read once from WifiManager, and a null WifiInfo gives an empty SSID.
                    if (Build.VERSION.SDK_INT >= 31) {
                        ConnectivityManager comMgr = checker.application.getSystemService(ConnectivityManager.class);
                        AtomicBoolean networkAvailable = new AtomicBoolean(true);
                        WifiNetworkCallback networkCallback = new WifiNetworkCallback(checker, activity, networkAvailable, progressDialog);
                        // Transport type 1 is NetworkCapabilities.TRANSPORT_WIFI.
                        comMgr.registerNetworkCallback(new NetworkRequest.Builder().addTransportType(1).build(), networkCallback);
                        // This runnable is hooked to both dialog dismissal and sequence close, so
                        // it can run from either path.
                        DispatchRunnable2 closeRunnable = new DispatchRunnable2(networkAvailable, comMgr, networkCallback, 17);
                        progressDialog.onDismissListener = new DismissListener(closeRunnable, 3);
                        sequence.whenClosed(closeRunnable);
                    } else {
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
                    settingsStore.cache.clear();
                    // Discovery is started from the UI thread.
                    SourceUtils.runOnUiThread(new NsdManagerConnectionListener(settingsStore, 2));
                }
                return;
            }
            case 10: {
                WifiNetworkCallback networkCallback = (WifiNetworkCallback) first;
                AtomicBoolean networkAvailable = (AtomicBoolean) second;
                AsyncTaskDialog safeDialog = (AsyncTaskDialog) third;
                WifiInfo currentWifiStateInfo = (WifiInfo) fourth;
                // The title changes only while the network is still flagged available and the
                // dialog is showing; otherwise a late update is dropped.
                if (networkAvailable.get() && safeDialog.isShowing()) {
                    safeDialog.setTitle(currentWifiStateInfo.getSSID() + "; " + networkCallback.owner.settingsStore.getTitle());
                    return;
                }
                return;
            }
            case 15: {
                Activity context = (Activity) first;
                SyncManager syncManager = (SyncManager) second;
                ResultCallback4 callback = (ResultCallback4) third;
                StorageTypeSupplier storageTypeSupplier = (StorageTypeSupplier) fourth;
                // The final callback and the assertion task share this flag.
                AtomicBoolean erroredOrClosed = new AtomicBoolean();
                TaskRunnable finalCallback = new TaskRunnable(14, erroredOrClosed, callback);
                VaultOperationWithWaitScreen.Sequence request = VaultOperationWithWaitScreen.startSequence(context,
                        syncManager.getSpAppManager(), new VaultOperationWithWaitScreen.State(), new ConsumerCallback(finalCallback, 5));
                // startSequence can return null. Then no vault operation runs and nothing here
                // calls the callback.
                if (request != null) {
                    SyncManager.runVaultOperationDefault(syncManager, context, request, new NoOpOperation(1), null, 1,
                            new AssertionTask(request, finalCallback, storageTypeSupplier, erroredOrClosed, callback, 2), 184);
                    return;
                }
                return;
            }
        }
    }
}
