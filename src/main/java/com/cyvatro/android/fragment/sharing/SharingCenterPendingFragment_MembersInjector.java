/*
 * Puts each dependency straight into the matching @Inject field of a SharingCenterPendingFragment.
 * Those fields are package-visible so these assignments compile. Values are stored as given, with
 * no null check.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;

@SuppressWarnings("WeakerAccess")
public abstract class SharingCenterPendingFragment_MembersInjector implements MembersInjector<SharingCenterPendingFragment> {
    /**
     * Supplies the instance that both sharedItemAccept and sharedItemReject use for the follow-up
     * sync.
     */
    public static void injectSyncManager(SharingCenterPendingFragment instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }

    public static void injectSpAppManager(SharingCenterPendingFragment instance, SpAppManager spAppManager) {
        instance.spAppManager = spAppManager;
    }

    public static void injectSharedItemManager(SharingCenterPendingFragment instance, SharedItemManager sharedItemManager) {
        instance.sharedItemManager = sharedItemManager;
    }
}
