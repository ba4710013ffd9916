/*
 * Looks up the five child views of a list row once, so binding can reuse them. Each getClass()
 * call dereferences the lookup result, so a layout missing any of these ids fails here with a
 * NullPointerException rather than later during binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
   public final ImageView icon;
   public final TextView title;
   public final TextView subtitle;
   public final View indicator;
   public final ImageView trailingIcon;

   public ItemViewHolder(final View view) {
      super(view);
      View viewById = view.findViewById(ViewIds.imageView);
      viewById.getClass();
      this.icon = (ImageView)viewById;
      viewById = view.findViewById(ViewIds.text);
      viewById.getClass();
      this.title = (TextView)viewById;
      viewById = view.findViewById(ViewIds.text1);
      viewById.getClass();
      this.subtitle = (TextView)viewById;
      viewById = view.findViewById(ViewIds.indicatorView);
      viewById.getClass();
      this.indicator = viewById;
      viewById = view.findViewById(ViewIds.trailingIcon);
      viewById.getClass();
      this.trailingIcon = (ImageView)viewById;
   }
}
