/*
 * Wraps an action so it runs only if the editor fragment is still in the context it was in when
 * the wrapper was built. That means the same live activity, the same unlock token, the same screen
 * state, and an item of the same class and id. If any check fails, the action is dropped without
 * notice.
 */
package unnamed;

import com.cyvatro.android.model.SPItem;
import androidx.fragment.app.FragmentActivity;

public final class GuardedRunnable implements Runnable {

    public final AbstractItemEditorFragment owner;
    public final FragmentActivity activity;
    public final long unlockToken;
    public final UnlockState expectedState;
    public final SPItem expectedHolder;
    public final Runnable action;

    public GuardedRunnable(AbstractItemEditorFragment abstractItemEditorFragment, FragmentActivity fragmentActivity, long j, UnlockState unlockState, SPItem accountInfo, Runnable runnable) {
        this.owner = abstractItemEditorFragment;
        this.activity = fragmentActivity;
        this.unlockToken = j;
        this.expectedState = unlockState;
        this.expectedHolder = accountInfo;
        this.action = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AbstractItemEditorFragment abstractItemEditorFragment = this.owner;
        // The checks short-circuit left to right, so requireItem() is reached only after v()
        // returns true, the activity matches and is neither finishing nor destroyed, the token is
        // current and the state is unchanged.
        if (abstractItemEditorFragment.v() && abstractItemEditorFragment.g() == this.activity && !this.activity.isFinishing() && !this.activity.isDestroyed() && abstractItemEditorFragment.appManager.isCurrentUnlock(this.unlockToken) && abstractItemEditorFragment.screenItem == this.expectedState && abstractItemEditorFragment.requireItem().getClass() == this.expectedHolder.getClass() && abstractItemEditorFragment.requireItem().id == this.expectedHolder.id) {
            this.action.run();
        }
    }
}
