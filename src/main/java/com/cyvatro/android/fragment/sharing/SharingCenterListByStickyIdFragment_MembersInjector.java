/*
 * A static setter that writes the fragment's injected SharedItemManager field directly, replacing
 * any earlier value.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

public abstract class SharingCenterListByStickyIdFragment_MembersInjector implements MembersInjector<SharingCenterListByStickyIdFragment> {
    public static void injectSharedItemManager(SharingCenterListByStickyIdFragment instance, SharedItemManager sharedItemManager) {
        instance.sharedItemManager = sharedItemManager;
    }
}
