/*
 * Sortable that computes an integer sort key from the given Options.
 */
package unnamed;

public interface SortKeyProvider extends Sortable {

    int getSortKey(Options config);
}
