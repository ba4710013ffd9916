/*
 * Writes the list adapter's two injected dependencies straight into its package-visible fields,
 * one static method each. getItemViewType and getView read both fields, so both must be set before
 * the list asks for rows.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

public abstract class SharingCenterTabByStickyIdListAdapter_MembersInjector implements MembersInjector<SharingCenterTabByStickyIdListAdapter> {
  public static void injectSharedItemManager(SharingCenterTabByStickyIdListAdapter instance,
      SharedItemManager sharedItemManager) {
    instance.sharedItemManager = sharedItemManager;
  }

  public static void injectSharingCenterHelper(SharingCenterTabByStickyIdListAdapter instance,
      SharingCenterHelper sharingCenterHelper) {
    instance.sharingCenterHelper = sharingCenterHelper;
  }
}
