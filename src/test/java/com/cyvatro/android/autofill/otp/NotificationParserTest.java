/*
 * Checks that NotificationParser turns a notification into a list whose first entry is the title
 * and second the text, which the OTP detection then searches. The tests read entries by index, so
 * they rely on that fixed order.
 */
package com.cyvatro.android.autofill.otp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;

import androidx.core.app.NotificationCompat;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The texts of a posted notification, which the OTP detection searches for a code.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationParserTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null title or text is passed to the builder unchanged, which the second test uses to reach
     * the fallbacks.
     */
    private Notification notification(String title, String text) {
        return new NotificationCompat.Builder(app, "sms")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .build();
    }

    @Test
    public void titleAndTextAreReadFromTheNotification() {
        List texts = new NotificationParser(app).getNotificationTexts(notification("Bank", "Your code is 123-456"), "com.bank");
        assertEquals("Bank", texts.get(0).toString());
        assertEquals("Your code is 123-456", texts.get(1).toString());
    }

    @Test
    public void withoutTitleThePackageStandsInAndWithoutTextAnEmptyString() {
        // With both values null, index 0 becomes the package argument and index 1 the empty
        // string, so a notification without a title still yields two entries.
        List texts = new NotificationParser(app).getNotificationTexts(notification(null, null), "com.bank");
        assertEquals("com.bank", texts.get(0).toString());
        assertEquals("", texts.get(1).toString());
    }
}
