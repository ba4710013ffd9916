/*
 * Provides static setters that write the item manager and the shared item manager directly into a
 * ConfirmDeleteDialogHelper. The factory calls them right after construction, and each call
 * overwrites the field.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

public abstract class ConfirmDeleteDialogHelper_MembersInjector implements MembersInjector<ConfirmDeleteDialogHelper> {
    public static void injectSpItemManager(ConfirmDeleteDialogHelper confirmDeleteDialogHelper, SpItemManager spItemManager) {
        confirmDeleteDialogHelper.spItemManager = spItemManager;
    }

    public static void injectSharedItemManager(ConfirmDeleteDialogHelper confirmDeleteDialogHelper, SharedItemManager sharedItemManager) {
        confirmDeleteDialogHelper.sharedItemManager = sharedItemManager;
    }
}
