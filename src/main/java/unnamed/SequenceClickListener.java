/*
 * Starts one of two sync paths when a view is clicked, using the captured owner, callback,
 * activity, password and confirmed flag. With a non-null sequence, the work runs as a
 * CloudSyncSessionAction inside that sequence's session. Without one, a PrimaryCloudSyncTask or
 * SecondaryCloudSyncTask is executed directly.
 */
package unnamed;

import com.cyvatro.android.sync.CloudSync;

import android.app.Activity;
import android.view.View;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.XString;

public final class SequenceClickListener implements View.OnClickListener {
    // Selects which sync task the click starts.
    public final int mode;
    public final VaultOperationWithWaitScreen.Sequence sequence;
    public final CloudSync owner;
    public final Activity activity;
    public final XString password;
    public final boolean confirmed;
    public final CloudSync.CloudSyncResult callback;

    public SequenceClickListener(int mode, CloudSync owner, CloudSync.CloudSyncResult callback, Activity activity, VaultOperationWithWaitScreen.Sequence sequence, XString password, boolean confirmed) {
        this.mode = mode;
        this.sequence = sequence;
        this.owner = owner;
        this.activity = activity;
        this.password = password;
        this.confirmed = confirmed;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Fields are copied to locals once, so both branches pass identical values.
        VaultOperationWithWaitScreen.Sequence sequence = this.sequence;
        CloudSync owner = this.owner;
        Activity activity = this.activity;
        XString password = this.password;
        boolean confirmed = this.confirmed;
        CloudSync.CloudSyncResult callback = this.callback;
        // Any nonzero mode takes the secondary path and passes 1 to the session action, so mode 7
        // behaves like 1; only 0 takes the primary path.
        if (this.mode != 0) {
            if (sequence != null) {
                // The action also receives the sequence itself, alongside the same captured
                // values.
                sequence.runSession(new CloudSyncSessionAction(1, owner, callback, activity, sequence, password, confirmed));
            } else {
                (new SecondaryCloudSyncTask(activity, owner, password, confirmed, callback)).execute();
            }
        } else {
            if (sequence != null) {
                sequence.runSession(new CloudSyncSessionAction(0, owner, callback, activity, sequence, password, confirmed));
            } else {
                (new PrimaryCloudSyncTask(activity, owner, password, confirmed, callback)).execute();
            }
        }
    }
}
