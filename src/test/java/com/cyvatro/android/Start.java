/*
 * Drives the app under Robolectric as Android and a user would: an intent is resolved to an
 * activity, that activity is built through its lifecycle, the main looper and background threads
 * get time to run, and then whatever activity the app started next is taken in turn. The other job
 * tests reuse these static helpers. follow and settle move between screens, visibleTexts and
 * findShownText read and press what is shown, and createAccountWithVault gives a ready, unlocked
 * vault. The state they share is Robolectric's: the application's queue of started intents, which
 * getNextStartedActivity drains one at a time, and the main looper, which moves only when these
 * helpers idle it.
 */
package com.cyvatro.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatro.android.activity.frw.FrwActivity_4;
import com.cyvatro.android.activity.frw.FrwSyncController;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Start"): Robolectric creates the manifest's application, CyvaTroApp,
 * then this starts the launcher activity as Android would, lets it settle, follows each activity
 * the app starts next, prints every screen (activity and visible texts) and writes the last one
 * to target/start.png. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Six is only an upper bound; follow stops earlier once the app starts nothing more or
        // nothing answers the intent.
        List<Activity> screens = startFromLauncher(6);
        // An empty list means the launcher intent resolved to nothing, so there is no screen to
        // draw.
        if (!screens.isEmpty()) {
            writePng(screens.get(screens.size() - 1), new File("target/start.png"));
        }
    }

    /**
     * Starts the launcher activity and then, up to maxScreens, each activity the app starts in
     * turn; prints each screen and returns the activities in the order they showed.
     */
    public static List<Activity> startFromLauncher(int maxScreens) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Setting the package limits resolution to this app's own launcher activity.
        return follow(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), maxScreens);
    }

    /**
     * An account and its unlocked vault, made as the first run makes them: in the background
     * what RegisterAccountTask does (register with the cloud stand-in, unlock), then the screens
     * it starts (FrwActivity_4 sets up the vault, FrwActivity_6's Start) up to the vault's main
     * list, which is returned.
     */
    public static MyDataActivity createAccountWithVault(String email, String masterPassword) throws Exception {
        AppComponentImpl graph = ((CyvaTroApp) RuntimeEnvironment.getApplication()).component;
        // A one-element array lets the lambda hand its exception back to the test thread, since a
        // lambda may only capture effectively final locals.
        Throwable[] failure = new Throwable[1];
        Thread registration = new Thread(() -> {
            try {
                graph.spcManagerProvider.get().registerAccount(email, masterPassword);
                ((FrwSyncController) graph.frwSyncControllerProvider.get()).unlockFrw(email, masterPassword);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        registration.start();
        // Robolectric's main looper runs only when idled, so this loop keeps draining what the
        // thread posts for as long as it lives. With a plain join, nothing it posts to the main
        // thread would run until it had ended.
        while (registration.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The failure is rethrown on the test thread with its cause, so the test fails here
        // instead of later on a missing screen.
        if (failure[0] != null) {
            throw new AssertionError("registration failed", failure[0]);
        }
        // The limit of 2 covers FrwActivity_4 and the one screen it starts; the last of these must
        // hold startButton.
        List<Activity> screens = follow(new Intent(RuntimeEnvironment.getApplication(), FrwActivity_4.class), 2);
        screens.get(screens.size() - 1).findViewById(R.id.startButton).performClick();
        settle();
        // Exactly one screen is followed from the intent the click queued, and the cast makes any
        // screen other than MyDataActivity fail with ClassCastException.
        List<Activity> vault = follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1);
        return (MyDataActivity) vault.get(0);
    }

    /** Starts the given activity and then, up to maxScreens, each activity the app starts in turn. */
    public static List<Activity> follow(Intent intent, int maxScreens) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Activity> screens = new ArrayList<>();
        // The loop ends when getNextStartedActivity returned null, meaning nothing more was
        // started, or when maxScreens screens have been built.
        while (intent != null && screens.size() < maxScreens) {
            // Flags 0 resolve against the manifest: an explicit intent by its component, an
            // implicit one through intent filters.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No activity answers " + intent);
                break;
            }
            // asSubclass throws ClassCastException if the resolved name is not an Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and makes the activity visible, so its
            // views are laid out before their texts are read.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            screens.add(activity);
            // "(finished)" marks an activity that called finish during setup or settle, such as
            // one that only forwards to another screen.
            System.out.println("Screen " + screens.size() + ": " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
            for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("    " + text);
            }
            // getNextStartedActivity removes the intent from the queue, so each started activity
            // is followed once, and null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return screens;
    }

    /** Runs what the main looper has due, and what background work posts back, for a while. */
    public static void settle() throws InterruptedException {
        // Twenty rounds, each of 500 ms of looper time and 50 ms of real sleep: about 10 s of
        // main-thread time and 1 s of wall time for background threads to post results back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        // A last idle runs whatever the final sleep allowed threads to post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, with a parent before its children in child order. Only shown TextViews with
     * non-empty text count, and buttons are included because Button extends TextView.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown TextView whose text is the given one, or null. */
    public static View findShownText(View view, String text) {
        // contentEquals compares characters with any CharSequence, so styled text matches too; the
        // first hit in depth-first order wins.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a window that was never laid out
        // would give, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
