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
        List<Activity> screens = startFromLauncher(6);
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
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<Activity> screens = new ArrayList<>();
        while (intent != null && screens.size() < maxScreens) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No activity answers " + intent);
                break;
            }
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            screens.add(activity);
            System.out.println("Screen " + screens.size() + ": " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
            for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("    " + text);
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        return screens;
    }

    /** Runs what the main looper has due, and what background work posts back, for a while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
