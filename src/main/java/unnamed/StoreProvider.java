/*
 * Supplies an entries map; defaultStore is a single o92 built from EmptyHeaders.EMPTY when the
 * interface initializes.
 */
package unnamed;

import java.util.Map;

public interface StoreProvider {

    o92 defaultStore = createDefaultStore();

    static o92 createDefaultStore() {
        Object emptyEntries = EmptyHeaders.EMPTY;
        Map entries = EmptyHeaders.EMPTY;
        return new o92(entries);
    }

    Map getEntries();
}
