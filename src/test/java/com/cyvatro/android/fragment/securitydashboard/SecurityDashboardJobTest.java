/*
 * Robolectric tests of the security dashboard. Each test creates a vault, writes web logins
 * straight into its SPDBManager, then calls afterSave, which reloads the app's cache and runs a
 * sync as an editor's save would, and then opens the dashboard from the main list. The order
 * matters: every login is inserted before afterSave, and the dashboard is opened after it, so the
 * dashboard reads the reloaded data. The tests check the dashboard fragment's fields, the texts of
 * the issue lists it opens and, for the upsells, the activities that Robolectric records as
 * started.
 */
package com.cyvatro.android.fragment.securitydashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.lists.MainListItem;
import com.cyvatro.android.lists.SPItemsMainListFragment;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The security dashboard, opened from the vault's main list on a FREE account. */
@RunWith(RobolectricTestRunner.class)
public class SecurityDashboardJobTest {

    /**
     * The master password for each test's new account and vault.
     */
    static final String MASTER = "Master pass 1!";

    /** Saves a web account with one login into the vault's database. */
    static AccountWeb addLogin(MyDataActivity vault, String name, String user, String password) {
        SPDBManager db = vault.spAppManager.getSpdbManager();
        AccountWeb web = new AccountWeb();
        web.setName(name);
        web.setUrl("https://" + name.toLowerCase().replace(' ', '-') + ".test/");
        // The id returned by the insert is set on the web account before insertAccountLogin links
        // the login to it.
        web.id = db.insertWebAccount(web);
        AccountLogin login = new AccountLogin();
        login.setUsername(user);
        login.setPassword(password);
        db.insertAccountLogin(login, web);
        return web;
    }

    /** What an editor does after saving an item: the vault's lists reload and the change is synced. */
    static void afterSave(MyDataActivity vault, AccountWeb item) throws Exception {
        // Reloading the cache makes the vault's lists include the rows written straight into the
        // database.
        vault.spAppManager.cache();
        vault.syncManager.syncOnItemModified(vault, item);
        Start.settle();
    }

    /** Taps the "Security dashboard" row of the main list; returns the dashboard. */
    static SecurityDashboardFragment openDashboard(MyDataActivity vault) throws Exception {
        SPItemsMainListFragment mainList = (SPItemsMainListFragment) vault.getCurrentScreenFragment();
        ListView list = mainList.getListView();
        // The row's position is asked of the adapter rather than assumed, so the order of the main
        // list can change.
        int row = ((ArrayAdapter<MainListItem>) mainList.getListAdapter()).getPosition(MainListItem.SecurityDashboard);
        // Scrolling to the row gives it a laid-out child view to pass to the click.
        list.setSelection(row);
        Start.settle();
        // The child index is relative to the first visible row: row 7 with row 3 first on screen
        // is child 4.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        Start.settle();
        return (SecurityDashboardFragment) vault.getCurrentScreenFragment();
    }

    /** Taps an issue row of the dashboard; returns the texts of the list it opens. */
    static List<String> openIssueList(MyDataActivity vault, View issueRow) throws Exception {
        issueRow.performClick();
        Start.settle();
        List<String> texts = Start.visibleTexts(vault.getCurrentScreenFragment().getView());
        // Back returns to the dashboard, so the next issue row can be tapped.
        vault.getOnBackPressedDispatcher().onBackPressed();
        Start.settle();
        return texts;
    }

    @Test
    public void listsTheWeakAndReusedPasswordsOfTheVault() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", MASTER);
        // Only the last login goes through afterSave; its reload picks up all five, because they
        // are all inserted before it.
        addLogin(vault, "Weak Forum", "ann", "abc12");
        addLogin(vault, "Shop One", "ben", "Reused-Long-Pass-2024!");
        addLogin(vault, "Shop Two", "ben", "Reused-Long-Pass-2024!");
        addLogin(vault, "Breached Mail", "cat", "password");
        afterSave(vault, addLogin(vault, "Strong Bank", "dan", "Unique-Strong-Pass-9z!Q"));

