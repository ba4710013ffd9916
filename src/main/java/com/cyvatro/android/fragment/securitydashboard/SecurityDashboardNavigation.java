/*
 * Gives screens one entry point for opening each security dashboard screen. Every method creates a
 * new screen item of the matching type and forwards it, along with any extra arguments, to the
 * navigation plugin held by the shared pager adapter. The plugin then builds the fragment and
 * pushes it. Callers obtain the instance through the static lookup, which requires the hosting
 * activity to implement SecurityDashboardNavigationOwner, so the activity owns one navigation
 * object bound to its pager adapter.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.app.Activity;

import com.cyvatro.android.misc.MyFragmentPagerAdapter;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardCriticalInsightListScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardDarkWebListScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardExpiredListScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardHighInsightListScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardIgnoredListScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardInsightHelpScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardMediumInsightListScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardReusedListScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardSecurityInfoScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardWeakListScreenItem;

public class SecurityDashboardNavigation {

    /**
     * Shared with the plugin. Each method reaches the plugin through the adapter's
     * securityDashboardNavigationPlugin field at call time, so that field must be non-null before
     * any navigation call or a NullPointerException follows.
     */
    public final MyFragmentPagerAdapter pagerAdapter;

    public SecurityDashboardNavigation(MyFragmentPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Each call creates a new screen item rather than reusing one, so two calls push two separate
     * fragments, each with its own item.
     */
    public void addSecurityDashboardFragment() {
        SecurityDashboardScreenItem item = new SecurityDashboardScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardFragment(item);
    }

    public void addSecurityDashboardCriticalInsightListFragment() {
        SecurityDashboardCriticalInsightListScreenItem item = new SecurityDashboardCriticalInsightListScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardCriticalInsightListFragment(item);
    }

    public void addSecurityDashboardHighInsightListFragment() {
        SecurityDashboardHighInsightListScreenItem item = new SecurityDashboardHighInsightListScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardHighInsightListFragment(item);
    }

    public void addSecurityDashboardMediumInsightListFragment() {
        SecurityDashboardMediumInsightListScreenItem item = new SecurityDashboardMediumInsightListScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardMediumInsightListFragment(item);
    }

    public void addSecurityDashboardDarkWebListFragment() {
        SecurityDashboardDarkWebListScreenItem item = new SecurityDashboardDarkWebListScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardDarkWebListFragment(item);
    }

    public void addSecurityDashboardWeakListFragment() {
        SecurityDashboardWeakListScreenItem item = new SecurityDashboardWeakListScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardWeakListFragment(item);
    }

    /**
     * The account is not used here; it is passed unchanged to the plugin, which hands it to the
     * reused-list fragment's constructor.
     */
    public void addSecurityDashboardReusedListFragment(AccountLogin preloadedAccount) {
        SecurityDashboardReusedListScreenItem item = new SecurityDashboardReusedListScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardReusedListFragment(item, preloadedAccount);
    }

    public void addSecurityDashboardExpiredListFragment() {
        SecurityDashboardExpiredListScreenItem item = new SecurityDashboardExpiredListScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardExpiredListFragment(item);
    }

    public void addSecurityDashboardIgnoredListFragment() {
        SecurityDashboardIgnoredListScreenItem item = new SecurityDashboardIgnoredListScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardIgnoredListFragment(item);
    }

    /**
     * mainPosition is only forwarded; the plugin gives it to the help fragment's constructor.
     */
    public void addSecurityDashboardInsightHelpFragment(int mainPosition) {
        SecurityDashboardInsightHelpScreenItem item = new SecurityDashboardInsightHelpScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardInsightHelpFragment(item, mainPosition);
    }

    /**
     * Both the dashboard item and the edit flag go unchanged to the security info fragment's
     * constructor; only the screen item is created here.
     */
    public void addSecurityDashboardSecurityInfoFragment(SecurityDashboardItem securityDashboardItem, boolean inEditMode) {
        SecurityDashboardSecurityInfoScreenItem item = new SecurityDashboardSecurityInfoScreenItem();
        pagerAdapter.securityDashboardNavigationPlugin.addSecurityDashboardSecurityInfoFragment(item, securityDashboardItem, inEditMode);
    }

    /**
     * Casts the activity to the owner interface. An activity that does not implement it throws
     * ClassCastException, and a null activity leads to a NullPointerException on the getter call.
     */
    public static SecurityDashboardNavigation findSecurityDashboardNavigation(Activity activity) {
        return ((SecurityDashboardNavigationOwner) activity).getSecurityDashboardNavigation();
    }
}
