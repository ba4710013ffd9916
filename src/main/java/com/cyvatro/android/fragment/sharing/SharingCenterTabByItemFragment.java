/*
 * Lists shared items one row per item. While invitations are pending, a pending-requests row sits
 * at the top. Each emission of the by-item observable is passed to the adapter, with a blank
 * SharedWebItem first whenever the pending list is not empty. The adapter and onListItemClick make
 * the same check, so position 0 then means the pending row. Tapping that row opens the pending
 * list; any other row opens that item's detail screen through SharingNavigation.
 */
package com.cyvatro.android.fragment.sharing;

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
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedWebItem;
import com.cyvatro.android.ui.SubscribingListFragment;

import io.reactivex.disposables.Disposable;

import java.util.Collections;

import javax.inject.Inject;

public class SharingCenterTabByItemFragment extends SubscribingListFragment {

    @Inject SharedItemManager sharedItemManager;
    public SharingCenterTabByItemListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout's own layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_shared_item_overview, null);

        // Created here, not per emission, so later emissions only swap its items; container must
        // be non-null here.
        adapter = new SharingCenterTabByItemListAdapter(container.getContext());

        setListAdapter(adapter);

        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll((ViewGroup) view.findViewById(android.R.id.list));

        return view;
    }

    @Override
    public Disposable subscribe() {
        return this.sharedItemManager.getSharedItemUserByItemsObservable().subscribe(sharedItemUserByItemList -> {
            if(!sharedItemManager.getSharedItemPendingList().isEmpty()){
                // Placeholder at the top for the pending-requests row
                Collections.reverse(sharedItemUserByItemList);
                sharedItemUserByItemList.add(new SharedWebItem());
                Collections.reverse(sharedItemUserByItemList);
            }
            // Replaces the adapter's rows with the list as emitted, or with the placeholder put in
            // front.
            adapter.setItems(sharedItemUserByItemList);

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View emptyView = inflater.inflate(R.layout.empty_list_view_sharingcenter, null);

        ((ViewGroup) getListView().getParent()).addView(emptyView);
        getListView().setEmptyView(emptyView);

        ListView lv = getListView();
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setVerticalFadingEdgeEnabled(true);
        lv.setDivider(null);
        lv.setFastScrollEnabled(true);
        lv.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }
    @Override
    public void onListItemClick(ListView l, View v, final int position, long id) {
        SpLog.log(this.getClass().getSimpleName() + ".onListItemClick");
        // The same check used when the placeholder was added; when it holds, row 0 is the
        // pending-requests row, not a real item.
        if(position == 0 && !sharedItemManager.getSharedItemPendingList().isEmpty()){
            SharingNavigation.findSharingNavigation(this.getActivity()).addSharingCenterPendingListFragment();
            return;
        }
        // Any other position holds a real item, already counted past the placeholder at 0.
        final SharedItem item = (SharedItem) this.getListAdapter().getItem(position);
        SharingNavigation.findSharingNavigation(this.getActivity()).addSharedItemByItemFragment(item);
    }

}
