/*
 * Acts as the Dagger provider for ConfirmDeleteDialogHelper. Each call to get builds a new helper
 * with the no-argument constructor, then sets its item manager and shared item manager from the
 * held providers. create is the static way to build the factory from those providers, and
 * newInstance returns a helper with neither manager set.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.internal.Provider;

public final class ConfirmDeleteDialogHelper_Factory implements Provider<ConfirmDeleteDialogHelper> {

  public final Provider<SpItemManager> spItemManagerProvider;

  public final Provider<SharedItemManager> sharedItemManagerProvider;

  public ConfirmDeleteDialogHelper_Factory(Provider<SpItemManager> spItemManagerProvider,
      Provider<SharedItemManager> sharedItemManagerProvider) {
    this.spItemManagerProvider = spItemManagerProvider;
    this.sharedItemManagerProvider = sharedItemManagerProvider;
  }

  @Override
  public ConfirmDeleteDialogHelper get() {
    // The constructor takes no arguments, so the managers are set afterwards; a helper made by
    // newInstance alone has neither field set.
    ConfirmDeleteDialogHelper instance = newInstance();
    ConfirmDeleteDialogHelper_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
    ConfirmDeleteDialogHelper_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
    return instance;
  }

  public static ConfirmDeleteDialogHelper_Factory create(Provider<SpItemManager> spItemManagerProvider,
      Provider<SharedItemManager> sharedItemManagerProvider) {
    return new ConfirmDeleteDialogHelper_Factory(spItemManagerProvider, sharedItemManagerProvider);
  }

  public static ConfirmDeleteDialogHelper newInstance() {
    return new ConfirmDeleteDialogHelper();
  }
}
