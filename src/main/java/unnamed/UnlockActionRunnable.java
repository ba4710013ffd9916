/*
 * Action run for an UnlockCallbackAdapter, with kind choosing one unlock outcome. Most kinds queue
 * an UnlockMessage with error text on the controller's requestQueue, and some first highlight the
 * password, PIN or code input through the listener. Kind 1 starts database recovery only while the
 * adapter's manager is still the controller's. Kind 3 attaches a troubleshoot action to its
 * message. Kind 6 picks the next two-factor step based on whether a TFA key is present.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Context;

import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import io.reactivex.functions.Action;

public final class UnlockActionRunnable implements Action {
   public final int kind;
   public final UnlockCallbackAdapter owner;

   public UnlockActionRunnable(UnlockCallbackAdapter owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      UnlockCallbackAdapter owner = this.owner;
      switch(kind) {
      case 0: {
         UnlockController controller = owner.unlockController;
         // Queues the SpDialogs message for result code 5007, with no extra actions.
         UnlockMessage message = new UnlockMessage(SpDialogs.getMessageForSpcResultCode(5007, null), null, null, null, null, true, 1);
         controller.requestQueue.accept(message);
         return;
      }
      case 1: {
         SpUnlockManager manager = owner.unlockManager;
         boolean recoveryTriggered;
         // Holds the manager's monitor across both the staleness check and the recovery trigger. A
         // manager that the controller has since replaced is ignored, and nothing is dispatched.
         synchronized(manager) {
            SpUnlockManager current = owner.unlockController.unlockManager;
            SpUnlockManager own = owner.unlockManager;
            if (current != own) {
               return;
            }

            recoveryTriggered = own.triggerCreateNewDatabaseRecovery();
         }

         // Dispatch happens outside the lock, and only when triggerCreateNewDatabaseRecovery
         // returns true.
         if (recoveryTriggered) {
            UnlockController controller = owner.unlockController;
            owner.dispatch(new RunnablePair(controller, 0));
         }
         return;
      }
      case 2: {
         TaskSubmitter listener = owner.unlockListener;
         // The password input is highlighted before the retry message is queued.
         HighlightType password = HighlightType.password;
         listener.highlightConsumer.accept(password);
         UnlockController controller = owner.unlockController;
         UnlockMessage message = new UnlockMessage(owner.context.getString(StringResourceIds.try_again), null, null, null, null, true, 1);
         controller.requestQueue.accept(message);
         return;
      }
      case 3: {
         Messages.prepare();
         Context context = owner.context;
         String troubleshoot = context.getString(StringResourceIds.unlock_troubleshoot);
         // The troubleshoot label is placed in the damaged-database text and also used as the only
         // key in the actions map, mapped to TroubleshootAction with 20.
         String text = context.getString(StringResourceIds.unlock_db_damaged_message, troubleshoot);
         Map actions = Collections.singletonMap(troubleshoot, new TroubleshootAction(owner, 20));
         UnlockController controller = owner.unlockController;
         // This message uses the constructor form with an extra trailing true, unlike the messages
         // of the other kinds.
         UnlockMessage message = new UnlockMessage(text, actions, null, null, null, true, 1, true);
         controller.requestQueue.accept(message);
         return;
      }
      case 4: {
         TaskSubmitter listener = owner.unlockListener;
         HighlightType pin = HighlightType.pin;
         listener.highlightConsumer.accept(pin);
         UnlockController controller = owner.unlockController;
         UnlockMessage message = new UnlockMessage(owner.context.getString(StringResourceIds.bypass_tfa_error), null, null, null, null, true, 1);
         controller.requestQueue.accept(message);
         return;
      }
      case 5: {
         TaskSubmitter listener = owner.unlockListener;
         HighlightType code = HighlightType.code;
         listener.highlightConsumer.accept(code);
         UnlockController controller = owner.unlockController;
         UnlockMessage message = new UnlockMessage(owner.context.getString(StringResourceIds.tfa_code_error), null, null, null, null, true, 1);
         controller.requestQueue.accept(message);
         return;
      }
      case 6: {
         String tfaKey = owner.unlockManager.getSpUnlockCredentials().getTfaKey();
         UnlockController controller = owner.unlockController;
         // The first check reads the adapter's manager and the second reads the controller's, so
         // they can disagree. If a key is present, state becomes 3, pendingValue is cleared and
         // the change is committed. If the controller's manager has no key, the step moves to
         // TFA_CODE. Otherwise the current unlock is run with a bypass callback.
         if (tfaKey != null) {
            controller.state = 3;
            controller.pendingValue = "";
            controller.commit();
         } else if (controller.unlockManager.getSpUnlockCredentials().getTfaKey() == null) {
            controller.state = 3;
            UnlockStep step = UnlockSteps.TFA_CODE;
            controller.stateSubject.accept(step);
         } else {
            SpUnlockJniApiViewUnlock unlock = controller.currentUnlock;
            // currentUnlock must be set on this path. requireNonNull throws before any task is
            // built if it is not.
            Objects.requireNonNull(unlock);
            UnlockBypassCallback callback = new UnlockBypassCallback(unlock, 0);
            // The request task is built with the controller's wait session and executed straight
            // away.
            new UnlockRequestTask(controller, controller.getWaitSession(), unlock, callback).execute();
         }
         return;
      }
      case 7: {
         UnlockController controller = owner.unlockController;
         UnlockMessage message = new UnlockMessage(owner.context.getString(StringResourceIds.tfa_need_internet), null, null, null, null, true, 1);
         controller.requestQueue.accept(message);
         return;
      }
      case 8: {
         UnlockController controller = owner.unlockController;
         UnlockMessage message = new UnlockMessage(SpDialogs.getMessageForSpcResultCode(5005, null), null, null, null, null, true, 1);
         controller.requestQueue.accept(message);
         return;
      }
      default: {
         UnlockController controller = owner.unlockController;
         // Any kind outside 0 to 8 ends up here and queues the text for result code 5002.
         UnlockMessage message = new UnlockMessage(SpDialogs.getMessageForSpcResultCode(5002, null), null, null, null, null, true, 1);
         controller.requestQueue.accept(message);
         return;
      }
      }
   }
}
