/*
 * Forwards a SharedItem to the SharingInvitationsFragment held in ListHost.host by calling
 * performSharedItemOperation. Mode 0 passes true, and every other mode passes false.
 */
package unnamed;

import android.view.View;

import com.cyvatro.android.spsl.model.SharedItem;

public final class SharedItemClickListener implements View.OnClickListener {

    public final int mode;
    public final ListHost owner;
    public final SharedItem item;

    public SharedItemClickListener(ListHost owner, SharedItem item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SharedItem item = this.item;
        ListHost owner = this.owner;
        // Mode 1 and the default branch make the same call. owner.host must be a
        // SharingInvitationsFragment, or the cast throws ClassCastException when clicked.
        switch (mode) {
            case 0:
                ((SharingInvitationsFragment) owner.host).performSharedItemOperation(item, true);
                break;
            case 1:
                ((SharingInvitationsFragment) owner.host).performSharedItemOperation(item, false);
                break;
            default:
                ((SharingInvitationsFragment) owner.host).performSharedItemOperation(item, false);
                break;
        }
    }
}
