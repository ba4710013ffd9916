/*
 * Abstract holder of the constant INITIAL_STATE, set to 0 during static initialization.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentRegistry {
    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
        new ConcurrentHashMap<>();
    }
}
