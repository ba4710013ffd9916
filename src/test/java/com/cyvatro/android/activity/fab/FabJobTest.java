/*
 * Robolectric tests of the floating button, which is switched on and off from FABEnableActivity
 * and run by FabService. Robolectric only records started services, so each test builds FabService
 * itself from the recorded intent. The bank tests save a login for the package com.bank through
 * the autofill service. They then fake that app being in front, with a launcher entry, a
 * foreground process, usage-stats access and overlay permission, before turning the button on. The
 * floating button comes from the app's Injector, so the tests read its popup and its held login
 * directly. The tests check that a login opened from the vault reaches the button, and that a
 * copied password leaves the clipboard through a notification tap or the auto-lock delay.
 */
package com.cyvatro.android.activity.fab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.autofill.apis.oreo.AutofillJobTest;
import com.cyvatro.android.autofill.apis.oreo.AutofillJobTest.LoginScreen;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.misc.ClipboardReceiver;
import com.cyvatro.android.fab.FabService;
import com.cyvatro.android.fab.FloatingButton;
import com.cyvatro.android.fragment.SPItemFragment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import unnamed.Injector;

/** The floating button: turned on and off from its screen, run by FabService. */
@RunWith(RobolectricTestRunner.class)
public class FabJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh FABEnableActivity, lets it settle, clicks the given button and settles again,
     * so the click's started service or finish is already recorded.
     */
    private FABEnableActivity clickOnFabScreen(int buttonId) throws Exception {
        FABEnableActivity activity = Robolectric.buildActivity(FABEnableActivity.class).setup().get();
        Start.settle();
        activity.findViewById(buttonId).performClick();
        Start.settle();
        return activity;
    }

    @Test
    public void theFloatingButtonIsTurnedOnAndOff() throws Exception {
        // Creates an empty file at the database path so that a file exists there when the screen
        // opens.
        new File(SPDBManager.getPath(app)).createNewFile();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        FABEnableActivity on = clickOnFabScreen(R.id.turn_on_fab_button);
        assertTrue(on.isFinishing());
        // The turn-on click only records the start, so the intent is read back and checked to
        // target FabService.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(FabService.class.getName(), started.getComponent().getClassName());

        // Flags 0 and start id 1 stand for a first start.
        FabService service = Robolectric.buildService(FabService.class, started).create().startCommand(0, 1).get();
        Start.settle();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(app.getString(R.string.notify_show_fab),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        clickOnFabScreen(R.id.skip_fab_button);
        // The skip button on a second screen has to reach the running service and make it stop
        // itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Saves a bank login, puts the bank app in front and turns the floating button on (its service running). */
    private FabService saveABankLoginAndTurnOnTheFloatingButton() throws Exception {
        LoginScreen typed = new LoginScreen();
        typed.email.setText("ann@bank.com");
        typed.password.setText("s3cret!");
        // The login is saved for the package com.bank, and the helper is expected to return null
        // for it.
        assertNull(AutofillJobTest.save(Robolectric.buildService(AutofillServiceOPlus.class).create().get(), typed.contexts("com.bank")));
        // The bank app is in front; the floating button may draw over it and read which app that is.
        ComponentName bank = new ComponentName("com.bank", "com.bank.LoginActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(bank);
        // The anonymous subclass adds the launcher category, so com.bank resolves as an app with a
        // MAIN launcher activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(bank, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo("com.bank", 4321, new String[] {"com.bank"});
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The only running process is com.bank, marked foreground; its pid is just a process id.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(front));
        // Usage-stats access is allowed for this app's own uid, so the button may ask which app is
        // in front.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        clickOnFabScreen(R.id.turn_on_fab_button);
        FabService service = Robolectric.buildService(FabService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        Start.settle();
        return service;
    }

    /** Saves a bank login, puts the bank app in front and copies its password from the floating button's popup. */
    private ClipboardManager copyThePasswordFromTheFloatingButton() throws Exception {
        FabService service = saveABankLoginAndTurnOnTheFloatingButton();
        // Tapping the service's foreground notification sends its content intent, which must leave
        // the login popup open.
        shadowOf(service).getLastForegroundNotification().contentIntent.send();
        Start.settle();

        PopupWindow logins = Injector.from(app).floatingButtonProvider.get().loginPopupWindow;
        assertNotNull(logins);
        // The popup's first child holds the buttons; the one at index 1 copies the password, as
        // the clipboard assertion below checks.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) logins.getContentView()).getChildAt(0);
        buttons.getChildAt(1).performClick();
        Start.settle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("s3cret!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        return clipboard;
    }

    /** The bank login opened from the vault (its screen's launch, "not now" to autofill): the bank app starts and the running floating button holds that login. */
    @Test
    public void anAppLoginOpenedFromTheVaultGoesToTheFloatingButton() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        FabService service = saveABankLoginAndTurnOnTheFloatingButton();
        try {
            FloatingButton floatingButton = Injector.from(app).floatingButtonProvider.get();
            // Before the vault opens the login, the button holds none.
            assertNull(floatingButton.acclogin);

            // The main list's row 1 is "App accounts"; the bank login is shown there by its user name.
            ListView mainList = vault.getCurrentScreenFragment().getView().findViewById(android.R.id.list);
            mainList.performItemClick(mainList.getAdapter().getView(1, null, mainList), 1, 1);
            Start.settle();
            View row = Start.findShownText(vault.getCurrentScreenFragment().getView(), "ann@bank.com");
            // The matched text may sit inside a row, so the walk climbs to the nearest ancestor
            // that has a click listener.
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            Start.settle();
            SPItemFragment<?> screen = (SPItemFragment<?>) vault.getCurrentScreenFragment();
            screen.toolbar.getMenu().performIdentifierAction(R.id.menu_launch, 0);
            Start.settle();
            DialogFragment autofillOffer = (DialogFragment) vault.getSupportFragmentManager().findFragmentByTag("AutofillEnableBottomDialogFragment");
            autofillOffer.getView().findViewById(R.id.autofill_enable_not_now_button).performClick();
            // Handing the login over can take several rounds of queued work, so settling repeats
            // up to 10 times and stops as soon as a login arrives.
            for (int i = 0; i < 10 && floatingButton.acclogin == null; i++) {
                Start.settle();
            }

            assertEquals("com.bank", shadowOf(vault).getNextStartedActivity().getComponent().getPackageName());
            assertNotNull("the floating button got the login", floatingButton.acclogin);
            assertEquals("ann@bank.com", floatingButton.acclogin.getUsername());
            assertEquals("s3cret!", floatingButton.getPass());
        } finally {
            service.onDestroy(); // as the system ends it: FabService.isRunning is static and would keep the next test's service from starting
        }
    }

    /**
     * A missing clip or one whose text ClipboardReceiver.isBlankText calls blank both count as
     * cleared.
     */
    private static boolean isEmpty(ClipboardManager clipboard) {
        ClipData left = clipboard.getPrimaryClip();
        return left == null || ClipboardReceiver.isBlankText(left.getItemAt(0).getText().toString());
    }

    @Test
    public void aPasswordCopiedFromTheFloatingButtonLeavesTheClipboardWhenItsNotificationIsTapped() throws Exception {
        Start.createAccountWithVault("user@example.com", "Master pass 1!");
        ClipboardManager clipboard = copyThePasswordFromTheFloatingButton();

        // The clearing notification is posted under id 1, and its content intent does the
        // clearing.
        Notification clear = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        clear.contentIntent.send();
        Start.settle();
        assertTrue(isEmpty(clipboard));
    }

    /** The set delay is the auto-lock's (auto log-off setting), from the user's last touch: the vault locks and the lock clears what the app copied. */
    @Test
    public void aPasswordCopiedFromTheFloatingButtonLeavesTheClipboardWhenTheAutoLockDelayHasPassed() throws Exception {
        MyDataActivity vault = Start.createAccountWithVault("user@example.com", "Master pass 1!");
        // The delay is read in minutes from the same settings the app uses.
        int minutes = ((CyvaTroApp) app).component.settingsPrefProvider.get().getAutoLogOffDelay();
        ClipboardManager clipboard = copyThePasswordFromTheFloatingButton();
        // The user touches the vault's screen; the delay counts from there, however long the save took.
        View screen = vault.getWindow().getDecorView();
        // A single ACTION_DOWN at the screen's centre, with down and event times 0 and no meta
        // state, counts as the user's last touch.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));

        // With a delay of 5 minutes, 4 minutes pass here and the password must still be there. The
        // next 2 minutes bring the total to 6, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes - 1));
        assertFalse("cleared before the delay", isEmpty(clipboard));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Start.settle();
        assertTrue(vault.spAppManager.isLocked());
        assertTrue(isEmpty(clipboard));
    }
}
