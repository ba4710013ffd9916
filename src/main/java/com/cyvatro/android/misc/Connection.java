/*
 * Tracks the device's network state and tells registered listeners when connectivity or the active
 * network changes. initConnectionReceivers registers a screen on/off receiver and subscribes to
 * the shared static connectionRelay, so each emission on that relay runs checkConnection; close
 * undoes both. checkConnection compares the active NetworkInfo and the connected state with the
 * last values stored in fields. While the screen is on, it stores the new values and schedules a
 * debounced notification on MiscMethods.MAIN_THREAD. The other methods answer on-demand questions
 * about connectivity, Wi-Fi, VPN, speed and a readable network type.
 */
package com.cyvatro.android.misc;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jakewharton.rxrelay2.PublishRelay;
import com.cyvatro.android.logging.SpLog;

import io.reactivex.disposables.Disposable;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

@Singleton
public class Connection {

    /**
     * Static, so every instance and caller share one relay. Any accept on it triggers
     * checkConnection in each subscribed instance.
     */
    public static final PublishRelay<Unit> connectionRelay = PublishRelay.create();
    /**
     * Obtained once in the constructor. It may be null, and getNetworkInfo then returns null.
     */
    public final ConnectivityManager connectivityManager;

    /**
     * Set by member injection after construction, so the constructor uses its own parameter
     * instead. Used to register and unregister the screen receiver.
     */
    @Inject
    Application context;

