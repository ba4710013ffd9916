/*
 * Click handler for the contactless authorization fragment, where mode picks the action. Mode 0
 * runs the fragment's authorization controller, if one is set, and then dismisses the fragment.
 * Every other mode only dismisses.
 */
package unnamed;

import android.view.View;

public final class ClickActionListener3 implements View.OnClickListener {
    public final int mode;
    public final ContactlessAuthorizationFragment target;

    public ClickActionListener3(ContactlessAuthorizationFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                ContactlessAuthorizationFragment target = this.target;
                VoidAction voidAction = target.authorizationController;
                // The controller may be null, and the fragment is still dismissed in that case.
                if (voidAction != null) {
                    voidAction.invoke();
                }
                target.dismiss();
                return;
            }
            case 1:
                this.target.dismiss();
                return;
            default:
                this.target.dismiss();
                return;
        }
    }
}
