/*
 * Entry screen that prepares logging, starts crash-log capture, and then shows a splash fragment
 * whose callback opens MyDataActivity. After the installed version name changes, logging is raised
 * to MEDIUM for 300 seconds. The version name and the start time of that window are kept in a
 * private preferences file, and a single-thread scheduler restores the user's chosen level when
 * the window ends. A relaunch that only brings an existing task to the front finishes at once. No
 * navigation happens when the native libraries are not loaded.
 */
package com.cyvatro.android.activity.frw;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.NativeLibsLoader;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.unlock.protectionfragment.SplashFragment;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.LoggingType;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.ExportUtils;
import com.cyvatro.android.misc.tracker.CrashReportHandler;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Injector;
import unnamed.IntentUtils;
import unnamed.LayoutIds2;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class SplashActivity extends AppCompatActivity {
    /**
     * Starts true; onPause sets it to true and onResume sets it to false.
     */
    public final AtomicBoolean paused = new AtomicBoolean(true);
    public SettingsPref settingsPref;
    public DeveloperTools developerTools;
    public ExportUtils exportUtils;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent, and is handed unchanged to SplashFragment
        // below.
        boolean enableLogging = getIntent().getBooleanExtra("enable_logging", false);

        SpLog.logInfo(IntentUtils.describeIntent(getIntent()));

        // Must be resolved before the logging preference is read a few lines below.
        settingsPref = Injector.from(this).settingsPrefProvider.get();
        // The log directory lives under the app's private files dir. It is created before its path
        // is published in CyvaTroApp.logDirectoryPath.
        File logDir = new File(getFilesDir(), "logs");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        CyvaTroApp.logDirectoryPath = logDir.getAbsolutePath();
        PackageInfo pInfo;
        // This preferences file holds only "appVersion" and "startTime", which together decide
        // whether the MEDIUM logging window is open.
        SharedPreferences prefs = CyvaTroApp.getInstance().getSharedPreferences("com.cyvatro.android.logging", MODE_PRIVATE);
        // Index of the user's chosen logging level; it is read once here and is the level restored
        // when the MEDIUM window ends.
        int prefLevel = settingsPref.getLoggingType();
        try {
            // If the package lookup fails, the catch below only prints the trace, so
            // CyvaTroApp.loggingType keeps whatever value it already had.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String prevVersion = prefs.getString("appVersion", null);

            // Medium logging stays on for the first 300 seconds after an install or update.
            if (prevVersion == null || !prevVersion.equals(pInfo.versionName)) {
                prefs.edit().putString("appVersion", pInfo.versionName).apply();
                // Marks the start of the 300-second window, in epoch milliseconds, which the next
                // launch compares against.
                prefs.edit().putLong("startTime", new Date().getTime()).apply();
                CyvaTroApp.loggingType = LoggingType.MEDIUM;
                SpLog.setLevel(CyvaTroApp.loggingType.index);
                final LoggingType newLevel = LoggingType.getByIndex(prefLevel);
                // A new single-thread executor is made per launch, and the restore runs on its
                // thread, not the UI thread. The level restored is the one read at launch.
                new ScheduledThreadPoolExecutor(1).schedule(() -> applyLoggingType(newLevel), 300L, TimeUnit.SECONDS);
            } else if (prevVersion.equals(pInfo.versionName)) {

                // A missing "startTime" defaults to 0, so the elapsed time becomes huge and the
                // chosen level is applied at once.
                long startTime = prefs.getLong("startTime", 0L);
                // Example: start at 1,000,000 ms and now 1,120,000 ms gives 120 s, so MEDIUM stays
                // on and the restore is scheduled 180 s later. A clock set backwards gives a
                // negative value and a delay longer than 300 s.
                long elapsedSeconds = (new Date().getTime() - startTime) / 1000L;
                if (300L <= elapsedSeconds) {
                    CyvaTroApp.loggingType = LoggingType.getByIndex(prefLevel);
                    SpLog.setLevel(CyvaTroApp.loggingType.index);
                } else {
                    CyvaTroApp.loggingType = LoggingType.MEDIUM;
                    SpLog.setLevel(CyvaTroApp.loggingType.index);
                    final LoggingType newLevel = LoggingType.getByIndex(prefLevel);
                    new ScheduledThreadPoolExecutor(1).schedule(() -> applyLoggingType(newLevel),
                            300L - elapsedSeconds, TimeUnit.SECONDS);
                }
            }
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        SpLog.logInfo("Starting log handler");
        // Crash-log capture is started on an IO thread, so onCreate does not wait for it.
        AsyncUtils.startOnIo(CrashReportHandler::startLogging);
        try {
            // A launch that merely brought an existing task forward, where this activity is not
            // the task's root, finishes without showing anything. Logging is already set up by
            // this point.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 && !isTaskRoot()) {
                finish();
                return;
            }
        } catch (Throwable th) {
            // Any failure in the check is logged, and startup continues as a normal launch.
            SpLog.logException(th);
        }

        // The container layout must be set before the splash fragment is added into contentLayout.
        setContentView(LayoutIds2.activity_container);
        NativeLibsLoader nativeLibraryLoader = CyvaTroApp.nativeLibLoader;
        // On failure the error is logged and the activity stays on the empty container, with no
        // fragment and no navigation.
        if (nativeLibraryLoader == null || !nativeLibraryLoader.isAllLibsLoaded()) {
            SpLog.logError(getString(StringResourceIds.err_spdb_library, getString(StringResourceIds.app_name)));
        } else {
            Intent intent = new Intent(this, MyDataActivity.class);
            // If a MyDataActivity is already in the task, CLEAR_TOP with SINGLE_TOP reuses it and
            // removes the activities above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The static flag is read now, when the intent is built, not when the splash callback
            // fires.
            if (SecurityDashboardService.running) {
                intent.putExtra("open_security_dashboard", true);
                SpLog.logInfo("SplashActivity: Service running, will open Security Dashboard");
            }

            SplashFragment splashFragment = new SplashFragment(enableLogging);
            splashFragment.setCallback(() -> {
                startActivity(intent);
                // Finishing after the start keeps the splash out of the back stack.
                finish();
            });
            getSupportFragmentManager().beginTransaction().add(ViewIds.contentLayout, splashFragment).commit();
        }
    }

    /**
     * Called from the scheduler thread when the MEDIUM window ends, and writes the shared static
     * level used by the rest of the app.
     */
    private static void applyLoggingType(LoggingType level) {
        CyvaTroApp.loggingType = level;
        SpLog.setLevel(level.index);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        paused.set(false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused.set(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused.set(false);
    }
}
