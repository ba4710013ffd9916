/*
 * Hosts the sharing center screen: a toolbar, a sync button and an inner container whose content
 * is rebuilt when shared items or the account info change. onAttach injects the dependencies, and
 * onCreateView builds the frame and starts a sync-status subscription. subscribe() combines the
 * shared-item and account streams so that each emission calls recreateView. recreateView needs the
 * container from onCreateView and picks between tabs, an empty-list layout and the no-license
 * view. The same subscription set updates the feedback and database-damage banners, and
 * DefaultPref keeps the chosen tab across rebuilds.
 */
package com.cyvatro.android.fragment.sharing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.FabHelper;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.feedback.FeedbackSlateController;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.model.sharing.SharingItemTabsScreenItem;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.ui.SubscribingFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import kotlin.Unit;

public class SharingCenterFragment extends SubscribingFragment implements ScreenItemOwnerFragment<SharingItemTabsScreenItem> {
    @Inject
    SyncManager syncManager;

    @Inject
    SpcManager spcManager;

    @Inject
    SharedItemManager sharedItemManager;

    /**
     * Holds only the sync-status subscription from onCreateView and is cleared in onDestroy. The
     * Disposable returned by subscribe() is not added here.
     */
    public final CompositeDisposable eventSubscriptions = new CompositeDisposable();

    @Inject
    DatabaseDamageDialog databaseDamageDialog;

    @Inject
    FeedbackSlateController feedbackSlateController;

    @Inject
    DefaultPref defaultPref;

