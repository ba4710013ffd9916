/*
 * Collects diagnostic information for crash reports and manages a background logcat capture.
 * buildTechDetails reads account, license, app, device, network, VPN and settings state. It
 * returns them as a block of "-Label: value" lines between dashed separators, with placeholder
 * text where a piece cannot be read. startLogcat and stopLogcat share the log thread, process,
 * reader, writer and output stream through volatile static fields, which are read or written under
 * a single lock. startLogcat calls stopLogcat first and waits briefly for the stopped flag, so any
 * previous capture is shut down before a new one begins.
 */
package unnamed;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.account.StickyAccountInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Abstract with only static members, so it is used only through its static methods and never
 * instantiated.
 */
public abstract class CrashReportLogger {
    public static final ExecutorService executor;
    /**
     * Guards the log fields as a group: startLogcat publishes logThread under it, and stopLogcat
     * takes a snapshot of all five fields under it.
     */
    public static final Object lock = new Object();
    /**
     * Volatile, so a value written on one thread is seen by readers on another even when they read
     * outside the lock.
     */
    public static volatile FileOutputStream logStream = null;
    public static volatile Process logProcess = null;
    public static volatile BufferedReader logReader = null;
    public static volatile BufferedWriter logWriter = null;
    public static volatile boolean stopping = false;
    /**
     * Starts true, so the first startLogcat call has nothing to wait for and skips the polling
     * loop.
     */
    public static volatile boolean stopped = true;
    public static volatile Thread logThread = null;

    static {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        executor = newSingleThreadExecutor;
    }

