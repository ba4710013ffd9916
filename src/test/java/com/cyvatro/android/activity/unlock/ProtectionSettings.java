package com.cyvatro.android.activity.unlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The app protection settings (SettingsActivity showing AppProtectionPreferenceFragment), driven by taps. */
public final class ProtectionSettings {

    public final SettingsActivity activity;
    public final AppProtectionPreferenceFragment fragment;

    private ProtectionSettings(SettingsActivity activity) {
        this.activity = activity;
        this.fragment = (AppProtectionPreferenceFragment) activity.currentFragment;
    }

    public static ProtectionSettings open(Activity from) throws Exception {
        Intent intent = new Intent(from, SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, AppProtectionPreferenceFragment.class.getName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Start.settle();
        return new ProtectionSettings(settings);
    }

    /** Taps the preference with the given key in the settings list. */
    public void tap(String key) throws Exception {
        Preference preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        Start.settle();
    }

    /** Taps the item with the given text in the list of the dialog on screen. */
    public static void tapDialogItem(String text) throws Exception {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        Start.settle();
    }

    public static void tapDialogButton(int buttonId) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        Start.settle();
    }

    /**
     * Picks a protection method under "App protection" and confirms keeping the master password on
     * the device; returns the setup screen the settings start for it, or null.
     */
    public Intent choose(int methodLabel) throws Exception {
        tap("protection_methods");
        tapDialogItem(activity.getString(methodLabel));
        tapDialogButton(R.id.positiveButton);
        ShadowActivity.IntentForResult setup = shadowOf(activity).getNextStartedActivityForResult();
        return setup == null ? null : setup.intent;
    }

    /** Hands the setup screen's result back to the settings, as Android does when it finishes. */
    public void returnResult(Intent setup, int resultCode) throws Exception {
        shadowOf(activity).receiveResult(setup, resultCode, null);
        Start.settle();
    }
}
