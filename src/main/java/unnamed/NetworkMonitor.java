/*
 * Answers connectivity questions through the ConnectivityManager looked up from the application at
 * construction. isConnected checks the legacy active network info, while isWifiConnected checks
 * the transports of the active network. The constructor also creates a listener list, a task and a
 * screen lock receiver, and it starts the cached network info and connected flag empty and false.
 */
package unnamed;

import com.jakewharton.rxrelay2.PublishRelay;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.cyvatro.android.misc.ScreenLockReceiver;

import java.util.ArrayList;
import io.reactivex.internal.observers.LambdaObserver;

public final class NetworkMonitor {
    /**
     * As a static field, this relay is shared by every instance.
     */
    public static final PublishRelay DEFAULTS = PublishRelay.create();
    public final ConnectivityManager connectivityManager;
    public final ArrayList listeners;
    public final DialogRunnable task;
    public final ScreenLockReceiver screenLockReceiver;
    public Application application;
    public NetworkInfo activeNetworkInfo;
    public LambdaObserver callback;
    public boolean connected;

    /**
     * The application argument is used only for the service lookup; the application field stays
     * null.
     */
    public NetworkMonitor(Application application) {
        this.listeners = new ArrayList();
        this.task = new DialogRunnable(this, 6);
        this.screenLockReceiver = new ScreenLockReceiver();
        this.activeNetworkInfo = null;
        this.connected = false;
        // "connectivity" is the connectivity system service name; the result is cast to
        // ConnectivityManager.
        Object systemService = application.getSystemService("connectivity");
        this.connectivityManager = (ConnectivityManager) systemService;
    }

    public final boolean isConnected() {
        NetworkInfo activeNetworkInfo;
        ConnectivityManager cm = this.connectivityManager;
        // Returns false when the manager is null, when there is no active network, or when that
        // network is not connected.
        return cm != null && (activeNetworkInfo = cm.getActiveNetworkInfo()) != null && activeNetworkInfo.isConnected();
    }

    public final boolean isWifiConnected() {
        // NetworkCapabilities.TRANSPORT_WIFI - 1
        ConnectivityManager connectivityManager = this.connectivityManager;
        // Unlike isConnected, this has no null check on the manager, so a null manager throws
        // NullPointerException; null capabilities give false.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return (capabilities != null && capabilities.hasTransport(1));
    }
}
