/*
 * Extends RecordQuery with fetch and refresh calls for a keyset, each given a completion callback.
 */
package unnamed;

public interface DataSource extends RecordQuery {
    Object fetchItems(ComponentHolder session, KeySet keyset, CompletionCallback cont);

    Object refreshItems(ComponentHolder session, KeySet keyset, CompletionCallback cont);
}
