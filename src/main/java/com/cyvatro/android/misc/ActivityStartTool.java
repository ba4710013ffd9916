/*
 * Launches activities and, when the caller is not an Activity, watches whether an activity of this
 * app actually appears; if it does not appear within one second, a boolean flag is saved in the
 * custom shared preferences. init must register the shared ActivityListener with the Application
 * before any launch, because the watch depends on its onActivityCreated callback. startActivity
 * and startActivities arm the watch and then call Context.startActivities. isInternalActivity and
 * isTargetActivity both resolve the intents through PackageManager, then compare the matches
 * against this app's package name or against the created activity's component.
 */
package com.cyvatro.android.misc;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;

import java.util.ArrayList;

public class ActivityStartTool {

    /**
     * Shared by every launch and holds at most one pending callback, so a newer watch replaces the
     * listener of an older one.
     */
    public static ActivityListener activityListener = new ActivityListener();

    /**
     * Launches nothing: it only writes true under "activityLaunchRestrictionDetected", and the
     * intents argument is not read.
     */
    public static void startActivityFromForegroundServiceNotification(Context context, Intent[] intents) {
        SharedPreferencesProvider.getCustomSharedPreferences(context)
                .edit()
                .putBoolean("activityLaunchRestrictionDetected", true)
                .apply();
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(activityListener);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivities(context, new Intent[]{intent});
    }

    public static void startActivities(Context context, Intent[] intents) {
        // The watch is armed before the launch, so the listener is already set when the target
        // activity is created.
        checkIsActivityWasStarted(context, intents);
        context.startActivities(intents);
    }

    // When started from a non-activity context, records a launch restriction if the target activity does not show up within a second
    public static void checkIsActivityWasStarted(Context context, Intent[] intents) {
        // Launches made from an Activity are not watched, and neither are intents that resolve to
        // no activity of this app.
        if (context instanceof Activity) return;
        if (!isInternalActivity(context, intents)) return;

        // Runs after the delay and checks the activity the app reports as started, so a target
        // that is already showing still counts; otherwise the restriction flag is written.
        Runnable runnable = () -> {
            if (!isTargetActivity(CyvaTroApp.getAppContext().getDialogContextProvider().getStartedActivityContext(), intents)) {
                startActivityFromForegroundServiceNotification(context, intents);
            }
        };

        // If the target is created first, the pending timeout is cancelled and the listener is
        // cleared, so later unrelated activity creations do not reach this callback.
        activityListener.setActivityStarted(activity -> {
            if (isTargetActivity(activity, intents)) {
                MiscMethods.MAIN_THREAD.removeCallbacks(runnable);
                activityListener.setActivityStarted(null);
            }
        });

        // The target has 1000 ms to appear before the restriction is recorded.
        MiscMethods.MAIN_THREAD.postDelayed(runnable, 1000);
    }


    /**
     * True if any intent resolves to an activity in package "com.cyvatro.android"; an empty
     * array gives false.
     */
    public static boolean isInternalActivity(Context context, Intent[] intents) {
        ArrayList<ResolveInfo> resolveInfos = new ArrayList<>();
        for (Intent intent : intents) {
            resolveInfos.addAll(context.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0));
        }
        // Matches from all intents are pooled, so one match in the app's package is enough even if
        // the other intents point elsewhere.
        for (ResolveInfo resolveInfo : resolveInfos) {
            if ("com.cyvatro.android".equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any activity the intents resolve to has the same package and class as the given
     * activity; a null activity, or an empty intent array, gives false.
     */
    public static boolean isTargetActivity(Activity activity, Intent[] intents) {
        if (activity == null) return false;
        ComponentName activityComponent = activity.getComponentName();
        ArrayList<ResolveInfo> resolveInfos = new ArrayList<>();
        for (Intent intent : intents) {
            resolveInfos.addAll(activity.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0));
        }
        for (ResolveInfo resolveInfo : resolveInfos) {
            // Built from the application's package plus the fully qualified activity class, so it
            // can compare equal to Activity.getComponentName().
            ComponentName intentComponent = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
            if (activityComponent.equals(intentComponent)) {
                return true;
            }
        }
        return false;
    }

    public interface OnActivityCreatedListener {
        void onActivityStarted(Activity activity);
    }

    /**
     * Only onActivityCreated is forwarded, to the single listener set through setActivityStarted;
     * the other lifecycle callbacks do nothing. The private constructor leaves creation to
     * ActivityStartTool.
     */
    public static class ActivityListener implements Application.ActivityLifecycleCallbacks {

        public OnActivityCreatedListener activityStarted;

        private ActivityListener() {
        }

        public void setActivityStarted(OnActivityCreatedListener onActivityCreatedListener) {
            this.activityStarted = onActivityCreatedListener;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The field is read into a local once, so a setActivityStarted(null) made between the
            // check and the call cannot lead to calling null.
            OnActivityCreatedListener activityStarted = this.activityStarted;
            if (activityStarted != null) {
                activityStarted.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
