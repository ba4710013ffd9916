/*
 * Mutable pairing of a RecyclerView view holder with its left, top, right and bottom edges.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemLayoutInfo {
    public RecyclerView.ViewHolder holder;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
