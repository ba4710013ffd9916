/*
 * On a click, moves the request's items only if the click is still valid. The fragment must be
 * active and attached to the same activity, which must be neither finishing nor destroyed. The
 * unlock captured at creation must still be current and the wait stage still open. The stage is
 * closed on every path except when the sync manager continues with it. If anything throws, the
 * stage is closed and the exception rethrown.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.WaitScreenSession;

public final class UnlockOnClickListener implements View.OnClickListener {
    public final MoveToGroupFragment presenter;
    public final FragmentActivity activity;
    /**
     * Identifies the unlock during which this listener was created. A later lock and unlock makes
     * isCurrentUnlock return false for it.
     */
    public final long unlockId;
    public final WaitScreenSession.Stage stage;
    public final Request request;

    public UnlockOnClickListener(MoveToGroupFragment presenter, FragmentActivity activity, long unlockId, WaitScreenSession.Stage stage, Request request) {
        this.presenter = presenter;
        this.activity = activity;
        this.unlockId = unlockId;
        this.stage = stage;
        this.request = request;
    }

    @Override
    public final void onClick(View view) {
        MoveToGroupFragment presenter = this.presenter;
        long unlockId = this.unlockId;
        WaitScreenSession.Stage stage = this.stage;
        Request request = this.request;
        try {
            // These checks drop clicks that arrive after the screen or session has changed. In
            // those cases the move is skipped and the stage is simply closed.
            if (presenter.isActive()) {
                FragmentActivity current = presenter.getActivity();
                FragmentActivity activity = this.activity;
                if (current == activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    SpAppManager spAppManager = presenter.spAppManager;
                    if (spAppManager.isCurrentUnlock(unlockId) && !stage.isClosed()) {
                        presenter.moveItems(request.items);
                        // With no items, no sync is attempted and the stage is closed below.
                        if (!request.items.isEmpty()) {
                            SyncManager syncManager = presenter.syncManager;
                            // the stage stays open while the sync continues
                            if (syncManager.continueOrSync(activity, stage)) {
                                // Returning here skips the close at the end. When continueOrSync
                                // returns false, control falls through and the stage is closed.
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // The stage is closed before rethrowing, so a failure does not leave the wait stage
            // open.
            stage.close();
            throw e;
        }

        stage.close();
    }
}
