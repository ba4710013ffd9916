/*
 * Runs a sync with a device found on the local Wi-Fi, in two stages. doLocalSync refuses to start
 * if the database integrity check fails or the active network is not Wi-Fi. Otherwise it shows a
 * wait dialog and starts discovery. The first device found replaces the wait dialog with a device
 * list, and later ones are appended. Picking a device calls localSync, which holds a visibility
 * block while an AsyncTaskWithDialog runs the SpcManager sync in the background, then turns the
 * result or exception into an alert or toast. isLocalSyncRequired caches its answer in
 * isLastSyncRequired for later reads.
 */
package com.cyvatro.android.sync;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.cyvatro.android.Backup.SpBackupManager;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.DatabaseDamageDetector;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.dbincompatible.DatabaseIncompatibleDialog;
import com.cyvatro.android.dialogs.AsyncTaskDialog;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcSyncException;
import com.cyvatro.android.spc.api.model.SpcConnectionStatus;
import com.cyvatro.localsync.discovery.DiscoveredDevice;
import com.cyvatro.localsync.discovery.Discovery;
import com.cyvatro.localsync.discovery.devicesdialog.DiscoveredDevicesDialog;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalSync extends BaseSync {

    /**
     * Holds the last answer from isLocalSyncRequired. It is false until that method succeeds, and
     * isLastLocalSyncRequired only reads it without querying again.
     */
    public boolean isLastSyncRequired = false;

    @Inject
    Application context;

    @Inject
    Connection connection;

    @Inject
    Discovery discovery;

    @Inject
    SpcManager spcManager;

    @Inject
    WifiManager wifiMgr;

    @Inject
    DatabaseDamageDialog databaseDamageDialog;

    @Inject
    public LocalSync() {
    }

    /**
     * Shows dialogs and toasts directly, so it is called from the UI with a live activity. Each
     * retry path calls it again and creates a new device dialog and discovery run.
     */
    public void doLocalSync(final Activity activity) {
        if (shouldBlockSyncDueToDatabaseDamage()) {
            SpLog.logError("Local sync blocked: database integrity check failed");
            return;
        }

        final NetworkInfo networkInfo = connection.getNetworkInfo();
        // A null NetworkInfo means no active network. Either that or a non-Wi-Fi type ends with
        // the error alert, and discovery does not start.
        if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {

            SpLog.logError(String.valueOf(connection.getNetworkInfo()));

            SpDialogs.showAlert(2,
                    activity.getResources().getString(R.string.error),
                    activity.getResources().getString(R.string.wifi_unavailable),
                    activity);

            return;
        }

        String wifiSsid = wifiMgr.getConnectionInfo().getSSID();
        // The wait dialog title joins the SSID and the discovery IP with "; ", so the user sees
        // which network and address are searched.
        final String title = wifiSsid + "; " + discovery.getIp();
        SpDialogs.showToast(context, activity.getResources().getString(R.string.searching_devices), true, SpDialogs.ToastStyle.INFO);
        final DiscoveredDevicesDialog discoveredDevices = new DiscoveredDevicesDialog();
        // Choosing a device starts localSync with that device's guid. retry restarts the whole
        // flow, damage and Wi-Fi checks included.
        discoveredDevices.create(activity, new DiscoveredDevicesDialog.Listener() {
            @Override
            public void deviceSelected(String guid) {
                localSync(activity, guid);
            }

            @Override
            public void retry() {
                doLocalSync(activity);
            }
        });

        final AsyncTaskDialog waitDialog = new AsyncTaskDialog(activity);
        waitDialog.setTitle(title);
        // The dialog is not cancelable, so it closes only through onFound or onFinish below.
        waitDialog.setCancelable(false);
        waitDialog.show();

        discovery.startDiscovery(new Discovery.BacklogListener() {

            @Override
            public void onFound(DiscoveredDevice device) {
                // UI changes are posted with runOnUiThread, so they run on the main thread
                // whatever thread calls the listener.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first found device sees the wait dialog still showing. It
                        // dismisses that dialog and opens the list, and later devices are just
                        // appended to the open list.
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();

                            discoveredDevices.dialog.show();
                        }
                        discoveredDevices.addItem(device);
                    }
                });
            }

            @Override
            public void onFinish() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If a device was found, the wait dialog is already gone and the list
                        // stays open; the empty check below decides whether failure is reported.
                        if (waitDialog.isShowing())
                            waitDialog.dismiss();

                        // With no devices, a failure dialog appears whose neutral button restarts
                        // doLocalSync, and shared items are still synchronized through the
                        // BaseSync method.
                        if (discovery.isDeviceListEmpty()) {
                            SPDialog dialog = new SPDialog(activity);
                            dialog.setUseSPIcon(false);
                            dialog.setStyle(3);
                            dialog.setTitle(activity.getString(R.string.sync_unsuccessful));
                            dialog.setMessage(activity.getString(R.string.devices_not_found, activity.getString(R.string.app_name)));
                            dialog.setNeutralButton(activity.getString(R.string.localsync_refresh_devices), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    doLocalSync(activity);
                                }
                            });
                            dialog.setPositiveButton(activity.getResources().getString(R.string.close), null);
                            dialog.show();

                            synchronizeSharedItems();
                        }
                    }
                });
            }
        });
    }

    /**
     * Visibility is blocked for the whole sync attempt. It is released in onPostExecute, or at once
     * when Wi-Fi is unavailable.
     */
    public final void localSync(final Activity activity, final String guid) {
        final Disposable blockVisibility = discovery.blockVisibility();

        // Connectivity is checked again because a device can be picked long after doLocalSync's
        // Wi-Fi test.
        if (connection.isConnection() && connection.isWiFi()) {

            new AsyncTaskWithDialog(activity) {

                public SpcException spcException;

                @Override
                public Object doInBackground(Object... objects) {

                    // Both managers are fetched on the background thread and handed to the sync
                    // call.
                    SPDBManager spdbManager = getSpAppManager().getSpdbManager();
                    SpBackupManager backupManager = getSpAppManager().getBackupManager();

                    try {
                        // Keeps SpcException valid in the catch clause below.
                        if (false) {
                            throw (SpcException) null;
                        }
                        // A DISCONNECTED status returns -1 without trying the sync, and
                        // onPostExecute reports that as the unexpected-error alert. An
                        // SpcException from the status check is only logged, and the sync is still
                        // attempted.
                        if (spcManager.getConnectionStatus() == SpcConnectionStatus.DISCONNECTED) {
                            return -1;
                        }
                    } catch (SpcException ex) {
                        SpLog.logException(ex);
                    }

                    try {
                        // An SpcException is kept in the field and null is returned, so
                        // onPostExecute on the UI thread chooses the message from the exception
                        // rather than the result.
                        return wrappedSharedSync(() -> spcManager.startLocalSyncSynchronize(activity, guid,
                                spdbManager, backupManager));
                    } catch (SpcException e) {
                        spcException = e;
                        return null;
                    }
                }

                @Override
                public void onPostExecute(Object result) {
                    super.onPostExecute(result);

                    // The exception branch is tested first, so a null result caused by an
                    // exception never reaches the generic null check.
                    Integer spcRet = (Integer) result;
                    if (spcException != null) {
                        // Exceptions are handled in this order: an incompatible database opens its
                        // dialog, codes 8 or 6 give a retry toast, and anything else gets the
                        // general exception alert.
                        if (spcException instanceof SpcSyncException && !((SpcSyncException) spcException).isDbCompatible()) {
                            DatabaseIncompatibleDialog.showDBIncompatibleDialog(activity, null);
                        } else if (spcException.getSpcRet() == 8 || spcException.getSpcRet() == 6) {
                            SpDialogs.showToast(activity, activity.getResources().getString(R.string.sync_failed_try_again), true, SpDialogs.ToastStyle.ERROR);
                        } else {
                            SpDialogs.showAlertForSpcException(spcException, activity);
                        }
                    } else if (spcRet == null || spcRet == -1) {
                        SpDialogs.showAlert(2,
                                activity.getResources().getString(R.string.error),
                                activity.getResources().getString(R.string.unexpected_error_try_again),
                                activity);
                    } else if (spcRet == 9250
                            || spcRet == 9252
                            || spcRet == 9253) {
                        SpDialogs.showToast(activity, "" + activity.getResources().getString(R.string.err9250_msg), true, SpDialogs.ToastStyle.SUCCESS);
                    }

                    // Disposing last ends the visibility block taken before the task began,
                    // whichever message branch ran.
                    blockVisibility.dispose();
                }
            }.execute();

        } else {
            // The block is released at once here because no background work was started.
            blockVisibility.dispose();
            SpLog.logError(String.valueOf(connection.getNetworkInfo()));

            SpDialogs.showAlert(2,
                    activity.getResources().getString(R.string.error),
                    activity.getResources().getString(R.string.wifi_unavailable),
                    activity);
        }
    }

    /**
     * Runs synchronously on the caller's thread. If SpcException is thrown, the assignment is
     * skipped and isLastSyncRequired keeps its previous value.
     */
    public boolean isLocalSyncRequired(final Activity activity) throws SpcException {
        SPDBManager spdbManager = getSpAppManager().getSpdbManager();
        SpBackupManager backupManager = getSpAppManager().getBackupManager();

        isLastSyncRequired = spcManager.isLocalSyncRequired(activity, spdbManager, backupManager);
        return isLastSyncRequired;
    }

    public boolean isLastLocalSyncRequired() {
        return isLastSyncRequired;
    }

    public final boolean shouldBlockSyncDueToDatabaseDamage() {
        SPDBManager spdbManager = getSpAppManager().getSpdbManager();
        // A missing database manager does not block sync; it is logged and treated as undamaged.
        if (spdbManager == null) {
            SpLog.logError("LocalSync.shouldBlockSyncDueToDatabaseDamage: spdbManager is null");
            return false;
        }

        // When damage is found, the dialog is shown here, so callers only have to stop.
        boolean flagDamaged = DatabaseDamageDetector.INSTANCE.checkDatabaseIntegrity(spdbManager);
        if (flagDamaged) {
            databaseDamageDialog.showDamageDetected(null);
        }
        return flagDamaged;
    }
}
