/*
 * Stateless singleton that starts RenewDwmNowActivity from the activity it is given, using an
 * intent with no extras. A null activity is logged as a warning and ignored, with nothing
 * launched.
 */
package com.cyvatro.android.activity.dwm;

import android.app.Activity;
import android.content.Intent;

import com.cyvatro.android.logging.SpLog;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RenewDwmNowWorkflow {
    @Inject
    public RenewDwmNowWorkflow() {
    }

    public void openRenewDwmNowActivity(Activity from) {
        if (from == null) {
            SpLog.logWarning(getClass().getName() + " call RenewDwmNowActivity with null activity");
            return;
        }
        SpLog.log(getClass().getName() + " call RenewDwmNowActivity");

        Intent dwmNonEnabledIntent = new Intent(from, RenewDwmNowActivity.class);
        from.startActivity(dwmNonEnabledIntent);
    }

}
