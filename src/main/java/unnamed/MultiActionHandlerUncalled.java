/*
 * Routes several callback interfaces through one object whose kind and target fields choose what
 * each call does. The calls cover applying window insets to a dispatcher's listeners, running
 * event-store database transactions, showing a notification-protection dialog, mapping or
 * resolving values, passing on keys picked from a list dialog, and passing tooltip, cancel and
 * vault-operation calls straight to the target. Both fields are final and set once by the
 * constructor. Each method casts target to the type its branch expects, so a kind paired with the
 * wrong target fails with a ClassCastException only when that method runs. Methods that switch on
 * kind do nothing, or return null, for kinds they don't handle.
 */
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
/**
 * Members that the shrinker merged into MultiActionHandler and that nothing in the tree calls or
 * creates: a window-insets dispatcher listener and Google datatransport's event-store transactions
 * (dropped-event cleanup and transport-context listing). They need renamed library copies that are
 * not in the tree and stand aside from MultiActionHandler here.
 */
public class MultiActionHandlerUncalled implements InsetsCallback, CriticalSection, DescriptionAction, CancelListener, VaultOperation.Operation {
   /**
    * Methods without a switch, such as onApplyWindowInsets, announceDescription, onCancel and run,
    * ignore kind completely.
    */
   public final int kind;
   /**
    * Target is untyped and its meaning changes with the method and kind: for example, a dispatcher
    * for insets, an event-store context for kind 16, and a TaskRunnable for accept kind 2.
    */
   public final Object target;

   /**
    * Neither argument is checked here, so a mismatched pair is only found when a method casts
    * target.
    */
   public MultiActionHandlerUncalled(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public InsetsCompat2 onApplyWindowInsets(View ignored, InsetsCompat2 insets) {
      // The dispatcher holds the listener list and the last system and stable insets seen, which
      // this method both compares and overwrites.
      InsetsDispatcher proxy = (InsetsDispatcher)target;
      ArrayList listeners = proxy.listeners;
      InsetsCompat compat = insets.impl;
      // The current and stable insets are each combined from two type masks with Insets2.max
      // before the comparison, so a change in either mask can trigger the listener walk.
      Insets2 systemInsets = Insets2.max(compat.getInsets(519), compat.getInsets(64));
      Insets2 stableInsets = Insets2.max(compat.getStableInsets(519), compat.getStableInsets(64));
      // Listeners are walked only when the system or the stable insets differ from the last stored
      // pair, and the new pair is stored first.
      if(!systemInsets.equals(proxy.lastInsets) || !stableInsets.equals(proxy.lastStableInsets)) {
         // The pair is stored before any listener is visited. If the walk throws, a later call
         // with the same insets finds them equal and skips the loop.
         proxy.lastInsets = systemInsets;
         proxy.lastStableInsets = stableInsets;

         // The listeners are walked from last to first.
         for(int i = listeners.size() - 1; i >= 0; --i) {
            ArrayList items = ((Registrant)listeners.get(i)).items;
            int last = items.size() - 1;
            // A registrant with no items is passed over. One with any items ends the call by
            // throwing whatever invalidElement returns for its last index.
            if(last >= 0) {
               throw StringUtils3.invalidElement(items, last);
            }
         }
      }

      // Every path that doesn't throw returns the insets object it was given.
      return insets;
   }

   @Override
   public Object runTransaction() {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 16:
            // Kind 16 reaches the store through the target's store field and uses that store's
            // database and clock.
            EventStore store = (EventStore)((TypeContext)target).store;
            SQLiteDatabase database = store.getDatabase();
            // The delete and the timestamp update commit together. endTransaction rolls both back
            // unless setTransactionSuccessful was reached.
            database.beginTransaction();

            try {
               SQLiteStatement deleteStatement = database.compileStatement("DELETE FROM log_event_dropped");
               deleteStatement.execute();
               // The clock time is read once and written into the SQL text.
               SQLiteStatement updateStatement = database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime());
               updateStatement.execute();
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return null;
         default:
            // Every kind other than 16 lists the transport contexts that still have events and
            // schedules each one. The target is a holder whose context is the store and whose
            // items field is the scheduler.
            ActionCallbackHolder holder = (ActionCallbackHolder)target;
            SQLiteDatabase db = ((EventStore)holder.context).getDatabase();
            db.beginTransaction();

            ArrayList contexts;
            try {
               // The join with events keeps only contexts that at least one event points to.
               // Distinct removes the repeats the join would otherwise give a context with several
               // events, so each context is built and scheduled once.
               String query = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
               // The query has no placeholders, so an empty argument array is passed.
               String[] selectionArgs = new String[0];
               // The cursor is closed before the transaction ends, even when reading a row throws.
               Cursor cursor = db.rawQuery(query, selectionArgs);

               try {
                  contexts = new ArrayList();

                  // Columns are read by position in SELECT order: 1 is the backend name, 2 the
                  // priority and 3 the extras. Column 0, the id, is selected only to make rows
                  // distinct.
                  while(cursor.moveToNext()) {
                     MenuItemBinding builder = EventContext.builder();
                     builder.setBackendName(cursor.getString(1));
                     builder.priority = PriorityMapping.fromValue(cursor.getInt(2));
                     String extra = cursor.getString(3);
                     byte[] extras;
                     // A null extras column stays null, and anything else is Base64-decoded.
                     if(extra == null) {
                        extras = null;
                     } else {
                        extras = Base64.decode(extra, 0);
                     }

                     builder.extras = extras;
                     contexts.add(builder.build());
                  }
               } finally {
                  cursor.close();
               }

               // Nothing is written here, but marking success lets endTransaction commit instead
               // of rolling back.
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
            }

            // Scheduling runs after the read transaction has ended, so it is not part of that
            // transaction.
            Iterator contextIterator = contexts.iterator();

            while(contextIterator.hasNext()) {
               // Contexts are scheduled in the order the query returned them, each with the same
               // two arguments, 1 and false.
               EventContext eventContext = (EventContext)contextIterator.next();
               ((Context2)holder.items).schedule(eventContext, 1, false);
            }

            return null;
      }
   }

