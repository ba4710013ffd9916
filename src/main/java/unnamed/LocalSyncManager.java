/*
 * Runs local-network sync servers: startServers, under serverLock, tears down the UDP Worker and
 * every SyncServerSession, checks lock state, sync method and account data, then starts a Worker
 * with a DiscoveryInfo and, once it reports state 3, opens one session per local IPv4 address via
 * startServersFor. The sessions list is the shared state read by waitForSessions,
 * allSessionsConnected, getServerAddresses and stopServers, and stopServers blocks until each old
 * session has released its socket. Static helpers cover broadcast-address lookup, byte swapping
 * and the hex MD5 digest applied to the account username.
 */
package unnamed;

import com.cyvatro.android.sync.BrandSyncDetails;
import android.net.wifi.WifiManager;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.account.StickyAccountInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;

public final class LocalSyncManager {

	public BrandSyncDetails syncMethod;
	public Device device;
	public SpAppManager appManager;
	public final LocalSyncExecutor executor = new LocalSyncExecutor(0);

	public boolean running;

	/**
	 * Collects IPv4 broadcast addresses of interfaces that are up and not loopback, each only
	 * once; on any error the addresses gathered so far are returned after logging.
	 */
	public static String[] getBroadcastAddresses() {
		ArrayList<String> addresses = new ArrayList<>();
		try {
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
				NetworkInterface networkInterface = interfaces.nextElement();
				if (networkInterface == null || networkInterface.isLoopback() || !networkInterface.isUp()) {
					continue;
				}

				for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
					InetAddress broadcast = interfaceAddress.getBroadcast();
					if (broadcast == null || (broadcast instanceof Inet6Address) || addresses.contains(broadcast.getHostAddress())) {
						continue;
					}
					addresses.add(broadcast.getHostAddress());
				}
			}
		} catch (Throwable t) {
			SpLog.logException(t);
		}
		return addresses.toArray(new String[addresses.size()]);
	}

	/**
	 * Swaps byte order, e.g. 0x11223344 becomes 0x44332211; toLittleEndian below gives the same
	 * result.
	 */
	public static int reverseBytes(int i) {
		return ((i & 0xFF) << 24) |
				(((i >> 8) & 0xFF) << 16) |
				(((i >> 16) & 0xFF) << 8) |
				((i >> 24) & 0xFF);
	}

	public Worker udpServer;
	public NetworkMonitor networkChecker;
	public WifiManager wifiManager;


	public final ArrayList<SyncServerSession> sessions = new ArrayList<>();
	public final Object serverLock = new Object();

	public PendingUiCall pendingUiCall = null;

	public final ArrayList<Object> listeners = new ArrayList<>();
	public final HashMap<Object, Object> cache = new HashMap<>();
	public final ArrayList<Object> waitingClients = new ArrayList<>();
	public final ArrayList<Object> tokens = new ArrayList<>();
	public SettingsPref settings;
	public SpcManager spcManager;

	public final ConnectionSwitchListener handler = new ConnectionSwitchListener(this);

	public static LocalSyncManager getInstance() {
		return (LocalSyncManager) VisibilityPropagation.getAppComponent().discoveryProvider.get();
	}

	public static int toLittleEndian(int input) {
		return (input >> 24) & 0xFF
				| ((input & 0xFF) << 24)
				| ((input >> 8) & 0xFF) << 16
				| ((input >> 16) & 0xFF) << 8;
	}

	/**
	 * Returns the digest as 32 lowercase hex digits, each byte padded to two (0x0A gives "0a");
	 * any failure, including a null input, is logged and yields null.
	 */
	public static String md5Hex(String input) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(input.getBytes(StandardCharsets.UTF_8));
			final String md5;
			byte[] digest = md.digest();
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				StringBuilder str = new StringBuilder(Integer.toHexString(b & 0xFF));
				while (str.length() < 2) {
					str.insert(0, "0");
				}
				sb.append(str);
			}
			md5 = sb.toString().trim();
			result = md5;
		} catch (Exception e) {
			SpLog.logException(e);
		}
		return result;
	}

	public static void logLocalSync(String msg) {
		SpLog.logInfo("LOCALSYNC: " + msg);
	}

	/**
	 * An empty list counts as not connected, so callers never see success before at least one
	 * session exists.
	 */
	public final boolean allSessionsConnected() {
		if (sessions.isEmpty()) {
			return false;
		}
		for (SyncServerSession s : sessions) {
			if (s == null || !s.isServing()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Polls allSessionsConnected every 50 ms for up to 10 s and returns its last result; an
	 * interrupt is only logged and polling goes on.
	 */
	public final boolean waitForSessions() {
		boolean waiting = !allSessionsConnected();
		long t0 = System.currentTimeMillis();
		final long TIMEOUT = 10000;

		while (waiting && System.currentTimeMillis() <= t0 + TIMEOUT) {
			waiting = !allSessionsConnected();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				SpLog.logException(e);
			}
		}

		return !waiting;
	}

	/**
	 * Each call registers a new token in tokens; disposing the returned Disposable runs
	 * SwitchRunnable kind 7 with that token.
	 */
	public final Disposable createWaitToken() {
		Object token = new Object();
		tokens.add(token);
		SwitchRunnable release = new SwitchRunnable(7, this, token);
		return Disposables.fromRunnable(release);
	}

	public final void checkConnection(final DeviceInfo deviceInfo) {
		logLocalSync("checkSocketConnection " + deviceInfo);
		// One async check is scheduled per session that has a host and port and whose host
		// ViewUtils4.sameMajorMinorPatch matches against the device's host.
		for (final SyncServerSession currentSession : sessions) {
			if (currentSession.host != null && currentSession.port != -1
					&& ViewUtils4.sameMajorMinorPatch(currentSession.host, deviceInfo.host)) {
				SwitchRunnable check = new SwitchRunnable(9, this, deviceInfo);
				SourceUtils.runAsync(new SwitchRunnable(15, deviceInfo, check));
			}
		}
	}

	public final void runPendingOnUiThread() {
		PendingUiCall call = pendingUiCall;
		if (call != null) {
			call.activity.runOnUiThread(new VaultSequenceRunnable(call, call.done, call.sequence, call.task, call.activity, call.callback));
			// Clearing the field after posting makes each stored call run at most once.
			pendingUiCall = null;
		}
	}

	/**
	 * Joins host:port of every session that has both and is running or still holds a socket, e.g.
	 * "a:1, b:2"; the substring drops the last ", ", and with no match the fixed placeholder is
	 * returned.
	 */
	public final String getServerAddresses() {
		StringBuilder sb = new StringBuilder();
		for (SyncServerSession s : sessions) {
			if (s != null && s.host != null && s.port != -1 &&
					(s.running || s.serverSocket != null)) {
				sb.append(s.host);
				sb.append(":");
				sb.append(s.port);
				sb.append(", ");
			}
		}
		if (sb.length() == 0) {
			return "127.0.0.1:0";
		}
		return sb.toString().substring(0, sb.length() - 2);
	}

	public final boolean isSyncEnabled() {
		// Requires sync method value 2, an unlocked app and at least one waiting client.
		return syncMethod.getSyncMethod() == 2
				&& appManager.isUnlocked() && !waitingClients.isEmpty();
	}

	public final Integer[] getDiscoveryPorts() {
		ArrayList<Integer> ports1 = new ArrayList<>();
		int[] ports = spcManager.localSyncGetDiscoveryPorts();
		if (ports != null) {
			for (int port : ports) {
				// Zero and negative ports are dropped; a null array from the manager gives an
				// empty result.
				if (port <= 0) {
					continue;
				}
				ports1.add(port);
			}
		} else {
			logLocalSync("Ports are NULL");
		}

		logLocalSync("Ports: " + ports1);

		return ports1.toArray(new Integer[ports1.size()]);
	}

	public final DiscoveryInfo buildDiscoveryInfo() {
		final StickyAccountInfo stickyAccountInfo = appManager.getStickyAccountInfo();
		if (stickyAccountInfo == null) {
			return null;
		}
		String deviceId = device.getDeviceId();
		String deviceName = device.getDeviceName();
		// The account username goes out only as its MD5 hex form; a missing account or a null hash
		// means no DiscoveryInfo and so no servers.
		String username = md5Hex(stickyAccountInfo.getUsername());
		if (username == null) {
			return null;
		}
		DiscoveryInfo info = new DiscoveryInfo();
		info.deviceId = deviceId;
		info.deviceName = deviceName;
		info.username = username;
		return info;
	}

	public final void restartServers() {
		logLocalSync("restartServers...");
		SourceUtils.runAsync(new LocalSyncRunnable(this, 0));
	}

	public final boolean startServers() {
		// Everything runs under serverLock, so concurrent starts wait for one another; the old UDP
		// worker and sessions are always stopped first, even when the checks below then refuse to
		// start new ones.
		synchronized (serverLock) {
			logLocalSync("Kill servers");

			if (udpServer != null) {
				udpServer.stop();
			}
			stopServers();

			if (appManager.isLocked()) {
				logLocalSync("app locked. Not running servers");
				return false;
			}

			if (syncMethod.getSyncMethod() != 2) {
				logLocalSync("Local sync method not selected. Not running servers");
				return false;
			}

			DiscoveryInfo discoveryData = buildDiscoveryInfo();
			if (discoveryData == null) {
				logLocalSync("DiscoveryInfo not ready. No servers started");
				return false;
			}

			// A new Worker is made only when none exists or the old one reports state 1; otherwise
			// DispatchTask kind 25 is posted to the main handler for 300 ms later and the method
			// returns false.
			if (udpServer == null || udpServer.state == 1) {
				udpServer = new Worker(this, discoveryData);
				// Without Wi-Fi the worker is created but not started.
				if (networkChecker.isWifiConnected()) {
					udpServer.start();
				} else {
					logLocalSync("UDP Server not started because no WIFI");
				}
			} else {
				// udp server is stopping. Wait a bit.
				logLocalSync("UDP Server not stopped yet, try again a bit later");
				FileCopier.mainHandler.postDelayed(
						new DispatchTask(this, 25), 300);
				return false;
			}

			if (udpServer.state != 3) {
				return false;
			}

			startServersFor(discoveryData);

			// True only if every new session reports serving after the wait in startServersFor.
			return allSessionsConnected();
		}
	}

	public final void stopServers() {
		try {
			// The shared list is copied and cleared at once, and the shutdown loop works on its
			// own copy.
			ArrayList<SyncServerSession> sessions2 = new ArrayList<>(sessions);
			sessions.clear();
			for (int i = 0; i < sessions2.size(); i++) {
				SyncServerSession session = sessions2.get(i);
				session.running = false;

				BackgroundOperation.fromCallable(new SwitchCallable(session, 5))
						.execute(new ResultConsumer(0), new ErrorConsumer(3));

				// wait until the session's server socket is released
				while (session.running || session.serverSocket != null) {
					try {
						Thread.sleep(100);
					} catch (Exception e) {
						SpLog.logException(e);
					}
				}
			}
		} catch (Throwable t) {
			SpLog.logException(t);
		}
	}

	public final void startServersFor(DiscoveryInfo discoveryData) {
		final ArrayList<String> addresses = new ArrayList<>();
		final HashMap<String, Integer> addressScores = new HashMap<>();
		try {
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
				 interfaces.hasMoreElements(); ) {
				NetworkInterface networkInterface = interfaces.nextElement();

				if (networkInterface == null || networkInterface.isLoopback()) {
					continue;
				}

				// Score per address: 2 when ViewUtils4.isVpnInterface accepts the interface name,
				// otherwise 0 for site-local addresses and 1 for the rest.
				int score = 1;
				if (ViewUtils4.isVpnInterface(networkInterface.getName())) {
					score = 2;
				}

				Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
				while (inetAddressEnumeration.hasMoreElements()) {
					InetAddress inetAddress = inetAddressEnumeration.nextElement();
					if (inetAddress == null || inetAddress.isLoopbackAddress()) {
						continue;
					}

					if (inetAddress instanceof Inet4Address) {
						String address = inetAddress.getHostAddress();
						if (!addresses.contains(address)) {
							addresses.add(address);
							addressScores.put(address,
									score == 2
											? 2
											: inetAddress.isSiteLocalAddress() ? 0 : 1);
						}
					}
				}
			}
		} catch (Throwable e) {
			SpLog.logException(e);
		}

		// Addresses are ordered by EntryComparator over these scores, and sessions are created in
		// that order.
		addresses.sort(new EntryComparator(addressScores, 0));
		String[] addressArray = addresses.toArray(new String[addresses.size()]);

		// The SSID is used only in the log message.
		final String ssid = wifiManager.getConnectionInfo().getSSID();

		for (String address : addressArray) {
			SyncServerSession s = new SyncServerSession(this, discoveryData);
			// running is set before the async start so stopServers and getServerAddresses already
			// count the session.
			s.running = true;

			SourceUtils.runAsync(new SwitchRunnable(16, s, address));

			sessions.add(s);
		}

		boolean started = waitForSessions();
		String resultMsg;
		if (started) {
			resultMsg = "Start servers for: " + ssid + "; " + getServerAddresses() + "\nIP's: " + Arrays.asList(addressArray);
		} else {
			resultMsg = "Failed to start: TIMEOUT";
		}

		logLocalSync(resultMsg);
	}

}
