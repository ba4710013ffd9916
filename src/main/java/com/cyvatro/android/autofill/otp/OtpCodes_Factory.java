/*
 * Dagger provider for OtpCodes: get() builds the object with its empty constructor, then fills its
 * parser, feature and application fields through OtpCodes_MembersInjector before handing it out.
 */
package com.cyvatro.android.autofill.otp;

import android.app.Application;

import dagger.internal.Provider;

public final class OtpCodes_Factory implements Provider<OtpCodes> {
  public final Provider<NotificationParser> parserProvider;

  public final Provider<OtpFeature> otpFeatureProvider;

  public final Provider<Application> applicationProvider;

  public OtpCodes_Factory(Provider<NotificationParser> parserProvider,
      Provider<OtpFeature> otpFeatureProvider, Provider<Application> applicationProvider) {
    this.parserProvider = parserProvider;
    this.otpFeatureProvider = otpFeatureProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OtpCodes get() {
    // Field initializers such as the clipboard wrapper run here, before any injected field is set,
    // so they cannot rely on those fields.
    OtpCodes instance = newInstance();
    OtpCodes_MembersInjector.injectParser(instance, parserProvider.get());
    OtpCodes_MembersInjector.injectOtpFeature(instance, otpFeatureProvider.get());
    OtpCodes_MembersInjector.injectApplication(instance, applicationProvider.get());
    // Only after all three assignments is the instance ready for checkForOtpEvent, which reads
    // otpFeature and application and reaches parser through handleNotification.
    return instance;
  }

  public static OtpCodes_Factory create(Provider<NotificationParser> parserProvider,
      Provider<OtpFeature> otpFeatureProvider, Provider<Application> applicationProvider) {
    return new OtpCodes_Factory(parserProvider, otpFeatureProvider, applicationProvider);
  }

  public static OtpCodes newInstance() {
    return new OtpCodes();
  }
}
