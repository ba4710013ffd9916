/*
 * Puts each dependency straight into the matching package-visible @Inject field of a
 * SharingCenterTabByItemListAdapter. The values are stored as given, with no null check. The
 * manager and helper set here are what getView uses to count pending invitations and format
 * totals.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

@SuppressWarnings("WeakerAccess")
public abstract class SharingCenterTabByItemListAdapter_MembersInjector implements MembersInjector<SharingCenterTabByItemListAdapter> {
    /**
     * Supplies the manager whose pending list decides whether row 0 is the count row.
     */
    public static void injectSharedItemManager(SharingCenterTabByItemListAdapter instance, SharedItemManager sharedItemManager) {
        instance.sharedItemManager = sharedItemManager;
    }

    public static void injectSharingCenterHelper(SharingCenterTabByItemListAdapter instance, SharingCenterHelper sharingCenterHelper) {
        instance.sharingCenterHelper = sharingCenterHelper;
    }

    /**
     * Supplies the default icon set on every item row before its favicon loads.
     */
    public static void injectSPitemDrawables(SharingCenterTabByItemListAdapter instance, SPItemsDrawables SPitemDrawables) {
        instance.SPitemDrawables = SPitemDrawables;
    }

    public static void injectFaviconLoader(SharingCenterTabByItemListAdapter instance, IconToViewLoader faviconLoader) {
        instance.faviconLoader = faviconLoader;
    }
}
