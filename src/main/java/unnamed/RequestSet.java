/*
 * Keeps a set of SPItem objects, merging equal ones, and exposes one item and its id.
 */
package unnamed;

import com.cyvatro.android.model.SPItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class RequestSet {

    public final HashSet requests;

    public RequestSet(SPItem account) {
        this(Collections.singletonList(account));
    }

    public RequestSet(List initialElements) {
        this.requests = new HashSet();

        // A null list leaves the set empty.
        if (initialElements != null) {
            this.requests.addAll(initialElements);
        }

    }

    public final long getFirstId() {
        SPItem first = this.getFirst();
        // -1 stands for no item.
        return first != null ? first.id : -1L;
    }

    public final SPItem getFirst() {

        ArrayList copy = new ArrayList(this.requests);
        // The item returned is the one the HashSet iterates first, not the first one added; the
        // result is null when the set is empty.
        return copy.size() > 0 ? (SPItem) copy.get(0) : null;
    }
}
