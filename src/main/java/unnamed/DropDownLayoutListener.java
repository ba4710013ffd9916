/*
 * Waits for the first global layout at which the list has an adapter. It then detaches itself and
 * passes the height limit, data source, list and layout to two helpers. One is a data-set observer
 * that reacts to later adapter changes. The other is a task posted to run once after the current
 * layout pass.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.cyvatro.android.misc.MaxSizeLinearLayout;

public final class DropDownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final ListView listView;
    public final ListDataSource adapterHolder;
    public final MaxSizeLinearLayout layout;
    public final int maxHeight;

    public DropDownLayoutListener(final int maxHeight, final ListDataSource adapterHolder, final ListView listView, final MaxSizeLinearLayout layout) {
        this.listView = listView;
        this.adapterHolder = adapterHolder;
        this.layout = layout;
        this.maxHeight = maxHeight;
    }

    public void onGlobalLayout() {
        if (this.listView.getAdapter() != null) {
            // Removing the listener first stops the setup from running on every later layout pass,
            // which would register one more data observer each time.
            this.listView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
            final int maxHeight = this.maxHeight;
            final ListDataSource adapterHolder = this.adapterHolder;
            final ListView listView = this.listView;
            final MaxSizeLinearLayout layout = this.layout;
            this.listView.getAdapter().registerDataSetObserver((DataSetObserver)new ListHeightObserver(maxHeight, adapterHolder, listView, layout));
            this.listView.post((Runnable)new ListSizeUpdater(maxHeight, adapterHolder, listView, layout));
        }
    }
}
