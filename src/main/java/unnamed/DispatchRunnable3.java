/*
 * Runs one of four deferred actions on run(), chosen by kind: applying a typeface and style to a
 * TextView, calling R on a BottomSheetBehavior for a child view, delivering a result through a
 * ComponentResultRegistry, or reporting a failed IntentSender launch to that registry. target,
 * payload and index are untyped slots whose meaning depends on kind, and each constructor fixes
 * how they pair up.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DispatchRunnable3 implements Runnable {
   public final Object target;
   public final int index;
   public final Object payload;
   public final int kind;

   @Override
   public final void run() {
      switch (this.kind) {
      case 0:
         ((TextView) this.target).setTypeface((Typeface) this.payload, this.index);
         return;
      case 1: {
         BottomSheetBehavior behavior = (BottomSheetBehavior) this.payload;
         View child = (View) this.target;
         int x0 = BottomSheetBehavior.x0;
         behavior.R(this.index, child, false);
         return;
      }
      case 2: {
         ResultRegistry registry = (ComponentResultRegistry) this.payload;
         Object input = ((ResultHolder) this.target).value;
         // Maps the request code back to its key; an unknown code means nothing is registered, and
         // the result is dropped.
         String key = (String) registry.requestCodeToKey.get(this.index);
         if (key != null) {
            ResultPair pair = (ResultPair) registry.keyToInfo.get(key);
            if (pair != null) {
               ResultCallback callback = pair.token;
               if (callback != null) {
                  // The callback fires only if the key was still marked as launched; otherwise the
                  // result is discarded rather than stored.
                  if (registry.launchedKeys.remove(key)) {
                     callback.onResult(input);
                  }

                  return;
               }
            }

            // With no callback registered, the key leaves pendingLaunchKeys and the result is kept
            // in pendingResults under that key instead of being delivered.
            registry.pendingLaunchKeys.remove(key);
            registry.pendingResults.put(key, input);
         }
         return;
      }
      // Dispatches result code 0 for the request code, with an intent whose extra holds the
      // SendIntentException taken from target.
      default:
         ((ComponentResultRegistry) this.payload).dispatchResult(this.index, 0,
               new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                     .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                           (IntentSender.SendIntentException) this.target));
         return;
      }
   }

   /**
    * kind is passed in here: run() treats 2 as result delivery and any value other than 0, 1 and 2
    * as exception reporting.
    */
   public DispatchRunnable3(ComponentResultRegistry registry, int index, Object target, int kind) {
      this.kind = kind;
      this.payload = registry;
      this.index = index;
      this.target = target;
   }

   public DispatchRunnable3(BottomSheetBehavior behavior, View child, int index) {
      this.kind = 1;
      this.payload = behavior;
      this.target = child;
      this.index = index;
   }

   public DispatchRunnable3(TextView textView, Typeface typeface, int style) {
      this.kind = 0;
      this.target = textView;
      this.payload = typeface;
      this.index = style;
   }
}
