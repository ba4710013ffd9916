/*
 * Each method gives the activity's next transition one enter and exit animation pair through
 * overridePendingTransition. The platform applies it only when called right after startActivity or
 * finish.
 */
package unnamed;

import android.app.Activity;

import com.cyvatro.android.R;

/**
 * Screen transitions of the first run, looked up by name: "<name>Animation(Activity)".
 */
public final class TransitionAnimations {

    public void fadeAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void pullRightPushLeftAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public void pullLeftPushRightAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
