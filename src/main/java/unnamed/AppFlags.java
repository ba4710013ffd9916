/*
 * Holds a single static AtomicBoolean, initially false, shared by every caller.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppFlags {

    public static final AtomicBoolean flag = new AtomicBoolean();
}
