/*
 * Serializable wrapper around a Disposable, whose toString shows the wrapped handle inside a
 * NotificationLite.Disposable label.
 */
package unnamed;

import java.io.Serializable;

public final class DisposableLite implements Serializable {
    private static final long serialVersionUID = -7482590109178395495L;
    public final Disposable delegate;

    public DisposableLite(Disposable disposable) {
        this.delegate = disposable;
    }

    @Override
    public final String toString() {
        return "NotificationLite.Disposable[" + this.delegate + "]";
    }
}
