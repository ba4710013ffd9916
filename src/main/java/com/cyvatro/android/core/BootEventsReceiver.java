/*
 * Reacts to any broadcast with a non-empty action by filling its own fields from the app
 * component. If settingsPref.isEnabledFab is on or at least one autofill service is enabled, it
 * then schedules a single RESTART_ACTION broadcast one minute later through AlarmManager.
 */
package com.cyvatro.android.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.cyvatro.android.logging.SpLog;

import unnamed.AppInjector;
import unnamed.IntentUtils;

public class BootEventsReceiver extends BroadcastReceiver {
    public static final String RESTART_ACTION = "com.cyvatro.android.action.RESTART";
    /**
     * 60000 ms, so the restart broadcast is due one minute after the receiver runs.
     */
    private final long delayMs = 60000L;
    AutofillManager autofillManager;
    AlarmManager alarmManager;
    SettingsPref settingsPref;

    @Override
    public void onReceive(Context context, Intent intent) {
        SpLog.logInfo("FFReceiver.onReceive - ".concat(IntentUtils.describeIntent(intent)));
        AppComponentImpl component = AppInjector.componentFor(context);
        // The three fields are filled by hand through the injector's static methods on each
        // onReceive, before they are read below.
        BootEventsReceiver_MembersInjector.injectAlarmManager(this, (AlarmManager) component.androidModule.context.getSystemService(Context.ALARM_SERVICE));
        BootEventsReceiver_MembersInjector.injectAutofillManager(this, (AutofillManager) component.autofillManagerProvider.get());
        BootEventsReceiver_MembersInjector.injectSettingsPref(this, component.settingsPrefProvider.get());
        // A null intent or an empty action schedules nothing.
        if (intent != null) {
            if(!TextUtils.isEmpty(intent.getAction()) && (settingsPref.isEnabledFab() || autofillManager.atLeastOneServiceEnabled())){
                scheduleAppWakeup(context);
            }
        }
    }

    private void scheduleAppWakeup(Context context) {
        Intent restartIntent = new Intent(RESTART_ACTION);
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request code 0 with FLAG_CANCEL_CURRENT, together with the cancel below, leaves at most
        // one restart alarm pending, and each new event pushes it back to one minute from now.
        PendingIntent restartPendingIntent = PendingIntent.getBroadcast(context, 0,  restartIntent, flags);
        alarmManager.cancel(restartPendingIntent);
        // RTC is not a wakeup alarm, so a sleeping device delivers the broadcast only once it
        // wakes after the due time.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayMs, restartPendingIntent);
    }
}
