/*
 * Runs one of two operations on an ms3 event store, chosen by the kind code a. Kind 0 reads the
 * dropped-event table inside a transaction and collects the rows into an x80 result. Any other
 * kind computes a cutoff, the store's current time minus its configured limit, and returns the
 * Integer that a store operation produces for it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class gs4 implements sd4 {
    public final int a;
    public final ms3 b;

    public gs4(ms3 store, int i) {
        this.a = i;
        this.b = store;
    }

    @Override // unnamed.sd4
    public final Object c() {
        int kind = this.a;
        final ms3 eventStore = this.b;
        switch (kind) {
            case 0:
                eventStore.getClass();
                int ignored = x80.e;
                final AccountLinkBinding accountLinkBinding = new AccountLinkBinding(9, false);
                accountLinkBinding.first = null;
                accountLinkBinding.items = new ArrayList();
                accountLinkBinding.second = null;
                accountLinkBinding.label = "";
                final HashMap map = new HashMap();
                SQLiteDatabase database = eventStore.b();
                // The transaction is committed only if reading the rows succeeds. endTransaction
                // in the finally block rolls back when an exception skips
                // setTransactionSuccessful.
                database.beginTransaction();
                try {
                    // Row handling goes to an OperationTask, which is given the map and binding
                    // built above. The cursor yields the log source, the reason and the dropped
                    // count per row.
                    x80 result = (x80) ms3.m(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new OperationTask(eventStore, map, accountLinkBinding, 15));
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            default:
                long currentTime = eventStore.b.c();
                long limit = eventStore.l.d;
                // For example, a current time of 10000 and a limit of 3000 give a cutoff of 7000.
                // The result must be an Integer, and a null result throws at the getClass check.
                Integer num = (Integer) eventStore.d(new StoreOperation(eventStore, currentTime - limit, 3));
                num.getClass();
                return num;
        }
    }
}