    /**
     * Any argument may be null and is then skipped. Writer, reader and stream are closed in that
     * order and the process is destroyed last; every failure is swallowed, so one failing close
     * never stops the rest.
     */
    public static void closeQuietly(BufferedWriter writer, BufferedReader reader, FileOutputStream outputStream, Process process) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignore) {
            }
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignore) {
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignore) {
            }
        }
        if (process != null) {
            try {
                process.destroy();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Appends the same fixed set of labelled lines on every call that returns. Several lookups
     * have fallbacks, such as the unknown string, "-", "unknown" or "UNKNOWN", so a value that
     * cannot be read still yields its line.
     */
    public static String buildTechDetails(Context context) {
        String advancedAutofill;
        String autofillService;
        CyvaTroApp app = CyvaTroApp.getInstance();
        SpAppManager appMgr = app.getSpAppManager();
        // Credentials are checked for null before use. An empty result here is later replaced by
        // the sticky account's username, and if that is empty too, by the fixed "User Not
        // Connected!!!" text.
        String account = appMgr.getSpCredentials() != null ? appMgr.getSpCredentials().getUsername() : null;
        // Stays the unknown string unless the sticky account info has an expiration date that
        // formats without error.
        String expiration = context.getResources().getString(AppStrings.unknown);
        StickyAccountInfo accountInfo = appMgr.getStickyAccountInfo();
        String info;
        // Sync method 1 maps to the cloud string and 2 to the local string; any other value,
        // including 0 or a negative, maps to the no-sync string.
        switch (appMgr.getSyncMethod()) {
            case 1:
                info = context.getResources().getString(AppStrings.cloud_sync);
                break;
            case 2:
                info = context.getResources().getString(AppStrings.local_sync);
                break;
            default:
                info = context.getResources().getString(AppStrings.no_sync);
                break;
        }
        String logLevel = CyvaTroApp.loggingType.name();
        String action = appMgr.isEnabledFab() ? "on" : "off";
        try {
            AutofillManager manager = app.autofillManager;
            // A missing autofill manager is turned into SpUnexpectedStateException, so the catch
            // below reports both autofill lines as unknown. Other exceptions from the engine
            // checks are not caught here.
            if (manager == null) {
                throw new SpUnexpectedStateException("autofillManager is NULL");
            }
            String legacy = manager.isAutofillEngineEnabled(AutofillType.LEGACY_AUTOFILL) ? "on" : "off";
            String oreo = manager.isAutofillEngineEnabled(AutofillType.OREO_AUTOFILL) ? "on" : "off";
            advancedAutofill = legacy;
            autofillService = oreo;
        } catch (SpUnexpectedStateException ignore) {
            advancedAutofill = context.getResources().getString(AppStrings.unknown);
            autofillService = context.getResources().getString(AppStrings.unknown);
        }
        int delay = appMgr.getAutoLogOffDelay();
        String type = appMgr.getProtectionMethod().getName();
        String email = appMgr.getAltEmail();
        // An empty alternative email is shown as "-", so the line never ends blank.
        if (email.isEmpty()) {
            email = "-";
        }
        String screen = appMgr.isSecureScreen() ? "on" : "off";
        String backup = appMgr.isBackupEnabled() ? "on" : "off";
        if (TextUtils.isEmpty(account) && accountInfo != null) {
            account = accountInfo.getUsername();
        }
        String none = null;
        if (accountInfo != null) {
            // For example, a license type whose text is "premium" is reported as "PREMIUM". The
            // upper-casing uses the app locale rather than the device default.
            none = accountInfo.getLicType().toString();
            Date expirationDate = accountInfo.getDateExpiration();
            if (expirationDate != null) {
                try {
                    expiration = DateFormat.getDateFormat(context).format(expirationDate);
                } catch (Exception e) {
                    SpLog.logException(e);
                }
            }
        }
        if (!TextUtils.isEmpty(none)) {
            none = none.toUpperCase(CyvaTroApp.getAppLocale());
        }
        // Runs after the upper-casing, so missing license info or an empty type string is reported
        // as the free subscription label, also upper-cased.
        if (TextUtils.isEmpty(none)) {
            none = context.getString(AppStrings.subscription_type_free).toUpperCase(CyvaTroApp.getAppLocale());
        }
        if (TextUtils.isEmpty(account)) {
            account = "User Not Connected!!!";
        }

        String address = "";
        // Without a WifiManager the LAN line stays empty; otherwise it holds the SSID, then "; ",
        // then the local sync server addresses.
        final WifiManager wifiManager = (WifiManager) CyvaTroApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            final String ssidInfo = wifiInfo.getSSID() + "; " + LocalSyncManager.getInstance().getServerAddresses();
            address = ssidInfo;
        }

        String gmsVersion = "unknown";
        try {
            // Looking up the Google Play services package throws when it is not installed; the
            // exception is logged and the version stays "unknown".
            PackageInfo pInfo = context.getApplicationContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            gmsVersion = pInfo.versionName;
        } catch (Exception e) {
            SpLog.logException(e);
        }
        final PermissionStatus permissions = VisibilityPropagation.getAppComponent().getPermissionUtils();

        Handler mainHandler = MainThreadHandler.handler;
        String platformName = "";
        {
            // Finds the name of the running platform by scanning the public fields of
            // Build.VERSION_CODES for one whose int value equals SDK_INT. The loop does not break,
            // so the last matching field wins, and no match leaves the name empty.
            final Field[] fields = android.os.Build.VERSION_CODES.class.getFields();
            for (final Field field : fields) {
                final String fieldName = field.getName();
                int fieldValue = -1;

                try {
                    // The object argument is ignored for static fields. fieldValue stays -1 when
                    // reading fails, and -1 never equals a real SDK_INT.
                    fieldValue = field.getInt(new Object());
                } catch (IllegalArgumentException e) {
                    SpLog.logException(e);
                } catch (IllegalAccessException e) {
                    SpLog.logException(e);
                } catch (NullPointerException e) {
                    SpLog.logException(e);
                }

                if (fieldValue == Build.VERSION.SDK_INT) {
                    platformName = fieldName;
                }
            }
        }
        // First half of the report. The app version is a fixed string, and the biometric line
        // combines the hardware and enrolment checks with the BiometricSupport description.
        final StringBuilder infoBuilder = new StringBuilder()
                .append("----------------\n")
                .append("Tech details\n")
                .append("-Account: ").append(account).append("\n")
                .append("-License: ").append(none).append("\n")
                .append("-Expired: ").append(expiration).append("\n")
                .append("-Language: ").append(CyvaTroApp.getAppLocale().getLanguage()).append("\n")
                .append("-System time: ").append(Calendar.getInstance().getTime().toString()).append("\n")
                .append("-App name: ").append(context.getString(AppStrings.app_name)).append("\n")
                .append("-App version: 8.11.1.7212").append("\n")
                .append("-Notifications allowed: ").append(permissions.areNotificationsAllowed()).append("\n")
                .append("-Overlay allowed: ").append(permissions.isOverlayAllowed()).append("\n")
                .append("-WebView version: ").append(UserAgentProvider.USER_AGENT).append("\n")
                .append("-Device model: ").append(DeviceInfo.model).append("\n")
                .append("-GooglePlayServices version: ").append(gmsVersion).append("\n")
                .append("-Platform version: ").append(platformName).append(" ").append(Build.VERSION.RELEASE).append("\n")
                .append("-BiometricPrompt Check: isHardwareDetected: ").append(com.normevio.compat.BiometricPromptCompat.isHardwareDetected()).append(",  hasEnrolled: ").append(com.normevio.compat.BiometricPromptCompat.hasEnrolled()).append("; ").append(BiometricSupport.describe()).append("\n")
                .append("-LAN: ").append(address).append("\n");
        // Stays "UNKNOWN" when there is no connectivity manager, no active network, or a network
        // that is neither Wi-Fi nor mobile and has no matching tethering interface.
        String networkType = "UNKNOWN";

        final ConnectivityManager connectivityManager = CyvaTroApp.getInstance().connection.connectivityManager;

        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (activeNetworkInfo != null) {
            final int networkConnectionType = activeNetworkInfo.getType();
            final int networkConnectionSubType = activeNetworkInfo.getSubtype();
            if (networkConnectionType == ConnectivityManager.TYPE_WIFI) {
                networkType = "WiFi";
            } else if (networkConnectionType == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes map to readable names. 19 is matched by its literal value and
                // reported as "LTE_CA", and any unlisted subtype gives "UNKNOWN MOBILE NETWORK".
                switch (networkConnectionSubType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkType = "CDMA - 1xRTT";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkType = "CDMA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkType = "EDGE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = "CDMA - eHRPD";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkType = "CDMA - EvDo rev. 0";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkType = "CDMA - EvDo rev. A";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkType = "CDMA - EvDo rev. B";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkType = "HSDPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = "HSPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "HSPA+";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = "HSUPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = "iDEN";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        networkType = "IWLAN";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = "LTE";
                        break;
                    case 19:
                        networkType = "LTE_CA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkType = "GPRS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        networkType = "GSM";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkType = "UMTS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        networkType = "TD_SCDMA";
                        break;
                    default:
                        networkType = "UNKNOWN MOBILE NETWORK";
                        break;
                }
            } else {
                try {
                    // For other network types, the first interface that is up, not loopback, and
                    // whose name starts with "usb" or "bt" decides the label. Enumeration errors
                    // are logged and leave the default.
                    final List<NetworkInterface> en = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (final NetworkInterface intf : en) {
                        if (intf != null && !intf.isLoopback() && intf.isUp()) {
                            if (intf.getName().startsWith("usb")) {
                                networkType = "USB TETHERING";
                                break;
                            }
                            if (intf.getName().startsWith("bt")) {
                                networkType = "BLUETOOTH TETHERING";
                                break;
                            }
                        }
                    }
                } catch (final Exception e) {
                    SpLog.logException(e);
                }
            }
        }
        infoBuilder.append("-Network: ").append(networkType).append("\n");
        final ConnectivityManager connectivityManager2 = CyvaTroApp.getInstance().connection.connectivityManager;
        boolean vpn = false;
        try {
            // Any network with a VPN transport, or without the NOT_VPN capability, counts as VPN.
            // A null connectivity manager throws here and is caught, so detection moves on to the
            // interface scan.
            final Network[] networks = connectivityManager2.getAllNetworks();
            for (final Network network : networks) {
                final NetworkCapabilities caps = connectivityManager2.getNetworkCapabilities(network);
                if (caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN))) {
                    vpn = true;
                    break;
                }
            }
        } catch (final Throwable ignore) {
            SpLog.logException(ignore);
        }
        if (!vpn) {
            try {
                // Fallback check by interface name: any up, non-loopback interface whose name
                // contains "tun", "ppp" or "pptp" counts as VPN.
                final List<NetworkInterface> en = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (final NetworkInterface intf : en) {
                    if (intf != null && !intf.isLoopback() && intf.isUp()) {
                        final String name = intf.getName();
                        if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                            vpn = true;
                            break;
                        }
                    }
                }
            } catch (final Throwable ignore) {
                SpLog.logException(ignore);
            }
        }
        infoBuilder.append("-VPN: ").append(vpn).append("\n");
        // The settings values gathered at the start are appended last, and the closing separator
        // ends the block.
        infoBuilder.append("-Synchronization method: ").append(info).append("\n")
                .append("-Logging Level: ").append(logLevel).append("\n")
                .append("-Action button: ").append(action).append("\n")
                .append("-Advanced autofill: ").append(advancedAutofill).append("\n")
                .append("-Autofill service: ").append(autofillService).append("\n")
                .append("-Auto-Lock Delay: ").append(delay).append("\n")
                .append("-Protection type: ").append(type).append("\n")
                .append("-Alternative email: ").append(email).append("\n")
                .append("-Screen Capture Protection: ").append(screen).append("\n")
                .append("-Enable automatic backup: ").append(backup).append("\n")
                .append("----------------\n");

        return infoBuilder.toString();
    }

    /**
     * Restarts capture: stops any current one, then checks the stopped flag every 25 ms for up to
     * 2000 ms. A new thread is started whether or not the flag turned true.
     */
    public static void startLogcat() {
        stopLogcat();

        // give a previous log thread up to two seconds to finish
        final long deadline = SystemClock.uptimeMillis() + 2000;
        while (!stopped && SystemClock.uptimeMillis() < deadline) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException ignore) {
                // Restores the interrupt status that sleep cleared and stops waiting at once
                // instead of looping until the deadline.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // A timeout is only logged and does not prevent the new thread from starting.
        if (!stopped) {
            SpLog.logInfo("Log thread did not stop in time; attempting to start anyway");
        }

        final String[] cmdClear = new String[]{"logcat", "-c"};
        final String[] cmdLog = new String[]{
                "logcat"
        };

        // The clear command and the capture command are handed to an ActionRunnable2 in mode 11.
        // The thread name identifies the thread in thread dumps.
        final Thread thread = new Thread(new ActionRunnable2(11, cmdClear, cmdLog), "CrashReportHandler-Logcat");

        // Stored under the lock before start, so a stopLogcat that runs afterwards finds this
        // thread in its snapshot.
        synchronized (lock) {
            logThread = thread;
        }

        thread.start();
    }

    /**
     * Closes whatever log reader, writer, stream and process are currently recorded, then
     * interrupts the log thread. Each step skips a null and swallows its own failure, and the
     * shared fields themselves are left unchanged.
     */
    public static void stopLogcat() {
        stopping = false;

        // take the current state under the lock, then release it outside
        final Thread thread;
        final Process process;
        final BufferedReader reader;
        final BufferedWriter writer;
        final FileOutputStream outputStream;
        synchronized (lock) {
            thread = logThread;
            process = logProcess;
            reader = logReader;
            writer = logWriter;
            outputStream = logStream;
        }

        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignore) {
            }
        }
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignore) {
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignore) {
            }
        }
        if (process != null) {
            try {
                process.destroy();
            } catch (Throwable ignore) {
            }
        }

        // Interrupting last means the thread is interrupted only after its resources have been
        // closed.
        if (thread != null) {
            thread.interrupt();
        }
    }
}
