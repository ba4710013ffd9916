/*
 * Tests creating an account through the first-run wizard and refusing a bad or taken email, and
 * holds helpers that ConnectAccountJobTest also uses. Every wizard step works the same way: a
 * click makes the app record a started activity, and next takes the last recorded intent, checks
 * its class and builds that screen. Errors are checked in one of two ways, depending on how the
 * app shows them. Dialogs are read with assertDialogShows and dismissed so the screen can be used
 * again. Short-lived messages in the screen's windows are polled with showsSoon.
 */
package com.cyvatro.android.activity.frw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.misc.SpDialogs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.StringResourceIds;
import unnamed.ViewIds;

/** Job: create an account on a fresh install, from the launcher through the first-run wizard. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountJobTest {

    /**
     * The taken-email test registers this same address first, so the create flow refuses it.
     */
    static final String EMAIL = "ann@example.com";
    static final String PASSWORD = "Tulip-Harbor-42";

    @Test
    public void anAccountCreatedThroughTheWizardOpensItsNewVault() throws Exception {
        Activity screen = toFrwActivity_2();

        screen.findViewById(ViewIds.createButton).performClick();
        screen = next(FrwActivity_3_2.class);
        ((EditText) screen.findViewById(ViewIds.emailField)).setText(EMAIL);
        screen.findViewById(ViewIds.createButton).performClick();
        Start.settle();

        screen = next(FrwActivity_3_3.class);
        ((EditText) screen.findViewById(ViewIds.passwordField)).setText("abc");
        screen.findViewById(ViewIds.nextButton).performClick();
        Start.settle();
        assertDialogShows(screen.getString(R.string.weak_password_msg));
        ((EditText) screen.findViewById(ViewIds.passwordField)).setText(PASSWORD);
        screen.findViewById(ViewIds.nextButton).performClick();
        Start.settle();

        screen = next(FrwActivity_3_4.class);
        ((EditText) screen.findViewById(ViewIds.confirmEmailField)).setText(EMAIL);
        ((EditText) screen.findViewById(ViewIds.confirmPasswordField)).setText(PASSWORD + "x");
        screen.findViewById(ViewIds.createButton).performClick();
        Start.settle();
        assertDialogShows(screen.getString(R.string.passwords_not_matching));
        ((EditText) screen.findViewById(ViewIds.confirmPasswordField)).setText(PASSWORD);
        screen.findViewById(ViewIds.createButton).performClick();
        Start.settle();

        next(FrwActivity_4.class);
        screen = next(FrwActivity_6.class);
        assertTrue(new File(SPDBManager.getPath(RuntimeEnvironment.getApplication())).exists());
        // The failure message lists every visible text, so a wrong subtitle can be seen in the
        // test output.
        assertTrue(Start.visibleTexts(screen.getWindow().getDecorView()).toString(),
                Start.visibleTexts(screen.getWindow().getDecorView()).contains(
                        screen.getString(R.string.frw_6_subtitle_free, screen.getString(R.string.app_name))));

        screen.findViewById(ViewIds.launchButton).performClick();
        Start.settle();
        screen = next(MyDataActivity.class);
        assertTrue(Start.visibleTexts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.web_accounts)));
    }

    @Test
    public void aMalformedOrTakenEmailIsRefused() throws Exception {
        // Registering the address first makes the second attempt below fail as taken.
        CyvaTroApp.getInstance().getSpAppManager().getSpcManager().registerAccount(EMAIL, PASSWORD);
        Activity screen = toFrwActivity_2();
        screen.findViewById(ViewIds.createButton).performClick();
        screen = next(FrwActivity_3_2.class);

        ((EditText) screen.findViewById(ViewIds.emailField)).setText("ann.example.com");
        screen.findViewById(ViewIds.createButton).performClick();
        assertTrue(showsSoon(screen, screen.getString(R.string.provide_valid_email_address)));
        Start.settle();
        ((EditText) screen.findViewById(ViewIds.emailField)).setText(EMAIL);
        screen.findViewById(ViewIds.createButton).performClick();
        // The refusal for the registered address uses the message SpDialogs gives for code 2001.
        assertTrue(showsSoon(screen, SpDialogs.getMessageForSpcResultCode(2001, null)));
        Start.settle();
        // After both refusals no screen has been started, so the wizard stays on the email step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** From the launcher on a fresh install through the three onboarding pages. */
    static Activity toFrwActivity_2() throws Exception {
        // Start.startFromLauncher is asked for 3 screens, and the third (index 2) must be the
        // onboarding FrwActivity_1.
        List<Activity> screens = Start.startFromLauncher(3);
        Activity onboarding = screens.get(2);
        assertEquals(FrwActivity_1.class, onboarding.getClass());
        // Next is clicked four times in all: on page 0, on page 1, then once more on the repeat
        // described inside. Traced: page 0 goes to the second page, page 1 to the last, back
        // returns to the second, the extra click reaches the last again, and page 2 leaves for
        // FrwActivity_2.
        for (int page = 0; page < 3; page++) {
            onboarding.findViewById(ViewIds.next).performClick();
            Start.settle();
            if (page == 1) {
                // Back on the last page: the second page again, its button reading "Next"
                onboarding.onBackPressed();
                Start.settle();
                assertTrue(Start.visibleTexts(onboarding.getWindow().getDecorView()).contains(onboarding.getString(StringResourceIds.next)));
                onboarding.findViewById(ViewIds.next).performClick();
                Start.settle();
            }
        }
        return next(FrwActivity_2.class);
    }

    /** Builds the activity the app started last, as Android would, after checking its class. */
    static Activity next(Class<? extends Activity> expected) throws Exception {
        Intent intent = null;
        // Drains every recorded intent and keeps the last. The earlier ones are consumed, so a
        // later call never sees a stale screen.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        // With no started intent the compared name is null, and the assertion fails rather than
        // throwing a NullPointerException.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        // setup runs create, start and resume with the app's own intent, so the screen gets any
        // extras that intent carries.
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        Start.settle();
        // Printing each screen's texts makes the wizard's path readable in the test log.
        System.out.println("Screen: " + expected.getName() + " " + Start.visibleTexts(activity.getWindow().getDecorView()));
        return activity;
    }

    /** The texts the screen's windows show: the activity and what it adds, such as snackbars. */
    public static List<String> windowTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // The window manager's shadow lists every view added to it, not only the activity's decor
        // view.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            texts.addAll(Start.visibleTexts(view));
        }
        return texts;
    }

    /**
     * Runs the main looper in short steps until one of the screen's windows shows the text (a
     * snackbar goes away after seconds, so settle() would pass it by); false if none does.
     */
    public static boolean showsSoon(Activity activity, String text) throws InterruptedException {
        // 100 rounds of 100 ms each advance the looper by 10 s in all. The 20 ms sleep each round
        // gives work on other threads real time to post its result.
        for (int i = 0; i < 100; i++) {
            if (windowTexts(activity).contains(text)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return false;
    }

    /** Asserts that the dialog the app showed last is open and shows the given text. */
    static void assertDialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // texts stays null when no dialog exists; the assertion then fails first and prints both.
        List<String> texts = dialog == null ? null : Start.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(dialog + " " + texts, dialog != null && dialog.isShowing() && texts.contains(text));
        // The dialog is dismissed so the test can type into the screen behind it and try again.
        dialog.dismiss();
    }
}
