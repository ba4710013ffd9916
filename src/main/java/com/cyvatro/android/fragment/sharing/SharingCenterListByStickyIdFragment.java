/*
 * Lists the items shared with one user, the one identified by stickyId, with that id as the
 * toolbar title. Call setScreenItem before the view is created, because both the title and the
 * manager query use the stickyId it sets. subscribe() asks the manager for an observable of that
 * user's SharedItemUser entries and replaces the list adapter with a new one on each emitted list.
 * onActivityCreated adds an empty-list view and styles the list.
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

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.model.sharing.SharingItemByStickyIdGroup;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.ui.SubscribingListFragment;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SharingCenterListByStickyIdFragment extends SubscribingListFragment implements ScreenItemOwnerFragment<SharingItemByStickyIdGroup>{

  @Inject
  SharedItemManager sharedItemManager;

  public Toolbar toolbar;


  public SharingItemByStickyIdGroup screenItem;
  /**
   * Copied from screenItem by setScreenItem; null until then.
   */
  public String stickyId;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Injection must come before subscribe() runs, because the subscription reads
    // sharedItemManager.
    InjectorKt.getAppInjector(context).inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated against the container without attaching, so the root's layout parameters apply.
    View v = inflater.inflate(R.layout.fragment_spitem_list_with_toolbar, container, false);

    toolbar = (Toolbar) v.findViewById(R.id.toolbar_actionbar);
    ToolbarUtils.setBackNav(toolbar, getActivity());
    toolbar.setTitle(stickyId);

    // The bottom inset padding goes on the list view, found by its standard android id.
    WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll((ViewGroup) v.findViewById(android.R.id.list));

    return v;
  }

  @Override
  public Disposable subscribe() {
    // Each emitted list becomes a fresh adapter rather than an update to the old one; the returned
    // Disposable ends these updates when disposed.
    return sharedItemManager.getSharedItemUserByUserObservable(stickyId).subscribe(l -> setListAdapter(new SharingCenterListByStickyIdListAdapter(getActivity(), l)));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    // The empty view sits beside the list in the same parent, so the list can swap to it while no
    // adapter rows exist.
    View emptyView = inflater.inflate(R.layout.empty_list_view_sharingcenter, null);
    ( (ViewGroup) getListView().getParent() ).addView(emptyView);
    getListView().setEmptyView(emptyView);

    ListView lv = getListView();
    lv.setCacheColorHint(Color.TRANSPARENT);
    lv.setVerticalFadingEdgeEnabled(true);
    lv.setDivider(null);
    lv.setFastScrollEnabled(true);
    lv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
  }

  @Override
  public SharingItemByStickyIdGroup getScreenItem() {
    return screenItem;
  }

  public void setScreenItem(SharingItemByStickyIdGroup screenItem) {
    this.screenItem = screenItem;
    // stickyId feeds both the toolbar title and the manager query, so it must be set before those
    // run.
    stickyId = screenItem.getStickyId();
  }
}
