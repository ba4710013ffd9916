/*
 * Plain mutable record of a RecyclerView, an item position, x and y offsets and a pinned flag,
 * with no behaviour.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public int position;
    public RecyclerView recyclerView;
    public int offsetX;
    public int offsetY;
    public boolean pinned;
}
