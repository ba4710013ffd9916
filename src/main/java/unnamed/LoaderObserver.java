/*
 * Binds a FragmentBackHandler to the ActivationGroup lifecycle. Construction registers this object
 * as the handler's single observer. onStart marks the handler started, clears its pending-reload
 * and stopped flags, then dispatches start, and onStop dispatches stop. The owner and listener
 * fields hold a pending observation that onReset discards and deliverPending registers again.
 */
package unnamed;

public final class LoaderObserver extends ActivationGroup {

    public final FragmentBackHandler loader;

    public ObservationOwner owner;

    public MultiListener listener;

    public LoaderObserver(FragmentBackHandler fragmentBackHandler) {
        this.loader = fragmentBackHandler;
        // Only one observer may be registered: a second is reported, and construction then aborts,
        // because throwing null raises a NullPointerException.
        if (fragmentBackHandler.observer != null) {
            ErrorLog.report("There is already a listener registered");
            throw null;
        }
        fragmentBackHandler.observer = this;
    }

    @Override
    public final void onStart() {
        FragmentBackHandler loader = this.loader;
        loader.started = true;
        loader.reloadPending = false;
        loader.stopped = false;
        loader.dispatchStart();
    }

    @Override
    public final void onStop() {
        this.loader.dispatchStop();
    }

    @Override
    public final void onReset(ResultCallback3 observer) {
        super.onReset(observer);
        this.owner = null;
        this.listener = null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #0 : ");
        Class cls = this.loader.getClass();
        sb.append(cls.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(cls)));
        sb.append("}}");
        return sb.toString();
    }

    public final void deliverPending() {
        ObservationOwner owner = this.owner;
        MultiListener listener = this.listener;
        if (owner != null && listener != null) {
            // Calls the superclass onReset directly, so this class's override does not clear owner
            // and listener before observe needs them.
            super.onReset(listener);
            observe(owner, listener);
        }
    }
}
