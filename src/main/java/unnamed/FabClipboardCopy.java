package unnamed;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvatro.android.fab.FloatingActionButtonFrame;
import com.cyvatro.android.logging.SpLog;
import kotlin.Unit;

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
      Unit unit = Unit.INSTANCE;
      FloatingActionButtonFrame frame = this.frame;
      FabManager manager = this.manager;
      String value = null;
      switch (kind) {
         case 0: {
            boolean menuShown = manager.menuShown;
            Application application = manager.application;
            if (!menuShown || !RuntimeChecks.areEqual(manager.shownFrame, frame)) {
               LoginItem item = manager.currentItem;
               if (!TextUtils.isEmpty(item != null ? item.getUsername() : null)) {
                  LoginItem current = manager.currentItem;
                  if (current != null) {
                     value = current.getUsername();
                  }

                  value.getClass();
                  manager.copyToClipboard(value, application, ClipboardField.USERNAME);
                  Handler handler = manager.handler;
                  SpLog.logInfo("FabManager: Start clipboard clear timer");
                  FabManagerTask task = manager.clearClipboardTask;
                  if (task != null) {
                     handler.removeCallbacks(task);
                  }

                  task = new FabManagerTask(manager, 7);
                  manager.clearClipboardTask = task;
                  handler.postDelayed(task, 15000L);
               } else {
                  String message = application.getString(StringResourceIds.credentials_not_found);
                  message.getClass();
                  manager.showMessage(message);
               }
            } else {
               manager.hideMenu();
            }

            return unit;
         }
         default: {
            boolean menuShown = manager.menuShown;
            Application application = manager.application;
            if (menuShown && RuntimeChecks.areEqual(manager.shownFrame, frame)) {
               manager.hideMenu();
            } else {
               LoginItem item = manager.currentItem;
               if (!TextUtils.isEmpty(item != null ? item.getPassword() : null)) {
                  LoginItem current = manager.currentItem;
                  if (current != null) {
                     value = current.getPassword();
                  }

                  value.getClass();
                  manager.copyToClipboard(value, application, ClipboardField.PASSWORD);
                  Handler handler = manager.handler;
                  SpLog.logInfo("FabManager: Start clipboard clear timer");
                  FabManagerTask task = manager.clearClipboardTask;
                  if (task != null) {
                     handler.removeCallbacks(task);
                  }

                  task = new FabManagerTask(manager, 7);
                  manager.clearClipboardTask = task;
                  handler.postDelayed(task, 15000L);
               } else {
                  String message = application.getString(StringResourceIds.credentials_not_found);
                  message.getClass();
                  manager.showMessage(message);
               }
            }

            return unit;
         }
      }
   }
}
