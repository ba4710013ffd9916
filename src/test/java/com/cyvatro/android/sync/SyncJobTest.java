/*
 * Drives the vault screens under Robolectric on a newly created account whose licence is free, and
 * checks that sync stays behind the purchase screen. tap finds a shown text and clicks it as a
 * finger would, then settles. topWindow picks the root view added last, which is how dialogs are
 * reached. Started activities are popped from the application shadow's queue in start order, so
 * each test must pop intents in the order its taps start them.
 */
package com.cyvatro.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;

import androidx.core.view.GravityCompat;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.preferences.SettingsPref;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Sync from the vault's own screens, on the FREE account that the cloud stand-in gives. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    @Test
    public void syncNowFromTheDrawerOnAFreeAccountOpensThePurchaseScreen() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        // The drawer opens without animation and is then settled, so its items are shown and
        // tappable at once.
        vault.drawerLayout.openDrawer(GravityCompat.START, false);
        Start.settle();

        tap(vault.getWindow().getDecorView(), vault.getString(R.string.sync_now));

        // The next started intent is followed to the activity it opened, which must be the
        // purchase screen and still running.
        Activity purchase = Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1).get(0);
        assertEquals(BuyLicenseActivity.class, purchase.getClass());
        assertFalse(purchase.isFinishing());
    }

    @Test
    public void choosingLocalWifiSyncOnAFreeAccountIsTurnedBackToNoSync() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        Activity settings = openSyncSettings(vault);
        // The sync-method row shows its current value, no sync, so that is the text tapped to open
        // the choice.
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.no_sync));

        // The choice opens in a window above the settings screen, so it is searched from topWindow
        // and not from the activity's decor view.
        tap(topWindow(), settings.getString(R.string.local_sync));

        // This pops the purchase intent before openSyncSettings pops its own. In the other order,
        // each call would read the other's intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuyLicenseActivity.class.getName(), next.getComponent().getClassName());
        Activity reopened = openSyncSettings(vault);
        List<String> texts = Start.visibleTexts(reopened.getWindow().getDecorView());
        // Both the reopened screen and the stored setting must be back at no sync, which is stored
        // as method 0.
        assertTrue(texts.toString(), texts.contains(reopened.getString(R.string.no_sync)));
        SettingsPref settingsPref = ((CyvaTroApp) RuntimeEnvironment.getApplication()).component.settingsPrefProvider.get();
        assertEquals(0, settingsPref.getSyncMethod());
    }

    /** Drawer, Settings, then its Sync entry: the settings screen showing the sync settings. */
    private static Activity openSyncSettings(MyDataActivity vault) throws Exception {
        vault.drawerLayout.openDrawer(GravityCompat.START, false);
        Start.settle();
        tap(vault.getWindow().getDecorView(), vault.getString(R.string.settings));
        Activity settings = Start.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1).get(0);
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.sync_settings));
        return settings;
    }

    @Test
    public void onAFreeAccountTheSyncMethodGoesBackToNoSyncOnlyWhileUnlocked() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        BrandSyncDetails syncDetails = ((CyvaTroApp) RuntimeEnvironment.getApplication()).component.brandSyncDetails();
        SettingsPref settingsPref = ((CyvaTroApp) RuntimeEnvironment.getApplication()).component.settingsPrefProvider.get();

        // The vault is locked first, so the reset to no sync that a free account gets while
        // unlocked does not happen, and the 2 just set stays.
        vault.spAppManager.lock();
        settingsPref.setSyncMethod(2);
        assertEquals(2, syncDetails.getSyncMethod());
    }

    /** The window shown last (a dialog, a snackbar) or the activity's own. */
    public static View topWindow() {
        // WindowManagerGlobal keeps the root views in its private list mViews in the order they
        // were added, so the last one is the window shown most recently.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return roots.get(roots.size() - 1);
    }

    /** Taps the shown text in root as a finger would: its clickable row, or its item of a list. */
    public static void tap(View root, String text) throws Exception {
        // Start.findShownText gives null when the text is not on screen, and the error then lists
        // what is visible.
        View view = Start.findShownText(root, text);
        if (view == null) {
            throw new AssertionError("'" + text + "' is not on screen: " + Start.visibleTexts(root));
        }
        // Walks from the text's view up through its parents. The first view with its own click
        // listener is clicked; failing that, a view whose parent is an AdapterView gets an item
        // click at its position. The walk ends silently at a parent that is not a View, so text
        // with nothing clickable above it is tapped to no effect.
        for (View child = view; child != null; ) {
            ViewParent parent = child.getParent();
            if (child.hasOnClickListeners()) {
                child.performClick();
                break;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                break;
            }
            child = parent instanceof View ? (View) parent : null;
        }
        // Settling after the click puts any screen, dialog or started activity it causes in place
        // before the next step.
        Start.settle();
    }

}
