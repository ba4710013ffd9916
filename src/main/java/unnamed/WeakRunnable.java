/*
 * Runnable that acts on a host held only through a weak reference, so a pending run does not keep
 * the host alive. If the host has been collected, run does nothing.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakRunnable
        implements Runnable {
    public final int kind;
    public final WeakReference target;

    /**
     * Kind 0 calls onDelayElapsed on the DeferredHost.
     */
    public WeakRunnable(DeferredHost host) {
        this.kind = 0;
        this.target = new WeakReference(host);
    }

    public WeakRunnable(FlagHost host, int n) {
        this.kind = n;
        // Both branches store the same weak reference. Kind 1 clears firstBusy, and any other
        // kind, including 2, clears secondBusy.
        switch (this.kind) {
            case 2:
                this.target = new WeakReference(host);
                return;
            default:
                this.target = new WeakReference(host);
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (this.target.get() != null) {
                    ((DeferredHost) this.target.get()).onDelayElapsed();
                }
                return;
            case 1:
                if (this.target.get() != null) {
                    ((FlagHost) this.target.get()).firstBusy = false;
                }
                return;
            default:
                if (this.target.get() != null) {
                    ((FlagHost) this.target.get()).secondBusy = false;
                }
                return;
        }
    }
}
