/*
 * Sets up the application process and keeps the shared managers that the rest of the app reads
 * through the static instance. Setup in onCreate runs only while instance is still null and is
 * skipped entirely in a process whose name ends in ":phoenix". Otherwise onCreate builds the
 * dependency component, injects the manager fields, and then starts logging, security providers,
 * biometrics, autofill, notifications, connectivity, discovery and trackers in a fixed order.
 * onLowMemory and onTrimMemory both route to handleLowMemory, which measures Java and native
 * memory headroom, logs it, shows a throttled toast and requests garbage collection. onTerminate
 * closes the connection and stops crash logging.
 */
package com.cyvatro.android;

import com.cyvatro.android.misc.SpDialogs;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.config.BrandModule;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.credentials.providerevents.ProviderEventsExportRegistrar;
import com.cyvatro.android.di.AndroidModule;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.cyvatro.android.di.MiscModule;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.logging.LoggingType;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ActivityStartTool;
import com.cyvatro.android.misc.AndroidModel;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.tracker.CrashReportHandler;
import com.cyvatro.android.misc.tracker.CrashlyticsInit;
import com.cyvatro.android.misc.tracker.TrackersWrapper;
import com.cyvatro.android.misc.webview.oreocompatible.OreoCompatibleWebView;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.localsync.discovery.Discovery;

import java.lang.reflect.Method;
import java.security.Security;
import java.util.List;
import java.util.Locale;

import org.conscrypt.Conscrypt;

import unnamed.ActionRunnable3;
import unnamed.AppLifecycleObserver;
import com.normevio.compat.BiometricPromptCompat;
import unnamed.FabManager;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import unnamed.StringResourceIds;

public class CyvaTroApp extends Application {
    /**
     * Assigned in onCreate only after the ":phoenix" check, so it stays null in that process and
     * before onCreate; the static accessors then fall back or return null.
     */
    public static CyvaTroApp instance;
    public static LoggingType loggingType;
    /**
     * Where the log files go: SplashActivity sets it to the app's files/logs folder.
     */
    public static String logDirectoryPath;
    public static String extraInfo;
    public static NativeLibsLoader nativeLibLoader;
    /**
     * A release build: debug-only output stays off.
     */
    public static final boolean DEBUG = false;
    public final static String empty;

    static {
        // On a build whose product is "google_sdk", java.net sockets are told to prefer IPv4
        // before any class touches the network, because static initializers run when the class is
        // loaded.
        if ("google_sdk".equals(Build.PRODUCT)) {
            System.setProperty("java.net.preferIPv6Addresses", "false");
            System.setProperty("java.net.preferIPv4Stack", "true");
        }
        empty = "";
    }

    public AppComponentImpl component;
    public SettingsPref settingsPref;
    public ActivityManager activityManager;
    public AutofillManager autofillManager;
    public SpAppManager spAppManager;
    public SpcManager spcManager;
    public SharedItemManager sharedItemManager;
    public Discovery discovery;
    public SpNotificationManager spNotificationManager;
    public Connection connection;
    public DialogContextProvider dialogContextProvider;
    public FabManager fabManager;
    public TrackingManager trackingManager;
    /**
     * Epoch milliseconds of the last low-memory toast; the initial 0 lets the first warning show
     * at once.
     */
    public long lastLowMemoryWarningTime = 0;
    public boolean isInitialized = false;

    /**
     * Returns the same value as getAppContext, but also logs a warning when instance is still
     * null.
     */
    public static CyvaTroApp getInstance() {
        CyvaTroApp result = instance;
        if (result != null) {
            return result;
        }

        SpLog.logWarning("CyvaTroApp is NULL");
        return null;
    }

    /**
     * The application as a Context; null before onCreate assigns instance.
     */
    public static CyvaTroApp getAppContext() {
        return instance;
    }

    /**
     * False until every native library has loaded, and after a load failed.
     */
    public static boolean isAllLibsLoaded() {
        return nativeLibLoader != null && nativeLibLoader.isAllLibsLoaded();
    }

    public static Locale getLocale() {
        return getAppLocale();
    }

