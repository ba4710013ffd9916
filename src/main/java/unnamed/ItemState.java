/*
 * Mutable holder of one item's index, label, selection, visibility and parent.
 */
package unnamed;

public final class ItemState {
    public int index;
    public String label;
    public boolean selected;
    public boolean hidden;
    public ItemMeta parent;
}
