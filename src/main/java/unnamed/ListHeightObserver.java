/*
 * Reacts to adapter data changes by queuing a ListSizeUpdater on the ListView, passing on the
 * position, adapter, list and MaxSizeLinearLayout it was built with.
 */
package unnamed;

import android.database.DataSetObserver;
import android.widget.ListView;

import com.cyvatro.android.misc.MaxSizeLinearLayout;

public final class ListHeightObserver extends DataSetObserver {
  public final ListDataSource adapter;
  public final MaxSizeLinearLayout layout;
  public final ListView listView;
  public final int position;

  public ListHeightObserver(
    int position,
    ListDataSource adapter,
    ListView listView,
    MaxSizeLinearLayout layout) {
    this.adapter = adapter;
    this.layout = layout;
    this.listView = listView;
    this.position = position;
  }

  @Override
  public final void onChanged() {
    super.onChanged();
    // post defers the update to the view's UI-thread queue, so it runs after this change
    // notification returns.
    this.listView.post(
      new ListSizeUpdater(this.position, this.adapter, this.listView, this.layout));
  }
}
