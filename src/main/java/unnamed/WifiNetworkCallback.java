/*
 * Network callback that reacts whenever capabilities change and the transport info is a WifiInfo.
 * It then posts a DispatchRunnable6 to the activity's UI thread, carrying this callback, the
 * shared flag, the wait dialog and the WifiInfo.
 */
package unnamed;

import com.cyvatro.android.dialogs.AsyncTaskDialog;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final AtomicBoolean flag;
    public final Activity activity;
    public final AsyncTaskDialog callback;
    public final LocalSyncChecker owner;

    public WifiNetworkCallback(LocalSyncChecker localSyncChecker, Activity activity, AtomicBoolean atomicBoolean, AsyncTaskDialog waitDialog) {
        // Flag value 1 is NetworkCallback.FLAG_INCLUDE_LOCATION_INFO, which lets the delivered
        // WifiInfo keep location-sensitive fields such as the SSID.
        super(1);
        this.owner = localSyncChecker;
        this.activity = activity;
        this.flag = atomicBoolean;
        this.callback = waitDialog;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // getTransportInfo can return null or a non-Wi-Fi type, and the instanceof test skips
        // both.
        TransportInfo transportInfo = networkCapabilities.getTransportInfo();
        if (transportInfo instanceof WifiInfo) {
            WifiInfo info = (WifiInfo) transportInfo;
            DispatchRunnable6 task = new DispatchRunnable6(this, flag, callback, info, 10);
            // Network callbacks are not delivered on the UI thread by default, so the task is
            // posted there.
            activity.runOnUiThread(task);
        }
    }
}
