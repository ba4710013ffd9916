/*
 * One click listener serves three entries of the autofill settings screen, chosen by kind. Each
 * branch opens a dialog or activity and returns true, telling Preference that the click was
 * handled.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.fragment.AndroidAppInfo;

/**
 * Entries of the autofill settings screen. kind: 0 picks the browser that links open in, 1 picks
 * autofill logs to replay (the result comes back in onActivityResult with request 2002), 2 opens
 * the ignored fields.
 */
public final class ExternalAutofillClickListener implements Preference.OnPreferenceClickListener {
    public final ExternalAutofillPreferenceFragment fragment;
    public final int kind;

    public ExternalAutofillClickListener(ExternalAutofillPreferenceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ExternalAutofillPreferenceFragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        switch (this.kind) {
            case 0: {
                // The launcher is fetched from the app's component graph on each click rather than
                // kept in a field.
                AndroidAppLauncher launcher = AppComponents.from(activity).androidAppLauncherProvider.get();
                DispatchingCallback showName = new DispatchingCallback(fragment, 24);
                // The callback turns the picked AndroidAppInfo into its name, or null when the
                // dialog delivers null, and hands that to DispatchingCallback kind 24.
                launcher.showPickBrowserDialog(activity, info -> showName.invoke(info == null ? null : ((AndroidAppInfo) info).getName()));
                return true;
            }
            case 1: {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // startActivityForResult is called on the fragment rather than the activity, so
                // the fragment receives the result. The code 2002 must match what its
                // onActivityResult checks.
                fragment.startActivityForResult(intent, 2002);
                return true;
            }
            default:
                // The default branch also serves any kind above 2.
                activity.startActivity(new Intent(activity, IgnoredFieldsActivity.class));
                return true;
        }
    }
}
