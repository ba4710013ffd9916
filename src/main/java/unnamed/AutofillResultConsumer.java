/*
 * Handles the outcome of an autofill step, choosing its behaviour by the kind number given at
 * construction. Kind 0 and kind 1 receive a list of matching entries for a fill request. When the
 * list is empty they either launch an accessibility activity or offer an add-login or ignore-field
 * action; otherwise they cache the entry ids for the request and show the entries. Any other kind
 * treats the result as an exception, logs it and reports a general error through a fill callback
 * held in a soft reference.
 */
package unnamed;

import com.cyvatro.android.misc.LRUMap;

import android.content.Context;
import android.content.Intent;
import android.service.autofill.FillCallback;
import android.view.View;

import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.logging.SpLog;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

// Receives the result of an autofill step; kind selects which step this instance handles.
public final class AutofillResultConsumer implements androidx.core.util.Consumer {
   /**
    * Selects the branch in accept: 0 and 1 are entry-list handlers, and any other value is the
    * error path.
    */
   public final int kind;
   /**
    * A DialogController for kinds 0 and 1, and an AutofillServiceOPlus for the error path; accept
    * casts it blindly, so a mismatched kind and owner fails with ClassCastException.
    */
   public final Object owner;
   /**
    * A FillRequest2 for kinds 0 and 1, and a SoftReference to a FillCallback for the error path.
    */
   public final Object payload;

   public AutofillResultConsumer(int kind, Object owner, Object payload) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final void accept(Object result) {
      int kind = this.kind;
      Object payload = this.payload;
      Object owner = this.owner;

      switch (kind) {
         // Entry-list result for an accessibility request: an empty list either ends the dialog or
         // starts the full entry picker, and a non-empty list is shown directly.
         case 0: {
            DialogController controller = (DialogController) owner;
            FillRequest2 request = (FillRequest2) payload;
            List entries = (List) result;
            if (entries.isEmpty()) {
               // Requests not marked as login forms get nothing beyond the dismissed dialog.
               if (request.notLoginForm) {
                  SpLog.logInfo("AutofillA11y (Workflow): Send empty response because of non-LoginFrom (Activity)");
                  controller.dismissDialog2();
               } else {
                  SpLog.logInfo("AutofillA11y (Workflow): performGetAll");
                  controller.dismissDialog2();
                  // Subscribes a follow-up task on the permission lock state before the activity
                  // starts, so the task can react when the lock state changes while the picker is
                  // open.
                  DialogConfig config = A11yUiActivity.permissionLockA;
                  (new StateObservable(config, 1)).subscribe(new TaskDispatcher3(9, controller, request));
                  // The activity receives the requesting app's package under the "pkg" extra.
                  Intent intent = (new Intent(controller.service, A11yUiActivity.class)).putExtra("pkg", request.fillContext.app.packageName);
                  intent.addFlags(268468224);
                  ActivityLauncher.launch(controller.appContext, intent);
               }
            } else {
               // Entries were found, so the autolock stops waiting for user interaction before
               // they are shown.
               controller.appManager.getSpAutolock().resetWaitForUserInteraction();
               // Collects the ids of the offered entries so that a later step can look them up by
               // the request key in the LRU cache.
               HashSet ids = new HashSet<>();
               for (FieldEntry entry : (List<FieldEntry>) entries) {
                  ids.add(entry.id);
               }
               ((LRUMap) controller.pendingRequests.cache).put(TypedHolder2.buildHtmlDocument(request), ids);
               controller.showEntries(request, entries);
            }
            return;
         }
         // Same shape as kind 0, but an empty list offers a single action view instead of the
         // entry picker.
         case 1: {
            DialogController controller = (DialogController) owner;
            FillRequest2 request = (FillRequest2) payload;
            FillContext2 fillContext = request.fillContext;
            List entries = (List) result;
            SpLog.logInfo("AutofillA11y (Workflow): performFill - " + entries);
            if (entries.isEmpty()) {
               SpLog.logInfo("AutofillA11y (Workflow): Send getAddLogin response");
               // Offering "ignore field" requires that ignoring is not disabled for the app, that
               // an element can be derived from the primary node or else the context node, and
               // that the field is not already ignored for this package and element id; if any
               // check fails, the add-new-login action is offered instead.
               boolean offerIgnore = false;
               if (!fillContext.app.ignoreDisabled) {
                  AutofillElement element = AutofillSupport.toElement(request.primaryNode);
                  if (element == null) {
                     element = AutofillSupport.toElement(fillContext.node);
                  }

                  String packageName = fillContext.app.packageName;
                  if (element != null) {
                     String elementId = element.id;
                     if (packageName != null && elementId != null) {
                        offerIgnore = !AutofillSupport.getComponent().getAutofillSettings().isAutofillFieldIgnored(packageName, elementId);
                     }
                  }
               }

               Context service = controller.service;
               List views;
               if (offerIgnore) {
                  views = ViewFactory.createActionViews(service, service.getString(StringResourceIds.autofill_ignore_field_action));
               } else {
                  views = ViewFactory.createActionViews(service, service.getString(StringResourceIds.autofill_api_add_new_login));
               }

               // The tag tells the click listener which action the view stands for: -3 for
               // ignore-field and -2 for add-new-login.
               Integer tag = offerIgnore ? -3 : -2;
               for (View view : (List<View>) views) {
                  view.setTag(tag);
               }

               controller.showBottomSheet(4, request, views, new AutofillClickListener2(controller, request, 2));
            } else {
               HashSet ids = new HashSet<>();
               for (FieldEntry entry : (List<FieldEntry>) entries) {
                  ids.add(entry.id);
               }
               ((LRUMap) controller.pendingRequests.cache).put(TypedHolder2.buildHtmlDocument(request), ids);
               controller.showEntries(request, entries);
            }
            return;
         }
         // Error path: the result is cast to Exception, so any other type of result throws here.
         default: {
            Context context = (AutofillServiceOPlus) owner;
            SoftReference reference = (SoftReference) payload;
            Exception error = (Exception) result;
            ExecutorService executor = AutofillServiceOPlus.executor;
            SpLog.logException(error);
            // The callback is held softly, so it may already have been collected; in that case the
            // failure is only logged.
            FillCallback callback = (FillCallback) reference.get();
            if (callback != null) {
               callback.onFailure(context.getString(StringResourceIds.general_error));
            }
            return;
         }
      }
   }
}
