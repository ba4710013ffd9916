package unnamed;

import com.cyvatro.android.activity.preferences.SettingsActivity;

/**
 * Deferred steps of the settings screen. Kind 0 runs once the header list is laid out and scrolls
 * it to the selected header; kind 1 is the toolbar's back arrow; kind 2 runs once the toolbar is
 * laid out and shows the activity's title in it.
 */
public final class SettingsActivityTask implements Runnable {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsActivityTask(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SettingsActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                if (activity.getListView() != null) {
                    activity.getListView().setSelection(activity.selectedHeaderIndex);
                }
                return;
            case 1:
                activity.handleBack();
                return;
            default:
                activity.setTitle(activity.getTitle());
                return;
        }
    }
}
