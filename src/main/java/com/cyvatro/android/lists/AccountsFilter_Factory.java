/*
 * Builds AccountsFilter through its no-argument constructor and leaves its fields to be set later
 * by injection.
 */
package com.cyvatro.android.lists;

import dagger.internal.Provider;

public abstract class AccountsFilter_Factory implements Provider<AccountsFilter> {

  public static AccountsFilter newInstance() {
    return new AccountsFilter();
  }

}
