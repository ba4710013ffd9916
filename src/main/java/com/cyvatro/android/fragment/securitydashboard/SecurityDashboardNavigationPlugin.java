/*
 * Turns the screen items built by SecurityDashboardNavigation into fragments and puts them on
 * screen. Each method follows the same three steps: construct the fragment for one dashboard
 * screen, passing any extra arguments to its constructor; attach the given screen item with
 * setScreenItem; then hand the fragment to the pager adapter's pushScreenFragment. The adapter
 * passed in is the only state, and it is the same adapter whose securityDashboardNavigationPlugin
 * field the navigation class calls into.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardCriticalInsightListFragment;
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardHighInsightListFragment;
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardMediumInsightListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardDarkWebListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardExpiredListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardIgnoredListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardReusedListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardWeakListFragment;
import com.cyvatro.android.fragment.securitydashboard.security_info.SecurityDashboardSecurityInfoFragment;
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

public class SecurityDashboardNavigationPlugin {

    /**
     * Receives every fragment these methods build; none of the methods keeps a reference to a
     * fragment after pushing it.
     */
    public final MyFragmentPagerAdapter pagerAdapter;

    public SecurityDashboardNavigationPlugin(MyFragmentPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * The screen item is attached before the push, so the fragment already holds it when the
     * adapter receives it; reversing the two lines would hand over a fragment whose item is not
     * yet set.
     */
    public void addSecurityDashboardFragment(SecurityDashboardScreenItem item) {
        SecurityDashboardFragment fragment = new SecurityDashboardFragment();
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }

    /**
     * The critical, high and medium insight lists differ only in fragment and item type. Each call
     * pushes a new fragment, and no check is made here for a list that is already on screen.
     */
    public void addSecurityDashboardCriticalInsightListFragment(SecurityDashboardCriticalInsightListScreenItem item) {
        SecurityDashboardCriticalInsightListFragment fragment = new SecurityDashboardCriticalInsightListFragment();
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSecurityDashboardHighInsightListFragment(SecurityDashboardHighInsightListScreenItem item) {
        SecurityDashboardHighInsightListFragment fragment = new SecurityDashboardHighInsightListFragment();
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSecurityDashboardMediumInsightListFragment(SecurityDashboardMediumInsightListScreenItem item) {
        // Held as the generic list-fragment base type parameterised by the medium item, so
        // setScreenItem accepts exactly that item type. The weak, reused, expired and ignored
        // methods below use the same pattern, while the critical, high and dark web methods keep
        // the concrete fragment type.
        SecurityDashboardListFragment<SecurityDashboardMediumInsightListScreenItem> fragment = new SecurityDashboardMediumInsightListFragment();
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSecurityDashboardDarkWebListFragment(SecurityDashboardDarkWebListScreenItem item) {
        SecurityDashboardDarkWebListFragment fragment = new SecurityDashboardDarkWebListFragment();
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSecurityDashboardWeakListFragment(SecurityDashboardWeakListScreenItem item) {
        SecurityDashboardListFragment<SecurityDashboardWeakListScreenItem> fragment = new SecurityDashboardWeakListFragment();
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSecurityDashboardReusedListFragment(SecurityDashboardReusedListScreenItem item, AccountLogin preloadedAccount) {
        // The preloaded account goes to the fragment constructor rather than into the screen item,
        // so it is fixed when the fragment is created.
        SecurityDashboardListFragment<SecurityDashboardReusedListScreenItem> fragment = new SecurityDashboardReusedListFragment(preloadedAccount);
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSecurityDashboardExpiredListFragment(SecurityDashboardExpiredListScreenItem item) {
        SecurityDashboardListFragment<SecurityDashboardExpiredListScreenItem> fragment = new SecurityDashboardExpiredListFragment();
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSecurityDashboardIgnoredListFragment(SecurityDashboardIgnoredListScreenItem item) {
        SecurityDashboardListFragment<SecurityDashboardIgnoredListScreenItem> fragment = new SecurityDashboardIgnoredListFragment();
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSecurityDashboardInsightHelpFragment(SecurityDashboardInsightHelpScreenItem item, int mainPosition) {
        // As with the preloaded account, mainPosition reaches the help fragment only through its
        // constructor.
        SecurityDashboardInsightHelpFragment fragment = new SecurityDashboardInsightHelpFragment(mainPosition);
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSecurityDashboardSecurityInfoFragment(SecurityDashboardSecurityInfoScreenItem item, SecurityDashboardItem securityDashboardItem, boolean inEditMode) {
        // The dashboard item and edit flag are constructor arguments; the screen item is still set
        // separately afterwards, as for every other screen.
        SecurityDashboardSecurityInfoFragment fragment = new SecurityDashboardSecurityInfoFragment(securityDashboardItem, inEditMode);
        fragment.setScreenItem(item);
        pagerAdapter.pushScreenFragment(fragment);
    }
}