   // ---- moved from MultiActionHandler: members and kinds nothing in the tree creates (the
   // icon-button tooltip, the cancel callback, accept kind 2 (the notification-blockers protect
   // dialog, whose TaskRunnable target nothing hands in), apply kinds 1 and 3, and onKeyChanged
   // kind 11 (the moved-aside SearchBarTransitionAdapter roles)) ----
   public void accept(Object object) {
      int action = kind;
      Object target = this.target;
      switch(action) {
         // Kind 2 reads the object as a Context and builds a protect dialog listing the labels of
         // the packages allowed to post notifications.
         case 2:
            TaskRunnable service = (TaskRunnable)target;
            Context context = (Context)object;
            // The packages arrive as a HashSet, so the order of names in the dialog text is not
            // fixed.
            HashSet notificationsPackages = (HashSet)NotificationPoster.getEnabledPackages(context);
            // With no enabled packages, an error dialog replaces the protect dialog.
            if(notificationsPackages.isEmpty()) {
               DialogFactory.showCloseDialog(2, (String)null, context.getString(StringResourceIds.error_occured), context, false);
               return;
            } else {
               StringBuilder apps = new StringBuilder();
               // Labels are resolved through the application context's PackageManager rather than
               // the given context's.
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
                  // For example, labels A and B build "A, B, ", which becomes "A, B". With every
                  // lookup failed the builder is empty and stays so.
                  appsList = TextUtil.trimEnd(2, 0, appsList);
               }

               // The list of names and the app's own name fill the two format arguments of the
               // notifications text resource, in that order.
               String preciseNotificationsInfo = context.getString(StringResourceIds.protect_notifications_text, new Object[]{appsList, context.getString(StringResourceIds.app_name)});
               SpannableString notificationsPermissionsInfo = new SpannableString(preciseNotificationsInfo);
               // The 14 is converted through the display metrics and then truncated to whole
               // pixels.
               float textSize = TypedValue.applyDimension(2, 14.0F, context.getResources().getDisplayMetrics());
               // For example, a converted size of 42.75 becomes a 42 pixel span.
               int size = (int)textSize;
               // The size span and the regular font cover the whole text. The medium font covers
               // only the first occurrence of appsList.
               notificationsPermissionsInfo.setSpan(new AbsoluteSizeSpan(size, false), 0, preciseNotificationsInfo.length(), 33);
               notificationsPermissionsInfo.setSpan(new AssetsFontSpan(context, "fonts/Roboto-Regular.ttf"), 0, preciseNotificationsInfo.length(), 33);
               AssetsFontSpan span = new AssetsFontSpan(context, "fonts/Roboto-Medium.ttf");
               // For an empty appsList this is 0, so the medium span is empty.
               int indexOfAppsList = preciseNotificationsInfo.indexOf(appsList);
               // Both indexOf calls search the same text for the same string, so the medium span
               // runs from the first match to that index plus the list's length.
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
               // Pressing protect passes the click to a DialogClickHandler built on the service
               // target.
               DialogClickHandler protectListener = new DialogClickHandler(service, 19);
               messageDialog.positiveButtonText = protectText;
               messageDialog.positiveButtonOnClickListener = protectListener;
               messageDialog.neutralButtonText = context.getResources().getString(StringResourceIds.cancel);
               // Cancel gets no listener, so it only closes the dialog.
               messageDialog.neutralButtonOnClickListener = null;
               messageDialog.show();
               return;
            }
      }
   }

   /**
    * Kinds 1 and 3 hand the input to static helpers with target as the first argument. Every other
    * kind returns null, which a caller can't tell apart from a helper returning null.
    */
   public Object apply(Object input) {
      switch(this.kind) {
         case 1:
            return SpItemManager.mapGroupItems((CallbackDispatcher)this.target, input);
         case 3:
            return SpcManager.resolveValue((SpcManager)this.target, (String)input);
      }
      return null;
   }

   public void onKeyChanged(Object object) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         // Kind 11 parses the picked item's key as an int and passes it to the adapter's target.
         case 11: {
            SearchBarTransitionAdapter adapter = (SearchBarTransitionAdapter)target;
            String key = ((SpListDialogKeyValueItem)object).getKey();
            // Throws NullPointerException for a null key.
            key.getClass();
            Integer number = NumberParseUtils.toIntOrNull(key);
            // A key that doesn't parse as an int is sent on as 1.
            int value = number != null ? number.intValue() : 1;
            ((DispatchLambda)adapter.target).invoke(value);
            return;
         }
      }
   }

   @Override
   public void announceDescription() {
      // The tooltip text is the button's content description at the moment of the call, so a later
      // change to the description only shows after another call.
      CheckableImageButton button = ((IconButtonHolder)target).iconButton;
      CharSequence label = button.getContentDescription();
      ParcelWriter.setTooltip(button, label);
   }

   /**
    * Kind is ignored: the cancel always goes to the target's onCancelled.
    */
   @Override
   public void onCancel() {
      ((CancelCallback)target).onCancelled();
   }

   // onKeyChanged's kinds 14 and the default: only LoginActionHandler and SelectionHandler, parts of
   // the AccountFragment and IdentityFragment second copies, create them (as the list dialog's pick
   // callback).
   public void onKeyChangedPicks(Object object) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         // Kind 14 passes the key string to the holder's callback without parsing it, once the
         // null check has passed.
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
            // Every kind other than 14 lands here and casts target to TypedHolder2, so a wrong
            // kind fails on this cast.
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
               // The key is read from the item a second time and checked for null again before
               // parsing.
               String currentKey = item.getKey();
               currentKey.getClass();
               number = NumberParseUtils.toIntOrNull(currentKey);
            }

            ((ConfigConsumer)holder.target).invoke(number);
         }
      }
   }

   // The vault-operation role: only the second copy unnamed/SyncManager.kt's sync step
   // (DashboardSyncOperation) is handed in, and nothing in the tree creates it.
   /**
    * The spdbManager argument is ignored.
    */
   @Override
   public void run(SPDBManager spdbManager) {
      ((DashboardSyncOperation)target).run();
   }
}
