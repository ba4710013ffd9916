/*
 * Stateless singleton that opens DwmNotEnabledActivity from the activity it is given. A null
 * activity is logged as a warning and nothing is launched.
 */
package com.cyvatro.android.activity.dwm;

import android.app.Activity;
import android.content.Intent;

import com.cyvatro.android.logging.SpLog;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DwmNotEnabledWorkflow {

    @Inject
    public DwmNotEnabledWorkflow() {
    }

    /**
     * Launches with a plain intent that carries no extras, so the target activity gets no data
     * from this call.
     */
    public void openDwmNonEnabledActivity(Activity from) {
        if (from == null) {
            SpLog.logWarning(getClass().getName() + " call DwmNotEnabledActivity with null activity");
            return;
        }
        SpLog.log(getClass().getName() + " call DwmNotEnabledActivity");

        Intent dwmNonEnabledIntent = new Intent(from, DwmNotEnabledActivity.class);
        from.startActivity(dwmNonEnabledIntent);
    }

}
