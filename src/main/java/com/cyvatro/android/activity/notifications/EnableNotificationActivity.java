/*
 * Screen that records in settings that the notification prompt was shown and wires its turn-on and
 * decline buttons to NotificationClickListener with modes 0 and 1. It closes itself when a
 * permission result with request code 148 arrives.
 */
package com.cyvatro.android.activity.notifications;

import android.os.Bundle;
import android.widget.TextView;

import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.core.preferences.SettingsPref;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.Injector;
import unnamed.LayoutIds2;
import unnamed.NotificationClickListener;
import unnamed.ViewIds;

public class EnableNotificationActivity extends SpProtectedActivity {
    public SettingsPref settingsPref;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentImpl appComponent = Injector.from(this);
        // The settings object is bound to the activity before any content view is set.
        SettingsPrefBinder.bindSettingsPref(this, appComponent.settingsPrefProvider.get());
        settingsPref = appComponent.settingsPrefProvider.get();
        setContentView(LayoutIds2.activity_notifications_allow);
        // Recorded as soon as the screen is built, so it holds even if the user leaves without
        // pressing either button.
        settingsPref.setNotificationActivityShown(true);

        ((TextView)findViewById(ViewIds.notifications_turn_on)).setOnClickListener(new NotificationClickListener(this, 0));
        ((TextView) findViewById(ViewIds.notifications_decline)).setOnClickListener(new NotificationClickListener(this, 1));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code leave the screen open.
        if (requestCode == 148) finish();
    }
}
