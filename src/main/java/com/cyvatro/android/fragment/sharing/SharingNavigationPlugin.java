/*
 * Turns each navigation request into a fragment push on the pager adapter. Every method creates
 * the matching fragment, attaches its screen item model and then calls pushScreenFragment. The
 * screen item is set before the push, so the fragment already carries its model when the adapter
 * receives it.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.misc.MyFragmentPagerAdapter;
import com.cyvatro.android.model.sharing.SharingItemByItemGroup;
import com.cyvatro.android.model.sharing.SharingItemByStickyIdGroup;
import com.cyvatro.android.model.sharing.SharingItemPendingGroup;
import com.cyvatro.android.model.sharing.SharingItemTabsScreenItem;

public class SharingNavigationPlugin {

    public final MyFragmentPagerAdapter pagerAdapter;

    public SharingNavigationPlugin(MyFragmentPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public void addSharingCenterFragment(SharingItemTabsScreenItem screenItem) {
        SharingCenterFragment fragment = new SharingCenterFragment();
        fragment.setScreenItem(screenItem);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSharingCenterPendingListFragment(SharingItemPendingGroup pendingGroup) {
        SharingCenterPendingFragment pendingFragment = new SharingCenterPendingFragment();
        pendingFragment.setScreenItem(pendingGroup);
        pagerAdapter.pushScreenFragment(pendingFragment);
    }

    public void addSharedItemListByStickyIdFragment(SharingItemByStickyIdGroup group) {
        SharingCenterListByStickyIdFragment fragment = new SharingCenterListByStickyIdFragment();
        fragment.setScreenItem(group);
        pagerAdapter.pushScreenFragment(fragment);
    }

    public void addSharedItemListByItemFragment(SharingItemByItemGroup group) {
        SharingCenterListByItemFragment fragment = new SharingCenterListByItemFragment();
        fragment.setScreenItem(group);
        pagerAdapter.pushScreenFragment(fragment);
    }
}
