/*
 * Creates SpNotificationManager instances for dependency injection. get builds one through the
 * constructor with the Application from the first provider, then sets its context and resources
 * fields through SpNotificationManager_MembersInjector. The constructor must run first, since the
 * injected fields exist only on the instance it returns.
 */
package com.cyvatro.android.notifications;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Provider;

public final class SpNotificationManager_Factory implements Provider<SpNotificationManager> {
  public final Provider<Application> contextProvider2;

  public final Provider<Application> contextProvider;

  public final Provider<Resources> resourcesProvider;

  public SpNotificationManager_Factory(Provider<Application> contextProvider,
      Provider<Application> contextProvider2, Provider<Resources> resourcesProvider) {
    this.contextProvider = contextProvider;
    this.contextProvider2 = contextProvider2;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SpNotificationManager get() {
    // The constructor's Application comes from contextProvider and the context field's value from
    // contextProvider2, each fetched once per get call.
    SpNotificationManager instance = newInstance(contextProvider.get());
    SpNotificationManager_MembersInjector.injectContext(instance, contextProvider2.get());
    SpNotificationManager_MembersInjector.injectResources(instance, resourcesProvider.get());
    return instance;
  }

  public static SpNotificationManager_Factory create(Provider<Application> contextProvider,
      Provider<Application> contextProvider2, Provider<Resources> resourcesProvider) {
    return new SpNotificationManager_Factory(contextProvider, contextProvider2, resourcesProvider);
  }

  public static SpNotificationManager newInstance(Application application) {
    return new SpNotificationManager(application);
  }
}
