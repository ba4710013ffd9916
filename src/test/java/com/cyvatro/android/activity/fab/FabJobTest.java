package com.cyvatro.android.activity.fab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Start;
import com.cyvatro.android.fab.FabService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The floating button: turned on and off from its screen, run by FabService. */
@RunWith(RobolectricTestRunner.class)
public class FabJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private FABEnableActivity clickOnFabScreen(int buttonId) throws Exception {
        FABEnableActivity activity = Robolectric.buildActivity(FABEnableActivity.class).setup().get();
        Start.settle();
        activity.findViewById(buttonId).performClick();
        Start.settle();
        return activity;
    }

    @Test
    public void theFloatingButtonIsTurnedOnAndOff() throws Exception {
        new File(SPDBManager.getPath(app)).createNewFile();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        FABEnableActivity on = clickOnFabScreen(R.id.turn_on_fab_button);
        assertTrue(on.isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(FabService.class.getName(), started.getComponent().getClassName());

        FabService service = Robolectric.buildService(FabService.class, started).create().startCommand(0, 1).get();
        Start.settle();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(app.getString(R.string.notify_show_fab),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        clickOnFabScreen(R.id.skip_fab_button);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