    /**
     * Reassigned by setupViewPager on every rebuild of the tab view, so these fields point to the
     * latest tab fragments.
     */
    public SharingCenterTabByStickyIdFragment sortByUser;
    public SharingCenterTabByItemFragment sortByItem;
    public Toolbar toolbar;
    public ViewGroup container;
    public FabHelper fabHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_spitem_toolbar_and_container_and_fab, viewGroup, false);

        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        ((MyDataActivity) getActivity()).setToolbarBackNavWhenNotLast(toolbar);
        ToolbarUtils.setTitleWithFont(toolbar, R.string.sharing_center_title);

        container = (ViewGroup) v.findViewById(R.id.innerContainer);

        fabHelper = new SharingFabHelper((MyDataActivity) getActivity(), v);
        // Seeds the FAB with the current sync status, so it is correct before the first change
        // event arrives.
        fabHelper.onSyncStatusChanged(syncManager.isLastSharedSyncRequired());
        eventSubscriptions.add(syncManager.getSyncStatusChangedObservable().subscribe(
                status -> fabHelper.onSyncStatusChanged(status.isSharedSyncRequired())
        ));

        return v;
    }

    @Override
    public void onDestroy() {
        eventSubscriptions.clear();
        super.onDestroy();
    }

    @Override
    public Disposable subscribe() {
        // Bundles all three subscriptions so that disposing the returned object ends them
        // together.
        return new CompositeDisposable(
                Observable.combineLatest(
                        sharedItemManager.getAllItemsObservable(),
                        spcManager.getStickyAccountInfoObservable(),
                        (sharedItems, stickyAccountInfo) -> Unit.INSTANCE
                ).subscribe((value) -> recreateView()),
                feedbackSlateController.getState().subscribe(state -> {
                    View feedbackItemView = getView().findViewById(R.id.feedbackItem);
                    if (feedbackItemView != null) {
                        // While the database-damage dialog is showing, the feedback banner is
                        // hidden rather than given the new state.
                        if (databaseDamageDialog.isShowing()) {
                            feedbackItemView.setVisibility(View.GONE);
                        } else {
                            state.updateView(feedbackItemView);
                        }
                    }
                }),
                databaseDamageDialog.getState().subscribe(state -> {
                    // A missing root view or a missing banner view is logged as an error and that
                    // state update is dropped, without throwing.
                    View rootView = getView();
                    if (rootView != null) {
                        View view = rootView.findViewById(R.id.databaseDamageItem);
                        if (view != null) {
                            state.updateView(view);
                        } else {
                            SpLog.logError("SharingCenterFragment: databaseDamageItem view not found! rootView=" + rootView);
                        }
                    } else {
                        SpLog.logError("SharingCenterFragment: getView() returned null");
                    }
                })
        );
    }

    /**
     * Discards the previous content and inflates new content, which also creates new tab fragments
     * through setupViewPager. Called on every combined emission.
     */
    public final void recreateView() {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        container.addView(createInnerView(inflater));
    }

    public final View createInnerView(LayoutInflater inflater) {
        StickyAccountInfo stickyAccountInfo = spcManager.getStickyAccountInfo();

        // There are three outcomes. A paid account with any pending, user-mapped or active shared
        // items gets the tabs. A paid account with none of these gets the empty layout. A free or
        // expired account gets the no-license view.
        if (!stickyAccountInfo.isFreeOrExpired()) {
            if (isSharedItemsExists()) {
                View v = inflater.inflate(R.layout.fragment_sharingcenter, null);

                ViewPager viewPager = (ViewPager) v.findViewById(R.id.tabsViewPager);
                setupViewPager(viewPager);
                TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(viewPager);

                return v;
            } else {
                return inflater.inflate(R.layout.empty_list_view_sharingcenter, null);
            }
        }

        return NoLicenseSharingViewFactory.createNoLicenseView(this.getActivity(), inflater);
    }

    public final void setupViewPager(ViewPager viewPager) {
        // The tabs use the child fragment manager because they are nested inside this fragment.
        // The order in which they are added fixes the page indexes: 0 for by-user and 1 for
        // by-item.
        SharingCenterTabAdapter adapter = new SharingCenterTabAdapter(getChildFragmentManager());
        sortByUser = new SharingCenterTabByStickyIdFragment();
        sortByItem = new SharingCenterTabByItemFragment();
        adapter.addFragment(sortByUser, getString(R.string.sharing_sort_by_user));
        adapter.addFragment(sortByItem, getString(R.string.sharing_sort_by_item));
        viewPager.setAdapter(adapter);

        // Restores the last chosen page. The stored index relies on the order in which the tabs
        // are added above.
        viewPager.setCurrentItem(defaultPref.getSharingCenterTabPreference().get());

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change writes the index back, so the next rebuild opens on the same
                // tab.
                defaultPref.getSharingCenterTabPreference().set(position);
            }
        });
    }

    /**
     * True when any of the three manager collections is non-empty. The check stops at the first
     * non-empty one.
     */
    public boolean isSharedItemsExists() {
        return !sharedItemManager.getSharedItemPendingList().isEmpty() ||
                !sharedItemManager.getSharedItemUsersMap().isEmpty() ||
                !sharedItemManager.getSharedItemActiveList().isEmpty();
    }

    public SharingItemTabsScreenItem screenItem;

    @Override
    public SharingItemTabsScreenItem getScreenItem() {
        return screenItem;
    }

    public void setScreenItem(SharingItemTabsScreenItem screenItem) {
        this.screenItem = screenItem;
    }

    /**
     * An inner class, so that it can read spcManager from the enclosing fragment when deciding
     * whether the FAB is visible.
     */
    public class SharingFabHelper extends FabHelper {
        public SharingFabHelper(MyDataActivity activity, View rootView) {
            super(activity, rootView);
        }

        @Override
        public void setSyncFabVisibility() {
            StickyAccountInfo spcAccountInfo = spcManager.getStickyAccountInfo();
            // A null account info is treated like a free or expired one and hides the sync button.
            if (spcAccountInfo == null || spcAccountInfo.isFreeOrExpired()) {
                sync_fab.setVisibility(View.GONE);
            } else {
                sync_fab.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSync() {
            // A manual sync from this screen starts a shared sync through the host activity.
            myDataActivity.startSharedSyncManual();
        }
    }
}
