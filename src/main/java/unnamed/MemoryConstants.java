/*
 * Holds a zero int constant set in its static initializer.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        Class<Memory> clazz = Memory.class;
    }
}
