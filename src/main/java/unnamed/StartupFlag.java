package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shares one static AtomicBoolean, initially false, across the whole class.
 */
public abstract class StartupFlag {
    public static final AtomicBoolean started = new AtomicBoolean(false);
}
