/*
 * Scheduled task kept in a heap-backed queue and ordered by its time value a, which toString
 * prints as nanos. _heap points to the owning queue, or to the shared marker yk2.b once disposed;
 * after that a() no longer queues it and c() fails. Both dispose and a() lock the task before the
 * queue, so the two locks are always taken in the same order.
 */
package unnamed;

public abstract class b31 implements Runnable, Comparable, wu0 {
    private volatile Object _heap;
    public long a;
    public int b;

    @Override
    public final void dispose() {
        synchronized (this) {
            Object heap = _heap;
            t9 removed = yk2.b;
            // A second dispose is a no-op; the first one removes the task from its queue, if it
            // has one, and marks it removed.
            if (heap != removed) {
                og4 queue = heap instanceof c31 ? (c31) heap : null;
                if (queue != null) {
                    synchronized (queue) {
                        Object current = _heap;
                        // _heap is read again under the queue lock, and the queue's b is called
                        // only if the task still belongs to a queue at that point.
                        if ((current instanceof og4 ? (og4) current : null) != null) {
                            queue.b(this.b);
                        }
                    }
                }
                _heap = removed;
            }
        }
    }

    public final void c(c31 heap) {
        if (_heap != yk2.b) {
            _heap = heap;
            return;
        }
        ErrorLog.fail("Failed requirement.");
    }

    @Override
    public final int compareTo(Object obj) {
        b31 other = (b31) obj;
        // Comparing the sign of the difference keeps the order right even when times wrap past
        // Long.MAX_VALUE, as long as the two times are less than 2^63 apart.
        long diff = this.a - other.a;
        if (diff > 0L) {
            return 1;
        }
        if (diff < 0L) {
            return -1;
        }
        return 0;
    }

    // Returns 0 when queued, 1 when the event loop flag is set, 2 when this task was already removed.
    public final int a(long now, c31 queue, d31 eventLoop) {
        synchronized (this) {
            if (_heap != yk2.b) {
                synchronized (queue) {
                    b31[] tasks = queue.a;
                    b31 first = tasks != null ? tasks[0] : null;
                    // The task is queued only while the event loop's flag is 0; otherwise 1 is
                    // returned and the queue is left untouched.
                    if (d31.q.get(eventLoop) == 0) {
                        // queue.c becomes now for an empty queue; otherwise it moves to the
                        // earlier of now and the head's time, but never backwards, e.g. c=100,
                        // head at 90, now 120 gives now=90 and c stays 100.
                        if (first == null) {
                            queue.c = now;
                        } else {
                            long firstTime = first.a;
                            if (firstTime - now < 0L) {
                                now = firstTime;
                            }
                            if (now - queue.c > 0L) {
                                queue.c = now;
                            }
                        }
                        long minTime = queue.c;
                        // A task due before that minimum is moved up to it, e.g. a=95 with c=100
                        // becomes 100.
                        if (this.a - minTime < 0L) {
                            this.a = minTime;
                        }
                        queue.a(this);
                        return 0;
                    }
                    return 1;
                }
            }
        }
        return 2;
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.a + "]";
    }
}
