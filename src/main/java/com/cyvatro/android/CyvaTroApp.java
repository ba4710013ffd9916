package com.cyvatro.android;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.config.BrandModule;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.BadgePref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.credentials.providerevents.ProviderEventsExportRegistrar;
import com.cyvatro.android.di.AndroidModule;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.cyvatro.android.di.MiscModule;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.oreocompatible.OreoCompatibleWebView;
import com.cyvatro.android.spsl.SharedItemManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.conscrypt.Conscrypt;

import unnamed.ActionRunnable3;
import unnamed.ActivityCallbacks;
import unnamed.ActivityHookCallbacks;
import unnamed.ActivityLauncher;
import unnamed.ActivityStateReporter;
import unnamed.ActivityTracker;
import unnamed.AppCompatHost;
import unnamed.AppFlags;
import unnamed.AppInitializer;
import unnamed.AppLifecycleObserver;
import unnamed.AutofillManagerHelper;
import unnamed.AutofillType;
import unnamed.BiometricPromptHelper;
import unnamed.ByteFormatter;
import unnamed.ClipboardNotifier;
import unnamed.ComponentHelper;
import unnamed.ConfigHolder;
import unnamed.CrashReportLogger;
import unnamed.CryptoSetup;
import unnamed.DebugLog;
import unnamed.DeviceInfo;
import unnamed.Dispatcher;
import unnamed.ErrorLog;
import unnamed.FabManager;
import unnamed.FileCopier;
import unnamed.GuardedTask;
import unnamed.HostIterator;
import unnamed.HostList;
import unnamed.HostRegistry;
import unnamed.ImmLeakFixer;
import unnamed.LifecycleHandler;
import unnamed.LocalSyncManager;
import unnamed.LocaleHolder;
import unnamed.LogLevel;
import unnamed.MainThreadRunnable;
import unnamed.Messages;
import unnamed.NativeLibraryLoader;
import unnamed.NetworkMonitor;
import unnamed.Observable2;
import unnamed.ObjectFactory;
import unnamed.ParcelWriter;
import unnamed.ProcessLifecycle;
import unnamed.ProtectionMethod;
import unnamed.ProxyListFactory;
import unnamed.RegistryConfig;
import unnamed.SourceUtils;
import unnamed.StringResourceIds;
import unnamed.Subscription;
import unnamed.SwitchCallback;
import unnamed.TaskDispatcher2;
import unnamed.TaskDispatcher3;

/**
 * Application entry point. Setup runs once per main process, and the fields below stay null until
 * onCreate completes.
 */
public class CyvaTroApp extends Application {
    public static CyvaTroApp instance;
    public static LogLevel logLevel;
    public static String extraInfo;
    /**
     * Assigned only after every native library has loaded.
     */
    public static NativeLibraryLoader nativeLibLoader;
    public final static String empty;

    static {
        // Touch these classes so they are initialized early
        RegistryConfig config = HostRegistry.config;
        int value = ConfigHolder.value;
        // On the "google_sdk" emulator product, networking prefers IPv4.
        if ("google_sdk".equals(Build.PRODUCT)) {
            System.setProperty("java.net.preferIPv6Addresses", "false");
            System.setProperty("java.net.preferIPv4Stack", "true");
        }
        empty = "";
    }

    public AppComponentImpl component;
    public SettingsPref settings;
    public ActivityManager activityManager;
    public AutofillManagerHelper autofillController;
    public SpAppManager spAppManager;
    public LocalSyncManager syncManager;
    public ClipboardNotifier notificationChannels;
    public NetworkMonitor screenStateMonitor;
    public LifecycleHandler lifecycleHandler;
    public FabManager initializer;
    /**
     * Time of the last low-memory message, in milliseconds since the epoch; 0 means none has been
     * shown.
     */
    public long lastLowMemoryWarningTime = 0;
    public boolean isInitialized = false;

    /**
     * Returns null before onCreate assigns instance, and always in the phoenix process.
     */
    public static CyvaTroApp getInstance() {
        CyvaTroApp result = instance;
        if (result != null) {
            return result;
        }

        DebugLog.warn("CyvaTroApp is NULL");
        return null;
    }

