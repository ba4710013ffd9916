/*
 * Static setters for the adapter's three injected fields: the favicon loader, the shared item
 * manager and the item drawables. Each one writes straight into a package-visible field and
 * replaces its earlier value. The adapter's constructor injects itself through the app injector,
 * so these fields are filled as soon as a new adapter is built.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

public abstract class SharingCenterListByStickyIdListAdapter_MembersInjector implements MembersInjector<SharingCenterListByStickyIdListAdapter> {
    public static void injectFaviconLoader(SharingCenterListByStickyIdListAdapter instance, IconToViewLoader faviconLoader) {
        instance.faviconLoader = faviconLoader;
    }

    public static void injectSharedItemManager(SharingCenterListByStickyIdListAdapter instance, SharedItemManager sharedItemManager) {
        instance.sharedItemManager = sharedItemManager;
    }

    public static void injectSPitemDrawables(SharingCenterListByStickyIdListAdapter instance, SPItemsDrawables spItemsDrawables) {
        instance.SPitemDrawables = spItemsDrawables;
    }
}
