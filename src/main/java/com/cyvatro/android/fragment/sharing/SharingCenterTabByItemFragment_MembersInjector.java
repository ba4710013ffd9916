package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

/**
 * Static setter Dagger uses for sharedItemManager; the field must stay non-private for this
 * assignment.
 */
@SuppressWarnings("WeakerAccess")
public abstract class SharingCenterTabByItemFragment_MembersInjector implements MembersInjector<SharingCenterTabByItemFragment> {
    public static void injectSharedItemManager(SharingCenterTabByItemFragment instance, SharedItemManager sharedItemManager) {
        instance.sharedItemManager = sharedItemManager;
    }
}
