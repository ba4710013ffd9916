/*
 * Handles clicks for a TfaCodeFragment, with the action code picking the behaviour: 0 submits the
 * typed code to the fragment's UnlockController, and any other value asks to bypass the unlock.
 */
package unnamed;

import android.view.View;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;

public final class UnlockActionListener implements View.OnClickListener {
    public final TfaCodeFragment owner;
    public final int action;

    public UnlockActionListener(TfaCodeFragment onNeutral, int i) {
        action = i;
        owner = onNeutral;
    }

    @Override
    public final void onClick(View param1View) {
        switch(action) {
            case 0:

                UnlockController controller = owner.sessionManager;
                // The text is read at click time, so commit receives whatever the field holds at
                // that moment.
                controller.pendingValue = owner.codeEditText.getText().toString();
                controller.commit();
                return;

            default:
                controller = this.owner.sessionManager;
                controller.getClass();
                SpLog.logInfo("onUnlockBypassRequired");
                SpUnlockJniApiViewUnlock unlock = controller.currentUnlock;
                // Only while an unlock is in progress does it set state 4 and start an
                // UnlockRequestTask with a bypass callback; otherwise the click just logs.
                if (unlock != null) {
                    controller.state = 4;
                    UnlockBypassCallback callback = new UnlockBypassCallback(unlock, 1);
                    new UnlockRequestTask(controller, controller.getWaitSession(), unlock, callback).execute();
                    return;
                }

        }
    }
}
