/*
 * Singleton that decides whether to launch DwmIntroActivity from a given activity. It asks
 * SecurityDashboardManager whether the password-health prompt is due, records that the prompt was
 * shown, starts the intro, and returns whether it did so.
 */
package com.cyvatro.android.activity.dwm;

import android.app.Activity;
import android.content.Intent;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DwmIntroWorkflow {

    @Inject
    SecurityDashboardManager securityDashboardManager;

    @Inject
    SpAppManager spAppManager;

    @Inject
    public DwmIntroWorkflow() {
    }

    /**
     * Returns true only when the intro was started. It returns false for a null activity or when
     * no prompt is due, so the caller can go on with its own flow.
     */
    public boolean checkIntro(Activity from) {

        if (from == null) {
            SpLog.logWarning(getClass().getName() + " call DwmIntroActivity with null activity");
            return false;
        }
        SpLog.log(getClass().getName() + " call DwmIntroActivity");


        boolean shouldShowIntro = securityDashboardManager.passwordHealthShouldPromptEnable();
        if(shouldShowIntro){
            // The prompt is recorded before the launch, so it stays recorded even if startActivity
            // throws.
            securityDashboardManager.passwordHealthDidShowPromptEnable();

            Intent intent = new Intent(from, DwmIntroActivity.class);
            from.startActivity(intent);
            return true;
        }
        return false;
    }

}
