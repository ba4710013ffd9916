package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;

/**
 * One listener class serves two preferences, and the position chosen at construction picks which
 * picker opens.
 */
public final class LocalBackupClickListener implements  Preference.OnPreferenceClickListener {
    public final int position;
    public final LocalBackupPreferenceFragment fragment;

    public LocalBackupClickListener(LocalBackupPreferenceFragment localBackupPreferenceFragment, int i) {
        this.position = i;
        this.fragment = localBackupPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int i = this.position;
        LocalBackupPreferenceFragment localBackupPreferenceFragment = this.fragment;
        // Position 0 opens the file-count picker. Every other position opens the size picker.
        switch (i) {
            case 0:
                int defaultValue0 = LocalBackupPreferenceFragment.defaultValue;
                Activity activity0 = localBackupPreferenceFragment.getActivity();
                String string0 = localBackupPreferenceFragment.getString(StringResourceIds.store_last_files);
                ContentInfoWrapper contentInfoWrapper0 = new ContentInfoWrapper(localBackupPreferenceFragment, 16);
                // 2147483647 is Integer.MAX_VALUE, so the count has no practical upper limit.
                ViewUtils4.showNumberPickerDialog(activity0, string0, localBackupPreferenceFragment.backupMaxFiles, 2147483647L, contentInfoWrapper0);
                return true;
            default:
                int defaultValue = LocalBackupPreferenceFragment.defaultValue;
                Activity activity = localBackupPreferenceFragment.getActivity();
                String string = localBackupPreferenceFragment.getString(StringResourceIds.store_max_mb);
                ProviderAdapter providerAdapter = new ProviderAdapter(localBackupPreferenceFragment);
                // The size picker is capped at 2000. Both branches return true, marking the click
                // as handled.
                ViewUtils4.showNumberPickerDialog(activity, string, localBackupPreferenceFragment.backupMaxSize, 2000L, providerAdapter);
                return true;
        }
    }
}
