/*
 * Holds a log row's view and its three child views. They are found by id once in the constructor,
 * so binding a recycled row needs no more lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the log list: date, time and checkbox, looked up once per holder.
 */
public final class LogViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView checkView;

    public LogViewHolder(View view) {
        super(view);
        this.rootView = view;
        // findViewById returns null when the id is absent, so every row layout passed here must
        // contain all three views.
        this.titleView = view.findViewById(ViewIds.showLogsItem_logDateTv);
        this.subtitleView = view.findViewById(ViewIds.showLogsItem_logTimeTv);
        this.checkView = view.findViewById(ViewIds.showLogsItem_checkIv);
    }
}
