/*
 * Abstract task with a single execute() step. The started flag and the callback reference are
 * static, so every subclass and instance shares one copy.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class GuardedTask {
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static final AtomicReference callbackRef = new AtomicReference<>();

    public abstract void execute();
}
