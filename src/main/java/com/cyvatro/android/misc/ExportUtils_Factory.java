/*
 * Supplies ExportUtils for dependency injection. get creates an instance with the no-argument
 * constructor, then sets its spAppManager and sharedItemManager fields from the two providers, so
 * every call returns a new, fully injected object.
 */
package com.cyvatro.android.misc;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.internal.Provider;

public final class ExportUtils_Factory implements Provider<ExportUtils> {
  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SharedItemManager> sharedItemManagerProvider;

  public ExportUtils_Factory(Provider<SpAppManager> spAppManagerProvider,
      Provider<SharedItemManager> sharedItemManagerProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
    this.sharedItemManagerProvider = sharedItemManagerProvider;
  }

  @Override
  public ExportUtils get() {
    // Fields are injected after construction, so the constructor cannot use either manager.
    // databaseExport relies on both being set.
    ExportUtils instance = newInstance();
    ExportUtils_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    ExportUtils_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
    return instance;
  }

  public static ExportUtils_Factory create(Provider<SpAppManager> spAppManagerProvider,
      Provider<SharedItemManager> sharedItemManagerProvider) {
    return new ExportUtils_Factory(spAppManagerProvider, sharedItemManagerProvider);
  }

  public static ExportUtils newInstance() {
    return new ExportUtils();
  }
}
