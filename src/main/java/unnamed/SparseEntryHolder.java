/*
 * Holds TimingQueue objects in a SparseArray keyed by int and creates each one on its first
 * lookup.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class SparseEntryHolder {
    public SparseArray entries;
    public int size;
    public Set keys;

    /**
     * entries must be assigned before this is called. A missing key gets a new TimingQueue that is
     * stored and returned, so repeated calls with one key return the same instance.
     */
    public final TimingQueue getOrCreateEntry(int key) {
        SparseArray sparseArray = this.entries;
        TimingQueue timingQueue = (TimingQueue) sparseArray.get(key);
        if (timingQueue == null) {
            timingQueue = new TimingQueue();
            sparseArray.put(key, timingQueue);
        }
        return timingQueue;
    }
}
