/*
 * Static setters that fill the controller's injected fields. Each writes the same object into both
 * the controller's field and the matching LoginSaver field, keeping the two in step.
 */
package com.cyvatro.android.accounts;

import android.app.Application;

import com.cyvatro.android.core.data.SpItemManager;

import dagger.MembersInjector;

public abstract class AccountsController_MembersInjector implements MembersInjector<AccountsController> {
  public static void injectContext(AccountsController instance, Application context) {
    instance.context = context;
    instance.application = context;
  }

  public static void injectSpItemManager(AccountsController instance, SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
    instance.itemManager = spItemManager;
  }
}
