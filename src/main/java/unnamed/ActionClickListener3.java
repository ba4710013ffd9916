/*
 * Click listener that runs one of two group actions, chosen by the kind fixed at construction.
 * Kind 0 deletes the given group through the controller's wait-screen delete. Any other kind runs
 * an operation behind a wait screen, using the controller's shared app manager and wait-screen
 * state.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final FragmentActivity activity;
    public final GroupRecord item;
    public final GroupListController owner;

    public ActionClickListener3(GroupListController controller, FragmentActivity fragmentActivity, GroupRecord group, int i) {
        this.kind = i;
        this.owner = controller;
        this.activity = fragmentActivity;
        this.item = group;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        GroupRecord group = this.item;
        GroupListController controller = this.owner;
        // Only kind 0 is special; every other value falls through to the default branch.
        switch (i) {
            case 0:
                controller.runDeleteWithWaitScreen(this.activity, group);
                return;
            default:
                // The vault entry is read before the wait screen starts, so the pre-check built
                // below gets the entry current at click time.
                VaultEntry requireItem = controller.requireItem();
                SpAppManager spAppManager = controller.appManager;
                VaultOperationWithWaitScreen.State state = controller.waitScreenState;
                FragmentActivity fragmentActivity = this.activity;
                // Passes the could_not_ungroup_group string id alongside the step objects, each
                // built around the same controller, activity or group.
                VaultOperationWithWaitScreen.run(fragmentActivity, spAppManager, state, new FragmentStateCheck(controller, fragmentActivity, requireItem, 2), new TaskDispatcher4(4, controller, group), new ActionRunnable4(controller, 0), StringResourceIds.could_not_ungroup_group, new ActionTaskRunnable(controller, fragmentActivity, 0));
                return;
        }
    }
}
