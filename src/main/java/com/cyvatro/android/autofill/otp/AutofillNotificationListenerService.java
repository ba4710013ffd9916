/*
 * Forwards every posted notification to OtpCodes. The field is filled from the app graph in
 * onCreate, after super.onCreate, and the system calls onCreate before delivering any
 * notification, so onNotificationPosted always finds it set.
 */
package com.cyvatro.android.autofill.otp;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.cyvatro.android.di.InjectorKt;

import javax.inject.Inject;

/**
 * Notification listener that hands each posted notification to OtpCodes, which picks out an OTP
 * code and publishes it to the autofill offers. Bound by the system once the user allows it.
 */
public class AutofillNotificationListenerService extends NotificationListenerService {

    @Inject
    OtpCodes otpCodes;

    @Override
    public void onCreate() {
        super.onCreate();
        InjectorKt.getAppInjector(this).inject(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        otpCodes.checkForOtpEvent(sbn);
    }
}
