/*
 * Writes the tab fragment's shared item manager straight into its package-visible field; subscribe
 * and onListItemClick read that field, so it must be set first.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

public abstract class SharingCenterTabByStickyIdFragment_MembersInjector implements MembersInjector<SharingCenterTabByStickyIdFragment> {
  public static void injectSharedItemManager(SharingCenterTabByStickyIdFragment instance,
      SharedItemManager sharedItemManager) {
    instance.sharedItemManager = sharedItemManager;
  }
}
