package unnamed;

import android.app.Activity;

/** Autofill helpers that the app's code calls. */
public final class AutofillUtils {
    private AutofillUtils() {
    }

    /** Runs the task on the activity's UI thread, or at once when there is no activity. */
    public static void runOnUiThreadOrDirect(Activity activity, Runnable task) {
        if (activity != null) {
            activity.runOnUiThread(task);
        } else {
            task.run();
        }
    }
}
