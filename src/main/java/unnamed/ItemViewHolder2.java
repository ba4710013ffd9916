/*
 * RecyclerView view holder that looks up an icon, two text views, an indicator view and a trailing
 * icon once from the item view, and keeps the adapter passed in. Binding code can then reuse these
 * references instead of searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
  public final TextView subtitle;
  public final TextView title;
  public final ImageView icon;
  public final View indicatorView;
  public final ImageView trailingIcon;
  public final SelectableItemAdapter adapter;

  public ItemViewHolder2(SelectableItemAdapter component1, final View itemView) {
    super(itemView);
    this.adapter = component1;
    // An id missing from the layout leaves its field null, while a view of another type under one
    // of these ids makes the cast throw ClassCastException.
    View found = itemView.findViewById(ViewIds.imageView);

    this.icon = (ImageView)found;
    found = itemView.findViewById(ViewIds.text);
    this.title = (TextView)found;
    found = itemView.findViewById(ViewIds.text1);
    this.subtitle = (TextView)found;
    found = itemView.findViewById(ViewIds.indicatorView);
    this.indicatorView = found;
    found = itemView.findViewById(ViewIds.trailingIcon);
    this.trailingIcon = (ImageView)found;
  }
}
