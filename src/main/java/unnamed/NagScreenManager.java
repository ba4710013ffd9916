/*
 * Shows nag screens for events while the app is unlocked, either by posting a runnable to the
 * current activity's UI thread or by launching NagScreenActivity with the event's URL. activityRef
 * must be assigned before showNag is called.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.NagScreenActivity;
import com.cyvatro.android.logging.SpLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class NagScreenManager {

	public final SharedPreferences prefs;

	public final HashMap shownNags;
	/**
	 * Held weakly, so the reference does not keep a closed activity alive; showNag calls get on it
	 * without a null check and drops the event once the activity has been collected.
	 */
	public WeakReference activityRef;

	public NagScreenManager(Application application) {
		this.shownNags = new HashMap();
		this.prefs = PreferenceHelper.open(application, "NAGSCREEN_PREF");
	}

    public static void showNag(NagScreenManager nagScreenManager, NagScreenEvent nagScreenEvent) {
        final NagScreenEvent nagScreenEvent2 = nagScreenEvent;
        if (!CyvaTroApp.getInstance().getSpAppManager().isLocked()) {
            SpLog.logInfo(nagScreenEvent2.toString());
            // The type is compared after trimming and ignoring case, so " Normal " takes this
            // branch; any other type opens the URL screen.
            if (nagScreenEvent2.type.trim().equalsIgnoreCase("normal")) {
                if (nagScreenManager.activityRef.get() != null) {
                    ((Activity) nagScreenManager.activityRef.get()).runOnUiThread(new DispatchRunnable(14, nagScreenManager, nagScreenEvent2, false));
                    return;
                }
                return;
            }
            Activity activity = (Activity) nagScreenManager.activityRef.get();
            if (activity != null) {
                Intent intent = new Intent((Context) activity, NagScreenActivity.class);
                intent.putExtra("url", nagScreenEvent2.url.trim());
                activity.startActivity(intent);
            }
        }
	}
}
