/*
 * Launches the app from the launcher with the real application and dependency graph, and checks
 * which activities come up, in order. With no vault file, the chain runs from the splash through
 * the vault screen to first run. Once a file exists at the path SPDBManager reports, the vault
 * screen hands over to unlock instead.
 */
package com.cyvatro.android.activity.frw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity;

import java.io.File;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, from the launcher with the real application and graph. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void aFreshInstallGoesFromTheSplashThroughTheVaultToTheFirstRun() throws Exception {
        // Asks for the first three activities the launch opens; the list comes back in start
        // order, so index 0 is the splash.
        List<Activity> screens = Start.startFromLauncher(3);

        assertEquals(3, screens.size());
        assertEquals(SplashActivity.class, screens.get(0).getClass());
        assertEquals(MyDataActivity.class, screens.get(1).getClass());
        assertEquals(FrwActivity_1.class, screens.get(2).getClass());
        // the launcher shortcut the start publishes (open with logging) shows its icon
        ShortcutInfo shortcut = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0);
        // loadDrawable returns null when the icon cannot be turned into a drawable, so this fails
        // on an icon that does not resolve.
        assertNotNull(shortcut.getIcon().loadDrawable(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void withAVaultFileTheVaultAsksToUnlock() throws Exception {
        // Creates an empty file at the vault path before launching; its presence alone, with
        // nothing written, turns the third screen from first run into unlock.
        new File(SPDBManager.getPath(RuntimeEnvironment.getApplication())).createNewFile();

        List<Activity> screens = Start.startFromLauncher(3);

        assertEquals(MyDataActivity.class, screens.get(1).getClass());
        assertEquals(UnlockActivity.class, screens.get(2).getClass());
    }
}
