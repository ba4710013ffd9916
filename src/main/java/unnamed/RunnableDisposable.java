/*
 * A disposable that holds a Runnable and runs it on disposal; toString shows the disposed state
 * and the held value.
 */
package unnamed;

public final class RunnableDisposable extends ConfirmAuthDisposable {
    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Object obj) {
        super(obj);
    }

    @Override
    public final void dispose(Object obj) {
        ((Runnable) obj).run();
    }

    @Override
    public final String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
