/*
 * Shows one list row per sticky id with its shared-item count, kept current by a subscription to
 * the shared item manager, and puts a placeholder row first whenever pending requests exist.
 * onAttach injects the manager before onCreateView builds the adapter. subscribe() rebuilds the
 * whole row list on each emission, and onActivityCreated styles the list and adds its empty view.
 * onListItemClick sends row 0 to the pending list while requests are pending and sends other rows
 * to the per-sticky-id list, both through SharingNavigation.
 */
package com.cyvatro.android.fragment.sharing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.ui.SubscribingListFragment;

import io.reactivex.disposables.Disposable;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Sharing center fragment which represents table of shared items grouped by sticky id.
 * When there are pending requests, the first row opens the pending request list.
 */
public class SharingCenterTabByStickyIdFragment extends SubscribingListFragment {

    /**
     * Null until onCreateView creates it; subscribe() writes each rebuilt row list into it.
     */
    public SharingCenterTabByStickyIdListAdapter adapter;

    /**
     * Package-private so the generated members injector can assign it; set in onAttach.
     */
    @Inject SharedItemManager sharedItemManager;

    @Override
    public void onAttach( final Context context ) {
        super.onAttach(context);
        // Runs after super.onAttach and before any view or subscription code reads
        // sharedItemManager.
        InjectorKt.getAppInjector(context).inject(this);
    }

    @SuppressLint("InflateParams")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, hence the lint suppression; the fragment framework attaches
        // the returned view itself.
        final View layoutView = inflater.inflate(R.layout.fragment_shared_item_overview, null);
        adapter = new SharingCenterTabByStickyIdListAdapter(getActivity());
        setListAdapter(adapter);
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll((ViewGroup)layoutView.findViewById(android.R.id.list));
        return layoutView;
    }

    @Override
    public Disposable subscribe() {
        return sharedItemManager.getSharedItemUsersMapObservable().subscribe(map -> {
                // Rows are copied from the manager's current map, one entry per sticky id with its
                // count.
                List<Map.Entry<String, Integer>> listData = new ArrayList<>(sharedItemManager.getSharedItemUsersMap().entrySet());

                // Reverse, append, reverse puts a null-keyed placeholder at index 0: entries [A,
                // B] become [B, A], then [B, A, placeholder], then [placeholder, A, B].
                if ( !sharedItemManager.getSharedItemPendingList().isEmpty() ) {
                    //add "fake" item for pending list accepting view
                    Collections.reverse(listData);
                    listData.add(new AbstractMap.SimpleImmutableEntry<String, Integer>(null, null));
                    Collections.reverse(listData);
                }
                // With no entries and no pending requests the list gets zero rows, so the empty
                // view added in onActivityCreated shows instead.
                adapter.setItems(listData);
            });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The empty view goes into the list's parent so the ListView can swap it in whenever the
        // adapter has no rows.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyView = inflater.inflate(R.layout.empty_list_view_sharingcenter, null);
        ((ViewGroup) getListView().getParent()).addView(emptyView);
        getListView().setEmptyView(emptyView);

        final ListView lv = getListView();
        // Transparent cache color hint
        lv.setCacheColorHint(Color.TRANSPARENT);
        // Enable the vertical fading edges
        lv.setVerticalFadingEdgeEnabled(true);
        // Hide the Divider
        lv.setDivider(null);

        lv.setFastScrollEnabled(true);
        // Scrollbars at the view edge, overlaying the content
        lv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Hide the Selector
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        SpLog.log(this.getClass().getSimpleName() + ".onListItemClick");
        // Same test the adapter uses in getItemViewType, so row 0 is treated as the placeholder
        // only while requests are pending; the host activity must implement
        // SharingNavigationOwner.
        if (position == 0 && !sharedItemManager.getSharedItemPendingList().isEmpty()) {
            SharingNavigation.findSharingNavigation(getActivity()).addSharingCenterPendingListFragment();
            return;
        }
        @SuppressWarnings("unchecked")
		Map.Entry<String, Integer> i = (Map.Entry<String, Integer>) getListAdapter().getItem(position);
        SharingNavigation.findSharingNavigation(getActivity()).addSharedItemByUserFragment(i.getKey());
    }
}
