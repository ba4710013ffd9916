package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

public abstract class SharingCenterListByItemFragment_MembersInjector implements MembersInjector<SharingCenterListByItemFragment> {
    public static void injectFaviconLoader(SharingCenterListByItemFragment instance, IconToViewLoader faviconLoader) {
        instance.faviconLoader = faviconLoader;
    }

    public static void injectSharedItemManager(SharingCenterListByItemFragment instance, SharedItemManager sharedItemManager) {
        instance.sharedItemManager = sharedItemManager;
    }
}
