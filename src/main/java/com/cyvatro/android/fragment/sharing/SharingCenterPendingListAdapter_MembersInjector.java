/*
 * Puts the favicon loader and the item drawables straight into the matching package-visible
 * @Inject fields of a SharingCenterPendingListAdapter. The values are stored as given, with no
 * null check.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

@SuppressWarnings("WeakerAccess")
public abstract class SharingCenterPendingListAdapter_MembersInjector implements MembersInjector<SharingCenterPendingListAdapter> {
    public static void injectFaviconLoader(SharingCenterPendingListAdapter instance, IconToViewLoader faviconLoader) {
        instance.faviconLoader = faviconLoader;
    }

    public static void injectSPitemDrawables(SharingCenterPendingListAdapter instance, SPItemsDrawables SPitemDrawables) {
        instance.SPitemDrawables = SPitemDrawables;
    }
}
