package com.cyvatro.android.autofill.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Injector;

/** OTP codes from posted notifications, as the notification listener service receives them. */
@RunWith(RobolectricTestRunner.class)
public class OtpJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AutofillNotificationListenerService service;

    @Before
    public void bindListener() {
        AutofillAPICompetitiveManager.otpCodeLRUMap.clear();
        service = Robolectric.buildService(AutofillNotificationListenerService.class).create().get();
    }

    private void allowListener() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, AutofillNotificationListenerService.class).flattenToString());
    }

    private StatusBarNotification posted(String pkg, String text) {
        Notification notification = new NotificationCompat.Builder(app, "sms")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Bank")
                .setContentText(text)
                .build();
        return new StatusBarNotification(pkg, pkg, 1, null, 10123, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    private AutofillAPICompetitiveManager offers() {
        return (AutofillAPICompetitiveManager) Injector.from(app).autofillAPICompetitiveManagerProvider.get();
    }

    @Test
    public void aCodeInAPostedNotificationIsPickedUpForTheFillOffers() {
        allowListener();
        offers();

        service.onNotificationPosted(posted("com.bank", "Your code is 123 456"));

        assertEquals("123456", ((OtpCode) AutofillAPICompetitiveManager.otpCodeLRUMap.get("123456")).getCode());
    }

    @Test
    public void ownNotificationsAndThoseWhileTheFeatureIsOffAreNotRead() {
        offers();
        service.onNotificationPosted(posted("com.bank", "Your code is 123456"));
        allowListener();
        service.onNotificationPosted(posted("com.cyvatro.android", "Your code is 654321"));

        assertTrue(AutofillAPICompetitiveManager.otpCodeLRUMap.isEmpty());
    }

    @Test
    public void aCodeMustStandAloneAndBeThreeToThirtyDigits() {
        OtpCodes codes = (OtpCodes) Injector.from(app).otpCodesProvider.get();
        assertEquals("123456", codes.getOtpFromString("Code: 123-456 expires"));
        assertEquals("4821", codes.getOtpFromString("4821"));
        assertNull(codes.getOtpFromString("Your code is 123456."));
        assertNull(codes.getOtpFromString("Call 12 now"));
        assertNull(codes.getOtpFromString("id a123456"));
    }
}
