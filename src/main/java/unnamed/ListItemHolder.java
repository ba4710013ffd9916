/*
 * Per-row list state: the ListItemLayout, a PostTaskRunnable built from this holder and 10, an
 * expansion flag, and current and previous positions.
 */
package unnamed;

import com.google.android.material.listitem.ListItemLayout;

public final class ListItemHolder {

    public final ListItemLayout layout;
    public final PostTaskRunnable actionHandler;
    public boolean expanded;
    public int position;
    public int previousPosition;

    public ListItemHolder(ListItemLayout layout) {
        this.layout = layout;
        this.actionHandler = new PostTaskRunnable(this, 10);
    }
}
