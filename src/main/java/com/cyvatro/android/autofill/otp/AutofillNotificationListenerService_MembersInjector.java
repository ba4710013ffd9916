/*
 * Assigns the OtpCodes instance to the listener service's otpCodes field after the service has
 * been created.
 */
package com.cyvatro.android.autofill.otp;

import dagger.MembersInjector;

public abstract class AutofillNotificationListenerService_MembersInjector implements MembersInjector<AutofillNotificationListenerService> {
  public static void injectOtpCodes(AutofillNotificationListenerService instance,
      OtpCodes otpCodes) {
    instance.otpCodes = otpCodes;
  }
}
