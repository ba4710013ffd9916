/*
 * Dialog dismiss listener that, once the dialog closes, resets the autolock's
 * wait-for-user-interaction state on the application singleton and then clears its RequestHelper
 * owner.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvatro.android.CyvaTroApp;

public final class DismissListener2 implements DialogInterface.OnDismissListener {
    public final int kind;
    public final RequestHelper owner;

    public DismissListener2(RequestHelper requestHelper, int i) {
        this.kind = i;
        this.owner = requestHelper;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Both kind values run the same steps. The autolock reset comes before the owner is
        // cleared.
        switch (this.kind) {
            case 0:
                RequestHelper helper = this.owner;
                CyvaTroApp.getInstance().getSpAppManager().getSpAutolock().resetWaitForUserInteraction();
                helper.clear();
                return;
            default:
                RequestHelper helper2 = this.owner;
                CyvaTroApp.getInstance().getSpAppManager().getSpAutolock().resetWaitForUserInteraction();
                helper2.clear();
                return;
        }
    }
}
