/*
 * One task class whose getSize runs one of three jobs, chosen by kind. Kind 0 trims a DiskCache
 * and rebuilds its journal when needed. Kind 1 evicts at most one idle connection from a pool and
 * returns how many nanoseconds to wait before the next run. Kind 2, set by the second constructor,
 * calls a Provider4. Kinds 0 and 2 return -1. Kind 1 returns 0 after an eviction or a dropped
 * eviction, a positive delay while connections remain, or -1 when the pool holds none.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MaintenanceTask extends NamedValue2 {

    /**
     * 0 selects the cache job, 1 the connection job, and any other value the Provider4 call.
     */
    public final int kind;
    public final Object target;

    public MaintenanceTask(int kind, Object target, String name) {
        super(name);
        this.kind = kind;
        this.target = target;
    }

    public MaintenanceTask(String name, Provider4 task) {
        super(name);
        kind = 2;
        target = task;
    }

    @Override
    public final long getSize() {
        int kind = this.kind;
        int idleConnectionCount = 0;
        switch (kind) {
            case 0: {
                DiskCache cache = (DiskCache) this.target;
                synchronized (cache) {
                    // Work runs under the cache's monitor and only on an initialized, open cache;
                    // otherwise nothing happens and -1 is returned.
                    if (cache.initialized && !cache.closed) {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            cache.trimToSize();
                        } catch (IOException ignored) {
                            // A trim failure is only recorded, and the journal step below still
                            // runs.
                            cache.trimFailed = true;
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            if (cache.journalRebuildRequired()) {
                                cache.rebuildJournal();
                                cache.redundantOpCount = 0;
                            }
                        } catch (IOException ignored) {
                            // When the rebuild fails, the flag is set, the old writer is closed
                            // quietly and a new JournalSink around a DiscardingSink takes its
                            // place.
                            cache.rebuildFailed = true;
                            JournalSink journalWriter = cache.journalWriter;
                            if (journalWriter != null) {
                                IoUtils.closeQuietly(journalWriter);
                            }
                            cache.journalWriter = new JournalSink(new DiscardingSink());
                        }
                    }
                }
                break;
            }
            case 1: {
                FaviconEntry connectionPool = (FaviconEntry) this.target;
                long nanoTime = System.nanoTime();
                // Connections idle since before this time may be evicted
                long evictableIdleAt = nanoTime - connectionPool.keepAliveNanos + 1L;
                Iterator it = ((ConcurrentLinkedQueue) connectionPool.connections).iterator();
                it.getClass();
                long earliestIdleAt = Long.MAX_VALUE;
                PooledConnection earliestIdle = null;
                PooledConnection evictable = null;
                int inUseConnectionCount = 0;
                while (it.hasNext()) {
                    PooledConnection connection = (PooledConnection) it.next();
                    connection.getClass();
                    synchronized (connection) {
                        // A connection with allocations left after pruning counts as in use; every
                        // other connection counts as idle and competes for the oldest idleAt.
                        if (connectionPool.pruneAndGetAllocationCount(connection, nanoTime) > 0) {
                            inUseConnectionCount++;
                        } else {
                            long idleAt = connection.idleAtNanos;
                            // Lowering evictableIdleAt as the scan goes keeps the oldest
                            // qualifying connection, not the first one found.
                            if (idleAt < evictableIdleAt) {
                                evictable = connection;
                                evictableIdleAt = idleAt;
                            }
                            idleConnectionCount++;
                            if (idleAt < earliestIdleAt) {
                                earliestIdle = connection;
                                earliestIdleAt = idleAt;
                            }
                        }
                    }
                }
                if (evictable == null) {
                    // When none is past keepAlive, more than five idle connections still force the
                    // oldest one out; otherwise nothing is evicted.
                    if (idleConnectionCount > 5) {
                        evictableIdleAt = earliestIdleAt;
                        evictable = earliestIdle;
                    } else {
                        evictableIdleAt = -1L;
                        evictable = null;
                    }
                }
                long delay;
                if (evictable != null) {
                    synchronized (evictable) {
                        boolean empty = evictable.calls.isEmpty();
                        delay = 0L;
                        // The check is repeated under the connection's lock. If calls were
                        // attached or its idle time changed since the scan, the connection is kept
                        // and 0 is returned for an immediate rerun.
                        if (!empty || evictable.idleAtNanos != evictableIdleAt) {
                            return delay;
                        }
                        // The connection is marked to take no new exchanges before it leaves the
                        // queue, and its socket is closed only after the lock is released.
                        evictable.noNewExchanges = true;
                        ((ConcurrentLinkedQueue) connectionPool.connections).remove(evictable);
                    }
                    SocketUtils.closeQuietly(evictable.socket);
                    // When the pool is left empty, pending cleanup tasks are cancelled, and the
                    // runner's coordinator is kicked if cancelAll returns true.
                    if (((ConcurrentLinkedQueue) connectionPool.connections).isEmpty()) {
                        ScheduledTaskQueue cleanupQueue = (ScheduledTaskQueue) connectionPool.cleanupQueue;
                        synchronized (cleanupQueue.runner) {
                            if (cleanupQueue.cancelAll()) {
                                cleanupQueue.runner.kickCoordinator(cleanupQueue);
                            }
                        }
                    }
                } else {
                    // Example: with the oldest idle since 900 s, a keepAlive of 300 s and now at
                    // 1000 s, the delay is 200 s. Only in-use connections give a full keepAlive,
                    // and an empty pool gives -1.
                    delay = earliestIdle != null ? earliestIdleAt + connectionPool.keepAliveNanos - nanoTime
                            : inUseConnectionCount > 0 ? connectionPool.keepAliveNanos : -1L;
                }
                return delay;
            }
            // Kind 2, or any other unlisted kind, just invokes the provider and returns -1.
            default:
                ((Provider4) this.target).invoke();
                break;
        }
        return -1;
    }
}
