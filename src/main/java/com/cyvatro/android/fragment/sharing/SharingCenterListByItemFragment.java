/*
 * Shows the users a single shared web item is shared with, in a list screen whose toolbar carries
 * the item's name, login and favicon. Call setScreenItem before the view is created, because
 * onCreateView casts and reads the sharedItem it derives. onAttach must also inject the manager
 * and favicon loader before onCreateView, since both are used there. updateAdapter copies the
 * item's user set, sorts it with the manager's user comparator and builds an adapter that also
 * receives the item's role.
 */
package com.cyvatro.android.fragment.sharing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ListFragment;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.model.sharing.SharingItemByItemGroup;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedItemUser;
import com.cyvatro.android.spsl.model.SharedWebItem;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

public class SharingCenterListByItemFragment extends ListFragment implements ScreenItemOwnerFragment<SharingItemByItemGroup> {

  @Inject
  SharedItemManager sharedItemManager;
  @Inject
  IconToViewLoader faviconLoader;

  /**
   * Set only through setScreenItem, which also keeps sharedItem in step with it.
   */
  public SharingItemByItemGroup screenItem;
  public ImageView toolbarImageView;

  /**
   * Taken from screenItem and read by onCreateView and updateAdapter, so it stays null until
   * setScreenItem runs.
   */
  public SharedItem sharedItem;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Injection happens here, before onCreateView, because that method needs faviconLoader and
    // sharedItemManager.
    InjectorKt.getAppInjector(context).inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with no parent, so the layout's root parameters are not applied against the
    // container.
    View v = inflater.inflate(R.layout.fragment_spitem_list_with_toolbar_sharing_detail, null);

    // The shared item is expected to be a web item
    //--------------------------------------------------------------------------------------------
    SharedWebItem sharedWebItem = (SharedWebItem) sharedItem;

    // A SharedItem that is not a SharedWebItem fails the cast above with a ClassCastException
    // before the toolbar is touched.
    Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar_actionbar);
    ToolbarUtils.setBackNav(toolbar, getActivity());
    toolbar.setTitle(sharedWebItem.getName());
    toolbar.setSubtitle(sharedWebItem.getLogin());

    toolbarImageView = v.findViewById(R.id.toolbarImageView);
    // The toolbar icon comes from the item's URL favicon, loaded into the image view by the
    // injected loader.
    faviconLoader.loadFavicon(sharedWebItem.getUrl(), toolbarImageView);

    // The adapter is set here, so the rows exist before onActivityCreated adds the empty view.
    updateAdapter();
    setHasOptionsMenu(true);

    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    // The empty view is inflated without a parent and then added next to the list in the list's
    // parent, so setEmptyView can show it in place of an empty list.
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
    // Bottom padding for the navigation bar goes onto the list itself so its last rows can scroll
    // clear of the bar.
    WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(lv);
  }

  public final void updateAdapter()
  {
    // The user set is copied into a list because Collections.sort needs a List, and the copy keeps
    // the item's own set untouched.
    ArrayList<SharedItemUser> sharedItemUsers = new ArrayList<>(sharedItem.getSharedItemUserSet());
    Collections.sort(sharedItemUsers, sharedItemManager.getSortByUserComparator());

    SharingCenterListByItemListAdapter listAdapter = new SharingCenterListByItemListAdapter(getActivity(), sharedItemUsers);
    // The role is the viewer's role on this item; the adapter shows each user's rights only when
    // it is FULL.
    listAdapter.setSharedItemRole(sharedItem.getRole());
    setListAdapter(listAdapter);
  }

  @Override
  public SharingItemByItemGroup getScreenItem() {
    return screenItem;
  }

  public void setScreenItem(SharingItemByItemGroup screenItem) {
    this.screenItem = screenItem;
    // sharedItem is refreshed with every call, so a later updateAdapter uses the new group's item.
    sharedItem = screenItem.getSharedItem();
  }
}
