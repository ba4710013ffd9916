/*
 * Writes AccountsFilter's spItemManager field directly, so that field must stay visible to this
 * package, and null is stored unchanged.
 */
package com.cyvatro.android.lists;

import com.cyvatro.android.core.data.SpItemManager;

import dagger.MembersInjector;

public abstract class AccountsFilter_MembersInjector implements MembersInjector<AccountsFilter> {

  public static void injectSpItemManager(AccountsFilter instance, SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

}
