/*
 * Mirrors the device log (logcat) into an anonymized file in the app's log directory, and builds
 * feedback emails that attach a copy of that file along with a block of device and settings
 * details. setupCrashHandler starts or stops capture on a background task according to the logging
 * type. startLogging first calls stopLogging and waits in awaitStopped, then runs one reader
 * thread that publishes its process, reader and writer into shared static fields under
 * LOG_THREAD_LOCK. stopLogging closes those shared resources from another thread to break the
 * reader loop, and the thread's own finally block clears the fields and sets isStopped.
 * sendFeedback copies the current log file and hands it, with getExtraText's report, to a mail
 * client picker.
 */
package com.cyvatro.android.misc.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.normevio.compat.BiometricPromptCompat;
import com.normevio.compat.engine.BiometricAuthentication;
import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.formats.Formats;
import com.cyvatro.android.logging.Anonymizer;
import com.cyvatro.android.logging.LoggingType;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.DeviceName;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.UserAgentUtils;
import com.cyvatro.android.permissions.PermissionUtils;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.localsync.discovery.Discovery;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;

public class CrashReportHandler {
    /**
     * Guards reads and writes of the shared log fields below as a group, so stopLogging takes a
     * consistent snapshot of the thread, process and streams that the reader thread published.
     */
    public static final Object LOG_THREAD_LOCK = new Object();

    /**
     * Set by startLogging before the thread starts and cleared by that thread when it exits;
     * stopLogging interrupts whatever thread it holds.
     */
    public static volatile Thread logThread;
    /**
     * Resources owned by the reader thread, exposed here so stopLogging can close them from
     * another thread; they are null before publication and after cleanup.
     */
    public static volatile Process logProcess;
    public static volatile BufferedReader logReader;
    public static volatile BufferedWriter logWriter;
    public static volatile FileOutputStream logFileOutputStream;
    /**
     * Loop condition of the reader thread: the thread sets it true when it starts, and stopLogging
     * or the thread's finally block sets it false.
     */
    public static volatile boolean isRunning;
    /**
     * True whenever no reader thread is active, including before any thread exists; a thread sets
     * it false when it begins and back to true only as its very last cleanup step, which
     * awaitStopped polls.
     */
    public static volatile boolean isStopped = true;

