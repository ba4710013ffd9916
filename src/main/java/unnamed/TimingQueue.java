/*
 * Plain holder with a new empty list, a capacity fixed at 5, and start and last times that both
 * begin at 0.
 */
package unnamed;

import java.util.ArrayList;

public final class TimingQueue {
    public final ArrayList queue;
    public final int capacity;
    public long startTime;
    public long lastTime;

    public TimingQueue() {
        this.queue = new ArrayList();
        this.capacity = 5;
        this.startTime = 0L;
        this.lastTime = 0L;
    }
}
