/*
 * No-op timeout implementation: cancel does nothing, and both the deadline and timeout setters
 * ignore their argument and return this same object, so chained calls have no effect.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeoutBuilder extends yg4 {
    @Override
    public final void cancel() {
    }

    @Override
    public final yg4 withDeadline(long j) {
        return this;
    }

    @Override
    public final yg4 withTimeout(long j) {
        TimeUnit.MILLISECONDS.getClass();
        return this;
    }
}
