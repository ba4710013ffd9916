/*
 * Drives the Settings screens through real taps in a Robolectric run and checks the auto-lock
 * delay from start to finish. Each test builds an unlocked vault and walks from the drawer to the
 * header list, then to the App protection fragment and its delay dialog. It then advances the main
 * looper's fake clock and watches when the app manager reports the vault locked. The static
 * helpers are also used by the backup and log tests. openSettings must come first, because
 * startNext takes the activity start that the drawer tap queued. Each helper settles the looper
 * after its tap, so the next step sees the new screen.
 */
package com.cyvatro.android.activity.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.core.SpAppManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings, from the vault's drawer, with the real application and graph and an unlocked vault. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Row 2 of the dialog is the one-minute choice, so the lock must fall between the two
     * fake-clock checks below, at 60 s.
     */
    @Test
    public void theAutoLockDelayPickedInSettingsIsKeptAndLocksTheVaultAfterIt() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        SpAppManager spAppManager = CyvaTroApp.getAppContext().getSpAppManager();

        Activity headers = openSettings(vault);
        assertTrue(Start.visibleTexts(headers.getWindow().getDecorView()).contains(headers.getString(R.string.app_protection)));
        PreferenceFragment protection = openHeader(headers, AppProtectionPreferenceFragment.class);
        clickPreference(protection, "autologoff_delay");
        clickDialogItem(2); // "1 minute"

        assertEquals(protection.getString(R.string.minute_1), protection.findPreference("autologoff_delay").getSummary().toString());
        // Looper time moves only through idleFor, so 50 s here is under the 60 s delay and the
        // vault must still be unlocked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertFalse(spAppManager.isLocked());
        // 15 s more brings the clock to 65 s, past the delay, so the lock timer must have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(spAppManager.isLocked());

        // Kept: the screen opened again shows the delay picked.
        PreferenceFragment again = openFragment(AppProtectionPreferenceFragment.class);
        // openFragment builds a new SettingsActivity, so this summary can come only from the
        // stored setting, not from the earlier fragment.
        assertEquals(again.getString(R.string.minute_1), again.findPreference("autologoff_delay").getSummary().toString());
    }

    /**
     * Row 0 is the device-lock choice, which starts no timed lock: two hours of fake time must
     * leave the vault unlocked.
     */
    @Test
    public void onDeviceLockKeepsTheVaultUnlockedWhileTheAppIsUsed() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        SpAppManager spAppManager = CyvaTroApp.getAppContext().getSpAppManager();

        PreferenceFragment protection = openHeader(openSettings(vault), AppProtectionPreferenceFragment.class);
        clickPreference(protection, "autologoff_delay");
        clickDialogItem(0); // "on device lock"

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertFalse(spAppManager.isLocked());
    }

    /** The drawer's Settings entry, as the user taps it; returns the header list. */
    public static Activity openSettings(MyDataActivity vault) throws Exception {
        ListView drawer = vault.findViewById(R.id.drawerMenuList);
        // The tap goes to drawer row 0 with id 0. If the drawer's order changes, startNext's class
        // check fails instead of the test going on in the wrong screen.
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        Start.settle();
        // The drawer tap only records a start request in the shadow application; startNext turns
        // that request into a live activity.
        return startNext(SettingsActivity.class);
    }

    /** Taps the header whose fragment is the given one; single-pane, it takes the list's place. */
    public static PreferenceFragment openHeader(Activity settings, Class<? extends PreferenceFragment> fragment) throws Exception {
        // Headers are matched on their fragment class name rather than their title. If none
        // matches, the AssertionError below names the class.
        ListView list = ((PreferenceActivity) settings).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (fragment.getName().equals(((PreferenceActivity.Header) adapter.getItem(i)).fragment)) {
                // The row view comes fresh from the adapter, so the row need not be among the
                // list's current child views.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                Start.settle();
                // The looper has already been settled, so the fragment transaction has run before
                // currentFragment is read.
                return shownFragment(settings);
            }
        }
        throw new AssertionError("no header for " + fragment.getName());
    }

    /**
     * Opens Settings straight on one fragment through EXTRA_SHOW_FRAGMENT, skipping the drawer and
     * the header list; a test uses it to see what a newly built screen shows.
     */
    public static PreferenceFragment openFragment(Class<? extends PreferenceFragment> fragment) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName());
        Activity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Start.settle();
        return shownFragment(activity);
    }

    public static PreferenceFragment shownFragment(Activity settings) {
        // The casts throw ClassCastException if the activity is not a SettingsActivity or its
        // current fragment is not a PreferenceFragment.
        return (PreferenceFragment) ((SettingsActivity) settings).currentFragment;
    }

    /** Taps the row of the preference with this key in the fragment's list. */
    public static void clickPreference(PreferenceFragment fragment, String key) throws Exception {
        // An unknown key gives null here, and the overload then fails instead of clicking
        // anything.
        clickPreference(fragment, fragment.findPreference(key));
    }

    /** Taps the preference's row in the fragment's list. */
    public static void clickPreference(PreferenceFragment fragment, Preference preference) throws Exception {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // This is an identity comparison: the row must hold this exact Preference object, so a
            // preference taken from another fragment instance never matches.
            if (adapter.getItem(i) == preference) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                Start.settle();
                return;
            }
        }
        throw new AssertionError("preference not listed: " + preference.getTitle());
    }

    /** Taps a row of the list dialog the app shows last; runs only what is due at once. */
    public static void clickDialogItem(int position) {
        // Acts on the most recently shown dialog, so it must directly follow the tap that opened
        // the list dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        // The position itself is passed as the item id, not the adapter's id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // idle() leaves the fake clock where it is, so a following idleFor measures the delay from
        // the moment of the choice.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T startNext(Class<T> type) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each start can be taken
        // only once. If nothing was started, getComponent below throws NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent, so it receives that intent's extras.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Start.settle();
        return activity;
    }
}
