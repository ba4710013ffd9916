/*
 * A foreground service that keeps an ongoing notification whose tap flips the floating button
 * between shown and hidden. onCreate does four things: it injects dependencies, sets the static
 * running flag, subscribes to the button's visibility stream and the static stop relay, and
 * registers a receiver for the toggle broadcast. Each visibility emission rebuilds the
 * notification, with a pending intent that carries the opposite visibility. The receiver applies
 * that value to the button when the notification is tapped. onDestroy releases the subscriptions,
 * the receiver, the notification and the button, then clears the running flag.
 */
package com.cyvatro.android.fab;

import android.app.AlarmManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jakewharton.rxrelay2.PublishRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.BroadcastTools;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class FabService extends Service {

  private static final String SHOW_FFAB = "FFServiceManager.showFab";
  private static final String ACTION_UPDATE_STATE = "com.cyvatro.android.FFServiceManager.updateState";
  /**
   * The same id posts the notification through startForeground and cancels it in onDestroy.
   */
  private static final int NOTIFICATION_ID = 9876;

  /**
   * Static and shared by every instance; FabManager sends to it, and values sent while no service
   * is subscribed are dropped.
   */
  public static final PublishRelay stopServiceRelay = PublishRelay.create();

  @Inject
  AlarmManager alarmManager;
  @Inject
  NotificationManagerCompat notificationManager;
  @Inject
  FloatingButton floatingButton;

  public Notification notification;
  /**
   * Cleared only by the stop relay; onDestroy just logs when it is still true.
   */
  public boolean keepAlive = true;
  public Disposable subscriptions = null;
  /**
   * Static flag that FabManager reads; it is true from onCreate until the end of onDestroy.
   */
  public static boolean isRunning = false;

  public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      SpLog.log("FFServerService.broadcastReceiver.onReceive "+System.currentTimeMillis());
      // A missing extra reads as false, which hides the button.
      boolean showFabMenu = isShowFab(intent);
      floatingButton.setFloatingButtonVisible(showFabMenu);
    }
  };

  public static boolean isShowFab(Intent intent) {
    return intent.getBooleanExtra(SHOW_FFAB, false);
  }

  /**
   * Builds the broadcast that the notification fires; the receiver registered in onCreate listens
   * for this action.
   */
  public static Intent createSetFabVisibleIntent(boolean visible) {
    Intent intent = new Intent(ACTION_UPDATE_STATE);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(SHOW_FFAB, visible);

    return intent;
  }

  public static boolean isRunning() {
    return isRunning;
  }

  @Override
  public void onCreate() {
    // Injection must come first, because the subscriptions below use floatingButton.
    InjectorKt.getAppInjector(this).inject(this);
    isRunning = true;

    keepAlive = true;

    // Both subscriptions are held together so onDestroy can dispose them in one call.
    subscriptions = new CompositeDisposable(
      floatingButton.getFabVisibleObservable().subscribe(this::updateNotification),
      stopServiceRelay.subscribe(s -> {
        // keepAlive is cleared before stopSelf so that onDestroy can tell the stop was requested
        // through the relay.
        keepAlive = false;
        stopSelf();
      })
    );

    BroadcastTools.registerGlobalBroadcastIntent(this, broadcastReceiver, new IntentFilter(ACTION_UPDATE_STATE));
  }

  // Tapping the notification toggles the FAB to the opposite visibility
  public final void updateNotification(boolean showFabMenu) {
    String notificationText = getString(showFabMenu ? R.string.notify_hide_fab : R.string.notify_show_fab);

    int flag;

    // FLAG_IMMUTABLE is added only from API 23, where it exists.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
      flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    } else {
      flag = PendingIntent.FLAG_UPDATE_CURRENT;
    }

    // With FLAG_UPDATE_CURRENT and a fixed request code, the existing pending intent's extra is
    // replaced, so a tap carries the latest opposite visibility.
    PendingIntent intent = PendingIntent.getBroadcast(this, 99,
      createSetFabVisibleIntent(!showFabMenu), flag);
    NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "sp_channel_silent")
      .setContentTitle(getResources().getString(R.string.app_name))
      .setContentText(notificationText)
      .setAutoCancel(false)
      .setOngoing(true)
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setVisibility(NotificationCompat.VISIBILITY_SECRET)
      .setContentIntent(intent)
      .setSmallIcon(R.drawable.icon_autofill)
      .setDeleteIntent(
        PendingIntent.getBroadcast(this, 0, new Intent("com.cyvatro.android.action.RESTART"), flag))
      .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText));

     // startForeground runs again on each visibility change to refresh the shown notification;
     // failures are only logged.
     try {
       this.notification = notification.build();
       startForeground(NOTIFICATION_ID, this.notification);
      } catch (ForegroundServiceStartNotAllowedException e){
         SpLog.logError("updateNotification. startForeground. ForegroundServiceStartNotAllowedException");
         SpLog.logException(e);
       } catch (Exception e) {
         SpLog.logException(e);
      }
  }

  @Override
  public void onDestroy() {
    try {
      // Disposing first stops relay and visibility callbacks from reaching the service while it is
      // torn down.
      subscriptions.dispose();
      BroadcastTools.unregisterGlobalBroadcastIntent(this, broadcastReceiver);
    } catch (Exception e) {
      SpLog.logException(e);
    }

    // notification stays null if building or posting never succeeded, and then nothing is
    // cancelled.
    if (notification != null) {
      notificationManager.cancel(NOTIFICATION_ID);
      stopForeground(true);
      notification = null;
    }

    floatingButton.destroy();
    floatingButton = null;

    if (keepAlive) {
      SpLog.log("About to enable keepAlive for Fab item. This code is disabled to prevent crashes.");
    }

    // Cleared last, so FabManager sees the service as running until teardown ends.
    isRunning = false;
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
