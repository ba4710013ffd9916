/*
 * Returns a value chosen by kind on each call: a new ArrayList with capacity 16 for 0, a shared
 * instance for 1 to 3, and OutputWrapper.lock for any other kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DefaultValueCallable implements Callable {
    public final int kind;

    public DefaultValueCallable(int i) {
        this.kind = i;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // A new list is built on every call, so separate callers never share it.
                return new ArrayList<>(16);
            case 1:
                return DefaultEntry.instance;
            case 2:
                return Defaults.instance;
            case 3:
                return DefaultState.instance;
            default:
                return OutputWrapper.lock;
        }
    }
}
