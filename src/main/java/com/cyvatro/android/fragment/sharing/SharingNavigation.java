/*
 * Gives sharing screens one entry point for opening further screens. Three methods build a group
 * model and hand it to the pager adapter's sharing navigation plugin. addSharedItemTabsFragment
 * instead pushes a tabs screen item on the adapter directly. Fragments reach the instance through
 * findSharingNavigation on their host activity.
 */
package com.cyvatro.android.fragment.sharing;

import android.app.Activity;

import com.cyvatro.android.misc.MyFragmentPagerAdapter;
import com.cyvatro.android.model.sharing.SharingItemByItemGroup;
import com.cyvatro.android.model.sharing.SharingItemByStickyIdGroup;
import com.cyvatro.android.model.sharing.SharingItemPendingGroup;
import com.cyvatro.android.model.sharing.SharingItemTabsScreenItem;
import com.cyvatro.android.spsl.model.SharedItem;

public class SharingNavigation {

    public MyFragmentPagerAdapter pagerAdapter;

    public SharingNavigation(MyFragmentPagerAdapter adapter) {
        this.pagerAdapter = adapter;
    }

    public static SharingNavigation findSharingNavigation(Activity host) {
        // The host must implement SharingNavigationOwner; any other activity throws
        // ClassCastException, and a null activity fails with NullPointerException.
        return ((SharingNavigationOwner) host).getSharingNavigation();
    }

    public void addSharingCenterPendingListFragment() {
        SharingItemPendingGroup pendingGroup = new SharingItemPendingGroup();
        pagerAdapter.sharingNavigationPlugin.addSharingCenterPendingListFragment(pendingGroup);
    }

    public void addSharedItemByUserFragment(final String stickyId) {
        // The sticky id, which is a row's map key, becomes the group the list screen is built
        // from.
        SharingItemByStickyIdGroup group = new SharingItemByStickyIdGroup(stickyId);
        pagerAdapter.sharingNavigationPlugin.addSharedItemListByStickyIdFragment(group);
    }

    public void addSharedItemByItemFragment(final SharedItem si) {
        SharingItemByItemGroup group = new SharingItemByItemGroup(si);
        pagerAdapter.sharingNavigationPlugin.addSharedItemListByItemFragment(group);
    }

    public void addSharedItemTabsFragment() {
        pagerAdapter.pushItem(new SharingItemTabsScreenItem());
    }
}
