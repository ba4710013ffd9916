/*
 * Runs a vault sequence's prompt as a dialog whose lifetime is tied to that sequence. Mode 0 shows
 * it through ListUtils with a SequenceCallback, and any other mode through DialogHelper with an
 * AlternateSequenceCallback. Both callbacks receive the host, a new AtomicBoolean, the activity,
 * the sequence and the consumer. In both modes the dialog is then wrapped in a
 * DialogDismissRunnable and passed to the sequence's whenClosed.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.app.Activity;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class SequenceRunner implements Runnable {
   public final int mode;
   public final TfaKeyProvider host;
   public final Activity activity;
   public final VaultOperationWithWaitScreen.Sequence sequence;
   public final Consumer callback;

   public SequenceRunner(TfaKeyProvider host, Activity activity, VaultOperationWithWaitScreen.Sequence sequence, Consumer callback, int mode) {
      this.mode = mode;
      this.host = host;
      this.activity = activity;
      this.sequence = sequence;
      this.callback = callback;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         TfaKeyProvider provider = this.host;
         // A new flag for each run, so a dialog shown by a later run does not share state with an
         // earlier one.
         AtomicBoolean handled = new AtomicBoolean();
         Activity currentActivity = this.activity;
         VaultOperationWithWaitScreen.Sequence currentSequence = this.sequence;
         Consumer currentCallback = this.callback;
         SPDialog dialog = ListUtils.showDialog(currentActivity, new SequenceCallback(provider, handled, currentActivity, currentSequence, currentCallback));
         // Must follow showDialog, since the runnable is built from the dialog that call returns.
         currentSequence.whenClosed(new DialogDismissRunnable(dialog, 0));
         break;
      }
      default: {
         AtomicBoolean handled = new AtomicBoolean();
         TfaKeyProvider provider = this.host;
         Activity currentActivity = this.activity;
         VaultOperationWithWaitScreen.Sequence currentSequence = this.sequence;
         Consumer currentCallback = this.callback;
         SPDialog dialog = DialogHelper.showDialog(currentActivity, new AlternateSequenceCallback(provider, handled, currentActivity, currentSequence, currentCallback));
         currentSequence.whenClosed(new DialogDismissRunnable(dialog, 0));
      }
      }

   }
}
