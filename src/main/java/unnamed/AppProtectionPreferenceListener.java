/*
 * Intercepts a change to a checkbox preference and shows a warning dialog in its place, which
 * Cancel, Back or an outside tap cannot dismiss. The proposed value and the checkbox are passed to
 * the OK button's listener, because this method returns before the user answers. Cancel gets no
 * listener.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;

public final class AppProtectionPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final AppProtectionPreferenceFragment fragment;
    public final CheckBoxPreference preference;

    public AppProtectionPreferenceListener(AppProtectionPreferenceFragment fragment, CheckBoxPreference pref) {
        this.fragment = fragment;
        this.preference = pref;
    }

    // The preference is never changed directly; a confirmation dialog is shown instead.
    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        SPDialog messageDialog = new SPDialog(fragment.getActivity());
        messageDialog.setStyle(1);
        messageDialog.setCancelable(false);
        messageDialog.setTitle(fragment.getString(StringResourceIds.warning));
        messageDialog.setMessage(fragment.getString(StringResourceIds.block_screen_help));
        String string = fragment.getString(StringResourceIds.ok);
        AppProtectionDialogListener okListener = new AppProtectionDialogListener(fragment, value, this.preference, 0);
        messageDialog.positiveButtonText = string;
        messageDialog.positiveButtonOnClickListener = okListener;
        messageDialog.negativeButtonText = fragment.getString(StringResourceIds.cancel);
        messageDialog.negativeButtonOnClickListener = null;
        messageDialog.show();
        // Returning false tells the preference framework not to store the new value now, so the
        // checkbox keeps its old state until something else sets it.
        return false;
    }
}
