/*
 * Handles a tap on a floating button that copies the stored username (kind 0) or password (any
 * other kind) for the FabManager. A tap on the frame whose countdown is running stops that
 * countdown instead of copying. Otherwise a non-empty credential is passed to startSaveTimer, and
 * a single shared clear task is rescheduled 15 seconds out. An absent or empty credential shows a
 * not-found toast.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvatro.android.fab.FloatingActionButtonFrame;
import com.cyvatro.android.logging.SpLog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FabClipboardCopy implements Function0 {
   public final int kind;
   public final FabManager manager;
   public final FloatingActionButtonFrame frame;

   public FabClipboardCopy(FabManager manager, FloatingActionButtonFrame frame, int kind) {
      this.kind = kind;
      this.manager = manager;
      this.frame = frame;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      FloatingActionButtonFrame frame = this.frame;
      FabManager manager = this.manager;
      String value = null;
      switch (kind) {
         case 0: {
            // Copying happens when no countdown runs or the countdown belongs to another frame;
            // only a tap on the counting frame stops it.
            boolean menuShown = manager.countdownActive;
            Application application = manager.application;
            if (!menuShown || !Intrinsics.areEqual(manager.countdownFab, frame)) {
               AccountLogin item = manager.credentials;
               // A null credential or an empty username shows the toast, so startSaveTimer never
               // receives an empty value.
               if (!TextUtils.isEmpty(item != null ? item.getUsername() : null)) {
                  AccountLogin current = manager.credentials;
                  if (current != null) {
                     value = current.getUsername();
                  }

                  // Acts as a null check on the value read again from manager.credentials.
                  value.getClass();
                  manager.startSaveTimer(value, application, SaveMode.USERNAME);
                  Handler handler = manager.mainHandler;
                  SpLog.logInfo("FabManager: Start clipboard clear timer");
                  // Only one clear task stays pending: the previous one is removed before the new
                  // one is stored and posted, so each copy restarts the full 15000 ms delay.
                  FabManagerTask task = manager.pendingClearTask;
                  if (task != null) {
                     handler.removeCallbacks(task);
                  }

                  task = new FabManagerTask(manager, 7);
                  manager.pendingClearTask = task;
                  handler.postDelayed(task, 15000L);
               } else {
                  String message = application.getString(StringResourceIds.credentials_not_found);
                  message.getClass();
                  manager.showToast(message);
               }
            } else {
               manager.stopCountdown();
            }

            return unit;
         }
         default: {
            boolean menuShown = manager.countdownActive;
            Application application = manager.application;
            // Same test as the username branch, written the other way round: stop only when the
            // countdown is active on this very frame.
            if (menuShown && Intrinsics.areEqual(manager.countdownFab, frame)) {
               manager.stopCountdown();
            } else {
               AccountLogin item = manager.credentials;
               if (!TextUtils.isEmpty(item != null ? item.getPassword() : null)) {
                  AccountLogin current = manager.credentials;
                  if (current != null) {
                     value = current.getPassword();
                  }

                  value.getClass();
                  manager.startSaveTimer(value, application, SaveMode.PASSWORD);
                  Handler handler = manager.mainHandler;
                  SpLog.logInfo("FabManager: Start clipboard clear timer");
                  // This is the same pendingClearTask the username branch uses, so copying the
                  // password also cancels a clear scheduled by an earlier username copy.
                  FabManagerTask task = manager.pendingClearTask;
                  if (task != null) {
                     handler.removeCallbacks(task);
                  }

                  task = new FabManagerTask(manager, 7);
                  manager.pendingClearTask = task;
                  handler.postDelayed(task, 15000L);
               } else {
                  String message = application.getString(StringResourceIds.credentials_not_found);
                  message.getClass();
                  manager.showToast(message);
               }
            }

            return unit;
         }
      }
   }
}
