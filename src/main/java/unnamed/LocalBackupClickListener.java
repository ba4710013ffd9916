/*
 * Handles clicks on two local-backup preferences, the choice fixed by the position given at
 * construction. Position 0 asks through NumberInputDialog how many backup files to keep, starting
 * from the fragment's backupMaxFiles. Any other position asks for a maximum size between 1 and
 * 2000, starting from backupMaxSize. The entered value goes to a callback built around the
 * fragment, and the click is always reported as handled.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.dialogs.NumberInputDialog;

public final class LocalBackupClickListener implements  Preference.OnPreferenceClickListener {
    public final int position;
    public final LocalBackupPreferenceFragment fragment;

    public LocalBackupClickListener(LocalBackupPreferenceFragment localBackupPreferenceFragment, int position) {
        this.position = position;
        this.fragment = localBackupPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int i = this.position;
        LocalBackupPreferenceFragment localBackupPreferenceFragment = this.fragment;
        switch (i) {
            case 0:
                int defaultValue0 = LocalBackupPreferenceFragment.defaultValue;
                Activity activity0 = localBackupPreferenceFragment.getActivity();
                String string0 = localBackupPreferenceFragment.getString(StringResourceIds.store_last_files);
                // A fresh callback wrapper is created on each click.
                ContentInfoWrapper contentInfoWrapper0 = new ContentInfoWrapper(localBackupPreferenceFragment, 16);
                // The count has no practical upper limit.
                NumberInputDialog.show(activity0, string0, null, localBackupPreferenceFragment.backupMaxFiles, 1L, Integer.MAX_VALUE, contentInfoWrapper0);
                return true;
            // Every position other than 0 lands here, for example 1 or -1.
            default:
                int defaultValue = LocalBackupPreferenceFragment.defaultValue;
                Activity activity = localBackupPreferenceFragment.getActivity();
                String string = localBackupPreferenceFragment.getString(StringResourceIds.store_max_mb);
                ProviderAdapter providerAdapter = new ProviderAdapter(localBackupPreferenceFragment);
                NumberInputDialog.show(activity, string, null, localBackupPreferenceFragment.backupMaxSize, 1L, 2000L, providerAdapter);
                return true;
        }
    }
}