    /**
     * Raw list of NetworkListener. Duplicates are allowed and each copy is notified; remove takes
     * out one occurrence.
     */
    public final List netlistLis = new ArrayList<NetworkListener>();
    /**
     * Reads lastKnownConnection when it runs, not when it was posted, so listeners get the latest
     * state after the delay. Null entries are skipped.
     */
    public final Runnable notifyNetworkChangedTask = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < netlistLis.size(); i++) {
                NetworkListener nwlis = (NetworkListener) netlistLis.get(i);
                if (nwlis != null) {
                    nwlis.networkChanged(lastKnownConnection);
                }
            }
        }
    };
    /**
     * Its isScreenOn result decides whether checkConnection records and announces a change.
     */
    public final ScreenLockReceiver screenLockReceiver = new ScreenLockReceiver();
    public Disposable disposable;

    /**
     * Both start as no network and not connected, so the first check that finds a connected
     * network notifies.
     */
    public NetworkInfo lastActiveNetworkInfo = null;
    public boolean lastKnownConnection = false;


    @Inject
    public Connection(Application context) {
        this.connectivityManager =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * A change counts only when a non-null active network differs from the last one or the
     * connected flag flips; losing the network entirely is caught by the flag. While the screen is
     * off nothing is stored, so the change is reported by a later check made with the screen on.
     */
    public final void checkConnection() {
        try {
            final NetworkInfo activeNetworkInfo = getNetworkInfo();
            final boolean connSituation = this.isConnection();

            boolean isDifferentNetwork = false;
            if (activeNetworkInfo != null) {
                isDifferentNetwork = !activeNetworkInfo.equals(lastActiveNetworkInfo);
            }

            if (this.screenLockReceiver.isScreenOn()) {
                if (isDifferentNetwork || connSituation != lastKnownConnection) {
                    this.lastActiveNetworkInfo = activeNetworkInfo;
                    lastKnownConnection = connSituation;
                    notifyNetworkChange();
                }
            }
        } catch (Throwable ex) {
            SpLog.logException(ex);
        }
    }

    /**
     * Must run before relay emissions can trigger checks; close reverses both registrations.
     */
    public void initConnectionReceivers() {
        final IntentFilter filterGlobal = new IntentFilter();
        filterGlobal.addAction(Intent.ACTION_SCREEN_ON);
        filterGlobal.addAction(Intent.ACTION_SCREEN_OFF);
        BroadcastTools.registerGlobalBroadcastIntent(context, screenLockReceiver, filterGlobal);

        disposable = getCheckConnectionRelay().subscribe(unit -> checkConnection());
    }

    /**
     * disposable is nulled after disposing, so a second call does not dispose it again.
     */
    public void close() {
        BroadcastTools.unregisterGlobalBroadcastIntent(context, screenLockReceiver);
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public static PublishRelay<Unit> getCheckConnectionRelay() {
        return connectionRelay;
    }

    /**
     * True only when an active network exists and reports connected; a network that is still
     * connecting gives false.
     */
    public boolean isConnection() {
        final NetworkInfo activeNetwork = getNetworkInfo();
        return (activeNetwork != null) && activeNetwork.isConnected();
    }

    public boolean isWiFi() {
        final NetworkInfo activeNetwork = getNetworkInfo();
        return (activeNetwork != null) && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Works in two passes. First, any known network with a VPN transport, or lacking the not-VPN
     * capability, means true. If that finds nothing or throws, interfaces that are up and not
     * loopback are checked for names containing tun, ppp or pptp. Failures in either pass are
     * logged, and the method returns false when neither pass matches.
     */
    public boolean isVpnConnection() {
        try {
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN))) {
                    return true;
                }
            }
        } catch (Throwable t) {
            SpLog.logException(t);
        }

        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface != null && !networkInterface.isLoopback() && networkInterface.isUp()) {
                    final String intfName = networkInterface.getName();
                    if (intfName.contains("tun") || intfName.contains("ppp") || intfName.contains("pptp")) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            SpLog.logException(t);
        }

        return false;
    }

    /**
     * Wi-Fi always counts as fast, mobile depends on the subtype table in isConnectionFast, and no
     * active network gives false.
     */
    public boolean isConnectedFast() {
        final NetworkInfo info = getNetworkInfo();
        return (info != null && isConnectionFast(info.getType(), info.getSubtype()));
    }

    /**
     * Returns UNKNOWN both when there is no active network and for a network that is neither Wi-Fi
     * nor mobile with no usb or bt interface up. An unlisted mobile subtype gives UNKNOWN MOBILE
     * NETWORK instead.
     */
    public String getNetworkTypeName() {
        final NetworkInfo info = getNetworkInfo();

        if (info == null) {
            return "UNKNOWN";
        }

        final int netType = info.getType();
        final int netSubType = info.getSubtype();
        if (netType == ConnectivityManager.TYPE_WIFI) {
            return "WiFi";
        } else if (netType == ConnectivityManager.TYPE_MOBILE) {
            switch (netSubType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "CDMA - 1xRTT";

                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "CDMA";

                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "EDGE";

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "CDMA - EvDo rev. 0";

                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return "CDMA - EvDo rev. A";

                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "CDMA - EvDo rev. B";

                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "GPRS";

                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return "HSDPA";

                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "HSPA";

                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return "HSUPA";

                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "UMTS";

                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "CDMA - eHRPD";

                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "HSPA+";

                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "iDEN";

                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "LTE";

                case 16:
                    return "GSM";

                case 17:
                    return "TD_SCDMA";

                case 18:
                    return "IWLAN";

                case 19:
                    return "LTE_CA";

                default:
                    return "UNKNOWN MOBILE NETWORK";

            }
        } else {
            //scan network interfaces for tethering
            try {
                // The first interface, in enumeration order, that is up, not loopback and named
                // with a usb or bt prefix decides the result. A failure while listing is logged
                // and the method returns UNKNOWN.
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface != null && !networkInterface.isLoopback() && networkInterface.isUp()) {
                        if (networkInterface.getName().startsWith("usb")) {
                            return "USB TETHERING";
                        } else if (networkInterface.getName().startsWith("bt")) {
                            return "BLUETOOTH TETHERING";
                        }

                    }
                }
            } catch (Exception e) {
                SpLog.logException(e);
            }
        }
        return "UNKNOWN";
    }

    public NetworkInfo getNetworkInfo() {
        if(connectivityManager != null) {
            return connectivityManager.getActiveNetworkInfo();
        }
        return null;
    }

    public void addNetworkListener(final NetworkListener netList) {
        netlistLis.add(netList);
    }

    public void removeNetworkListener(final NetworkListener netList) {
        netlistLis.remove(netList);
    }

    /**
     * Debounces by cancelling any pending run and reposting it 1000 ms later. Example: three calls
     * 300 ms apart produce a single run 1000 ms after the third, carrying the final state.
     */
    public final void notifyNetworkChange() {
        MiscMethods.MAIN_THREAD.removeCallbacks(notifyNetworkChangedTask);
        MiscMethods.MAIN_THREAD.postDelayed(notifyNetworkChangedTask, 1000L);
    }

    /**
     * Static lookup: TYPE_WIFI gives true, TYPE_MOBILE uses the subtype switch with unlisted
     * subtypes false, and any other type gives false. Example: (TYPE_MOBILE, NETWORK_TYPE_LTE) is
     * true and (TYPE_MOBILE, NETWORK_TYPE_EDGE) is false.
     */
    public static boolean isConnectionFast(final int type, final int subType) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Invoked through MiscMethods.MAIN_THREAD with the connected flag as it stands at delivery
     * time.
     */
    public interface NetworkListener {
        void networkChanged(boolean connectionAvialable);
    }
}
