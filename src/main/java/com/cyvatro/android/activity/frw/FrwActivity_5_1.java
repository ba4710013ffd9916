/*
 * Shows a first-run screen asking the user to allow notifications, then hands control to the
 * injected invoker and closes itself. Tapping turn-on opens the system permission dialog only on
 * Android 13 and later. The dialog's result with request code 148 advances the flow, and tapping
 * decline does too. Injection in onCreate must come before any tap reaches goToNextActivity.
 */
package com.cyvatro.android.activity.frw;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.notifications.SpNotificationPermissions;

import javax.inject.Inject;

public class FrwActivity_5_1 extends FrwAbstractActivity {

    @Inject
    public FrwInvoker frwInvoker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets frwInvoker; without it goToNextActivity would dereference null.
        InjectorKt.getAppInjector(this).inject(this);

        setContentView(R.layout.activity_notifications_allow);

        ((TextView) findViewById(R.id.notifications_turn_on)).setOnClickListener(view -> {
            SpLog.log(getClass().getName() + " Turn On Notifications");
            // Below API 33 the tap only logs, so the user stays here until decline.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                SpNotificationPermissions.showNotificationPermissionDialog(this);
            }
        });

        ((TextView) findViewById(R.id.notifications_decline)).setOnClickListener(view -> {
            SpLog.log(getClass().getName() + " Decline Turn On Notifications");
            goToNextActivity();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code used for the notification permission dialog
        if (requestCode == 148) {
            // Advances whether permission was granted or denied, since grantResults is never read.
            goToNextActivity();
        }
    }

    public void goToNextActivity() {
        frwInvoker.runApp(this);
        // Removes this screen so Back does not return to it.
        finish();
    }
}