    /**
     * The application as a Context; null before onCreate assigns instance.
     */
    public static Context getAppContext() {
        return instance;
    }

    public static Locale getLocale() {
        return getAppLocale();
    }

    /**
     * Falls back to the default locale when there is no instance yet, or when the configuration
     * has no locales.
     */
    public static Locale getAppLocale() {
        Context context = instance;
        if (context == null) {
            return Locale.getDefault();
        }
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        Object lock = LocaleHolder.lock;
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
            // Both loads are whole percents of free memory. For example, 200 MB free of 4000 MB
            // gives 5, which counts as low because the limit is 5 inclusive.
            double java_availableMemoryLoad = Math.round(mi.availMem * 100.0 / mi.totalMem);
            boolean java_isLowMemory = mi.lowMemory || java_availableMemoryLoad <= 5.0;
            double native_availableMemoryLoad = Math.round(Debug.getNativeHeapFreeSize() * 100.0 / Debug.getNativeHeapSize());
            boolean native_isLowMemory = native_availableMemoryLoad <= 5.0;
            if (java_isLowMemory || native_isLowMemory) {
                String message = "CyvaTroApp free RAM: " + ByteFormatter.format(mi.availMem) + " (" + java_availableMemoryLoad + "%) isLowMemory: " + mi.lowMemory + " free NativeHeap: " + ByteFormatter.format(Debug.getNativeHeapFreeSize()) + " (" + native_availableMemoryLoad + "%)";
                SpLog.logInfo(message);
            }
            // Only Java-side low memory shows a message, at most once every 30 seconds.
            // Native-only low memory is just logged and triggers gc.
            if (java_isLowMemory && System.currentTimeMillis() - this.lastLowMemoryWarningTime >= 30000) {
                this.lastLowMemoryWarningTime = System.currentTimeMillis();
                // Prefers the context held by the lifecycle handler and falls back to the
                // application context when it holds none.
                Context context = this.lifecycleHandler.context;
                if (context == null) {
                    context = getInstance();
                }
                Messages.showMessageSafely(4, context, getString(StringResourceIds.low_memory_warning, String.valueOf(java_availableMemoryLoad)), true);
            }
            if (java_isLowMemory || native_isLowMemory) {
                int i2 = 0;
                while (i2 < 5) {
                    System.gc();
                    i2++;
                }
            }
        } catch (Throwable th) {
            SpLog.logException(th);
        }
    }

    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context base) {
        SpLog.logInfo("CyvaTroApp.attachBaseContext");
        super.attachBaseContext(base);
    }

    /**
     * Null until onCreate has built the components, and whenever onCreate returned early.
     */
    public final SpAppManager getSpAppManager() {
        SpAppManager spAppManager = this.spAppManager;
        if (spAppManager != null) {
            return spAppManager;
        }

        DebugLog.report("spAppManager is NULL");
        return null;
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // Resets the mode to -1 once and makes every still-live host update. Hosts are held
        // weakly, so cleared references come back null and are skipped. The lock is held for the
        // whole walk.
        if (HostRegistry.mode != -1) {
            HostRegistry.mode = -1;
            synchronized (HostRegistry.lock) {
                HostList hosts = HostRegistry.hosts;
                HostIterator iterator = new HostIterator(hosts);
                while (iterator.hasNext()) {
                    HostRegistry obj = (HostRegistry) ((WeakReference) iterator.next()).get();
                    if (obj != null) ((AppCompatHost) obj).update(true, true);
                }
            }
        }
        // All process setup runs only while instance is unset. If instance is already set,
        // onCreate does nothing after super.onCreate().
        if (instance == null) {
            registerActivityLifecycleCallbacks(new ActivityTracker());
            AppLifecycleObserver processObserver = new AppLifecycleObserver();
            registerActivityLifecycleCallbacks(processObserver);
            ProcessLifecycle.owner.registry.register(processObserver);
            processObserver.apps.add(this);
            // Starts before the phoenix check, so this thread runs in every process that reaches
            // this point.
            Thread singleTaskExecutor = new Thread(new ActionRunnable3(this, 10), "shortcut-menu-init");
            singleTaskExecutor.start();
            int phoenixValue = ProcessPhoenix.a;
            int own = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            // Returns early in the ProcessPhoenix restart process, whose name ends with
            // ":phoenix". The callbacks and the thread started above still run there, but instance
            // stays null, so getInstance() returns null in that process and none of the setup
            // below happens. getRunningAppProcesses can return null, so that case falls through as
            // the main process.
            List<ActivityManager.RunningAppProcessInfo> totalProcesses = manager.getRunningAppProcesses();
            if (totalProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo process : totalProcesses) {
                    if (process.pid == own && process.processName.endsWith(":phoenix")) {
                        SpLog.logInfo("CyvaTroApp.onCreate-Process: ProcessPhoenix");
                        return;
                    }
                }
            }

            SpLog.logInfo("CyvaTroApp.onCreate-Process: CyvaTro");

            // Set before native loading and component creation, so code reached from those steps
            // can use getInstance().
            instance = this;
            try {
                // The Samsung clipboard UI manager is probed by class name first, then its
                // getInstance is called with the application context through reflection. Any
                // failure is logged and startup continues.
                if (FileCopier.isManufacturer("samsung")) {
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
            } catch (Throwable th2) {
                SpLog.logException(th2);
            }

            // Work around InputMethodManager keeping references to served views on older Android versions
            immLeakFix:
            if (Build.VERSION.SDK_INT < 29) {
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                final Field[] fields = new Field[2];
                Method mFinishInputLocked;
                try {
                    fields[0] = InputMethodManager.class.getDeclaredField("mServedView");
                    fields[0].setAccessible(true);
                    fields[1] = InputMethodManager.class.getDeclaredField("mServedView");
                    fields[1].setAccessible(true);
                    mFinishInputLocked = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
                    mFinishInputLocked.setAccessible(true);
                    InputMethodManager.class.getDeclaredMethod("focusIn", new Class[]{View.class}).setAccessible(true);
                } catch (Throwable t) {
                    SpLog.logException(t);
                    Log.e("IMMLeaks", "Unexpected reflection exception", t);
                    break immLeakFix;
                }
                ActivityHookCallbacks hookCallbacks = new ActivityHookCallbacks(1);
                hookCallbacks.delegate = new ImmLeakFixer(imm, fields[1], fields[0], mFinishInputLocked);
                registerActivityLifecycleCallbacks(hookCallbacks);
            }

            // Libraries load in list order, starting with spcommon. Any failure marks the loader
            // as not loaded and rethrows, which fails application start. nativeLibLoader is
            // assigned only after every library has loaded.
            NativeLibraryLoader nlb = new NativeLibraryLoader();
            try {
                long time = System.currentTimeMillis();
                List<String> libNames = new ArrayList<String>();
                libNames.add("spcommon");
                libNames.add("spc-wrapper");
                libNames.add("SPCrypto");
                libNames.add("spdb");
                libNames.add("spsl-wrapper");
                libNames.add("unlocklib-wrapper");
                libNames.add("spph-wrapper");
                libNames.add("spexim-wrapper");
                for (String libName : libNames) {
                    NativeLibraryLoader.loadLibrary(this, libName);
                }
                nlb.loaded = true;
                SpLog.logInfo("ReLinker: libs loading time " + (System.currentTimeMillis() - time) + "ms");
            } catch (Throwable th2) {
                nlb.loaded = false;
                SpLog.logException(th2);
                throw th2;
            }
            nativeLibLoader = nlb;

            // Registers the initializer only once per process. If GuardedTask is already
            // initialized, or another initializer is already set, onCreate returns here and skips
            // everything below, including component creation, so spAppManager and the other fields
            // stay null.
            if (!AppFlags.enabled.getAndSet(true)) {
                AppInitializer appInitializer = new AppInitializer(this);
                if (GuardedTask.initialized.get()) {
                    ErrorLog.fail("Already initialized");
                    return;
                }
                AtomicReference initializerRef = GuardedTask.initializer;
                // Retries only while the reference is still null. A non-null value means someone
                // else won the race, and that aborts startup.
                while (!initializerRef.compareAndSet(null, appInitializer)) {
                    if (initializerRef.get() != null) {
                        ErrorLog.fail("Initializer was already set, possibly with a default during initialization");
                        return;
                    }
                }
            }
            // Logs at DETAILED level while the components are built, then switches to the user's
            // logging setting once settings are available.
            logLevel = LogLevel.DETAILED;
            SpLog.setLevel(logLevel.level);
            this.component = new AppComponentImpl(new AndroidModule(this), new BrandModule(), new MiscModule());
            this.settings = (SettingsPref) this.component.settingsPref.get();
            this.activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            this.autofillController = (AutofillManagerHelper) this.component.autofillManagerHelper.get();
            this.spAppManager = (SpAppManager) this.component.spAppManager.get();
            // The result is discarded; calling get() only forces the object to be created now.
            this.component.spcManager.get();
            SharedItemManager sharedItemManager = (SharedItemManager) this.component.sharedItemManager.get();
            this.syncManager = (LocalSyncManager) this.component.syncManager.get();
            this.notificationChannels = (ClipboardNotifier) this.component.clipboardNotifier.get();
            this.screenStateMonitor = (NetworkMonitor) this.component.screenStateMonitor.get();
            this.lifecycleHandler = (LifecycleHandler) this.component.lifecycleHandler.get();
            this.initializer = (FabManager) this.component.fabManager.get();
            this.component.trackingManager.get();
            logLevel = LogLevel.fromType(this.settings.getLoggingType());
            SpLog.setLevel(logLevel.level);
            SpLog.enabled = this.settings.isAutofillDiagnosticsEnabled();
            new ProviderEventsExportRegistrar(this).registerExportIfSupported();
            try {
                CryptoSetup.installProvider(Conscrypt.newProvider());
            } catch (Throwable th3) {
                SpLog.logException(th3);
            }
            // If biometric setup throws SecurityException and biometrics was the chosen
            // protection, it falls back to master password, so unlocking does not depend on
            // biometrics that failed to initialize.
            try {
                BiometricPromptHelper.init(this);
            } catch (SecurityException e) {
                SpLog.logException(e);
                if (this.spAppManager.getProtectionMethod() == ProtectionMethod.BIOMETRICS) {
                    this.spAppManager.setProtectionMethod(ProtectionMethod.MASTERPASSWORD);
                }
            }
            AutofillManagerHelper afm = this.autofillController;
            final Application appContext = afm.application;
            SourceUtils.postToMain(new MainThreadRunnable(5, afm, appContext));
            // Worked example: if savedAutofillTypes holds only OREO_AUTOFILL, newAutofillTypes
            // becomes [NONE, LEGACY_AUTOFILL]. After removeAll, saved is [OREO_AUTOFILL], so the
            // accessibility service is disabled and the Oreo service is enabled. If
            // hasAutofillTypes rejects the saved list, new holds NONE plus both types, and both
            // services end up disabled.
            final List<AutofillType> savedAutofillTypes = new ArrayList<AutofillType>(afm.getSupportedAutofillTypes());
            final List<AutofillType> newAutofillTypes = new ArrayList<AutofillType>();
            newAutofillTypes.add(AutofillType.NONE);
            if (!AutofillManagerHelper.hasAutofillTypes(savedAutofillTypes)) {
                newAutofillTypes.add(AutofillType.OREO_AUTOFILL);
                newAutofillTypes.add(AutofillType.LEGACY_AUTOFILL);
            } else {
                AutofillType supportedAutofillType = AutofillType.OREO_AUTOFILL;
                if (!savedAutofillTypes.contains(supportedAutofillType)) {
                    newAutofillTypes.add(supportedAutofillType);
                }
                AutofillType supportedAutofillType2 = AutofillType.LEGACY_AUTOFILL;
                if (!savedAutofillTypes.contains(supportedAutofillType2)) {
                    newAutofillTypes.add(supportedAutofillType2);
                }
            }
            // After this, saved holds only the types to enable. NONE and every type queued for
            // disabling are removed. The disable pass runs before the enable pass.
            savedAutofillTypes.removeAll(newAutofillTypes);
            try {
                if (!AutofillManagerHelper.hasAutofillTypes(newAutofillTypes)) {
                    SpLog.logInfo("isAutofillType not OK: " + newAutofillTypes);
                } else {
                    if (newAutofillTypes.contains(AutofillType.LEGACY_AUTOFILL)) {
                        afm.setComponentEnabled(new ComponentName(afm.application, AutofillServiceA11y.class), false);
                    }
                    if (newAutofillTypes.contains(AutofillType.OREO_AUTOFILL)) {
                        afm.setComponentEnabled(new ComponentName(afm.application, AutofillServiceOPlus.class), false);
                    }
                }
            } catch (Exception e) {
                SpLog.logException(e);
            }
            try {
                if (!AutofillManagerHelper.hasAutofillTypes(savedAutofillTypes)) {
                    SpLog.logInfo("isAutofillType not OK: " + savedAutofillTypes);
                } else {
                    if (savedAutofillTypes.contains(AutofillType.LEGACY_AUTOFILL)) {
                        afm.setComponentEnabled(new ComponentName(afm.application, AutofillServiceA11y.class), true);
                    }
                    if (savedAutofillTypes.contains(AutofillType.OREO_AUTOFILL)) {
                        afm.setComponentEnabled(new ComponentName(afm.application, AutofillServiceOPlus.class), true);
                    }
                }
            } catch (Exception e2) {
                SpLog.logException(e2);
            }
            ComponentHelper componentHelper = afm.componentHelper;
            componentHelper.dispatcher.execute(new TaskDispatcher3(7, componentHelper, afm));
            ClipboardNotifier notifier = this.notificationChannels;
            // Existing channels are fetched and passed back to createNotificationChannel, and new
            // ones are created with importance 1 (min), 2 (low) or 4 (high). The silent channel is
            // hidden on the lock screen (-1), while the heads-up channel is public (1) and
            // bypasses Do Not Disturb.
            try {
                NotificationManager manager2 = (NotificationManager) notifier.application.getSystemService(NotificationManager.class);
                NotificationChannel channel = manager2.getNotificationChannel("sp_channel_silent");
                if (channel == null) {
                    channel = new NotificationChannel("sp_channel_silent", notifier.resources.getString(StringResourceIds.open_float_window), 1);
                }
                channel.setLockscreenVisibility(-1);
                channel.setShowBadge(false);
                manager2.createNotificationChannel(channel);
                NotificationChannel channel2 = manager2.getNotificationChannel("sp_channel_default");
                if (channel2 == null) {
                    channel2 = new NotificationChannel("sp_channel_default", notifier.resources.getString(StringResourceIds.app_name), 2);
                }
                // Badge visibility on the default and heads-up channels follows the user's badge
                // preference each time the app starts.
                channel2.setShowBadge(BadgePref.getInstance().getShowBadgeCountNotifications());
                manager2.createNotificationChannel(channel2);
                NotificationChannel channel3 = manager2.getNotificationChannel("sp_channel_headups");
                if (channel3 == null) {
                    channel3 = new NotificationChannel("sp_channel_headups", notifier.resources.getString(StringResourceIds.enable_fab), 4);
                }
                channel3.setBypassDnd(true);
                channel3.setLockscreenVisibility(1);
                channel3.setShowBadge(BadgePref.getInstance().getShowBadgeCountNotifications());
                channel3.enableLights(true);
                channel3.enableVibration(true);
                manager2.createNotificationChannel(channel3);
                NotificationChannel channel4 = manager2.getNotificationChannel("security_dashboard_channel");
                if (channel4 == null) {
                    channel4 = new NotificationChannel("security_dashboard_channel", "Security Dashboard", 2);
                }
                channel4.setDescription("Security dashboard verification progress");
                channel4.setShowBadge(false);
                manager2.createNotificationChannel(channel4);
            } catch (Throwable t2) {
                SpLog.logException(t2);
            }
            NetworkMonitor screenStateMonitor = this.screenStateMonitor;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            // Listens for screen on and off. onTerminate unregisters this receiver.
            ParcelWriter.registerReceiver(screenStateMonitor.application, screenStateMonitor.screenLockReceiver, filter);
            Observable2 observable = NetworkMonitor.observable;
            SwitchCallback switchCallback = new SwitchCallback(screenStateMonitor, 20);
            ObjectFactory defaultFactory = ProxyListFactory.defaultFactory;
            Subscription subscription = new Subscription(switchCallback, defaultFactory);
            observable.subscribe(subscription);
            // Kept so onTerminate can dispose the subscription.
            screenStateMonitor.callback = subscription;
            try {
                ((StorageManager) getSystemService(StorageManager.class)).setCacheBehaviorGroup(getCacheDir(), true);
            } catch (Exception e3) {
                SpLog.logException(e3);
            }
            LocalSyncManager syncManager = this.syncManager;
            // Adds the sync handler to the network listeners and reacts to every change of the
            // sync method setting.
            syncManager.networkChecker.listeners.add(syncManager.handler);
            Observable2 syncObservable = syncManager.settings.syncMethodObservable();
            TaskDispatcher2 taskDispatcher2 = new TaskDispatcher2(syncManager, 11);
            Dispatcher dispatcher = new Dispatcher(18);
            syncObservable.subscribe(new Subscription(taskDispatcher2, dispatcher));
            SpLog.logInfo("Registering lifecycle handler");
            // Callbacks fire in registration order, so the tracker and process observer registered
            // earlier always see activity events before these.
            registerActivityLifecycleCallbacks(this.lifecycleHandler);
            registerActivityLifecycleCallbacks(new ActivityCallbacks(3));
            registerActivityLifecycleCallbacks(new ActivityStateReporter(this));
            registerActivityLifecycleCallbacks(ActivityLauncher.callbacks);
            SpLog.logInfo("CyvaTroApp.onCreate finished");
            FabManager fabManager = this.initializer;
            fabManager.scheduleOnBackground(this, null);
            Intent intent = new Intent("com.cyvatro.android.action.RESTART");
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && !action.startsWith("android.")) {
                Log.e("SpLog", "BroadcastTools: You tried to send custom global BroadcastIntent. Make sure that action `" + action + "` contains package-specific name");
            }
            sendBroadcast(intent);
            // Builds the label from the brand with its first letter capitalized, then the model,
            // then the owner info or device name when set. For example, brand "samsung", model
            // "SM-A1" and owner "Kim" give "Samsung SM-A1 (Kim)". A null brand gives " SM-A1".
            String previousDeviceName = DeviceInfo.deviceName;
            String capitalizedBrand = "";
            String brand = Build.BRAND;
            DeviceInfo.deviceName = brand;
            if (brand != null) {
                if (brand.length() != 0) {
                    char charAt = brand.charAt(0);
                    capitalizedBrand = Character.isUpperCase(charAt) ? brand : Character.toUpperCase(charAt) + brand.substring(1);
                }
                DeviceInfo.deviceName = capitalizedBrand;
            } else {
                DeviceInfo.deviceName = "";
            }
            DeviceInfo.deviceName += " " + Build.MODEL;
            // The lock screen owner info takes precedence over the device_name setting.
            String myDeviceName = Settings.System.getString(getContentResolver(), "lock_screen_owner_info");
            if (myDeviceName == null) {
                myDeviceName = Settings.System.getString(getContentResolver(), "device_name");
            }
            if (myDeviceName != null) {
                DeviceInfo.deviceName += " (" + myDeviceName + ")";
            }
        }
    }

    @Override // android.app.Application, android.content.ComponentCallbacks
    public final void onLowMemory() {
        handleLowMemory();
        super.onLowMemory();
    }

    @Override // android.app.Application
    public final void onTerminate() {
        // Undoes the screen receiver and its subscription. The Application framework calls
        // onTerminate only in emulated processes.
        NetworkMonitor networkMonitor = this.screenStateMonitor;
        networkMonitor.application.unregisterReceiver(networkMonitor.screenLockReceiver);
        Subscription subscription = networkMonitor.callback;
        if (subscription != null) {
            subscription.dispose();
            networkMonitor.callback = null;
        }
        Object obj = CrashReportLogger.lock;
        SpLog.logInfo("Stopping log handler");
        CrashReportLogger.stopLogcat();
        if (Build.VERSION.SDK_INT >= 28) {
            int flags = OreoCompatibleWebView.DEFAULT_FLAGS;
            WebView.disableWebView();
        }
        super.onTerminate();
    }


    @Override // android.app.Application, android.content.ComponentCallbacks2
    public final void onTrimMemory(int level) {
        handleLowMemory();
        super.onTrimMemory(level);
    }
}
