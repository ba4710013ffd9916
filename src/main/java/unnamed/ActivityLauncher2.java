/*
 * Runnable whose integer kind picks one of three actions on its ActivityTaskHost: kind 0 posts an
 * ActionRunnable3 back to the host, kind 1 starts the primary helper for the host's activity, and
 * every other kind opens the secondary helper for it.
 */
package unnamed;

public final class ActivityLauncher2 implements Runnable {
    public final int kind;
    public final ActivityTaskHost owner;

    public ActivityLauncher2(ActivityTaskHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ActivityTaskHost owner = this.owner;
        switch (kind) {
            case 0:
                owner.post(new ActionRunnable3(this, 5));
                return;
            case 1:
                owner.primaryHelper.startFor(owner.activity, new TypedHolder2(this, 23));
                return;
            default:
                owner.secondaryHelper.openFor(owner.activity, new SearchBarTransitionAdapter(this, 8));
                return;
        }
    }
}