        SecurityDashboardFragment dashboard = openDashboard(vault);

        assertTrue(dashboard.weakIssueMenuItem.isEnabled());
        assertTrue(dashboard.reusedIssueMenuItem.isEnabled());
        // The texts are read while the issue list is open, before openIssueList goes back.
        List<String> weak = openIssueList(vault, vault.findViewById(R.id.weak_issue_menu_item));
        assertTrue(weak.toString(), weak.contains("Weak Forum") && weak.contains("Breached Mail") && !weak.contains("Strong Bank"));
        List<String> reused = openIssueList(vault, vault.findViewById(R.id.reused_issue_menu_item));
        assertTrue(reused.toString(), reused.contains("Shop One") && reused.contains("Shop Two") && !reused.contains("Weak Forum"));
    }

    @Test
    public void aWeakPasswordsRowOpensItsSecurityInformation() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", MASTER);
        afterSave(vault, addLogin(vault, "Weak Forum", "ann", "abc12"));
        openDashboard(vault);
        vault.findViewById(R.id.weak_issue_menu_item).performClick();
        Start.settle();

        RecyclerView rows = vault.getCurrentScreenFragment().getView().findViewById(R.id.recyclerView);
        // The first row of the weak list, the only weak login in this vault.
        rows.getChildAt(0).performClick();
        Start.settle();

        List<String> texts = Start.visibleTexts(vault.getCurrentScreenFragment().getView());
        assertTrue(texts.toString(), texts.contains("Weak Forum") && texts.contains(vault.getString(R.string.security_dashboard_security_information_weak)));
    }

    @Test
    public void aVaultWithoutWeakOrReusedPasswordsListsNone() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", MASTER);
        afterSave(vault, addLogin(vault, "Strong Bank", "dan", "Unique-Strong-Pass-9z!Q"));

        SecurityDashboardFragment dashboard = openDashboard(vault);

        assertFalse(dashboard.weakIssueMenuItem.isEnabled());
        assertFalse(dashboard.reusedIssueMenuItem.isEnabled());
        // With monitoring not enabled, the dark web row is also disabled.
        assertFalse(dashboard.darkWebIssueMenuItem.isEnabled());
        assertEquals(View.VISIBLE, dashboard.greenShield.getVisibility());
    }

    @Test
    public void darkWebMonitoringOnAFreeAccountShowsTheUpsell() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", MASTER);
        afterSave(vault, addLogin(vault, "Breached Mail", "cat", "password"));

        SecurityDashboardFragment dashboard = openDashboard(vault);

        assertFalse("a FREE account cannot switch monitoring on", dashboard.enableDwmSwitchBox.isEnabled());
        // On this account the dark web issue row is hidden, and the premium-only label is shown in
        // its place.
        assertEquals(View.GONE, dashboard.darkWebIssueMenuItemView.getVisibility());
        assertEquals(View.VISIBLE, dashboard.featureStateLabel.getVisibility());
        assertEquals(vault.getString(R.string.security_dashboard_feature_state_premium_only), dashboard.featureStateLabel.getText().toString());
        // Drains the activities started so far, so that the next read returns the one started by
        // the click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        dashboard.featureStateLabel.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuyLicenseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBuyDwmNotificationOnAFreeAccountOpensTheNotEnabledUpsell() throws Exception {
        Start.createAccountWithVault("user@example.com", MASTER);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The intent of the notification SpNotificationManager.showBuyDWMNotification posts.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MyDataActivity.class).putExtra("buy_dwm_action", "buy_dwm_view");

        // Follows the tap through two screens; index 1 is the screen the vault opens for the
        // intent's extras.
        List<Activity> screens = Start.follow(tap, 2);

        assertEquals(DwmNotEnabledActivity.class, screens.get(1).getClass());
        List<String> texts = Start.visibleTexts(screens.get(1).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(screens.get(1).getString(R.string.get_premium_now)));
    }
}
