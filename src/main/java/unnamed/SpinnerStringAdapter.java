/*
 * Adapter that shows strings in spinner dropdown rows and supports filtering. Counts, items and
 * row views are all read from filtered, which starts as the full items list. getFilter hands this
 * adapter to a new StringListFilter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

public final class SpinnerStringAdapter extends BaseAdapter implements Filterable {

    /**
     * The visible subset; getCount, getItem and getView read this list, never items.
     */
    public List filtered;
    public final LayoutInflater inflater;
    public final List items;

    public SpinnerStringAdapter(Context context, List items) {
        context.getClass();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.filtered = items;
    }

    @Override
    public final int getCount() {
        return filtered.size();
    }

    @Override
    public final Object getItem(int position) {
        // Elements must be Strings; anything else throws ClassCastException here and in getView.
        return (String) filtered.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position in the filtered list, so it shifts whenever the filtered list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        parent.getClass();
        // Reuses convertView when one is given and inflates a new row otherwise; the row layout
        // must contain android.R.id.text1.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds2.simple_spinner_dropdown_item, parent, false);
        }

        TextView tv = convertView.findViewById(android.R.id.text1);
        tv.setText((String) filtered.get(position));

        return convertView;
    }

    @Override
    public final Filter getFilter() {
        return new StringListFilter(this);
    }
}
