/*
 * Runnable that hands a stored label to its owner's listener when run, so the delivery can be
 * queued for later.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final String label;
    public final ListCallback owner;

    public DeferredCall(ListCallback callback, String msg, int type) {
        this.kind = type;
        this.owner = callback;
        this.label = msg;
    }

    @Override
    public final void run() {
        // Each kind value passes label to the same listener.
        switch (this.kind) {
            case 0:
                this.owner.listener.accept(this.label);
                return;
            default:
                this.owner.listener.accept(this.label);
                return;
        }
    }
}
