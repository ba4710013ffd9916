/*
 * Abstract Binder base implementing NotificationSideChannel; its constant stable is 0.
 */
package unnamed;

import android.os.Binder;

public abstract class ServiceBinderStub extends Binder implements NotificationSideChannel {
    public static final int stable;

    static {
        stable = 0;
    }
}
