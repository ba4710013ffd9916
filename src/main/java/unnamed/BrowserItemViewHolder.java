/*
 * RecyclerView holder that looks up a row's title, text, image and check icon once, so binding
 * code can reuse the references.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class BrowserItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView checkIcon;
    public final ImageView imageView;
    public final TextView textView;
    public final TextView titleView;

    public BrowserItemViewHolder(View itemView) {
        super(itemView);
        View view;
        View findViewById = itemView.findViewById(ViewIds.title);
        // getClass() works as a null check: a missing title, text or image view throws
        // NullPointerException here rather than later during binding.
        findViewById.getClass();
        this.titleView = (TextView)findViewById;
        view = itemView.findViewById(android.R.id.text1);
        view.getClass();
        this.textView = (TextView)view;
        view = itemView.findViewById(ViewIds.imageView);
        view.getClass();
        this.imageView = (ImageView)view;
        // The check icon gets no such check, so a row layout may lack it and the field is then
        // null.
        this.checkIcon = (ImageView) itemView.findViewById(ViewIds.checkIcon);
    }
}
