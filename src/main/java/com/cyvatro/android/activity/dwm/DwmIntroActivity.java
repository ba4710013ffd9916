package com.cyvatro.android.activity.dwm;

import android.content.Intent;
import android.os.Bundle;

import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.TrackingManager;

import unnamed.ActivityContext;
import unnamed.ActivityInitializer;
import unnamed.ActivityLauncher;
import unnamed.AnimIds;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.BaseFragment;
import unnamed.DwmCallback;
import unnamed.DwmIntroStep1Fragment;
import unnamed.DwmIntroStep2Fragment;
import unnamed.FragmentTransactionHelper;
import unnamed.LayoutIds2;
import unnamed.PromptFlag;
import unnamed.SecurityDashboard;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import unnamed.StringUtils5;
import unnamed.ViewIds;
import unnamed.VisibilityPropagation;

/**
 * Intro flow: the first screen enables DWM, the second offers the notifications permission.
 */
public class DwmIntroActivity extends SpProtectedActivity {

    public static final int UNSET = 0;

    /**
     * 0 until showScreen runs, so the first showScreen call is never skipped.
     */
    public int currentScreen;
    public SecurityDashboardManager dwmManager;
    public SecurityDashboard notificationPermissionHelper;
    public TrackingManager trackingManager;
    public PromptFlag notificationPromptState;

    // -- Public or interface methods: ------------------------------------------------------------------------------------

    public final void onDwmChoice(final boolean enabled) {
        final int kind = StringUtils5.ordinal(this.currentScreen);

        // Non-zero kind means the second screen. Its choice decides between requesting the
        // permission and closing.
        if (kind != 0) {
            // DwmIntroStep2Fragment
            if (kind != 1) {
                return; // Shouldn't happen.
            } else if (enabled) {
                SpLog.logInfo(DwmIntroActivity.this.getClass().getName() + " ask for notifications permission");
                ActivityLauncher.requestNotificationsPermission(DwmIntroActivity.this);
            } else {
                SpLog.logInfo(DwmIntroActivity.this.getClass().getName() + " skip notifications permission");
                DwmIntroActivity.this.finish();
            }
        } else if (enabled) {
            // DwmIntroStep1Fragment
            SpLog.logInfo(DwmIntroActivity.this.getClass().getName() + " allow dwm");
            // When automatic caching is already on, DWM setup is skipped and only the notification
            // check remains.
            if (!this.dwmManager.isAutomaticCacheEnabled()) {
                notificationPermissionHelper.prepare();
                this.dwmManager.runAsync(true,
                    new DwmCallback(this, 0),
                    new DwmCallback(this, 1));
            } else {
                checkNotificationPrompt();
            }
        } else {
            SpLog.logInfo(DwmIntroActivity.this.getClass().getName() + " skip dwm");
            // Declining still goes through runAsync, with false and its own callbacks.
            this.dwmManager.runAsync(false,
                new DwmCallback(this, 2),
                new DwmCallback(this, 3));
        }

    }

    public final void showScreen(final int n) {
        // Same screen requested: nothing is replaced or animated.
        if (this.currentScreen == n)
            return;

        BaseFragment fragment;
        switch(StringUtils5.ordinal(n)) {
            default:
                fragment = null; // Shouldn't happen.
                break;
            case 0:
                fragment = new DwmIntroStep1Fragment();
                break;
            case 1:
                fragment = new DwmIntroStep2Fragment();
        }

        this.currentScreen = n;

        final ActivityContext supportFragmentManager =
            DwmIntroActivity.this.getSupportFragmentManager();
        final FragmentTransactionHelper fragmentTransactionHelper =
            new FragmentTransactionHelper(supportFragmentManager);

        // Slide animations apply only when moving forward. Pop animations are 0, so there are
        // none.
        fragmentTransactionHelper.enterAnim = AnimIds.slide_in_right;
        fragmentTransactionHelper.exitAnim = AnimIds.slide_out_left;
        fragmentTransactionHelper.popEnterAnim = 0;
        fragmentTransactionHelper.popExitAnim = 0;

        // The replace runs even when fragment is null for an unhandled screen value.
        fragmentTransactionHelper.replace(ViewIds.content, fragment);
        fragmentTransactionHelper.disallowAddToBackStack();
        fragmentTransactionHelper.commit();
    }

    public final void checkNotificationPrompt() {
        // Checked per channel, so the prompt can still show while this specific channel is off.
        boolean areNotificationsEnabled = ActivityLauncher.areNotificationsEnabled("sp_channel_headups");

        if (areNotificationsEnabled) {
            this.finish();
        } else if (this.notificationPromptState.shown) {
            SpLog.logInfo(DwmIntroActivity.this.getClass().getName() + " Notification prompt already shown this unlock");
            this.finish();
        } else {
            // Set before showing the screen, so a second call finishes instead of prompting again.
            this.notificationPromptState.shown = true;
            this.showScreen(2);
        }
    }

    @Override public final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);

        // Only request code 147 closes the activity. Other results are ignored here.
        if (n == 147) {
            finish();
        }
    }

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AppComponentImpl appComponent = VisibilityPropagation.getAppComponent(this);
        SettingsPrefBinder.bindSettingsPref(this, appComponent.settingsPrefProvider.get());
        this.dwmManager = appComponent.securityDashboardManagerProvider.get();
        this.notificationPermissionHelper = appComponent.securityDashboardProvider.get();
        this.trackingManager = appComponent.trackingManagerProvider.get();
        this.notificationPromptState = appComponent.promptFlagProvider.get();

        setContentView(LayoutIds2.security_dashboard_intro_activity);
        // Always starts on screen 1. The check above skips it only if it is already current.
        showScreen(1);

        trackingManager.trackTodayValue(1202, 21);

        ActivityInitializer.setUp(this);
    }
}
