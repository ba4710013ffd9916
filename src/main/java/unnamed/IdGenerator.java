/*
 * Holds one static atomic counter starting at 0, for thread-safe increments.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdGenerator {
    public static final AtomicInteger nextId = new AtomicInteger(0);
}
