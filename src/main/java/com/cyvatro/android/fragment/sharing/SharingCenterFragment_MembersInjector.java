/*
 * Implements dagger's MembersInjector contract for SharingCenterFragment with one static setter
 * per @Inject field. Each setter assigns the supplied dependency straight into the fragment's
 * package-private field, which these setters can reach because they sit in the same package. The
 * class is abstract and declares only static methods.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.feedback.FeedbackSlateController;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;

public abstract class SharingCenterFragment_MembersInjector implements MembersInjector<SharingCenterFragment> {
    /**
     * The setters need no order among themselves, because each one touches a single field and
     * reads nothing.
     */
    public static void injectDefaultPref(SharingCenterFragment instance, DefaultPref defaultPref) {
        instance.defaultPref = defaultPref;
    }

    public static void injectFeedbackSlateController(SharingCenterFragment instance,
            FeedbackSlateController feedbackSlateController) {
        instance.feedbackSlateController = feedbackSlateController;
    }

    public static void injectDatabaseDamageDialog(SharingCenterFragment instance,
            DatabaseDamageDialog databaseDamageDialog) {
        instance.databaseDamageDialog = databaseDamageDialog;
    }

    public static void injectSharedItemManager(SharingCenterFragment instance,
            SharedItemManager sharedItemManager) {
        instance.sharedItemManager = sharedItemManager;
    }

    public static void injectSpcManager(SharingCenterFragment instance, SpcManager spcManager) {
        instance.spcManager = spcManager;
    }

    public static void injectSyncManager(SharingCenterFragment instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }
}
