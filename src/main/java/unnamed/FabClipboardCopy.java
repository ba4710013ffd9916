package unnamed;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvatro.android.fab.FloatingActionButtonFrame;
import com.cyvatro.android.logging.SpLog;
import kotlin.jvm.internal.Intrinsics;

public final class FabClipboardCopy implements Provider4 {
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
      UnitValue unit = UnitValue.INSTANCE;
      FloatingActionButtonFrame frame = this.frame;
      FabManager manager = this.manager;
      String value = null;
      switch (kind) {
         case 0: {
            boolean menuShown = manager.countdownActive;
            Application application = manager.application;
            if (!menuShown || !Intrinsics.areEqual(manager.countdownFab, frame)) {
               ListItem item = manager.credentials;
               if (!TextUtils.isEmpty(item != null ? item.getUsername() : null)) {
                  ListItem current = manager.credentials;
                  if (current != null) {
                     value = current.getUsername();
                  }

                  value.getClass();
                  manager.startSaveTimer(value, application, SaveMode.USERNAME);
                  Handler handler = manager.mainHandler;
                  SpLog.logInfo("FabManager: Start clipboard clear timer");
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
            if (menuShown && Intrinsics.areEqual(manager.countdownFab, frame)) {
               manager.stopCountdown();
            } else {
               ListItem item = manager.credentials;
               if (!TextUtils.isEmpty(item != null ? item.getPassword() : null)) {
                  ListItem current = manager.credentials;
                  if (current != null) {
                     value = current.getPassword();
                  }

                  value.getClass();
                  manager.startSaveTimer(value, application, SaveMode.PASSWORD);
                  Handler handler = manager.mainHandler;
                  SpLog.logInfo("FabManager: Start clipboard clear timer");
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
