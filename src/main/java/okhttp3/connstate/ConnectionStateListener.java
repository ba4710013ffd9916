/*
 * Keeps one shared reachable-or-not flag for the app and announces each change by pushing Unit
 * into Connection's check-connection relay. The flag is seeded from the active network at
 * construction. Completed OkHttp connects and calls set it true, failures reporting an unreachable
 * network set it false, and the SocketTool probe owned by this object also sets it. Platform
 * callbacks or broadcasts, enabled by startListeners and removed by stopListeners, only push to
 * the relay and never touch the flag.
 */
package okhttp3.connstate;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.BroadcastTools;
import com.cyvatro.android.misc.Connection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

@Singleton
public class ConnectionStateListener extends EventListener {

    private final ConnectivityManager connectivityManager;
    private final SocketTool socketTool;
    /**
     * Written from OkHttp event callbacks and from the SocketTool probe task started through
     * AsyncUtils, so it is kept atomic; false until the constructor seeds it.
     */
    private final AtomicBoolean isConnectionOk = new AtomicBoolean(false);

    private Context context;
    /**
     * Only one of these two is created, chosen by the same connectivityManager null check that
     * startListeners and stopListeners repeat.
     */
    private ConnectivityManager.NetworkCallback networkCallback = null;
    private BroadcastReceiver receiverTypeConnection = null;

    @Inject
    public ConnectionStateListener(final Application context) {
        this.context = context;
        // SocketTool queues its first probe from its own constructor, so building this listener
        // already schedules a check that reports back through setState.
        this.socketTool = new SocketTool(this);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; with no active network the flag
        // stays false.
        isConnectionOk.set(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());

        NetworkInfo activeNetworkInfo1 = connectivityManager.getActiveNetworkInfo();
        isConnectionOk.set(
                activeNetworkInfo1 != null
                && activeNetworkInfo1.isConnectedOrConnecting());

        if (connectivityManager != null) {
            // Availability, loss and unavailability only nudge relay subscribers to re-check;
            // capability and link-property changes are ignored.
            networkCallback = new ConnectivityManager.NetworkCallback(){
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                }

                @Override
                public void onUnavailable() {
                    Connection.getCheckConnectionRelay().accept(Unit.INSTANCE);
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {

                }

                @Override
                public void onAvailable(Network network) {
                    Connection.getCheckConnectionRelay().accept(Unit.INSTANCE);
                }

                @Override
                public void onLost(Network network) {
                    Connection.getCheckConnectionRelay().accept(Unit.INSTANCE);
                }
            };
        } else {
            receiverTypeConnection = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context ctx, final Intent intent) {
                    Connection.getCheckConnectionRelay().accept(Unit.INSTANCE);
                }
            };
        }
    }

    public void startListeners() {
        if (connectivityManager != null) {
            // Registering the same callback twice, or unregistering one never registered, makes
            // ConnectivityManager throw IllegalArgumentException, so start and stop must
            // alternate.
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
            filter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");

            BroadcastTools.registerGlobalBroadcastIntent(context, receiverTypeConnection, filter);
        }
    }

    public void stopListeners() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } else {
            BroadcastTools.unregisterGlobalBroadcastIntent(context, receiverTypeConnection);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        // A finished connect, like a completed call at callEnd, proves the network reachable and
        // sets the flag true.
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        setState(true);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        setState(true);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // Only exception text containing Network is unreachable turns the flag false; a timeout or
        // DNS failure leaves it unchanged.
        if (ioe.toString().contains("Network is unreachable")) {
            setState(false);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (ioe.toString().contains("Network is unreachable")) {
            setState(false);
        }
    }

    public void setState(final boolean newState) {
        // Any fresh report, even one equal to the current value, drops the queued probe; a probe
        // already running on its background task is not stopped.
        socketTool.cancelConnectionCheckQuery();
        // Log and relay fire only on a real change, so two true reports in a row are silent.
        if (newState != isConnectionOk.get()) {
            isConnectionOk.set(newState);
            SpLog.logError("ConnectionStateListener detected new connection state - " + newState);
            Connection.getCheckConnectionRelay().accept(Unit.INSTANCE);
        }
    }

    public void updateConnectionCheckDueToUserInteraction() {
        socketTool.updateConnectionCheckDueToUserInteraction();
    }

    public boolean isConnected() {
        // Returns the cached flag at once; the probe queued a second later may change it and fire
        // the relay afterwards. Calls repeated within that second keep pushing the probe back.
        socketTool.updateConnectionCheckQuery();
        return isConnectionOk.get();
    }
}
