/*
 * Handles a check box change on the local backup screen, choosing its effect by the position given
 * at construction. Returning true accepts the new value. Returning false keeps the box unchecked
 * while an external folder is still being chosen.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.preference.Preference;

import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.logging.SpLog;

/**
 * One listener class serves two check boxes: position 0 switches automatic backups, any other
 * position switches the copy to an external folder.
 */
public final class LocalBackupChangeListener implements Preference.OnPreferenceChangeListener {
    public final int position;
    public final LocalBackupPreferenceFragment fragment;

    public LocalBackupChangeListener(LocalBackupPreferenceFragment localBackupPreferenceFragment, int position) {
        this.position = position;
        this.fragment = localBackupPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The preference system passes a two-state box's value as a Boolean, so the cast holds for
        // these check boxes.
        boolean enabled = (Boolean) newValue;
        LocalBackupPreferenceFragment fragment = this.fragment;
        switch (this.position) {
            case 0:
                // The backup manager is rebuilt so its timer follows the new setting.
                fragment.settingsPref.setBackupEnabled(enabled);
                fragment.setBackupControlsEnabled(enabled);
                fragment.spAppManager.resetBackupManagerAsync();
                return true;
            default:
                // Turning the copy off needs no folder, so the setting is cleared and the change
                // accepted at once.
                if (!enabled) {
                    fragment.settingsPref.setExternalStorageEnabled(false);
                    return true;
                }
                // The folder picker's answer (request 1) turns external storage on; the check box
                // follows the setting in onResume.
                try {
                    fragment.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1);
                } catch (ActivityNotFoundException e) {
                    // When no app can pick a folder, the failure is only logged and the box stays
                    // unchecked.
                    SpLog.logException(e);
                }
                // false rejects the checked state for now, so the box stays off if the picker is
                // cancelled.
                return false;
        }
    }
}
