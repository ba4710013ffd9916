/*
 * Drives AutofillNotificationListenerService and OtpCodes with posted notifications and checks
 * what lands in AutofillAPICompetitiveManager.otpCodeLRUMap. That map is static and shared by
 * every test, so it is cleared before each one. A code is stored only after the listener is
 * allowed in the secure settings and the manager has been obtained from the Injector, and the
 * tests order these calls around each post. The last test ties the flow to AutofillServiceOPlus:
 * it saves and fills a login for a package, posts a code notification from that package, then
 * fills a numeric code field that must be offered the code.
 */
package com.cyvatro.android.autofill.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.os.Process;
import android.provider.Settings;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.notification.StatusBarNotification;
import android.text.InputType;
import android.view.autofill.AutofillValue;
import android.widget.EditText;

import androidx.core.app.NotificationCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.autofill.apis.oreo.AutofillJobTest;
import com.cyvatro.android.autofill.apis.oreo.AutofillJobTest.LoginScreen;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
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
        // Without this clear, a code left in the static map by one test would satisfy or break
        // another test's asserts.
        AutofillAPICompetitiveManager.otpCodeLRUMap.clear();
        service = Robolectric.buildService(AutofillNotificationListenerService.class).create().get();
    }

    /**
     * Writes this service's flattened component name into the secure setting that lists enabled
     * notification listeners, which the tests treat as turning the feature on.
     */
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
        // The package string fills both the package and the op-package. Id 1, uid 10123 and a null
        // tag are fixed values, and the post time is now.
        return new StatusBarNotification(pkg, pkg, 1, null, 10123, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * The first two tests call this only to obtain the manager from the Injector before any
     * notification is posted.
     */
    private AutofillAPICompetitiveManager offers() {
        return (AutofillAPICompetitiveManager) Injector.from(app).autofillAPICompetitiveManagerProvider.get();
    }

    @Test
    public void aCodeInAPostedNotificationIsPickedUpForTheFillOffers() {
        allowListener();
        offers();

        // The code "123 456" is split by a space but is expected under the key "123456", with its
        // digits joined.
        service.onNotificationPosted(posted("com.bank", "Your code is 123 456"));

        assertEquals("123456", ((OtpCode) AutofillAPICompetitiveManager.otpCodeLRUMap.get("123456")).getCode());
    }

    @Test
    public void ownNotificationsAndThoseWhileTheFeatureIsOffAreNotRead() {
        offers();
        // This post comes before allowListener, so the setting is not yet on. The next post comes
        // from the app's own package after the setting is on. Both must be ignored for the map to
        // stay empty.
        service.onNotificationPosted(posted("com.bank", "Your code is 123456"));
        allowListener();
        service.onNotificationPosted(posted("com.cyvatro.android", "Your code is 654321"));

        assertTrue(AutofillAPICompetitiveManager.otpCodeLRUMap.isEmpty());
    }

    @Test
    public void aCodeMustStandAloneAndBeThreeToThirtyDigits() {
        OtpCodes codes = (OtpCodes) Injector.from(app).otpCodesProvider.get();
        // "Code: 123-456 expires" yields "123456" with the hyphen dropped, and "4821" alone is a
        // valid four-digit code. "123456." fails because the period touches the digits, "12" has
        // too few digits, and "a123456" has a letter attached.
        assertEquals("123456", codes.getOtpFromString("Code: 123-456 expires"));
        assertEquals("4821", codes.getOtpFromString("4821"));
        assertNull(codes.getOtpFromString("Your code is 123456."));
        assertNull(codes.getOtpFromString("Call 12 now"));
        assertNull(codes.getOtpFromString("id a123456"));
    }

    @Test
    public void aCodeFromANotificationIsOfferedOnTheCodeFieldOfTheAppJustSignedInto() throws Exception {
        // An account with a vault must exist before the save and fill calls below.
        Start.createAccountWithVault("user@example.com", "Master pass 1!");
        allowListener();
        AutofillServiceOPlus autofill = Robolectric.buildService(AutofillServiceOPlus.class).create().get();
        LoginScreen typed = new LoginScreen();
        typed.email.setText("ann@bank.com");
        typed.password.setText("s3cret!");
        // Saving the typed login for "com.bank" returns null, and a fresh login screen for that
        // package then gets a non-null fill response, which makes "com.bank" the app just signed
        // into.
        assertNull(AutofillJobTest.save(autofill, typed.contexts("com.bank")));
        assertNotNull(AutofillJobTest.fill(autofill, new LoginScreen().contexts("com.bank")));

        service.onNotificationPosted(posted("com.bank", "Your code is 123 456"));

        Activity codeScreen = Robolectric.buildActivity(Activity.class).setup().get();
        EditText code = new EditText(codeScreen);
        // The field gets the app's tfaCodeEditText id, a "Code" hint and number input, the cues of
        // a code screen.
        code.setId(R.id.tfaCodeEditText);
        code.setHint("Code");
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeScreen.setContentView(code);
        code.requestFocus();
        Start.settle();
        FillResponse response = AutofillJobTest.fill(autofill, AutofillJobTest.contexts(codeScreen, code, "com.bank"));

        Dataset offered = response.getDatasets().get(0);
        // Looks up the code field's position in the first dataset's field ids and compares the
        // value at that same position, since ids and values are parallel lists.
        assertEquals(AutofillValue.forText("123456"), offered.getFieldValues().get(offered.getFieldIds().indexOf(code.getAutofillId())));
    }

}
