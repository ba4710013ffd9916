/*
 * Static setters that assign an app manager and an item manager to an
 * AccountSearchDialogFragment's fields, in Dagger's MembersInjector form; each call replaces the
 * field's previous value, so the fragment sees whichever instance was passed last.
 */
package com.cyvatro.android.fragment.accountsearch;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;

import dagger.MembersInjector;

public abstract class AccountSearchDialogFragment_MembersInjector implements MembersInjector<AccountSearchDialogFragment> {
  public static void injectSpAppManager(AccountSearchDialogFragment instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpItemManager(AccountSearchDialogFragment instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }
}
