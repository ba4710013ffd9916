/*
 * Holds a lock object, an item list and a closed flag. The constructor creates the lock and an
 * empty list and stores neither argument; closed starts false.
 */
package unnamed;

import java.util.ArrayList;

public final class SynchronizedQueue {
	public boolean closed;
	public final Object lock;
	public final ArrayList items;

	public SynchronizedQueue(androidx.activity.b owner, OwnerCallback callback) {
		this.lock = new Object();
		this.items = new ArrayList();
	}
}
