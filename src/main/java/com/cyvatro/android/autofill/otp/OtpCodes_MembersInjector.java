/*
 * Static helpers that assign OtpCodes' injected fields directly, one per dependency.
 */
package com.cyvatro.android.autofill.otp;

import android.app.Application;

import dagger.MembersInjector;

public abstract class OtpCodes_MembersInjector implements MembersInjector<OtpCodes> {
  /**
   * The parser arrives as Object and is cast, so an argument of any other type throws
   * ClassCastException.
   */
  public static void injectParser(OtpCodes instance, Object parser) {
    instance.parser = (NotificationParser) parser;
  }

  public static void injectOtpFeature(OtpCodes instance, OtpFeature otpFeature) {
    instance.otpFeature = otpFeature;
  }

  public static void injectApplication(OtpCodes instance, Application application) {
    instance.application = application;
  }
}
