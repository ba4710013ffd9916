/*
 * Dagger member-injection helpers for LoginSelectionDialog. Each method assigns one dependency,
 * the AccountsFilter or the SpItemManager, directly into a non-private field of the dialog, so
 * both are usable only after injection.
 */
package com.cyvatro.android.dialogs.listdialog;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.lists.AccountsFilter;

import dagger.MembersInjector;

public abstract class LoginSelectionDialog_MembersInjector implements MembersInjector<LoginSelectionDialog> {
  public static void injectAccountsFilter(LoginSelectionDialog instance,
      AccountsFilter accountsFilter) {
    instance.accountsFilter = accountsFilter;
  }

  public static void injectSpItemManager(LoginSelectionDialog instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }
}
