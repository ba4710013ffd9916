/*
 * Sets a PasskeyGetActivity's credentialManager and spAppManager from two providers.
 * injectMembers(Object) narrows its argument by cast. The typed overload calls get on each
 * provider and assigns the results through the two static helpers, which also work on their own.
 */
package com.cyvatro.android.credentials.activity;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.credentials.CredentialManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PasskeyGetActivity_MembersInjector implements MembersInjector {
  private final Provider credentialManagerProvider;

  private final Provider spAppManagerProvider;

  /**
   * Passing an object of any other type throws ClassCastException at this cast.
   */
  public void injectMembers(Object instance) {
    injectMembers((PasskeyGetActivity)instance);
  }

  private PasskeyGetActivity_MembersInjector(Provider credentialManagerProvider,
      Provider spAppManagerProvider) {
    this.credentialManagerProvider = credentialManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
  }

  /**
   * Both parameters are Provider, so passing them in the wrong order compiles but breaks the
   * casts at injection.
   */
  public static MembersInjector create(Provider credentialManagerProvider,
      Provider spAppManagerProvider) {
    return new PasskeyGetActivity_MembersInjector(credentialManagerProvider, spAppManagerProvider);
  }

  public static void injectCredentialManager(PasskeyGetActivity instance,
      CredentialManager credentialManager) {
    instance.credentialManager = credentialManager;
  }

  public static void injectSpAppManager(PasskeyGetActivity instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  /**
   * credentialManager is assigned before spAppManager. A provider that yields another type fails
   * its cast here, before its field is written.
   */
  public void injectMembers(PasskeyGetActivity instance) {
    injectCredentialManager(instance, (CredentialManager)credentialManagerProvider.get());
    injectSpAppManager(instance, (SpAppManager)spAppManagerProvider.get());
  }
}
