/*
 * Tracks activity transitions to drive a process-wide lifecycle kept in a shared ProcessLifecycle
 * object. It adjusts that object's counters of started and resumed activities and sends ON_START
 * or ON_STOP to its registry when the started count moves between zero and one. Below API 29 each
 * activity's report fragment gets the process listener. From API 29 on, a per-activity callback
 * catches the post-started and post-resumed moments. Pausing the last resumed activity schedules a
 * delayed runnable instead of acting at once.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ActivityLifecycleTracker extends ActivityCallbacks {
    private final ProcessLifecycle processLifecycle;

    public ActivityLifecycleTracker(ProcessLifecycle processLifecycle) {
        this.processLifecycle = processLifecycle;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        // Below API 29 the report fragment's listener delivers the start and resume signals.
        // onActivityPreCreated is only invoked from API 29, so it covers the newer versions.
        if (Build.VERSION.SDK_INT < 29) {
            int i = ReportFragment.version;
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            // Throws NullPointerException if no fragment carries that tag, so the report fragment
            // must already be attached when this runs.
            fragment.getClass();

            ((ReportFragment) fragment).listener = this.processLifecycle.reportListener;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        ProcessLifecycle processLifecycle = this.processLifecycle;
        int i = processLifecycle.resumedCount - 1;
        processLifecycle.resumedCount = i;
        if (i == 0) {
            Handler handler = processLifecycle.handler;
            handler.getClass();
            // When the count reaches zero, the pause is not handled here: the runnable runs 700 ms
            // later, which gives another activity time to resume first.
            handler.postDelayed(processLifecycle.delayedPauseRunnable, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        // These callbacks are registered on this activity alone, so they fire only for its own
        // post-start and post-resume.
        ActivityCallbacks callbacks = new ActivityCallbacks() {
            @Override
            public void onActivityPostResumed(Activity activity) {
                activity.getClass();
                processLifecycle.activityResumed();
            }

            @Override
            public void onActivityPostStarted(Activity activity) {
                activity.getClass();
                ProcessLifecycle lifecycle = processLifecycle;
                int i = lifecycle.startedCount + 1;
                lifecycle.startedCount = i;
                // Only the first start after a dispatched stop sends ON_START again. For example,
                // the count goes from 0 to 1 with stopDispatched true, so ON_START is sent and the
                // flag is cleared.
                if (i == 1 && lifecycle.stopDispatched) {
                    lifecycle.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_START);
                    lifecycle.stopDispatched = false;
                }
            }
        };
        LifecycleCallbacksCompat.registerActivityLifecycleCallbacks(activity, callbacks);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        ProcessLifecycle processLifecycle = this.processLifecycle;
        int i = processLifecycle.startedCount - 1;
        processLifecycle.startedCount = i;
        // ON_STOP goes out only when the last started activity stops while stopPending is set.
        // Setting stopDispatched lets the next first start send ON_START.
        if (i == 0 && processLifecycle.stopPending) {
            processLifecycle.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            processLifecycle.stopDispatched = true;
        }
    }
}
