/*
 * Combines Observable2 with menu-click and RxJava Observer contracts, declaring no members.
 */
package unnamed;

import io.reactivex.Observer;

public abstract class AbstractCombinedBase extends Observable2 implements MenuItemClickListener, Observer {
}
