/*
 * Populates four fields of a CredentialUnlockActivity from providers. settingsPref goes through
 * SettingsPrefBinder.bindSettingsPref rather than a direct assignment, and unlockController is
 * assigned inline. spAppManager and credentialManager go through this class's static helpers.
 * Instances come only from create, and the fields are always filled in one fixed order.
 */
package com.cyvatro.android.credentials.activity;

import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.credentials.CredentialManager;

import dagger.MembersInjector;
import dagger.internal.Provider;
import com.cyvatro.android.activity.unlock.UnlockController;

public final class CredentialUnlockActivity_MembersInjector implements MembersInjector {
  private final Provider settingsPrefProvider;

  private final Provider unlockControllerProvider;

  private final Provider spAppManagerProvider;

  private final Provider credentialManagerProvider;

  /**
   * Untyped overload: any argument that is not a CredentialUnlockActivity throws
   * ClassCastException at the cast.
   */
  public void injectMembers(Object instance) {
    injectMembers((CredentialUnlockActivity)instance);
  }

  private CredentialUnlockActivity_MembersInjector(Provider settingsPrefProvider,
      Provider unlockControllerProvider, Provider spAppManagerProvider,
      Provider credentialManagerProvider) {
    this.settingsPrefProvider = settingsPrefProvider;
    this.unlockControllerProvider = unlockControllerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  /**
   * All four parameters are Provider. Their order (settingsPref, unlockController, spAppManager,
   * credentialManager) must match the casts in injectMembers, or the first mismatched get fails
   * with ClassCastException.
   */
  public static MembersInjector create(Provider settingsPrefProvider,
      Provider unlockControllerProvider, Provider spAppManagerProvider,
      Provider credentialManagerProvider) {
    return new CredentialUnlockActivity_MembersInjector(settingsPrefProvider, unlockControllerProvider, spAppManagerProvider, credentialManagerProvider);
  }

  public static void injectCredentialManager(CredentialUnlockActivity instance,
      CredentialManager credentialManager) {
    instance.credentialManager = credentialManager;
  }

  public static void injectSpAppManager(CredentialUnlockActivity instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  /**
   * The settings preference is bound first, then unlockController, spAppManager and
   * credentialManager are set. Each provider's get runs once per call.
   */
  public void injectMembers(CredentialUnlockActivity instance) {
    SettingsPrefBinder.bindSettingsPref(instance, (SettingsPref)settingsPrefProvider.get());
    instance.unlockController = (UnlockController)unlockControllerProvider.get();
    injectSpAppManager(instance, (SpAppManager)spAppManagerProvider.get());
    injectCredentialManager(instance, (CredentialManager)credentialManagerProvider.get());
  }
}
