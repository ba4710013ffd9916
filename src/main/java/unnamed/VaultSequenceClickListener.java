/*
 * On each click, hands the vault operation sequence a new DispatchRunnable6. The runnable is built
 * from the stored checker, activity, sequence and sync callback plus the fixed argument 8.
 */
package unnamed;

import com.cyvatro.android.sync.CloudSync;

import android.app.Activity;
import android.view.View;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

public final class VaultSequenceClickListener implements View.OnClickListener {
    public final LocalSyncChecker checker;
    public final VaultOperationWithWaitScreen.Sequence sequence;
    public final CloudSync.CloudSyncResult callback;
    public final Activity activity;

    public VaultSequenceClickListener(LocalSyncChecker checker, Activity activity,
                                      VaultOperationWithWaitScreen.Sequence sequence, CloudSync.CloudSyncResult callback) {
        this.checker = checker;
        this.sequence = sequence;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final VaultOperationWithWaitScreen.Sequence sequence = this.sequence;
        final CloudSync.CloudSyncResult callback = this.callback;
        // Each click builds a fresh runnable. The same sequence object is both the receiver of
        // interact and one of the runnable's arguments.
        sequence.interact(new DispatchRunnable6(this.checker, this.activity, sequence, callback, 8));
    }
}