    public static void setupCrashHandler() {
        SpLog.log("Starting log handler");

        // Runs as a background task because stopping and starting can block: they close streams,
        // destroy the logcat process and wait up to two seconds in awaitStopped.
        MiscMethods.executeTask(new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    if (CyvaTroApp.loggingType != LoggingType.BASIC) {
                        // Skips a restart while a capture thread is active, so repeated calls do
                        // not clear logcat and reopen the file each time.
                        if (isRunning && !isStopped) {
                            SpLog.log("Log tracker already running, skipping reinitialization");
                            return null;
                        }
                        SpLog.log("Enabling log tracker");
                        startLogging();
                        new SPDBInterfaceImpl().UpdateLogHandler();
                    } else {
                        SpLog.log("Disabling log handler because logging type is Basic");
                        new SPDBInterfaceImpl().UpdateLogHandler();
                        stopLogging();
                    }
                } catch (Throwable e) {
                    SpLog.logException(e);
                }

                return null;
            }
        });
    }

    /**
     * Stops capture without waiting for the reader thread to finish; the log file stays on disk.
     */
    public static void removeCrashHandler() {
        SpLog.log("Stopping log handler");
        stopLogging();
    }

    /**
     * Requests the external storage permission and then calls sendFeedback, which requests the
     * same permission again before building the email.
     */
    public static void composeFeedbackEmail(final Activity activity) {
        // sendFeedback attaches a non-empty log; a missing or empty log sends without an attachment.
        InjectorKt.getLegacyInjector().getPermissionRequestController().handleExternalStoragePermission(activity, () -> sendFeedback(activity));
    }

    public static void sendFeedback(final Activity activity) {
        InjectorKt.getLegacyInjector().getPermissionRequestController().handleExternalStoragePermission(activity, () -> {
            try {

                File file;
                File dirFile = new File(CyvaTroApp.logDirectoryPath);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                // The file name comes from Formats, the same call the capture thread uses, so the
                // attachment is taken from the file currently being written under that name.
                file = new File(CyvaTroApp.logDirectoryPath, Formats.INSTANCE.getCurrentLoggingFileName());
                String logDirectoryPath = CyvaTroApp.logDirectoryPath;
                Uri fileUri = null;
                if (file.exists() && file.length() > 0) {
                    // The live file is copied to a fixed name so the mail client gets a snapshot
                    // that the capture thread's later appends do not change.
                    File target = new File(logDirectoryPath, "sp_report.txt");
                    MiscMethods.copy(file, target);
                    fileUri =
                            Uri.parse("file://"
                                    + (!logDirectoryPath.endsWith("/") ? logDirectoryPath.concat("/") : logDirectoryPath)
                                    + "sp_report.txt");
                }

                String extraText = getExtraText(activity);
                // A false result from the picker means no email could be composed, and it is
                // reported with the same generic error alert as an exception.
                if (!InjectorKt.getLegacyInjector().getAndroidAppUtils().mailClientPicker(activity, fileUri,
                        activity.getString(R.string.feedback_mailbox),
                        activity.getString(R.string.feedback), extraText)) {
                    SpDialogs.showAlert(2, activity.getString(R.string.error), activity.getString(R.string.error_occured), activity);
                }
            } catch (Exception e) {
                SpLog.logException(e);
                SpDialogs.showAlert(2, activity.getString(R.string.error), activity.getString(R.string.error_occured), activity);
            }
        });
    }

    /**
     * Maps a flag to the on/off wording used in the report.
     */
    public static String getOnOffState(boolean state) {
        return state ? "on" : "off";
    }

    /**
     * Builds the plain-text technical details block appended to feedback emails; several values
     * fall back to a placeholder instead of failing.
     */
    public static String getExtraText(Context context) {
        final String deviceName = DeviceName.getDeviceName();
        final SpAppManager sm = CyvaTroApp.getAppContext().getSpAppManager();
        String login;
        // Login is taken from stored credentials first; an empty result later falls back to the
        // account info, then to a fixed placeholder.
        if (sm.getSpCredentials() != null) {
            login = sm.getSpCredentials().getUsername();
        } else {
            login = null;
        }
        // Expiry text defaults to the localized unknown string and keeps it when there is no
        // account info, no expiry date, or formatting fails.
        String end = context.getResources().getString(R.string.unknown);
        final StickyAccountInfo info = sm.getStickyAccountInfo();
        final int syncMethod = sm.getSyncMethod();
        final String syncMethodName;
        // 1 = cloud sync, 2 = local sync
        switch (syncMethod) {
            case 1:
                syncMethodName = context.getResources().getString(R.string.cloud_sync);
                break;
            case 2:
                syncMethodName = context.getResources().getString(R.string.local_sync);
                break;
            // Any other sync method value is reported as no sync.
            default:
                syncMethodName = context.getResources().getString(R.string.no_sync);
        }
        final String logLevel = CyvaTroApp.loggingType.getTitle();
        final String actionButton = getOnOffState(sm.isEnabledFab());
        String advancedAutofill;
        String autofillService;
        // If the autofill manager is in an unexpected state, both autofill lines report unknown
        // instead of aborting the report.
        try {
            final AutofillManager autofillManager = CyvaTroApp.getAppContext().getAutofillManager();
            advancedAutofill = getOnOffState(autofillManager.isAutofillEngineEnabled(AutofillType.LEGACY_AUTOFILL));
            autofillService = getOnOffState(autofillManager.isAutofillEngineEnabled(AutofillType.OREO_AUTOFILL));
        } catch (final SpUnexpectedStateException e) {
            advancedAutofill = context.getResources().getString(R.string.unknown);
            autofillService = context.getResources().getString(R.string.unknown);
        }
        final int autoLockDelay = sm.getAutoLogOffDelay();
        final String protectionType = sm.getProtectionMethod().getName();
        String alternativeEmail = sm.getAltEmail();
        // An empty alternative email is shown as a dash so the line is never blank.
        if (alternativeEmail.isEmpty()) alternativeEmail = "-";
        final String secureScreen = getOnOffState(sm.isSecureScreen());
        final String backupEnabled = getOnOffState(sm.isBackupEnabled());

        if (TextUtils.isEmpty(login) && info != null) {
            login = info.getUsername();
        }

        String licType = null;
        if (info != null) {
            licType = info.getLicType().toString();
            Date expireDate = info.getDateExpiration();
            if (expireDate != null) {
                try {
                    end = DateFormat.getDateFormat(context).format(expireDate);
                } catch (Exception e) {
                    SpLog.logException(e);
                }
            }
        }

        // The license type is upper-cased with the app locale; a null or empty type, including the
        // case with no account info, becomes the localized free subscription label, also
        // upper-cased.
        if (!TextUtils.isEmpty(licType)) {
            licType = licType.toUpperCase(CyvaTroApp.getLocale());
        }
        if (TextUtils.isEmpty(licType)) {
            licType = context.getString(R.string.subscription_type_free).toUpperCase(CyvaTroApp.getLocale());
        }

        if (TextUtils.isEmpty(login)) {
            login = "User Not Connected!!!";
        }

        // Stays empty when no Wi-Fi service is available; otherwise it holds the current SSID and
        // the local sync discovery IP joined by a semicolon.
        String wifiInfo = "";
        WifiManager wifiManager = (WifiManager) CyvaTroApp.getAppContext()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo w = wifiManager.getConnectionInfo();

            wifiInfo = w.getSSID() + "; " + Discovery.getInstance().getIp();
        }

        String gplayVersion;
        // Any lookup failure, such as the Play services package not being installed, is logged and
        // reported as unknown.
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            gplayVersion = packageInfo.versionName;
        } catch (Exception e) {
            SpLog.logException(e);
            gplayVersion = "unknown";
        }

        final PermissionUtils permissionUtils = InjectorKt.getLegacyInjector().getPermissionUtils();
        // Dashed lines open and close the block, and each entry is one line of the form -Label:
        // value.
        return "----------------\n" +
                "Tech details\n" +
                "-Account: " + login + "\n" +
                "-License: " + licType + "\n" +
                "-Expired: " + end + "\n" +
                "-Language: " + CyvaTroApp.getLocale().getLanguage() + "\n" +
                "-System time: " + Calendar.getInstance().getTime().toString() + "\n" +
                "-App name: " + context.getString(R.string.app_name) + "\n" +
                "-App version: 8.10.1.7181\n" +
                "-Notifications allowed: " + permissionUtils.isAllowedNotificationsPermission() + "\n" +
                "-Overlay allowed: " + permissionUtils.isAllowedOverlayPermission() + "\n" +
                "-WebView version: " + UserAgentUtils.USER_AGENT_MOBILE + "\n" +
                "-Device model: " + deviceName + "\n" +
                "-GooglePlayServices version: " + gplayVersion + "\n" +
                "-Platform version: " + MiscMethods.getSDKCodeName() + "\n" +
                "-BiometricPrompt Check: isHardwareDetected: " + BiometricPromptCompat.isHardwareDetected() + ",  hasEnrolled: " + BiometricPromptCompat.hasEnrolled() + "; " + BiometricAuthentication.getAvailableBiometrics() + "\n" +
                "-LAN: " + wifiInfo + "\n" +
                "-Network: " + CyvaTroApp.getAppContext().connection.getNetworkTypeName() + "\n" +
                "-VPN: " + CyvaTroApp.getAppContext().connection.isVpnConnection() + "\n" +
                "-Synchronization method: " + syncMethodName + "\n" +
                "-Logging Level: " + logLevel + "\n" +
                "-Action button: " + actionButton + "\n" +
                "-Advanced autofill: " + advancedAutofill + "\n" +
                "-Autofill service: " + autofillService + "\n" +
                "-Auto-Lock Delay: " + autoLockDelay + "\n" +
                "-Protection type: " + protectionType + "\n" +
                "-Alternative email: " + alternativeEmail + "\n" +
                "-Screen Capture Protection: " + secureScreen + "\n" +
                "-Enable automatic backup: " + backupEnabled + "\n" +
                "----------------\n";
    }

    public static void startLogging() {
        // Any previous capture is shut down first, and awaitStopped waits up to two seconds for
        // its thread to finish cleanup. A timeout only logs a message before the new thread is
        // started.
        stopLogging();
        if (!awaitStopped(2000)) {
            SpLog.log("Log thread did not stop in time; attempting to start anyway");
        }

        final String clearLogCommand[] = new String[]{"logcat", "-c"};
        final String runLogCommand[] = new String[]{"logcat"};

        // Stream and process handles stay local to the thread and are published to the static
        // fields only after setup succeeds.
        Thread newThread = new Thread(() -> {
            Process mLogProcess = null;
            BufferedReader mReader = null;
            FileOutputStream fileOutputStream = null;
            BufferedWriter writer = null;
            // The state flags are set inside the new thread, so until this point awaitStopped
            // still sees the previous values.
            isStopped = false;
            isRunning = true;
            try {
                try {
                    // Clearing logcat first means the file receives only output produced after
                    // capture starts; a failure to clear is logged and capture continues.
                    Runtime.getRuntime().exec(clearLogCommand).waitFor();
                    SpLog.log("Log cleared");
                } catch (IOException | InterruptedException exce) {
                    SpLog.logException(exce);
                }

                mLogProcess = Runtime.getRuntime().exec(runLogCommand);
                // Reads logcat's standard output as UTF-8 with a 1024 character buffer.
                mReader = new BufferedReader(new InputStreamReader(mLogProcess.getInputStream(), "UTF-8"), 1024);

                File dirFile = new File(CyvaTroApp.logDirectoryPath);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                final File file = new File(dirFile, Formats.INSTANCE.getCurrentLoggingFileName());
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Opens in append mode, so restarting capture adds a new header and new lines to
                // the same file instead of overwriting it.
                fileOutputStream = new FileOutputStream(file, true);
                writer =  new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));

                writer.write("********\n");
                writer.write("* The Sticky Password Log may contain information about records in the database.\n");
                writer.write("* For example, the titles or URLs of some of your Accounts may be mentioned in this\n");
                writer.write("* log file. However it will never mention your passwords or login names.\n");
                writer.write("* When providing log information, feel free to edit the file to remove anything\n");
                writer.write("* you do not want to send us.\n");
                writer.write("********\n");

                // Flushed immediately so the header is on disk even if capture fails right after.
                writer.flush();

                // Published together under the lock, so stopLogging's snapshot sees either none of
                // them or all of them.
                synchronized (LOG_THREAD_LOCK) {
                    logProcess = mLogProcess;
                    logReader = mReader;
                    logWriter = writer;
                    logFileOutputStream = fileOutputStream;
                }

                final Anonymizer anonymizer = new Anonymizer();
                String line;
                while (isRunning) {
                    // The loop exits when stopLogging clears isRunning, on an interrupt, or when
                    // logcat's output ends. stopLogging also closes the reader and destroys the
                    // process, so a readLine blocked here returns or throws into the catch below.
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }

                    line = mReader.readLine();
                    if (line == null) {
                        break;
                    }

                    // Lines tagged SpDebug are written unchanged; all others pass through the
                    // anonymizer, and a line it turns into an empty or null value is dropped.
                    if (!line.contains("SpDebug")) {
                        line = anonymizer.anonymize(line);
                    }

                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }

                    writer.write(line);
                    writer.newLine();
                    // Flushing after each line keeps the file up to date line by line, at the cost
                    // of one write per line.
                    writer.flush();
                }
            } catch (final Throwable th) {
                SpLog.logException(th);
            } finally {
                // Cleanup runs on every exit path; isStopped is set in an inner finally so it
                // becomes true even if cleanup throws, which awaitStopped relies on.
                isRunning = false;
                try {
                    // stopLogging may already have closed these resources; closing streams or
                    // destroying a process a second time has no further effect.
                    cleanupLogThreadResources(writer, mReader, fileOutputStream, mLogProcess);
                    synchronized (LOG_THREAD_LOCK) {
                        logProcess = null;
                        logReader = null;
                        logWriter = null;
                        logFileOutputStream = null;
                        logThread = null;
                    }
                } finally {
                    isStopped = true;
                }
            }
        }, "CrashReportHandler-Logcat");

        // The thread reference is published before start, so a stopLogging call made right after
        // this method returns can interrupt it.
        synchronized (LOG_THREAD_LOCK) {
            logThread = newThread;
        }

        newThread.start();
    }

    public static void stopLogging() {
        // Clearing the flag first makes the reader loop exit at its next check, even if the
        // closing below does not unblock it.
        isRunning = false;
        final Thread t;
        final Process p;
        final BufferedReader r;
        final BufferedWriter w;
        final FileOutputStream out;
        // Takes a snapshot under the lock and does all closing outside it.
        synchronized (LOG_THREAD_LOCK) {
            t = logThread;
            p = logProcess;
            r = logReader;
            w = logWriter;
            out = logFileOutputStream;
        }

        // Each close catches its own failure so the later resources are still released.
        if (r != null) {
            try {
                r.close();
            } catch (IOException e) {
                // ignored
            }
        }

        if (w != null) {
            try {
                w.close();
            } catch (IOException e) {
                // ignored
            }
        }

        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // ignored
            }
        }

        // Destroying the logcat process ends its output, so a readLine blocked in the reader
        // thread can return.
        if (p != null) {
            try {
                p.destroy();
            } catch (Throwable throwable) {
                //ignore
            }
        }

        // The interrupt comes last; this method does not wait for the thread to finish, and
        // callers that need that use awaitStopped.
        if (t != null) {
            t.interrupt();
        }
    }

    /**
     * Polls isStopped every 25 ms until it is true or timeoutMs of uptime has passed; with 2000 ms
     * that is at most about 80 sleeps. The final value is returned, so a stop that lands right at
     * the deadline still counts.
     */
    public static boolean awaitStopped(long timeoutMs) {
        final long deadline = SystemClock.uptimeMillis() + timeoutMs;
        while (!isStopped && SystemClock.uptimeMillis() < deadline) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and stops waiting early, returning
                // whatever isStopped is at that moment.
                Thread.currentThread().interrupt();
                break;
            }
        }
        return isStopped;
    }

    /**
     * The reader thread calls this with its own local handles, so cleanup also covers handles that
     * were never published to the shared fields.
     */
    public static void cleanupLogThreadResources(BufferedWriter writer, BufferedReader reader,
                                                  FileOutputStream fileOutputStream, Process logProcess) {
        // The writer is closed first so its buffered text is flushed through to the file stream
        // before that stream is closed.
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                // ignored
            }
        }

        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // ignored
            }
        }

        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                // ignored
            }
        }

        if (logProcess != null) {
            try {
                logProcess.destroy();
            } catch (Throwable throwable) {
                //ignore
            }
        }
    }
}
