/*
 * Shows the user's pending sharing invitations in a list under a toolbar with a back arrow, and
 * runs the accept or reject action chosen on a row. The injected managers are filled in onAttach,
 * before the list subscription or any row action uses them. Each emission of the pending-list
 * observable replaces the list adapter, or leaves the screen once no invitation is left. Rows call
 * back into sharedItemAccept and sharedItemReject. Both run the call off the main thread behind a
 * dialog, start a sync whatever the outcome, and turn selected error codes into snackbars.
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
import androidx.core.content.ContextCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.model.sharing.SharingItemPendingGroup;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.api.ifc.SpslException;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.ui.SubscribingListFragment;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SharingCenterPendingFragment extends SubscribingListFragment implements ScreenItemOwnerFragment<SharingItemPendingGroup> {
  @Inject SyncManager syncManager;
  @Inject SpAppManager spAppManager;
  @Inject SharedItemManager sharedItemManager;

  /**
   * Held only so getScreenItem can hand it out; setScreenItem is the only writer shown.
   */
  public SharingItemPendingGroup screenItem;
  public Toolbar toolbar;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Must run before subscribe or a row action, since those read the three @Inject fields, which
    // are null until this call.
    InjectorKt.getAppInjector(context).inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_spitem_list_with_toolbar, container, false);

    toolbar = v.findViewById(R.id.toolbar_actionbar);
    ToolbarUtils.setBackNav(toolbar, getActivity());
    toolbar.setTitle(R.string.sharing_pending_invitations);

    // Sets the background on the whole inflated view, so the empty view added later sits on the
    // same color.
    v.setBackgroundColor(ContextCompat.getColor(this.getContext(),R.color.background_second));

    // Pads the bottom of the list for the navigation bar, so the last row is not hidden behind it.
    WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll((ViewGroup) v.findViewById(android.R.id.list));

    return v;
  }

  @Override
  public Disposable subscribe() {
    // Each new pending list rebuilds the adapter rather than updating the old one, so rows always
    // reflect the latest emission.
    return this.sharedItemManager.getSharedItemPendingListObservable().subscribe(sharedItemPendingList -> {
      // Once the last invitation is accepted or rejected, the list is empty and the screen closes;
      // the host activity must be a MyDataActivity or the cast fails.
      if(sharedItemPendingList.isEmpty()){
        ((MyDataActivity)getActivity()).navigateBack();
      }else {
        // Passes this fragment so each row's buttons can call sharedItemAccept or
        // sharedItemReject.
        setListAdapter(new SharingCenterPendingListAdapter(getActivity(), sharedItemPendingList, this));
      }
    });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent; it is attached by hand on the next line.
    final View emptyView = inflater.inflate(R.layout.empty_list_view_sharingcenter, null);

    ((ViewGroup) getListView().getParent()).addView(emptyView);
    // The list shows this view in its place whenever the adapter has no rows.
    getListView().setEmptyView(emptyView);

    ListView lv = getListView();
    lv.setCacheColorHint(Color.TRANSPARENT);
    lv.setVerticalFadingEdgeEnabled(true);
    lv.setDivider(null);
    lv.setFastScrollEnabled(true);
    lv.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
    // A transparent selector and null divider leave row styling entirely to the row layout.
    lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
  }

  public void sharedItemAccept(final SharedItem sharedItem){
    // The dialog stays up while doInBackground runs; its result is passed to onPostExecute.
    new AsyncTaskWithDialog(getActivity()){
      @Override
      public Object doInBackground(Object... params) {
        try {
          sharedItemManager.sharedItemAccept(sharedItem);
        } catch (SpslException ex) {
          // The caught exception becomes the task result so onPostExecute can show it on the main
          // thread.
          return ex;
        } finally {
          // In finally, so a sync follows both a successful and a failed accept.
          syncManager.syncAfterSharedItemAction();
        }

        return null;
      }

      @Override
      public void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The result is either null (success) or the SpslException returned above.
        SpslException ex = (SpslException) result;
        if(ex != null){
          switch (ex.getLastSpslCode()){
            // Codes 6035, 6036 and 6037 each show their own string resource as an error snackbar.
            case 6035:
              SpDialogs.showSnackbar(SharingCenterPendingFragment.this.getActivity(),"" + SharingCenterPendingFragment.this.getResources().getString(R.string.err6035_msg), true, SpDialogs.ToastStyle.ERROR);
              break;
            case 6036:
              SpDialogs.showSnackbar(SharingCenterPendingFragment.this.getActivity(),"" + SharingCenterPendingFragment.this.getResources().getString(R.string.err6036_msg), true, SpDialogs.ToastStyle.ERROR);
              break;
            case 6037:
              SpDialogs.showSnackbar(SharingCenterPendingFragment.this.getActivity(),"" + SharingCenterPendingFragment.this.getResources().getString(R.string.err6037_msg), true, SpDialogs.ToastStyle.ERROR);
              break;
            // A 6031 failure on accept shows nothing.
            case 6031:
              break;
            default:
              // Any other code shows the exception's own text.
              SpDialogs.showSnackbar(SharingCenterPendingFragment.this.getActivity(),ex.toString(), true, SpDialogs.ToastStyle.ERROR);
          }
        }
      }

    }.execute();
  }

  public void sharedItemReject(final SharedItem sharedItem){
    new AsyncTaskWithDialog(getActivity()){
      @Override
      public Object doInBackground(Object... params) {
        try {
          sharedItemManager.sharedItemReject(sharedItem);
        } catch (SpslException ex) {
          return ex;
        } finally {
          // Same as accept: the sync runs whether the reject succeeded or threw.
          syncManager.syncAfterSharedItemAction();
        }

        return null;
      }

      @Override
      public void onPostExecute(Object result) {
        super.onPostExecute(result);

        SpslException ex = (SpslException) result;
        if(ex != null){
          switch (ex.getLastSpslCode()){
            // Reject maps codes the other way round from accept: 6031 gets its own message, and
            // 6035 to 6037 are silent. For example, a reject failing with 6036 shows no snackbar.
            case 6031:
              SpDialogs.showSnackbar(SharingCenterPendingFragment.this.getActivity(),"" + SharingCenterPendingFragment.this.getResources().getString(R.string.err6031_msg), true, SpDialogs.ToastStyle.ERROR);
              break;
            case 6035:
            case 6036:
            case 6037:
              break;
            default:
              // Unlisted codes show the exception text followed by the code, e.g. "<exception
              // text> - 6040".
              SpDialogs.showSnackbar(SharingCenterPendingFragment.this.getActivity(),ex.toString() + " - " + ex.getLastSpslCode(), true, SpDialogs.ToastStyle.ERROR);
          }
        }
      }

    }.execute();
  }

  @Override
  public SharingItemPendingGroup getScreenItem() {
    return this.screenItem;
  }

  public void setScreenItem(SharingItemPendingGroup screenitem) {
    this.screenItem = screenitem;
  }
}
