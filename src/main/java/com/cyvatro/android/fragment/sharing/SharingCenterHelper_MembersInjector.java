/*
 * Static setters that write a SharingCenterHelper's two injected fields directly. The factory
 * calls both right after construction, and each call overwrites whatever the field held.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

public abstract class SharingCenterHelper_MembersInjector implements MembersInjector<SharingCenterHelper> {
    public static void injectSpAppManager(SharingCenterHelper instance, SpAppManager spAppManager) {
        instance.spAppManager = spAppManager;
    }

    public static void injectSharedItemManager(SharingCenterHelper instance, SharedItemManager sharedItemManager) {
        instance.sharedItemManager = sharedItemManager;
    }
}
