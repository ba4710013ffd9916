/*
 * Dagger provider for AutofillAPICompetitiveManager. get() builds a new instance through the
 * constructor with OtpCodes, then fills the Application and SpUserPresence fields through the
 * members injector. The raw providers are cast to the expected types on every call.
 */
package com.cyvatro.android.autofill.legacy;

import android.app.Application;

import com.cyvatro.android.autofill.otp.OtpCodes;
import com.cyvatro.android.core.SpUserPresence;

import dagger.internal.Provider;

public final class AutofillAPICompetitiveManager_Factory implements Provider {
  public final Provider otpCodesProvider;

  public final Provider contextProvider;

  public final Provider spUserPresenceProvider;

  public AutofillAPICompetitiveManager_Factory(Provider otpCodesProvider,
      Provider contextProvider, Provider spUserPresenceProvider) {
    this.otpCodesProvider = otpCodesProvider;
    this.contextProvider = contextProvider;
    this.spUserPresenceProvider = spUserPresenceProvider;
  }

  @Override
  public AutofillAPICompetitiveManager get() {
    // Construction must come first, since field injection needs an existing instance; the
    // constructor already subscribes to OtpCodes at this point.
    AutofillAPICompetitiveManager instance = newInstance((OtpCodes) otpCodesProvider.get());
    AutofillAPICompetitiveManager_MembersInjector.injectContext(instance, (Application) contextProvider.get());
    AutofillAPICompetitiveManager_MembersInjector.injectSpUserPresence(instance, (SpUserPresence) spUserPresenceProvider.get());
    return instance;
  }

  public static AutofillAPICompetitiveManager_Factory create(Provider otpCodesProvider,
      Provider contextProvider, Provider spUserPresenceProvider) {
    return new AutofillAPICompetitiveManager_Factory(otpCodesProvider, contextProvider, spUserPresenceProvider);
  }

  /**
   * Only constructs the object and injects neither context nor spUserPresence, so a caller using
   * it must inject them separately.
   */
  public static AutofillAPICompetitiveManager newInstance(OtpCodes otpCodes) {
    return new AutofillAPICompetitiveManager(otpCodes);
  }
}
