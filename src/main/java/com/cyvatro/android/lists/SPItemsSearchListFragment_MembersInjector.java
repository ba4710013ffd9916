/*
 * Sets SPItemsSearchListFragment's three dependencies by direct field writes, which need those
 * fields visible within this package and do not check for null.
 */
package com.cyvatro.android.lists;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;

import dagger.MembersInjector;

public abstract class SPItemsSearchListFragment_MembersInjector implements MembersInjector<SPItemsSearchListFragment> {

  public static void injectSpAppManager(SPItemsSearchListFragment instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpItemManager(SPItemsSearchListFragment instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  /**
   * AccountsFilter has its own factory and injector, which set its spItemManager separately from
   * this assignment.
   */
  public static void injectAccountsFilter(SPItemsSearchListFragment instance,
      AccountsFilter accountsFilter) {
    instance.accountsFilter = accountsFilter;
  }

}
