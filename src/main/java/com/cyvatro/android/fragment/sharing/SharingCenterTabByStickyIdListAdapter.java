/*
 * Renders the rows built by the sticky-id tab fragment: a pending-count row at position 0 while
 * the manager has pending requests, otherwise a sticky id with its item count. Both dependencies
 * are injected in the constructor through the app injector reached from the given context. Every
 * count is formatted by SharingCenterHelper.getTotalString.
 */
package com.cyvatro.android.fragment.sharing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.ui.BaseListAdapter;

import java.util.Map;

import javax.inject.Inject;

/**
 * Sharing items by sticky id UI adapter.
 */
public class SharingCenterTabByStickyIdListAdapter extends BaseListAdapter<Map.Entry<String, Integer>> {

    public final LayoutInflater layoutInflater;

    @Inject SharedItemManager sharedItemManager;
    @Inject SharingCenterHelper sharingCenterHelper;

    public SharingCenterTabByStickyIdListAdapter( final Context context ) {
        this.layoutInflater = LayoutInflater.from(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public int getItemViewType( int position ) {
        // Type 0 is the placeholder row and type 1 a sticky-id entry; the pending list is read on
        // each call, so it has to agree with the state the fragment used when it built the rows.
        return position == 0 && !sharedItemManager.getSharedItemPendingList().isEmpty() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, 0 and 1, so the ListView keeps a
        // separate recycling pool for each.
        return 2;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        View view;
        final int viewType = getItemViewType(position);
        if (viewType == 0) { //pending accept items view
            view = layoutInflater.inflate(R.layout.sharing_list_item_pending_count, null);
            TextView pendingViewCount = (TextView)view.findViewById(R.id.pendingRequestsCountText);
            // The count comes from the manager, not from the placeholder entry, whose key and
            // value are both null.
            int count = sharedItemManager.getSharedItemPendingList().size();
            String countText = sharingCenterHelper.getTotalString(count, false);
            pendingViewCount.setText(countText);

        } else { //normal sharing item by sticky id view
            view = layoutInflater.inflate(R.layout.sharing_list_item_by_stickyid, null);
			Map.Entry<String, Integer> item = getItem(position);
            TextView ownerTextView = (TextView)view.findViewById(R.id.sharedItemOwnerTextView);
            ownerTextView.setText(item.getKey());
            TextView sharedItemCountView = (TextView)view.findViewById(R.id.sharedItemCountView);
            // The Integer value is unboxed to int here, so a sticky-id entry needs a non-null
            // count.
            String authorText = sharingCenterHelper.getTotalString(item.getValue(), false);
            sharedItemCountView.setText(authorText);
        }
        return view;
    }
}
