package unnamed;

import com.cyvatro.android.activity.preferences.SpPreferenceFragment;

import com.cyvatro.android.activity.exim.EximWorkflow;
import com.cyvatro.android.dialogs.listdialog.LogLevelSelectionDialog;
import kotlin.Unit;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.Log;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.exim.ExportActivity;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment;
import com.cyvatro.android.activity.preferences.ImportExportFragment;
import com.cyvatro.android.license.LicenseActivationFlow;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One listener serves several preferences, and `action` picks what a click does: on the account
 * screen 1 buys a licence, 2 renews dark web monitoring and 3 asks for a licence key; elsewhere 0
 * opens import, 1 opens export, and any other value shows the activity log level picker. The
 * fragment must be the matching subclass, or the cast throws ClassCastException.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int action;
    public final SpPreferenceFragment fragment;

    public PreferenceClickListener(SpPreferenceFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        int action = this.action;
        SpPreferenceFragment dividerlessPreferenceFragment = this.fragment;
        // The account screen's entries: 1 buys a licence, 2 renews dark web monitoring, 3 asks for
        // a licence key.
        if (dividerlessPreferenceFragment instanceof AccountPreferencesFragment) {
            AccountPreferencesFragment accountFragment = (AccountPreferencesFragment) dividerlessPreferenceFragment;
            if (action == 1) {
                accountFragment.helper.proceed();
                return true;
            }
            if (action == 2) {
                accountFragment.renewDwmNowManager.openRenewDwmNowActivity(accountFragment.activity);
                return true;
            }
            if (action == 3) {
                new LicenseActivationFlow(accountFragment.activity).startActiveSubscriptionDialog();
                return true;
            }
        }
        switch (action) {
            case 0:
                ImportExportFragment importExportFragment = (ImportExportFragment) dividerlessPreferenceFragment;
                EximWorkflow importExportManager = importExportFragment.eximWorkflow;
                Activity activity = importExportFragment.getActivity();
                // Throws NullPointerException when the manager is null, even before the activity
                // check.
                importExportManager.getClass();
                // A detached fragment has no activity. The click is then only logged, but it is
                // still reported as handled.
                if (activity == null) {
                    Log.w("SpLog", EximWorkflow.class.getName().concat(" call ImportActivity with null activity"));
                } else {
                    SpLog.logInfo(EximWorkflow.class.getName().concat(" call ImportActivity"));
                    activity.startActivity(new Intent(activity, ImportActivity.class));
                }
                // Returning true marks the click as consumed.
                return true;
            case 1:
                ImportExportFragment importExportFragment2 = (ImportExportFragment) dividerlessPreferenceFragment;
                EximWorkflow importExportManager2 = importExportFragment2.eximWorkflow;
                Activity activity2 = importExportFragment2.getActivity();
                // Throws NullPointerException when the manager is null, even before the activity
                // check.
                importExportManager2.getClass();
                if (activity2 == null) {
                    Log.w("SpLog", EximWorkflow.class.getName().concat(" call ExportActivity with null activity"));
                } else {
                    SpLog.logInfo(EximWorkflow.class.getName().concat(" call ExportActivity"));
                    activity2.startActivity(new Intent(activity2, ExportActivity.class));
                }
                return true;
            default:
                ActivityLogPreferenceFragment activityLogPreferenceFragment = (ActivityLogPreferenceFragment) dividerlessPreferenceFragment;
                // The chosen level is applied by DispatchingCallback kind 4: stored, set on the
                // logger, shown in the summary and the log handler restarted.
                DispatchingCallback onLevelSelected = new DispatchingCallback(activityLogPreferenceFragment, 4);
                new LogLevelSelectionDialog(activityLogPreferenceFragment.getActivity(), CyvaTroApp.loggingType.index, level -> {
                    onLevelSelected.invoke(level);
                    return Unit.INSTANCE;
                }).show();
                return true;
        }
    }
}
