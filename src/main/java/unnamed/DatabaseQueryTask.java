/*
 * Runs one of two jobs on the EventStore held in the TypeContext, chosen by kind. Kind 0 returns a
 * Boolean telling whether any event row is stored for the context of the given TransportInfo. Any
 * other kind hands a TaskDispatcher4 with code 9 to the store's inTransaction and returns that
 * result as an Iterable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseQueryTask implements SynchronizedTask {

    public final int kind;
    public final TypeContext source;
    public final TransportInfo params;

    public DatabaseQueryTask(TypeContext eventStore, TransportInfo params, int kind) {
        this.kind = kind;
        this.source = eventStore;
        this.params = params;
    }

    @Override
    public final Object execute() {
        int kind = this.kind;
        TransportInfo params = this.params;
        TypeContext source = this.source;
        switch (kind) {
            case 0: {
                EventStore store = (EventStore) source.value;
                SQLiteDatabase db = store.getDatabase();
                // The id lookup and the events query share one transaction.
                // setTransactionSuccessful runs only when both finish without throwing, and
                // endTransaction in the finally runs either way.
                db.beginTransaction();
                try {
                    Boolean exists;
                    // Look up the stored id of this context
                    Long contextId = EventStore.getContextId(db, params);
                    if (contextId == null) {
                        // There is no stored context, so there can't be events belonging to it
                        exists = Boolean.FALSE;
                    } else {
                        // Check whether any event belongs to the context
                        Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            // moveToNext is true only if the LIMIT 1 query returned a row.
                            exists = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    db.setTransactionSuccessful();
                    return exists;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                EventStore store2 = (EventStore) source.value;
                // getClass serves as a null check and throws NullPointerException if the store is
                // null.
                store2.getClass();
                return (Iterable) store2.inTransaction(new TaskDispatcher4(9, store2, params));
            }
        }
    }
}
