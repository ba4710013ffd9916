/*
 * Opens ContactlessConnectIntroActivity from the given activity and logs the call. A null activity
 * logs a warning and returns without starting anything. The class holds no state.
 */
package com.cyvatro.android.activity.autofill;

import android.app.Activity;
import android.content.Intent;

import com.cyvatro.android.logging.SpLog;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactlessConnectIntroWorkflow {

    @Inject
    public ContactlessConnectIntroWorkflow() {
    }

    public void showIntro(Activity activity) {
        if (activity == null) {
            SpLog.logWarning(getClass().getName() + " call ContactlessConnectIntroWorkflow with null activity");
            return;
        }
        
        SpLog.log(getClass().getName() + " call ContactlessConnectIntroWorkflow");
        activity.startActivity(new Intent(activity, ContactlessConnectIntroActivity.class));
    }
}
