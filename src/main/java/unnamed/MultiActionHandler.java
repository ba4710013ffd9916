package unnamed;

import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.misc.SPDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;
import com.cyvatro.android.core.SpAutolock;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import kotlin.Unit;
import io.reactivex.functions.Consumer;

// One handler class for many callbacks; kind selects the behaviour in each method.
public final class MultiActionHandler implements Consumer, Transformer, DescriptionAction, VaultOperation.Operation, VaultOperation.SessionOperation, KeyObserver, CancelListener, androidx.core.util.Consumer {
   /**
    * The kind decides which branch accept, apply and onKeyChanged take. Target is cast to the type
    * that branch expects.
    */
   public final int kind;
   public final Object target;

   /**
    * The spdbManager argument is ignored.
    */
   @Override
   public void run(SPDBManager spdbManager) {
      ((DashboardSyncOperation)target).run();
   }

   public MultiActionHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void announceDescription() {
      CheckableImageButton button = ((IconButtonHolder)target).iconButton;
      CharSequence label = button.getContentDescription();
      ParcelWriter.setTooltip(button, label);
   }

   @Override
   public void accept(Object object) {
      int action = kind;
      Object target = this.target;
      switch(action) {
         case 0:
            SpAutolock.dispatchActivityStopped((SpAutolock)target, (Unit)object);
            return;
         case 2:
            TaskRunnable service = (TaskRunnable)target;
            Context context = (Context)object;
            HashSet notificationsPackages = (HashSet)NotificationPoster.getEnabledPackages(context);
            // With no enabled packages, an error dialog replaces the protect dialog.
            if(notificationsPackages.isEmpty()) {
               DialogFactory.showCloseDialog(2, (String)null, context.getString(StringResourceIds.error_occured), context, false);
               return;
            } else {
               StringBuilder apps = new StringBuilder();
               PackageManager packageManager = context.getApplicationContext().getPackageManager();
               Iterator iterator = notificationsPackages.iterator();

               while(iterator.hasNext()) {
                  String packageName = (String)iterator.next();

                  // A package whose label can't be loaded is logged and left out of the list. The
                  // other packages are still listed.
                  try {
                     ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 128);
                     String label = appInfo.loadLabel(packageManager).toString();
                     Handler mainHandler = ExecutorSelector.mainHandler;
                     // Tab and the listed Unicode space characters are removed before trimming.
                     // Each label is followed by ", ".
                     apps.append(label.replaceAll("[\t\u00a0\u1680\u180e\u2000-\u200a\u202f\u205f\u3000]", "").trim()).append(", ");
                  } catch (Exception exception) {
                     SpLog.logException(exception);
                  }
               }

               String appsList = apps.toString();
               // This drops the trailing ", ". If every lookup failed, appsList stays empty.
               if(appsList.length() > 1) {
                  appsList = TextUtil.trimEnd(2, 0, appsList);
               }

               String preciseNotificationsInfo = context.getString(StringResourceIds.protect_notifications_text, new Object[]{appsList, context.getString(StringResourceIds.app_name)});
               SpannableString notificationsPermissionsInfo = new SpannableString(preciseNotificationsInfo);
               // The 14 is converted through the display metrics and then truncated to whole
               // pixels.
               float textSize = TypedValue.applyDimension(2, 14.0F, context.getResources().getDisplayMetrics());
               int size = (int)textSize;
               // The size span and the regular font cover the whole text. The medium font covers
               // only the first occurrence of appsList.
               notificationsPermissionsInfo.setSpan(new AbsoluteSizeSpan(size, false), 0, preciseNotificationsInfo.length(), 33);
               notificationsPermissionsInfo.setSpan(new AssetsFontSpan(context, "fonts/Roboto-Regular.ttf"), 0, preciseNotificationsInfo.length(), 33);
               AssetsFontSpan span = new AssetsFontSpan(context, "fonts/Roboto-Medium.ttf");
               // For an empty appsList this is 0, so the medium span is empty.
               int indexOfAppsList = preciseNotificationsInfo.indexOf(appsList);
               int appsListIndex = preciseNotificationsInfo.indexOf(appsList);
               int end = appsList.length() + appsListIndex;
               notificationsPermissionsInfo.setSpan(span, indexOfAppsList, end, 33);
               SPDialog messageDialog = new SPDialog(context);
               messageDialog.setStyle(3);
               messageDialog.useMaxWidth = true;
               // The message is stored on the dialog and also set directly, because messageView
               // can still be null at this point.
               messageDialog.messageSpan = notificationsPermissionsInfo;
               TextView messageView = messageDialog.messageView;
               if(messageView != null) {
                  messageView.setText(notificationsPermissionsInfo);
               }

               String protectText = context.getResources().getString(StringResourceIds.protect);
               DialogClickHandler protectListener = new DialogClickHandler(service, 19);
               messageDialog.positiveButtonText = protectText;
               messageDialog.positiveButtonOnClickListener = protectListener;
               messageDialog.neutralButtonText = context.getResources().getString(StringResourceIds.cancel);
               // Cancel gets no listener, so it only closes the dialog.
               messageDialog.neutralButtonOnClickListener = null;
               messageDialog.show();
               return;
            }
         case 7:
            ((ArgInvoker)target).invoke(object);
            return;
         default:
            ((ArgInvoker)target).invoke(object);
      }
   }

   @Override
   public Object apply(Object input) {
      switch(this.kind) {
         case 1:
            return SpItemManager.mapGroupItems((CallbackDispatcher)this.target, input);
         case 3:
            return SpcManager.resolveValue((SpcManager)this.target, (String)input);
         default:
            DispatchLambda function = (DispatchLambda)this.target;
            // Throws NullPointerException on a null input before the function runs.
            input.getClass();
            return function.invoke(input);
      }
   }

   @Override
   public void onKeyChanged(Object object) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 11: {
            SearchBarTransitionAdapter adapter = (SearchBarTransitionAdapter)target;
            String key = ((SpListDialogKeyValueItem)object).getKey();
            // Throws NullPointerException for a null key.
            key.getClass();
            Integer number = StringUtils4.toIntOrNull(key);
            // A key that doesn't parse as an int is sent on as 1.
            int value = number != null ? number.intValue() : 1;
            ((DispatchLambda)adapter.target).invoke(value);
            return;
         }
         case 14: {
            DataSourceHolder holder = (DataSourceHolder)target;
            SpListDialogKeyValueItem item = (SpListDialogKeyValueItem)object;
            DispatchingCallback callback = (DispatchingCallback)holder.callback;
            String key = item.getKey();
            key.getClass();
            callback.invoke(key);
            return;
         }
         default: {
            TypedHolder2 holder = (TypedHolder2)target;
            SpListDialogKeyValueItem item = (SpListDialogKeyValueItem)object;
            String key = item.getKey();
            key.getClass();
            Integer number;
            // An empty key is sent on as null without parsing. Any other key is sent as whatever
            // toIntOrNull returns.
            if(key.length() == 0) {
               number = null;
            } else {
               String currentKey = item.getKey();
               currentKey.getClass();
               number = StringUtils4.toIntOrNull(currentKey);
            }

            ((ValueCallback)holder.target).invoke(number);
         }
      }
   }

   @Override
   public void onCancel() {
      ((CancelCallback)target).onCancelled();
   }

   @Override
   public void run() {
      // These steps run in order on the calling thread. The sync event is emitted only after
      // synchronizeNow returns.
      SyncManager sm = (SyncManager)target;
      sm.getSpAppManager().initSpdb();
      sm.getSharedItemManager().initialize();
      sm.synchronizeNow();
      sm.emitSyncEvent();
   }
}