    /**
     * The first locale of the current resource configuration wins over the JVM default. The
     * default is used when there is no instance yet, when the list is empty, or when its first
     * entry is null.
     */
    public static Locale getAppLocale() {
        Context context = instance;
        if (context == null) {
            return Locale.getDefault();
        }
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        Locale locale;
        if (!locales.isEmpty()) {
            locale = locales.get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale == null ? Locale.getDefault() : locale;
    }

    public final void handleLowMemory() {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // Percentage of total RAM still available, rounded to a whole number. For example,
            // availMem 300 MB of totalMem 6000 MB gives 5.0, which counts as low because the test
            // uses <= 5.0.
            double java_availableMemoryLoad = Math.round(mi.availMem * 100.0 / mi.totalMem);
            boolean java_isLowMemory = mi.lowMemory || java_availableMemoryLoad <= 5.0;
            // The same rounded percentage for the native heap. Only this and the Java result
            // decide the logging and the garbage collection below.
            double native_availableMemoryLoad = Math.round(Debug.getNativeHeapFreeSize() * 100.0 / Debug.getNativeHeapSize());
            boolean native_isLowMemory = native_availableMemoryLoad <= 5.0;
            if (java_isLowMemory || native_isLowMemory) {
                String message = "CyvaTroApp free RAM: " + Formatter.formatFileSize(this, mi.availMem) + " (" + java_availableMemoryLoad + "%) isLowMemory: " + mi.lowMemory + " free NativeHeap: " + Formatter.formatFileSize(this, Debug.getNativeHeapFreeSize()) + " (" + native_availableMemoryLoad + "%)";
                SpLog.logInfo(message);
            }
            // Only Java memory pressure shows the toast, and at most once per 30 seconds. The
            // timestamp is stored before the toast, so a toast that throws still starts the next
            // 30-second wait.
            if (java_isLowMemory && System.currentTimeMillis() - this.lastLowMemoryWarningTime >= 30000) {
                this.lastLowMemoryWarningTime = System.currentTimeMillis();
                // Prefers the started activity and falls back to the application context when
                // there is none.
                Context context = this.dialogContextProvider.getStartedActivityContext();
                if (context == null) {
                    context = getInstance();
                }
                SpDialogs.showToast(context, getString(StringResourceIds.low_memory_warning, String.valueOf(java_availableMemoryLoad)), true, SpDialogs.ToastStyle.WARNING);
            }
            // Runs for either kind of pressure; the five System.gc() calls are only requests,
            // which the runtime may ignore.
            if (java_isLowMemory || native_isLowMemory) {
                int i = 0;
                while (i < 5) {
                    System.gc();
                    i++;
                }
            }
        } catch (Throwable th) {
            // Any failure, such as activityManager or dialogContextProvider still being null
            // before injection, is logged here instead of propagating out of a memory callback.
            SpLog.logException(th);
        }
    }

    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context base) {
        SpLog.logInfo("CyvaTroApp.attachBaseContext");
        super.attachBaseContext(base);
    }

    /**
     * Returns the injected manager. It yields null and logs an error when called before
     * component.inject in onCreate, or in a ":phoenix" process.
     */
    public final SpAppManager getSpAppManager() {
        SpAppManager spAppManager = this.spAppManager;
        if (spAppManager != null) {
            return spAppManager;
        }

        SpLog.logError("spAppManager is NULL");
        return null;
    }

    public final DialogContextProvider getDialogContextProvider() {
        return dialogContextProvider;
    }

    public final AutofillManager getAutofillManager() {
        return autofillManager;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Sets the mode to -1 (follow the system) once and makes every still-live activity
        // delegate update.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        if (instance == null) {
            // The process lifecycle (its activity callbacks and ProcessLifecycleOwner), which the
            // observer below listens to.
            AppInitializer.getInstance(this).initializeComponent(ProcessLifecycleInitializer.class);
            // One observer receives both the per-activity callbacks and the process-wide lifecycle
            // events. Adding this app to its apps collection gives it a reference back to the
            // application.
            AppLifecycleObserver processObserver = new AppLifecycleObserver();
            registerActivityLifecycleCallbacks(processObserver);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(processObserver);
            processObserver.apps.add(this);
            // This work runs on its own thread, so it does not hold up the rest of onCreate.
            Thread singleTaskExecutor = new Thread(new ActionRunnable3(this, 10), "shortcut-menu-init");
            singleTaskExecutor.start();
            int own = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            // When the list is null, the loop is skipped and the process is treated as the main
            // one.
            List<ActivityManager.RunningAppProcessInfo> totalProcesses = manager.getRunningAppProcesses();
            if (totalProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo process : totalProcesses) {
                    // In the ":phoenix" process onCreate returns here, before instance is set and
                    // before injection, so every injected field stays null there.
                    if (process.pid == own && process.processName.endsWith(":phoenix")) {
                        SpLog.logInfo("CyvaTroApp.onCreate-Process: ProcessPhoenix");
                        return;
                    }
                }
            }

            SpLog.logInfo("CyvaTroApp.onCreate-Process: CyvaTro");

            instance = this;
            try {
                // On Samsung devices, the vendor clipboard class is looked up and its static
                // getInstance is called reflectively with the app. A missing class is ignored
                // silently; any later reflection error is logged.
                if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                    boolean isProvider = false;
                    try {
                        Class.forName("android.sec.clipboard.ClipboardUIManager");
                        isProvider = true;
                    } catch (Throwable th) {
                    }
                    if (isProvider) {
                        Method m = Class.forName("android.sec.clipboard.ClipboardUIManager").getDeclaredMethod("getInstance", Context.class);
                        m.invoke(null, instance);
                    }
                }
            } catch (Throwable th) {
                SpLog.logException(th);
            }

            // Work around InputMethodManager keeping references to served views on older Android versions
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                IMMLeaks.fixFocusedViewLeak(this);
            }

            // Created before injection. isAllLibsLoaded returns false while this is still null.
            nativeLibLoader = new NativeLibsLoader(this);

            loggingType = LoggingType.DETAILED;
            SpLog.setLevel(loggingType.index);
            // The component must be created and inject this app before any injected field below is
            // read. settingsPref, spAppManager, autofillManager, spNotificationManager,
            // connection, discovery, dialogContextProvider and fabManager are all null until then.
            this.component = new AppComponentImpl(new AndroidModule(this), new BrandModule(), new MiscModule());
            this.component.inject(this);
            loggingType = LoggingType.getByIndex(this.settingsPref.getLoggingType());
            SpLog.setLevel(loggingType.index);
            SpLog.enabled = this.settingsPref.isAutofillDiagnosticsEnabled();
            new ProviderEventsExportRegistrar(this).registerExportIfSupported();
            try {
                // Inserting Conscrypt at position 1 gives it top priority, so JCA lookups for TLS
                // and crypto algorithms choose it before the platform providers. If insertion
                // fails, it is logged and the platform providers are left as they were.
                Security.insertProviderAt(Conscrypt.newProvider(), 1);
            } catch (Throwable th) {
                SpLog.logException(th);
            }
            try {
                BiometricPromptCompat.init(this);
            } catch (SecurityException e) {
                SpLog.logException(e);
                // When biometric setup throws a SecurityException, a stored biometrics protection
                // method is switched to the master password. Any other stored method is left
                // unchanged.
                if (this.spAppManager.getProtectionMethod() == ProtectionMethod.BIOMETRICS) {
                    this.spAppManager.setProtectionMethod(ProtectionMethod.MASTERPASSWORD);
                }
            }
            // Disables the autofill engines this device cannot use, then enables the rest.
            this.autofillManager.checkRelevantAutofill();
            this.spNotificationManager.initNotificationsPreferences();
            this.connection.initConnectionReceivers();
            try {
                // Marks the cache directory as a group, so the system deletes its files together
                // when it clears cache. An unsupported or failing call is logged and startup goes
                // on.
                getSystemService(StorageManager.class).setCacheBehaviorGroup(getCacheDir(), true);
            } catch (Exception e) {
                SpLog.logException(e);
            }
            this.discovery.startWatch();
            SpLog.logInfo("Registering lifecycle handler");
            // Registered only now, after injection; handleLowMemory asks this provider for the
            // started activity to use as the toast's context.
            registerActivityLifecycleCallbacks(this.dialogContextProvider);
            // Constructed only for what its constructor does; the object itself is not kept.
            new TrackersWrapper(this);
            new CrashlyticsInit().initAnalytics(this);
            ActivityStartTool.init(this);
            SpLog.logInfo("CyvaTroApp.onCreate finished");
            this.fabManager.updateService(this, null);
            Intent intent = new Intent("com.cyvatro.android.action.RESTART");
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && !action.startsWith("android.")) {
                Log.e("SpLog", "BroadcastTools: You tried to send custom global BroadcastIntent. Make sure that action `" + action + "` contains package-specific name");
            }
            // Sent as an implicit broadcast with the restart action once setup has finished.
            sendBroadcast(intent);
            AndroidModel.init(this);
        }
    }

    @Override // android.app.Application, android.content.ComponentCallbacks
    public final void onLowMemory() {
        handleLowMemory();
        super.onLowMemory();
    }

    @Override // android.app.Application
    public final void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so on real devices this
        // cleanup does not run.
        this.connection.close();
        SpLog.logInfo("Stopping log handler");
        CrashReportHandler.stopLogging();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int flags = OreoCompatibleWebView.DEFAULT_FLAGS;
            // Runs only on API 28 and later, where disableWebView exists; it blocks further
            // WebView use in this process.
            WebView.disableWebView();
        }
        super.onTerminate();
    }


    @Override // android.app.Application, android.content.ComponentCallbacks2
    public final void onTrimMemory(int level) {
        // Every trim level takes the same path, because level is not inspected; the measured
        // thresholds alone decide whether anything happens.
        handleLowMemory();
        super.onTrimMemory(level);
    }
}
