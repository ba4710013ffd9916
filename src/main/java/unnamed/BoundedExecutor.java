package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class BoundedExecutor extends ThreadPoolExecutor implements AutoCloseable {
    protected BoundedExecutor() {
        super(0, 0, 0L, null, null);
    }

    /**
     * Subclasses decide how the requested pool size is applied.
     */
    public abstract void setPoolSize(int i);
}
