/*
 * Runnable that forwards one action to the presenter of the ActivityLauncher2 held in
 * holder.target: 0 calls viewBypassTfaCode, any other value calls viewCancel.
 */
package unnamed;

public final class PresenterAction implements Runnable {
    public final int action;
    public final TypedHolder2 presenter;

    public PresenterAction(TypedHolder2 holder, int action) {
        this.action = action;
        this.presenter = holder;
    }

    @Override
    public final void run() {
        int action = this.action;
        TypedHolder2 holder = this.presenter;
        switch(action) {
            case 0: {
                ((ActivityLauncher2)holder.target).owner.presenter.viewBypassTfaCode();
                return;
            }
            default: {
                ((ActivityLauncher2)holder.target).owner.presenter.viewCancel();
            }
        }
    }
}
