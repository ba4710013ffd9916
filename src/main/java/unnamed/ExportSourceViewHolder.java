/*
 * Holds a list row's icon and title views, looked up once by id in the constructor so that binding
 * code can set them without repeated lookups.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvatro.android.fontviews.AssetsFontTextView;

public final class ExportSourceViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final AppCompatImageView sourceIcon;
    public final AssetsFontTextView sourceTitle;

    public ExportSourceViewHolder(View view) {
        super(view);
        this.sourceIcon = (AppCompatImageView) view.findViewById(ViewIds.eximSourceIcon);
        this.sourceTitle = (AssetsFontTextView) view.findViewById(ViewIds.eximSourceTitle);
    }
}
