/*
 * Holds a single static SyncLock shared by all code reading LockHolder.lock.
 */
package unnamed;

public abstract class LockHolder {

    public static final SyncLock lock = new SyncLock();
}
