/*
 * Builds a dialog body around a list and adds it to the given SPDialog through addWidgetView. The
 * list's adapter and click listener come from the caller. Two dividers, one above and one below
 * the list, are shown or hidden by comparing how many rows are visible with the adapter's item
 * count. That test runs after each layout pass and again each time the adapter reports that its
 * data changed.
 */
package com.cyvatro.android.dialogs;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvatro.android.R;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.SPDialog;

public class DialogUtils
{
    public static void setDialogListAutoResize(final SPDialog builder, ListAdapter listAdapter, AdapterView.OnItemClickListener itemClickListener) {
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());

        // Inflated with no parent, so the view is attached only later, when it is passed to
        // addWidgetView.
        View parent = inflater.inflate(R.layout.brower_ui_list, null);
        final View topDivider = parent.findViewById(R.id.topDivider);
        final View bottomDivider = parent.findViewById(R.id.bottomDivider);

        final ListView list = (ListView) parent.findViewById(R.id.listView);

        builder.setDiscardWidgetsPadding(true);

        list.setAdapter(listAdapter);

        // Show the dividers only when the list does not fit and has to scroll
        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible row count is last minus first visible position plus one. For
                // example, rows 0 to 4 visible with 8 items gives 5 < 8, so the dividers show;
                // with 5 items, 5 < 5 fails and they are hidden.
                if ((list.getLastVisiblePosition() - list.getFirstVisiblePosition()) + 1 < list.getAdapter().getCount()) {
                    topDivider.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    topDivider.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                }
            }
        });

        // Runs the same test when the adapter's content changes, so the dividers follow a change
        // in item count without waiting for another callback from the layout listener.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                SpLog.logError("DataSetObserver called");
                if ((list.getLastVisiblePosition() - list.getFirstVisiblePosition()) + 1 < list.getAdapter().getCount()) {
                    topDivider.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    topDivider.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.GONE);
                }
            }
        });

        builder.setDiscardWidgetsPadding(true);
        // The inflated view, which holds the list and both dividers, becomes the dialog's widget
        // content.
        builder.addWidgetView(parent);

        list.setOnItemClickListener(itemClickListener);
    }
}
