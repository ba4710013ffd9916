/*
 * Drives the app's unlock flow the way a user would. A test gets an unlocked vault and logs out
 * through the drawer, which makes the app start an UnlockActivity. nextUnlockScreen builds that
 * activity from the recorded intent, and the test then types or taps on it. Each step ends with
 * Start.settle, so posted work has run before the next view lookup. showsWhile and windowTexts
 * find transient messages by polling every root view the framework's global window manager holds,
 * not only the activity's own tree.
 */
package com.cyvatro.android.activity.unlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.VisibilityPropagation;

/** What the unlock tests do on the app's screens: log out, type a password, read the snackbars. */
public final class UnlockFixture {

    /**
     * The credentials every vault of this fixture is created with; re-unlocking after logOut needs
     * exactly PASSWORD.
     */
    public static final String EMAIL = "alice@example.com";
    public static final String PASSWORD = "Master pass 1!";

    private UnlockFixture() {
    }

    /** A new account's vault, unlocked, as the first run leaves it (Start's fixture). */
    public static MyDataActivity unlockedVault() throws Exception {
        return Start.createAccountWithVault(EMAIL, PASSWORD);
    }

    public static SpAppManager appManager() {
        // Looked up afresh from the current application's component on every call rather than
        // cached, so it follows the application Robolectric builds for each test.
        return VisibilityPropagation.getAppComponent(RuntimeEnvironment.getApplication()).spAppManagerProvider.get();
    }

    /** Taps "Log out" in the vault's drawer; returns the unlock screen the vault then asks for. */
    public static UnlockActivity logOut(MyDataActivity vault) throws Exception {
        ((DrawerLayout) vault.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Lets the drawer finish opening so the menu list has item views; ListView's getChildCount
        // counts only rows that currently exist as views.
        Start.settle();
        ListView menu = vault.findViewById(R.id.drawerMenuList);
        String logOut = vault.getString(R.string.log_out);
        // Children are only the visible rows, so the adapter position is the first visible
        // position plus the child index: child 2 with row 5 first visible is position 7. If no
        // row's text matches, nothing is clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (logOut.equals(((TextView) item.findViewById(R.id.text)).getText().toString())) {
                menu.performItemClick(item, menu.getFirstVisiblePosition() + i, item.getId());
            }
        }
        Start.settle();
        return nextUnlockScreen();
    }

    /** Starts the unlock screen the app last asked for (as Android would) and lets it settle. */
    public static UnlockActivity nextUnlockScreen() throws Exception {
        // Drains the recorded started intents until one targets UnlockActivity, dropping any
        // started before it; if none does, intent ends up null and the activity is built without
        // one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !UnlockActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // setup() runs create, start, postCreate and resume and makes the activity visible, as a
        // real launch would.
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class, intent).setup().get();
        Start.settle();
        return unlock;
    }

    /**
     * Precondition: the screen currently shows passwordEditText; on a PIN or pattern screen the
     * lookup is null and the cast-and-set throws NullPointerException.
     */
    public static void enterMasterPassword(Activity unlock, String password) throws Exception {
        ((EditText) unlock.findViewById(R.id.passwordEditText)).setText(password);
        unlock.findViewById(R.id.unlockButton).performClick();
        Start.settle();
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so lambdas can call fixture steps
     * that declare Exception.
     */
    public interface Action {
        void run() throws Exception;
    }

    /**
     * Runs the action and reports whether a window (a snackbar, which the app shows for 4 to 7
     * seconds) showed the text meanwhile; then lets the app settle.
     */
    public static boolean showsWhile(String text, Action action) throws Exception {
        // The action runs before the first check, so a message shown synchronously by it is still
        // on screen when polling starts.
        action.run();
        boolean shown = false;
        // At most 100 steps of 50 ms of main-looper time, 5 seconds of simulated clock, stopping
        // at the first step whose windows show the text; the real 20 ms sleep gives background
        // threads time to post their results.
        for (int step = 0; step < 100 && !shown; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            // contains compares whole texts exactly; a longer message that merely includes text
            // does not count.
            shown = windowTexts().contains(text);
        }
        Start.settle();
        return shown;
    }

    /** The texts of every window on screen: the activities and the app's snackbars, which are windows of their own. */
    public static List<String> windowTexts() throws Exception {
        // WindowManagerGlobal is hidden API, so it is reached by reflection; its mViews list holds
        // the root view of each window added to the process.
        Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            // Texts are appended window by window, so activity texts and message texts end up in
            // one list in window order.
            texts.addAll(Start.visibleTexts(view));
        }
        return texts;
    }
}
