/*
 * Runs the splash screen. After the view is created, it asks FabManager to update the
 * accessibility service and then continues to the app. A fragment built with enableLogging first
 * requests external storage permission, then installs the crash handler. Continuing means polling
 * on the main-thread Handler: callbackTask posts itself again while permissionRequestController
 * still has a pending request, and posts whatever callback holds once none is left. The Activity
 * is held only through a SoftReference that onDetach clears.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.LoggingType;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ActivityFinishedKt;
import com.cyvatro.android.misc.DebugDontKeepActivities;
import com.cyvatro.android.misc.tracker.CrashReportHandler;
import com.cyvatro.android.permissions.PermissionRequest;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;

import java.lang.ref.SoftReference;

import javax.inject.Inject;
import unnamed.FabManager;

public class SplashFragment extends Fragment {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * There is no delay between polls, so the callback runs on the first main-loop pass after
     * getPermissionRequest returns null.
     */
    public final Runnable callbackTask = new Runnable() {
        @Override
        public void run() {
            PermissionRequest permissionRequest = permissionRequestController.getPermissionRequest();
            if (permissionRequest == null) {
                handler.post(callback);
            } else {
                handler.post(this);
            }
        }
    };

    @Inject
    FabManager fabManager;
    @Inject
    PermissionUtils permissionUtils;
    @Inject
    PermissionRequestController permissionRequestController;
    /**
     * It starts empty, so getActivityContext returns null before onAttach.
     */
    public SoftReference<Activity> activitySoftReference = new SoftReference<>(null);
    public Runnable callback;

    public SplashFragment() {
        // empty
    }

    /**
     * The flag is kept in the arguments Bundle so it survives recreation through the empty
     * constructor.
     */
    public SplashFragment(boolean enableLogging) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable_logging", enableLogging);
        setArguments(bundle);
    }

    public final boolean isEnableLogging() {
        BaseBundle arguments = getArguments();
        // Missing arguments or a missing key read as false, so a fragment made with the empty
        // constructor never asks for logging permissions.
        return arguments != null && arguments.getBoolean("enable_logging", false);
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Injection happens before onCreateView, which uses fabManager, and before polling, which
        // uses permissionRequestController.
        InjectorKt.getAppInjector(activity).inject(this);

        activitySoftReference = new SoftReference<>(activity);
    }

    @Override
    public void onDetach() {
        activitySoftReference = new SoftReference<>(null);

        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpLog.log("SplashFragment. onCreateView");
        View view = inflater.inflate(R.layout.activity_splash, container, false);
        // Any Throwable during setup is logged and the view is still returned, so the splash
        // layout shows even if continuing was never started.
        try {
            final Activity activityContext = getActivityContext();
            DebugDontKeepActivities.checkAndNotify(activityContext);
            // Logging to ".../Downloads/..."
            initLoggingToDownloadFolder(view);
            return view;
        } catch (Throwable e) {
            SpLog.logException(e);
            return view;
        }
    }

    public final void initLoggingToDownloadFolder(View view) {
        // Whether to continue, and how, is decided only in the completion callback passed to
        // FabManager.
        fabManager.updateAccessibilityService(view.getContext(), () -> {
            final Runnable runnable = SplashFragment.this::continueToApp;
            if (isEnableLogging()) {
                askForLoggingPermissions(runnable);
            } else {
                runnable.run();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removing the queued task stops the self-reposting poll, so callback never runs after the
        // fragment is destroyed.
        handler.removeCallbacks(callbackTask);
        super.onDestroy();
    }

    public final void continueToApp() {
        handler.post(callbackTask);
    }

    public final void askForLoggingPermissions(Runnable runnable) {
        SpLog.log("SplashFragment. Asking for logging permissions");

        // Drops any callbackTask already queued, so the only continuation is the one that runnable
        // starts below.
        handler.removeCallbacks(callbackTask);

        // check user permission for saving extended logs to ".../Downloads/..."
        try {
            permissionRequestController.handleExternalStoragePermission(getActivity(),
                    () -> {
                        // When the controller runs this lambda, it switches logging to DETAILED
                        // and points the log directory at the public Downloads folder.
                        CyvaTroApp.loggingType = LoggingType.DETAILED;
                        SpLog.setLoggingTypeIndex(CyvaTroApp.loggingType.getIndex());
                        // if everything is ok, store logs to ".../Downloads/..."
                        CyvaTroApp.logDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                        SpLog.log("SplashFragment. Path to log files is set to " + CyvaTroApp.logDirectoryPath);
                    });
        } catch (Throwable t) {
            SpLog.logException("SplashFragment. Error during permission asking", t);
        }
        // The crash handler is set up and runnable runs whatever the permission outcome. The poll
        // it starts then waits until no permission request is pending.
        CrashReportHandler.setupCrashHandler();
        runnable.run();
    }

    public final Activity getActivityContext() {
        final Activity activity = activitySoftReference.get();
        // Returns null both when no Activity is attached and when the attached one is finishing.
        if (activity != null && !ActivityFinishedKt.isActivityFinished(activity)) {
            return activity;
        } else {
            SpLog.logError("SplashFragment. No relevant Activity context");
            return null;
        }
    }
}
