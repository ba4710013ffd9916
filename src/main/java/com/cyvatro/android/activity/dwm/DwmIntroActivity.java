/*
 * Runs a two-screen intro: the first screen asks whether to turn password health on, the second
 * whether to grant notification permission. Each screen's answer comes through
 * onIntroStepCompleted to onDwmChoice, which picks the branch from currentScreen. Turning password
 * health on leads to checkNotificationPrompt, which shows the second screen only when
 * notifications are not granted and the prompt has not yet been used; otherwise, and on every
 * decline, the activity finishes.
 */
package com.cyvatro.android.activity.dwm;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;
import com.cyvatro.android.notifications.SpNotificationPermissions;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.spc.TrackingManager;

import unnamed.ActivityInitializer;
import unnamed.LayoutIds2;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import javax.inject.Inject;

public class DwmIntroActivity extends SpProtectedActivity implements DwnIntroStepListener {

    public static final int UNSET = 0;

    /**
     * 1 or 2 once onCreate has run, set by showScreen; 0 before that.
     */
    public int currentScreen;
    @Inject
    public SecurityDashboardManager securityDashboardManager;
    @Inject
    public SecurityDashboardDataRefresher securityDashboardDataRefresher;
    @Inject
    public TrackingManager trackingManager;
    @Inject
    public NotificationPermissionRequestManager notificationPermissionRequestManager;

    // -- Public or interface methods: ------------------------------------------------------------------------------------

    @Override
    public void onIntroStepCompleted(boolean isSuccess) {
        onDwmChoice(isSuccess);
    }

    public final void onDwmChoice(final boolean enabled) {
        // Screen 1 is kind 0, screen 2 kind 1.
        final int kind = this.currentScreen - 1;

        if (kind != 0) {
            // DwmIntroStep2Fragment
            if (kind != 1) {
                return; // Shouldn't happen.
            } else if (enabled) {
                SpLog.logInfo(DwmIntroActivity.this.getClass().getName() + " ask for notifications permission");
                // Unlike the decline branch, this does not finish; onActivityResult with request
                // code 147 does.
                SpNotificationPermissions.showNotificationPermissionSettings(DwmIntroActivity.this);
            } else {
                SpLog.logInfo(DwmIntroActivity.this.getClass().getName() + " skip notifications permission");
                DwmIntroActivity.this.finish();
            }
        } else if (enabled) {
            // DwmIntroStep1Fragment
            SpLog.logInfo(DwmIntroActivity.this.getClass().getName() + " allow dwm");
            if (!this.securityDashboardManager.isPasswordHealthEnabled()) {
                // Once enabled, the notification check follows; a failure closes the intro.
                this.securityDashboardManager.setPasswordHealthState(true,
                    this::checkNotificationPrompt,
                    this::finish);
            } else {
                checkNotificationPrompt();
            }
        } else {
            SpLog.logInfo(DwmIntroActivity.this.getClass().getName() + " skip dwm");
            // The preference is written as off, and the intro closes whether that succeeds or
            // fails.
            this.securityDashboardManager.setPasswordHealthState(false,
                this::finish,
                this::finish);
        }

    }

    public final void showScreen(final int screen) {
        // Same-screen calls return early so the fragment is not replaced and animated again.
        if (this.currentScreen == screen)
            return;

        Fragment fragment;
        switch(screen - 1) {
            default:
                fragment = null; // Shouldn't happen.
                break;
            case 0:
                fragment = new DwmIntroStep1Fragment();
                break;
            case 1:
                fragment = new DwmIntroStep2Fragment();
        }

        this.currentScreen = screen;

        // Only enter and exit animations are set; pop animations are 0 since nothing goes on the
        // back stack.
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0)
            .replace(R.id.content, fragment)
            .disallowAddToBackStack()
            .commit();
    }

    public final void checkNotificationPrompt() {
        // Checks the named notification channel; granted permission means no prompt is needed.
        boolean areNotificationsEnabled = SpNotificationPermissions.isNotificationPermissionsGranted("sp_channel_headups");

        if (areNotificationsEnabled) {
            this.finish();
        } else if (!this.notificationPermissionRequestManager.tryConsumePrompt()) {
            SpLog.logInfo(DwmIntroActivity.this.getClass().getName() + " Notification prompt already shown this unlock");
            this.finish();
        } else {
            // Consumed before showing the screen, so a second call finishes instead of prompting
            // again.
            this.showScreen(2);
        }
    }

    @Override public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any other request code gets only the superclass handling.
        if (requestCode == 147) {
            finish();
        }
    }

    @Override public final void onCreate(final Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the @Inject fields are set before the base
        // class and any fragments it restores run.
        InjectorKt.getAppInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds2.security_dashboard_intro_activity);
        // Starts on the first screen; currentScreen is still 0 here, so showScreen does not return
        // early.
        showScreen(1);

        trackingManager.trackTodayValue(1202, 21);

        ActivityInitializer.setUp(this);
    }
}
