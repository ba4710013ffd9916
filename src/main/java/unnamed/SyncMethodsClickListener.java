/*
 * Shows a sync-method dialog preselected with the stored method, then applies the user's pick
 * through the fragment's sync manager.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.cyvatro.android.activity.preferences.SyncPreferenceFragment;
import com.cyvatro.android.dialogs.listdialog.SyncMethodSelectionDialog;
import com.cyvatro.android.spc.account.StickyAccountInfo;

import kotlin.Unit;

/**
 * Opens the sync method list. The chosen method is stored and published before the summary shows
 * it; choosing local sync (2) starts a sync at once, which for a free or expired account ends at
 * the purchase screen.
 */
public final class SyncMethodsClickListener implements Preference.OnPreferenceClickListener {
    public final SyncPreferenceFragment fragment;
    public final StickyAccountInfo accountInfo;

    public SyncMethodsClickListener(SyncPreferenceFragment fragment, StickyAccountInfo accountInfo) {
        this.fragment = fragment;
        this.accountInfo = accountInfo;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final SyncPreferenceFragment fragment = this.fragment;
        final Activity activity = fragment.getActivity();
        // The callback runs once a method is picked; it returns Unit because the dialog takes a
        // Kotlin function.
        new SyncMethodSelectionDialog(activity, fragment.brandSyncDetails.getSyncMethod(), method -> {
            fragment.syncManager.changeSyncMethod(method);
            fragment.updateSummary(method);
            if (method == 2) {
                fragment.syncManager.startSyncManual(activity);
            }
            return Unit.INSTANCE;
        }).show();
        // Returning true marks the click as handled, so the preference does no default click
        // handling of its own.
        return true;
    }
}
