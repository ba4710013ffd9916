/*
 * Handles the buttons of the floating-button enable screen. Mode 0 turns the floating button on
 * and any other mode turns it off; both then close the activity. Enabling also refreshes the
 * service and records the floating button as the accessibility-enabling source when the activity's
 * accessibility switch is checked. It then posts a follow-up runnable on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyvatro.android.activity.fab.FABEnableActivity;
import com.cyvatro.android.autofill.AutofillManager;

public final class FabEnableClickListener implements View.OnClickListener {

    public final FABEnableActivity activity;
    public final int mode;

    public FabEnableClickListener(FABEnableActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        int j;
        j = mode;
        FABEnableActivity fabenableactivity = activity;
        i = j;
        switch (i) {
            default:
                // Any mode other than 0 clears the setting, pushes the change to the service and
                // closes the screen.
                fabenableactivity.settings.setEnabledFab(false);
                fabenableactivity.fabHelper.updateService(fabenableactivity, null);
                fabenableactivity.finish();
                return;

            case 0:
                fabenableactivity.settings.setEnabledFab(true);
                if (fabenableactivity.accessibilitySwitch.isChecked()) {
                    FabManager fabmanager = fabenableactivity.fabHelper;
                    fabmanager.getClass();
                    fabmanager.updateService(fabenableactivity, null);
                    fabenableactivity.autofillSettings.setAccessibilityEnablingSource(AutofillManager.AccessibilityEnablingSource.FAB);
                }
                (new Handler(Looper.getMainLooper())).postDelayed(new FabEnableRunnable(fabenableactivity, 2), 100L);
                // The kind-2 runnable was posted with a 100 ms delay, so it runs on the main
                // thread only after this finish call has returned.
                fabenableactivity.finish();
                return;
        }
    }
}
