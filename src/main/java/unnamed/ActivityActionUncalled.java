/*
 * Runs one of four activity actions chosen by the action field; any other value does nothing.
 * Action 0 uses the plain platform recreate wherever it can and takes the reflective path only on
 * the SDK levels and cached reflection state that allow it.
 */
package unnamed;

import com.cyvatro.android.misc.tracker.CrashReportHandler;
import com.cyvatro.android.misc.SpDialogs;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import java.io.File;
import java.lang.reflect.Method;

/**
 * Cases of ActivityAction.run() that nothing in the tree creates: androidx.core's activity recreate
 * for API 26-27 (0), the free-licence and offline alerts (1, 2) and the storage-permission denial note
 * (6). They need classes that are not in the tree (the recreate reflection cache and lifecycle
 * callback, PermissionChecker) and stand aside from ActivityAction here.
 */
public class ActivityActionUncalled {
    /**
     * Both fields must be set before run(); a null activity throws on its first use in every case.
     */
    public Activity activity;
    public int action;

    public final void run() {
        switch (this.action) {
            case 0:
                if (!activity.isFinishing()) {
                    Handler handler = ReflectionCache.mainHandler;
                    Method method = ReflectionCache.recreateMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 the platform recreate is used directly and none of the cached
                    // reflective members are touched.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    } else if ((sdkInt != 26 && sdkInt != 27) || method != null) {
                        // With neither stop method cached, the reflective path is skipped for a
                        // plain recreate.
                        if (ReflectionCache.stopMethod != null || ReflectionCache.legacyStopMethod != null) {
                            // Any failure on the reflective path falls back to a plain recreate
                            try {
                                // The token and the thread are read from the activity through
                                // cached fields; if either is null, control falls to the plain
                                // recreate after the try.
                                Object token = ReflectionCache.tokenField.get(activity);
                                if (token != null) {
                                    Object thread = ReflectionCache.threadField.get(activity);
                                    if (thread != null) {
                                        Application application = activity.getApplication();
                                        // The callback is registered and the first task posted
                                        // before the recreate starts, so both are in place when
                                        // the recreate's lifecycle events arrive.
                                        ActivityRecreateCallback callback = new ActivityRecreateCallback(activity);
                                        application.registerActivityLifecycleCallbacks(callback);
                                        handler.post(new TaskRunnable3(2, callback, token));
                                        boolean isOreo = sdkInt == 26 || sdkInt == 27;
                                        try {
                                            if (isOreo) {
                                                // On 26 and 27 the cached method is invoked on the
                                                // thread object with the token and fixed arguments
                                                // instead of calling recreate.
                                                method.invoke(thread, token, null, null, 0, false, null, null, false, false);
                                            } else {
                                                // Below 26 the ordinary recreate runs, but inside
                                                // the same registration and posted tasks.
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posting in finally queues the closing task even when
                                            // the invoke throws; the outer catch then swallows the
                                            // error and the activity is recreated plainly.
                                            handler.post(new TaskRunnable3(3, application, callback));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable unused) {
                            }
                            activity.recreate();
                            return;
                        } else {
                            activity.recreate();
                            return;
                        }
                    } else {
                        activity.recreate();
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                SpDialogs.showAlert(2, activity.getString(StringResourceIds.error), activity.getString(StringResourceIds.free_set_up), activity, false);
                return;
            case 2:
                SpDialogs.showSnackbar(activity, activity.getResources().getString(StringResourceIds.you_are_not_connected_to_the_internet), true, SpDialogs.ToastStyle.ERROR);
                return;
            case 6:
                SpLog.logInfo("External storage permission was denied");
                PermissionChecker.showPermissionDeniedMessage(activity);
                return;
        }
    }
}
