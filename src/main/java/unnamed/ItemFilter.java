/*
 * Contract for filtering list items, with a description and per-item labels.
 */
package unnamed;

public interface ItemFilter {
    String getDescription();

    String getLabel(ListItem listItem);

    boolean accepts(ListItem listItem);
}
