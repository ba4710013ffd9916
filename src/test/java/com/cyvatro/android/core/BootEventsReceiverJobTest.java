/*
 * Sends ACTION_BOOT_COMPLETED to the application so the manifest's receiver handles it, then reads
 * the alarms scheduled in the shadow AlarmManager. A restart alarm carrying RESTART_ACTION is
 * expected when the floating button is enabled or this app's autofill service is the selected one.
 * No alarm is expected when neither holds.
 */
package com.cyvatro.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.cyvatro.android.Start;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import unnamed.AppInjector;

/** The boot broadcast, delivered to the manifest's BootEventsReceiver as Android would. */
@RunWith(RobolectricTestRunner.class)
public class BootEventsReceiverJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<ScheduledAlarm> bootAndAlarms() throws Exception {
        // Settling lets the receiver run before the alarms are read. The list holds every alarm
        // scheduled so far, so a second boot in the same test sees what the first left.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Start.settle();
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void withTheFloatingButtonOnTheBootSchedulesTheRestartAMinuteLater() throws Exception {
        AppInjector.componentFor(app).settingsPrefProvider.get().setEnabledFab(true);
        long before = System.currentTimeMillis();

        List<ScheduledAlarm> alarms = bootAndAlarms();

        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.RTC, alarms.get(0).getType());
        // The trigger must be at least 60000 ms, one minute, after the time read before the
        // broadcast, on the RTC wall-clock type.
        assertTrue(alarms.get(0).getTriggerAtMs() >= before + 60000L);
        assertEquals(BootEventsReceiver.RESTART_ACTION, shadowOf(alarms.get(0).operation).getSavedIntent().getAction());
    }

    @Test
    public void withAutofillOnTheBootSchedulesTheRestartOnce() throws Exception {
        android.view.autofill.AutofillManager am = app.getSystemService(android.view.autofill.AutofillManager.class);
        // Autofill is reported as supported, with this app's AutofillServiceOPlus as the chosen
        // service, which is the condition for the restart alarm.
        shadowOf(am).setAutofillSupported(true);
        shadowOf(am).setAutofillServiceComponentName(new ComponentName(app, AutofillServiceOPlus.class));

        // Booting twice and still finding one alarm shows that a repeated boot does not leave a
        // second alarm.
        bootAndAlarms();
        List<ScheduledAlarm> alarms = bootAndAlarms();

        assertEquals(1, alarms.size());
        assertEquals(BootEventsReceiver.RESTART_ACTION, shadowOf(alarms.get(0).operation).getSavedIntent().getAction());
    }

    @Test
    public void withTheButtonAndAutofillOffTheBootSchedulesNothing() throws Exception {
        // Default settings have neither the button nor autofill on, so no alarm may be scheduled.
        assertEquals(0, bootAndAlarms().size());
    }
}
