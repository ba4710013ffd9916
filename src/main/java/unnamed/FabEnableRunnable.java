/*
 * A single Runnable class that carries three actions on FABEnableActivity, chosen by kind. Kind 0
 * flags a pending autofill check. Kind 1 turns the accessibility switch off without firing its
 * listener. Any other value asks fabHelper to update the service.
 */
package unnamed;

import com.cyvatro.android.activity.fab.FABEnableActivity;

public final class FabEnableRunnable implements Runnable {

    public final FABEnableActivity activity;
    public final int kind;

    public FabEnableRunnable(FABEnableActivity fABEnableActivity, int kind) {
        this.kind = kind;
        this.activity = fABEnableActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        FABEnableActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.pendingAutofillCheck = true;
                return;
            case 1:
                activity.autofillSettings.setAccessibilityEnablingSource(null);
                // The listener is detached first so that setChecked(false) doesn't trigger it. A
                // fresh CheckedChangeDispatcher with kind 3 is attached afterwards.
                activity.accessibilitySwitch.setOnCheckedChangeListener(null);
                activity.accessibilitySwitch.setChecked(false);
                activity.accessibilitySwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(activity, 3));
                return;
            default:
                activity.fabHelper.updateService(activity);
                return;
        }
    }
}
