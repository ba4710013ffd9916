/*
 * Caches the row view and its date, time, status and check child views, so a RecyclerView adapter
 * can bind a backup entry without repeating the view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class BackupViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateView;
    public final TextView timeView;
    public final ImageView statusIcon;
    public final ImageView checkIcon;
    public final View rootView;

    /**
     * Each lookup runs once, when the holder is created; findViewById returns null for an id that
     * is not in the inflated row.
     */
    public BackupViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.dateView = view.findViewById(ViewIds.showBackupsItem_backupDateTv);
        this.timeView = view.findViewById(ViewIds.showBackupsItem_backupTimeTv);
        this.statusIcon = view.findViewById(ViewIds.showBackupsItem_statusIv);
        this.checkIcon = view.findViewById(ViewIds.showBackupsItem_checkIv);
    }
}
