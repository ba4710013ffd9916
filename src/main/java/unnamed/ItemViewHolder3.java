/*
 * RecyclerView view holder that only wraps its item view, with a default view type constant of
 * zero.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder3 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public static final int DEFAULT_VIEW_TYPE;

    static {
        DEFAULT_VIEW_TYPE = 0;
    }

    public ItemViewHolder3(View itemView) {
        super(itemView);
    }
}
