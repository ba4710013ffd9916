/*
 * Base adapter whose count, items and ids are all read straight from the mutable items list.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter extends BaseAdapter {
    public List items = new ArrayList();

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are item hash codes, so equal items share an id and a null item throws.
        return this.items.get(position).hashCode();
    }
}
