/*
 * Starts or stops the floating-button service so that it matches the saved setting, the presence
 * of the database file and the permission of the silent notification channel. Constructing the
 * singleton registers activity lifecycle callbacks. On each resume and pause, if the service is
 * running but the channel is no longer permitted, these callbacks turn the setting off and re-run
 * updateService. updateService does its checks on a computation thread, then either starts
 * FabService through MiscMethods or signals FabService's stop relay, and posts any completion
 * callback to the main thread. A failed start clears the enabled setting. temporaryAllowService
 * lets the service run while the setting is off.
 */
package com.cyvatro.android.fab;

import android.app.Activity;
import android.app.Application;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.notifications.SpNotificationPermissions;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

@Singleton
public class FabManager {

  @Inject
  public FabManager(){

    // The callbacks are registered on the Application, so each activity in the app reports its
    // resume and pause here.
    CyvaTroApp.getAppContext().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle bundle) {

      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {
        checkNotificationsPerm(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {
        checkNotificationsPerm(activity);
      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {

      }

      // Turns the FAB off when its notification channel is no longer permitted
      public final void checkNotificationsPerm(Activity activity) {
        SettingsPref settingsPref = SettingsPref.getInstance();
        // Only a running service is checked, so a FAB that is already off is not re-evaluated on
        // every activity change.
        if (FabService.isRunning()) {
          if (!SpNotificationPermissions.isNotificationPermissionsGranted("sp_channel_silent")){
            settingsPref.setEnabledFab(false);
            // With the setting now off, updateService takes the stop branch and signals the stop
            // relay.
            updateService(activity);
          }
        }
      }
    });
  }

  @Inject
  SpNotificationManager spNotificationManager;

  /**
   * Lets the service start while the saved setting is disabled; it does not get past the database
   * file check.
   */
  public boolean temporaryAllowService = false;

  public void updateService(Context context) {
    updateService(context, null);
  }

  /**
   * The accessibility variants only forward to updateService with the same arguments.
   */
  public void updateAccessibilityService(Context context) {
    updateService(context, null);
  }

  public void updateAccessibilityService(Context context, @Nullable Runnable completionRunnable) {
    updateService(context, completionRunnable);
  }

  public void updateService(final Context context, @Nullable final Runnable completionRunnable) {
    // All checks run off the main thread; each branch posts a non-null completion runnable back to
    // the main thread.
    AsyncUtils.startOnComputation(()->{
      final SettingsPref settingsPref = SettingsPref.getInstance();
      // A missing database file always stops the service; otherwise it stops only when neither the
      // temporary flag nor the setting allows it. For example, file present, flag false and
      // setting false gives a stop, while file present and flag true goes on to the permission
      // check.
      if (!new File(SPDBManager.getPath(context)).exists() ||
              (!temporaryAllowService &&
              !settingsPref.isEnabledFab())) {
        stopFFServerService();
        if (completionRunnable != null) {
          AsyncUtils.startOnMain(()->completionRunnable.run());
        }
      } else {
        // The first callback runs when the silent channel is permitted; the second runs when it is
        // not, and it stops the service.
        SpNotificationPermissions.checkNotificationPermissions(context, "sp_channel_silent", () -> {
          // An already running service is not started again, but the completion still fires.
          if (!FabService.isRunning()) {
            try {
              // ForegroundServiceStartNotAllowedException exists only from API 31, so it is caught
              // behind this version check, and the user is told through a notification.
              if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                try {
                  MiscMethods.startService(context, new Intent(context, FabService.class));
                } catch (ForegroundServiceStartNotAllowedException e) {
                  settingsPref.setEnabledFab(false);
                  SpLog.logError("updateService. startService. ForegroundServiceStartNotAllowedException");
                  SpLog.logException(e);
                  showForegroundServiceStartNotAllowedNotification(context);
                }
              } else {
                MiscMethods.startService(context, new Intent(context, FabService.class));
              }

            } catch (Exception e) {
              // Any other start failure also clears the setting, so later updates stop the service
              // instead of retrying, unless temporaryAllowService is set.
              settingsPref.setEnabledFab(false);
              SpLog.logException(e);
            }
          }

          if (completionRunnable != null) {
            AsyncUtils.startOnMain(completionRunnable::run);
          }
        }, () -> {
            stopFFServerService();
            if (completionRunnable != null) {
              AsyncUtils.startOnMain(completionRunnable::run);
            }
        });
      }
    });
  }

  public final void showForegroundServiceStartNotAllowedNotification(Context context){
    // Skipped when the context is null or the API level is below 23.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null){
      spNotificationManager.showForegroundServiceStartNotAllowedNotification(context);
    }
  }

  public final void stopFFServerService() {
    // FabService subscribes to this relay in onCreate; a PublishRelay with no subscriber drops the
    // value, so nothing happens when the service is not running.
    FabService.stopServiceRelay.accept(Unit.INSTANCE);
  }

  public void setTemporaryAllowService(boolean temporaryAllowService) {
    this.temporaryAllowService = temporaryAllowService;
  }
}
