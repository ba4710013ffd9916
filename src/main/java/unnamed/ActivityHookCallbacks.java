/*
 * Reacts to activity lifecycle events in one of three modes chosen by kind, reading a payload that
 * is set from outside. Kind 0 watches creations; when a created activity matches the dispatcher's
 * intents, it cancels that dispatcher's pending action on the main handler. Kind 2 publishes each
 * resumed activity to WindowInsetsHelper.multiWindowEvents. Any other kind attaches the payload as
 * a global focus-change listener on resume and detaches it on pause.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ActivityStartTool;

public final class ActivityHookCallbacks implements Application.ActivityLifecycleCallbacks {
   /**
    * Its type depends on kind: a TaskDispatcher3 for kind 0, a focus-change listener for kinds
    * other than 0 and 2, and kind 2 never reads it. A wrong type throws ClassCastException from
    * onActivityCreated, but inside the pause and resume try blocks it is caught and logged.
    */
   public Object payload;
   public final int kind;

   public ActivityHookCallbacks(int kind) {
      this.kind = kind;
   }

   // Unused no-op callbacks.
   private final void ignoreCreated(Activity activity, Bundle bundle) {
   }

   private final void ignoreDestroyed(Activity activity) {
   }

   private final void skipDestroyed(Activity activity) {
   }

   private final void ignorePaused(Activity activity) {
   }

   private final void ignoreResumed(Activity activity) {
   }

   private final void ignoreSaveState(Activity activity, Bundle bundle) {
   }

   private final void skipSaveState(Activity activity, Bundle bundle) {
   }

   private final void ignoreStarted(Activity activity) {
   }

   private final void skipStarted(Activity activity) {
   }

   private final void ignoreStopped(Activity activity) {
   }

   private final void skipStopped(Activity activity) {
   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
      // Only kind 0 acts, and a null payload skips it. Removing the action from the main handler
      // stops it from running once a matching activity has been created.
      switch (this.kind) {
         case 0:
            TaskDispatcher3 dispatcher = (TaskDispatcher3)this.payload;
            if (dispatcher != null) {
               Intent[] intents = (Intent[])dispatcher.owner;
               ActionRunnable2 action = (ActionRunnable2)dispatcher.payload;
               if (ActivityStartTool.isTargetActivity(activity, intents)) {
                  FileCopier.mainHandler.removeCallbacks(action);
                  ActivityStartTool.activityListener.setActivityStarted(null);
               }
            }
      }
   }

   /**
    * Destroy, save-state, start and stop events do nothing for any kind.
    */
   @Override
   public final void onActivityDestroyed(Activity activity) {
      switch (this.kind) {
         case 0:
            return;
         default:
      }
   }

   @Override
   public final void onActivityPaused(Activity activity) {
      // Kinds 0 and 2 ignore pauses. The rest remove the listener that resume added, so add and
      // remove stay paired for each activity.
      switch (this.kind) {
         case 0:
         case 2:
            return;
         default:
            try {
               // Any failure is logged instead of escaping into lifecycle dispatch, for example a
               // null content view that makes getViewTreeObserver throw.
               activity.findViewById(android.R.id.content)
                  .getViewTreeObserver()
                  .removeOnGlobalFocusChangeListener((ViewTreeObserver.OnGlobalFocusChangeListener)this.payload);
            } catch (Throwable e) {
               SpLog.logException(e);
            }
      }
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      switch (this.kind) {
         case 0:
            return;
         case 2:
            // Each WindowInsetsHelper measures its own activity again on this event.
            WindowInsetsHelper.multiWindowEvents.onNext(activity);
            return;
         default:
            // Each resume registers the listener on the content view's tree observer, so together
            // with the pause removal it stays attached only between resume and pause.
            try {
               activity.findViewById(android.R.id.content)
                  .getViewTreeObserver()
                  .addOnGlobalFocusChangeListener((ViewTreeObserver.OnGlobalFocusChangeListener)this.payload);
            } catch (Throwable e) {
               SpLog.logException(e);
            }
      }
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      switch (this.kind) {
         case 0:
            return;
         default:
      }
   }

   @Override
   public final void onActivityStarted(Activity activity) {
      switch (this.kind) {
         case 0:
            return;
         default:
      }
   }

   @Override
   public final void onActivityStopped(Activity activity) {
      switch (this.kind) {
         case 0:
            return;
         default:
      }
   }
}
