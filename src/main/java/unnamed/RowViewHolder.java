/*
 * Holds references to one row's icon, title and root view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RowViewHolder {
    public ImageView icon;
    public TextView title;
    public View root;
  }
