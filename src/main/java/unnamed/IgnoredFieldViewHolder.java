/*
 * Holds the title, subtitle and check-mark views of one ignored-fields list row, looked up once
 * when the holder is created so that binding code can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class IgnoredFieldViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView checkView;
    public final View rootView;
    public final TextView subtitleView;
    public final TextView titleView;

    public IgnoredFieldViewHolder(View view) {
        super(view);
        // The casts below assume the row layout has a TextView, a TextView and an ImageView under
        // these ids.
        this.rootView = view;
        this.titleView = (TextView) view.findViewById(ViewIds.ignoredFieldsItem_titleTv);
        this.subtitleView = (TextView) view.findViewById(ViewIds.ignoredFieldsItem_subtitleTv);
        this.checkView = (ImageView) view.findViewById(ViewIds.ignoredFieldsItem_checkIv);
    }
}
