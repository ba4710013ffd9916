/*
 * Serves several buttons of PermissionRequestActivity and picks the behavior from the action code
 * fixed at construction. Codes 0, 1, 2, 5 and 7 only finish the request, and 3 and 4 first run
 * handleClipboardResult. Code 6 opens the developer options screen, and any other code tries to
 * open accessibility settings. Settings screens are opened through launchIntentForResult; when a
 * launch succeeds the request stays open, and when the last option fails the exception is logged,
 * an error toast is shown and the request is finished.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.logging.SpLog;

public final class PermissionRequestClickListener implements View.OnClickListener {
    public final int action;
    public final PermissionRequestActivity activity;

    public PermissionRequestClickListener(PermissionRequestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finishRequest();
                return;
            case 1:
                activity.finishRequest();
                return;
            case 2:
                activity.finishRequest();
                return;
            case 3:
                activity.handleClipboardResult();
                activity.finishRequest();
                return;
            case 4:
                activity.handleClipboardResult();
                activity.finishRequest();
                return;
            case 5:
                activity.finishRequest();
                return;
            case 6:
                try {
                    activity.launchIntentForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                } catch (Throwable e) {
                    SpLog.logException(e);
                    SpDialogs.showToast(activity.hostActivity, activity.getString(StringResourceIds.general_error), true, SpDialogs.ToastStyle.ERROR);
                    activity.finishRequest();
                    return;
                }
                return;
            case 7:
                activity.finishRequest();
                return;
            default:
                // Three intents are tried in turn: the accessibility settings action, then the
                // Settings app's accessibility activity named directly, then the general settings
                // screen; the first one that launches wins.
                Intent directIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // Each of the first two is launched only if intentCanBeResolved accepts it, and a
                // launch exception simply moves on to the next intent.
                if (activity.androidAppUtils.intentCanBeResolved(directIntent)) {
                    try {
                        activity.launchIntentForResult(directIntent);
                        return;
                    } catch (Throwable e) {
                        SpLog.logException(e);
                    }
                }
                Intent fallbackIntent = Intent.makeMainActivity(new ComponentName("com.android.settings", "com.android.settings.Settings$AccessibilitySettingsActivity"));
                if (activity.androidAppUtils.intentCanBeResolved(fallbackIntent)) {
                    try {
                        activity.launchIntentForResult(fallbackIntent);
                        return;
                    } catch (Throwable e) {
                        SpLog.logException(e);
                    }
                }
                // The last resort is launched without a resolve check; only its failure shows the
                // error toast and finishes the request.
                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                try {
                    activity.launchIntentForResult(settingsIntent);
                    return;
                } catch (Throwable e) {
                    SpLog.logException(e);
                    SpDialogs.showToast(activity.hostActivity, activity.getString(StringResourceIds.general_error), true, SpDialogs.ToastStyle.ERROR);
                    activity.finishRequest();
                    return;
                }
        }
    }
}
