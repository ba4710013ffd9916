/*
 * Runs local-network device discovery. It keeps one TCP SocketServer per local IPv4 address plus
 * one UDPServer, sends UDP discovery queries, and records replies and cached incoming requests as
 * DiscoveredDevice entries once a TCP connection check succeeds. Server restarts run on the IO
 * thread under serverRestartLock and are triggered by network changes, sync method or credential
 * updates, and recovery requests. startWatch must be called before network and setting changes can
 * trigger restarts. Whether this device answers others depends on the sync method, the lock state,
 * registered visible activities and visibility blocks.
 */
package com.cyvatro.localsync.discovery;

import android.app.Activity;
import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.sync.BrandSyncDetails;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Discovery {

    public static void show(final String text) {
        SpLog.log("LOCALSYNC: " + text);
    }

    @Inject
    Device device;
    @Inject
    WifiManager wifiMgr;
    @Inject
    SettingsPref settingsPref;
    @Inject
    Connection connection;
    @Inject
    SpcManager spcManager;
    @Inject
    SpAppManager spAppManager;
    @Inject
    BrandSyncDetails brandSyncDetails;
    @Inject
    Application context;

    /**
     * Package-visible because protocol.prepareQuery reads it to build the query. It is replaced on
     * each restart and is empty while servers are down.
     */
    final List<SocketServer> servers = new ArrayList<>();
    private final Object serverRestartLock = new Object();
    /**
     * Guarded by serverRestartLock. It stays true from scheduling until the recovery task ends, so
     * overlapping recovery requests collapse into one.
     */
    private boolean recoveryScheduled;
    private UDPServer udpserver;
    private BacklogListener listener = null;
    /**
     * Incoming discovery requests cached by cacheIncomingDiscoveryRequest. They are rechecked and
     * then cleared at the next startDiscovery.
     */
    private final ArrayList<DiscoveredDevice> input = new ArrayList<>();
    /**
     * Devices found in the current discovery run, keyed by uid. The map is cleared at each
     * startDiscovery.
     */
    private final HashMap<String, DiscoveredDevice> devicesByUid = new HashMap<>();
    final DiscoveryProtocol protocol = new DiscoveryProtocol();
    private final List<Activity> visibleActivities = new ArrayList<>();
    private final List<Object> visibilityBlocks = new ArrayList<>();
    /**
     * The boolean argument is ignored, so any reported network change restarts all servers.
     */
    private final Connection.NetworkListener netListener = new Connection.NetworkListener() {
        @Override
        public void networkChanged(final boolean networkChanged) {
            SpLog.log("ConnectionSwitched");
            restartServers();
        }
    };

    @Inject
    public Discovery() {

    }

    private void restartServers() {
        show("restartServers...");
        // The restart blocks while waiting for sockets, so it is moved off the calling thread.
        AsyncUtils.startOnIo(this::restartServersAndWait);
    }

    /**
     * Best-effort recovery:
     * if TCP discovery server is unhealthy, re-init server sockets.
     * Logs when recovery is needed and when it fails.
     */
    public void recoverServersAsync(final String trigger) {
        // The check and the set happen under the lock, so only one caller can schedule a recovery
        // until the flag is reset.
        synchronized (serverRestartLock) {
            if (recoveryScheduled) {
                return;
            }
            recoveryScheduled = true;
        }

        AsyncUtils.startOnIo(() -> {
            try {
                // Healthy servers end the task early, and the finally block still clears the flag.
                if (areAllServersStarted()) {
                    return;
                }

                SpLog.medium("Discovery.recoverServersAsync: TCP discovery server is unhealthy, trigger=" + trigger);
                if (!restartServersAndWait()) {
                    SpLog.medium("Discovery.recoverServersAsync: unable to recover TCP discovery server, trigger=" + trigger);
                }
            } finally {
                // Clearing the flag in finally lets later triggers schedule again even if the
                // restart throws.
                synchronized (serverRestartLock) {
                    recoveryScheduled = false;
                }
            }
        });
    }

    /**
     * Stops the UDP server and all TCP servers, then starts them again only when every
     * precondition holds. It returns true only if every TCP server reports started within the
     * wait.
     */
    private boolean restartServersAndWait() throws SpcException {
        synchronized (serverRestartLock) {
            show("Kill servers");
            if (udpserver != null) {
                udpserver.stopServer();
            }

            // The servers are shut down before the lock and sync-method checks, so a locked app or
            // a different sync method leaves no servers running.
            shutdownServersBlocking();
            if (spAppManager.isLocked()) {
                show("app locked. Not running servers");
                return false;
            }
            // 2 = local sync method
            if (brandSyncDetails.getSyncMethod() != 2) {
                show("Local sync method not selected. Not running servers");
                return false;
            }
            final DiscoveryInfo di = readDeviceInfo();
            if (di == null) {
                show("DiscoveryInfo not ready. No servers started");
                return false;
            }

            // A UDP server that is still stopping is not replaced. Instead a new restart is posted
            // to the main thread after 300 ms, and that restart moves back to the IO thread.
            if (udpserver != null && (udpserver.getState() != UDPServer.State.STOPPED)) {
                show("UDP Server not stopped yet, try again a bit later");
                MiscMethods.MAIN_THREAD.postDelayed(this::restartServers, 300);
                return false;
            }

            udpserver = new UDPServer(this, di);
            if (connection.isWiFi()) {
                udpserver.startServer();
            } else {
                show("UDP Server not started because no WIFI");
            }

            // Without WiFi the UDP server is not started, so this returns false and no TCP servers
            // are started either.
            if (udpserver.getState() != UDPServer.State.RUNNING) {
                return false;
            }

            startServersBlocking(di);
            return areAllServersStarted();
        }
    }

    public static Discovery getInstance() {
        return InjectorKt.getLegacyInjector().getDiscovery();
    }

    /**
     * Collects the IPv4 broadcast address of each up, non-loopback interface without duplicates.
     * Any failure is logged and the addresses gathered so far are returned.
     */
    public static String[] broadcastAddress() {
        final List<String> addrs = new ArrayList<>();
        try {
            final Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            while (e.hasMoreElements()) {
                final NetworkInterface n = e.nextElement();
                if (n == null || n.isLoopback() || !n.isUp()) {
                    continue;
                }

                for (final InterfaceAddress address : n.getInterfaceAddresses()) {
                    final InetAddress inetAddress = address.getBroadcast();
                    if (inetAddress == null || inetAddress instanceof Inet6Address) {
                        continue;
                    }
                    if (!addrs.contains(inetAddress.getHostAddress())) {
                        addrs.add(inetAddress.getHostAddress());
                    }
                }
            }
        } catch (final Throwable e) {
            SpLog.logException(e);
        }
        return addrs.toArray(new String[addrs.size()]);
    }

    private String[] getIpAddress() {
        final List<String> addrs = new ArrayList<>();
        final HashMap<String, Integer> ranks = new HashMap<>();
        try {
            final Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();

            while (e.hasMoreElements()) {
                final NetworkInterface n = e.nextElement();
                if (n == null || n.isLoopback()) continue;

                final boolean isVirtual = LocalNetwork.isVirtualInterface(n.getName());
                final Enumeration<InetAddress> ee = n.getInetAddresses();
                while (ee.hasMoreElements()) {
                    final InetAddress i = ee.nextElement();
                    if (i == null || i.isLoopbackAddress()) continue;

                    if (i instanceof Inet4Address) {
                        final InetAddress i4address = i;
                        final String hostAddress = i4address.getHostAddress();
                        // An address seen on several interfaces keeps the rank of the first
                        // interface that listed it.
                        if (!addrs.contains(hostAddress)) {
                            addrs.add(hostAddress);
                            ranks.put(hostAddress, isVirtual ? 2 : (i.isSiteLocalAddress() ? 0 : 1));
                        }
                    }
                }
            }

        } catch (final Throwable e) {
            SpLog.logException(e);
        }

        Collections.sort(addrs, new Comparator<String>() {
            @Override
            public int compare(final String lhs, final String rhs) {
                final Integer l = ranks.get(lhs);
                final Integer r = ranks.get(rhs);

                final int rank = Integer.compare(l, r);
                if (rank != 0) {
                    return rank;
                }
                return lhs.compareTo(rhs);
            }
        });

        return addrs.toArray(new String[addrs.size()]);
    }

    public String getIp() {
        final StringBuilder result = new StringBuilder();
        for (final SocketServer ss : servers) {
            if (ss == null || ss.getServerIP() == null || ss.getServerPort() == -1
                    || ss.reallyStopped()) {
                continue;
            }
            result.append(ss.getServerIP()).append(":").append(ss.getServerPort()).append(", ");
        }
        // With no usable server, a fixed loopback value with port 0 is returned in place of an
        // empty string.
        if (result.length() == 0) {
            return "127.0.0.1:0";
        }
        return result.toString().substring(0, result.length()-2);
    }

    /**
     * Keeps only positive ports from the service. A null array gives an empty result.
     */
    public Integer[] ports() throws SpcException {
        final ArrayList<Integer> ports = new ArrayList<>();
        final int[] spcPorts = getPorts();
        if (spcPorts != null) {
            for (final int port : spcPorts) {
                if (port > 0) {
                    ports.add(port);
                }
            }
        } else {
            show("Ports are NULL");
        }
        show("Ports: " + ports);
        return ports.toArray(new Integer[ports.size()]);
    }

    public boolean isAlreadyFound(final String uid) {
        return devicesByUid.containsKey(uid);
    }

    public DiscoveredDevice getDeviceByUid(final String uid) {
        return devicesByUid.get(uid);
    }

    public boolean isDeviceListEmpty() {
        return devicesByUid.isEmpty();
    }
    public void onCredentialsUpdated() {
        show("onCredentialsUpdated");
        restartServers();
    }
    public void onSyncMethodUpdated() {
        show("onSyncMethodUpdated " + brandSyncDetails.getSyncMethod());
        restartServers();
    }
    /**
     * Checks the device only through servers whose IP shares its /24 subnet. A device reached
     * through several such servers can report onFound more than once, and onFound merges those
     * reports.
     */
    private void checkSocketConnection(final DiscoveredDevice dev) {
        show("checkSocketConnection " + dev);
        for (final SocketServer ss : servers) {
            final String myIp = ss.getServerIP();
            if (myIp == null || ss.getServerPort() == -1) {
                continue;
            }
            if (LocalNetwork.sameSubnet24(myIp, dev.getIp())) {
                new SocketClient().checkConnection(dev, () -> onFound(dev));
            }
        }
    }

    /**
     * A repeated uid merges the new endpoints into the stored entry, and the listener hears only
     * about the first sighting of each uid.
     */
    private void onFound(final DiscoveredDevice dev) {
        show("onFound " + dev);
        final DiscoveredDevice old = devicesByUid.get(dev.getUid());
        if (old != null) {
            devicesByUid.put(dev.getUid(), old.withMergedEndpoints(dev));
        } else {
            devicesByUid.put(dev.getUid(), dev);
            if (listener != null) {
                listener.onFound(dev);
            }
        }
    }

    /**
     * Each call adds one entry, and disposing removes one matching entry, so an activity
     * subscribed twice stays visible until both are disposed.
     */
    public Disposable subscribeVisible(final Activity activity) {
        visibleActivities.add(activity);
        return Disposables.fromAction(new Action() {
            @Override
            public void run() {
                visibleActivities.remove(activity);
            }
        });
    }

    /**
     * A fresh token per call makes each block distinct, so visibility returns only after every
     * returned Disposable is disposed.
     */
    public Disposable blockVisibility() {
        final Object block = new Object();
        visibilityBlocks.add(block);
        return Disposables.fromAction(new Action() {
            @Override
            public void run() {
                visibilityBlocks.remove(block);
            }
        });
    }

    public boolean isVisibleForLocalSync() {
        if (!isShouldRespond()) {
            return false;
        }
        return visibilityBlocks.isEmpty();
    }

    /**
     * Requires local sync as the method, an unlocked app and at least one subscribed activity.
     * Visibility blocks are ignored here.
     */
    public boolean isShouldRespond() {
        // 2 = local sync method
        return brandSyncDetails.getSyncMethod() == 2
                && spAppManager.isUnlocked()
                && !visibleActivities.isEmpty();
    }

    public interface BacklogListener {

        void onFound(DiscoveredDevice discoveredDevice);

        void onFinish();
    }

    /**
     * Ends any earlier run with onFinish before replacing the listener and clearing found devices.
     * The network work then runs on the IO thread.
     */
    public void startDiscovery(final BacklogListener cb) {
        finishDiscovery();
        listener = cb;
        devicesByUid.clear();
        AsyncUtils.startOnIo(() -> {
            show("startDiscovery START");
            // Waits up to 10 s for the servers. If they are not ready, one synchronous restart is
            // tried before giving up and finishing.
            if (!blockUntilServersStartedOrTimeout()) {
                SpLog.medium("Discovery.startDiscovery: TCP discovery server is unhealthy; attempting recovery");
                if (!restartServersAndWait()) {
                    SpLog.medium("Discovery.startDiscovery: unable to recover TCP discovery server; discovery request not sent");
                    finishDiscovery();
                    return;
                }
            }

            final DiscoveryInfo di = readDeviceInfo();
            // A null query means there is nothing to send, so the run finishes at once.
            if (protocol.prepareQuery(di, servers) == null) {
                finishDiscovery();
                return;
            }

            // The cache is copied and cleared before rechecking, so requests cached during the
            // checks are kept for the next run.
            final ArrayList<DiscoveredDevice> old = new ArrayList<>(input);
            input.clear();
            if (!old.isEmpty()) {
                for (final DiscoveredDevice e : old) {
                    checkSocketConnection(e);
                }
            }

            // The query is built again here rather than reused from the null check above.
            new UDPClient().UdpSend(protocol.prepareQuery(di, servers));

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    show("startDiscovery TIMEOUT");
                    // The 10 s timer ends only the run it belongs to. If a newer startDiscovery
                    // replaced the listener, this timer does nothing.
                    if (listener == cb) {
                        finishDiscovery();
                    }
                }
            }, 10000);
        });
    }

    private void finishDiscovery() {
        if (listener != null) {
            listener.onFinish();
            listener = null;
        }
    }

    /**
     * Returns false when the protocol cannot parse the buffer. Otherwise each parsed device gets a
     * connection check, and a device is added only when that check calls back.
     */
    public boolean parseDiscoveryResponse(final DiscoveryInfo localInfo, final byte[] buf) {
        final List<DiscoveredDevice> dd = protocol.parseDiscoveryResponse(localInfo, buf);
        if (dd == null) {
            return false;
        }
        for (final DiscoveredDevice d : dd) {
            checkSocketConnection(d);
        }
        return true;
    }

    public void cacheIncomingDiscoveryRequest(final DiscoveredDevice device) {
        input.add(device);
    }

    private int[] getPorts() throws SpcException {
        return spcManager.localSyncGetDiscoveryPorts();
    }

    /**
     * Returns null until account info exists or when hashing the username fails. Callers treat
     * null as not ready.
     */
    private DiscoveryInfo readDeviceInfo() {
        final StickyAccountInfo stickyAccountInfo = spAppManager.getStickyAccountInfo();
        if (stickyAccountInfo == null) {
            return null;
        }

        final String deviceId = device.getDeviceId();
        final String deviceName = device.getDeviceName();
        final String account = md5(stickyAccountInfo.getUsername());

        if (account == null) {
            return null;
        }

        return new DiscoveryInfo(deviceId, deviceName, account);
    }

    /**
     * Hex-encodes the MD5 of the UTF-8 text, padding each byte to two digits, so 0x0A gives "0a"
     * and the result is always 32 characters. Any exception, including the NullPointerException
     * from null text, is logged and returns null.
     */
    public static String md5(final String text) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes("UTF-8"));

            final byte[] digest = md.digest();
            final StringBuilder hexString = new StringBuilder();
            for (final byte aDigest : digest) {
                final StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aDigest));
                while (h.length() < 2) {
                    h.insert(0, "0");
                }
                hexString.append(h);
            }
            return hexString.toString().trim();

        } catch (final Exception e) {
            SpLog.logException(e);
            return null;
        }
    }

    /**
     * Registers the network listener and the sync method subscription. Each call adds another
     * listener and another subscription.
     */
    public void startWatch() {
        connection.addNetworkListener(netListener);
        settingsPref.syncMethodObservable()
                .subscribe(integer -> {
                    onSyncMethodUpdated();
                }, e -> {
                    SpLog.logException(e);
                });
    }

    /**
     * Creates one server per local address in rank order and adds it to servers before waiting.
     * The WiFi SSID is read only for the log line.
     */
    private void startServersBlocking(final DiscoveryInfo di) {
        final String[] addr = getIpAddress();
        final WifiInfo connectionInfo = wifiMgr.getConnectionInfo();
        final String ssid = connectionInfo.getSSID();

        for (final String a : addr) {
            final SocketServer server = new SocketServer(this, di);
            server.init(a);
            servers.add(server);
        }
        if (blockUntilServersStartedOrTimeout()) {
            show("Start servers for: " + ssid + "; " + getIp() + "\nIP's: " + Arrays.asList(addr));
        } else {
            show("Failed to start: TIMEOUT");
        }
    }

    /**
     * Polls every 50 ms for up to 10 s. With no servers it always waits the full time and returns
     * false, and an interrupt is logged while polling continues.
     */
    private boolean blockUntilServersStartedOrTimeout() {
        boolean timeout = !areAllServersStarted();
        final long start = System.currentTimeMillis();
        while (timeout && System.currentTimeMillis() <= start + 10_000) {
            timeout = !areAllServersStarted();
            try {
                Thread.sleep(50);
            } catch (final InterruptedException e) {
                SpLog.logException(e);
            }
        }
        return !timeout;
    }

    private boolean areAllServersStarted() {
        if (servers.isEmpty()) {
            return false;
        }
        for (final SocketServer server : servers) {
            if (server == null || !server.isStarted()) {
                return false;
            }
        }
        return true;
    }

    private void shutdownServersBlocking() {
        try {
            // The list is copied and cleared before shutting down, so callers never see servers
            // that are being stopped. A throw from one shutdown is logged and skips the rest.
            final List<SocketServer> old = new ArrayList<>(servers);
            servers.clear();

            for (int i = 0; i < old.size(); i++) {
                old.get(i).shutdownServer();
            }
        } catch (final Throwable e) {
            SpLog.logException(e);
        }
    }

    /**
     * Reverses the byte order of the int, so 0x12345678 becomes 0x78563412.
     */
    public static int big2little(final int big) {
        return (big & 0xFF) << 24 | ((big >> 24) & 0xFF) | (((big >> 16) & 0xFF) << 8) | (((big >> 8) & 0xFF) << 16);
    }

    /**
     * Performs the same full byte reversal as big2little, so applying either one twice returns the
     * original value.
     */
    public static int little2big(final int little) {
        return ((little >> 24) & 0xFF) | (((little >> 16) & 0xFF) << 8) | (((little >> 8) & 0xFF) << 16) | ((little & 0xFF) << 24);
    }
}
