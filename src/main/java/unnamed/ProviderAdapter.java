package unnamed;

import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.dialogs.NumberInputDialog;

/**
 * The local-backup size picker's listener: target is the LocalBackupPreferenceFragment whose size
 * setting the entered number replaces.
 */
public final class ProviderAdapter implements NumberInputDialog.OnNumberInputListener {
    public Object target;

    public ProviderAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onNumberEntered(long maxSize) {
        LocalBackupPreferenceFragment localBackupPreferenceFragment = (LocalBackupPreferenceFragment) this.target;
        // The field is set first because the stored setting is read back from it. The backup
        // manager is reset last, after the new size is saved.
        localBackupPreferenceFragment.backupMaxSize = maxSize;
        localBackupPreferenceFragment.storeMaxMbPreference.setSummary(String.valueOf(maxSize));
        localBackupPreferenceFragment.settingsPref.setBackupMaxSize(localBackupPreferenceFragment.backupMaxSize);
        localBackupPreferenceFragment.spAppManager.resetBackupManagerAsync();
    }

    /** Cancelling the size picker leaves the stored size as it is. */
    @Override
    public void onCancel() {
    }
}
