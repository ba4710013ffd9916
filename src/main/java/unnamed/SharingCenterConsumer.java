/*
 * Handles values emitted to the sharing center fragment, with the kind fixed at construction
 * deciding what an emission means. Kind 0 rebuilds the fragment's container as an upgrade view for
 * free or expired accounts, an empty view when there are no pending, user or active shared items,
 * or otherwise a ViewPager2 with tabs. Kind 1 applies a FeedbackItemRule to the feedback item,
 * kind 2 hands the database damage item to a ViewVisitor, and any other kind passes a
 * SyncStatusEvent's state to the lifecycle tracker. Each branch casts obj to its own type, so the
 * emitted value must match the kind.
 */
package unnamed;

import com.cyvatro.android.dialogs.DatabaseDamageSlateState;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class SharingCenterConsumer implements Consumer {
    public final int kind;
    public final SharingCenterFragment fragment;

    public SharingCenterConsumer(SharingCenterFragment sharingCenterFragment, int i) {
        this.kind = i;
        this.fragment = sharingCenterFragment;
    }

    @Override
    public final void accept(Object obj) {
        View inflate;
        switch (kind) {
            case 0:
                Unit signal = (Unit) obj;
                SharingCenterFragment fragment = this.fragment;
                // Old tabs and pager are detached and the container is emptied first, so repeated
                // emissions replace the layout rather than stack a new one on top.
                fragment.detachTabsAndPager();
                fragment.container.removeAllViews();
                ViewGroup viewGroup = fragment.container;
                LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                if (fragment.spcManager.getStickyAccountInfo().isFreeOrExpired()) {
                    FragmentActivity act = fragment.g();
                    inflate = from.inflate(LayoutIds2.sharing_free_or_expired_view, null);
                    ((Button) inflate.findViewById(ViewIds.sharingGetPremiumNowButton)).setOnClickListener(new ActivityClickListener(act, 1));
                } else if (fragment.sharedItemManager.getSharedItemPendingList().isEmpty() && fragment.sharedItemManager.getSharedItemUsersMap().isEmpty() && fragment.sharedItemManager.getSharedItemActiveList().isEmpty()) {
                    inflate = from.inflate(LayoutIds2.empty_list_view_sharingcenter, fragment.container, false);
                } else {
                    View inflate2 = from.inflate(LayoutIds2.fragment_sharingcenter, fragment.container, false);
                    ViewPager2 sharingCenterViewPager = (ViewPager2) inflate2.findViewById(ViewIds.tabsViewPager);
                    TabLayout tabLayout = (TabLayout) inflate2.findViewById(ViewIds.tabs);
                    uf1 sPFragmentManager = fragment.h();
                    lg1 sPViewModelStore = fragment.s();
                    sPViewModelStore.b();
                    hc2 lifecycle = sPViewModelStore.m;
                    SharingCenterPagerAdapter pagerAdapter = new SharingCenterPagerAdapter(sPFragmentManager, lifecycle);
                    fragment.viewPager = sharingCenterViewPager;
                    sharingCenterViewPager.setAdapter(pagerAdapter);
                    jc0 callbacks = sharingCenterViewPager.c;
                    // Reopens the pager at the tab index saved in the sharing center tab
                    // preference, without smooth scrolling.
                    sharingCenterViewPager.setCurrentItem(((Integer) fragment.defaultPref.getSharingCenterTabPreference().get()).intValue(), false);
                    DebugLog debugLog = new DebugLog(26);
                    le4 mediator = new le4(tabLayout, sharingCenterViewPager, debugLog);
                    fragment.tabMediator = mediator;
                    // A mediator may attach only once, and only after the pager has an adapter;
                    // either failure reports an illegal state and returns before anything is
                    // added, leaving the cleared container empty.
                    if (!mediator.d) {
                        if ((mediator.c = sharingCenterViewPager.getAdapter()) != null) {
                            mediator.d = true;
                            ke4 pageCallback = mediator.e = new ke4(tabLayout);
                            ((ArrayList) callbacks.b).add(pageCallback);
                            je4 tabListener = new je4(sharingCenterViewPager, 1);
                            mediator.f = tabListener;
                            ArrayList selectedListeners = tabLayout.U;
                            // The contains check keeps the tab listener from being registered
                            // twice on the TabLayout.
                            if (!selectedListeners.contains(tabListener)) {
                                selectedListeners.add(tabListener);
                            }
                            dg1 adapterObserver = mediator.g = new dg1(mediator, 4);
                            mediator.c.o(adapterObserver);
                            mediator.a();
                            // Moves the tab strip to the current page, which is the tab restored
                            // from the preference, with zero offset.
                            tabLayout.setScrollPosition(sharingCenterViewPager.getCurrentItem(), 0.0f, true);
                            jc0 sharingPageChangeCallback = fragment.pageChangeCallback;
                            ((ArrayList) callbacks.b).add(sharingPageChangeCallback);
                            inflate = inflate2;
                        } else {
                            ErrorLog.illegalState("TabLayoutMediator attached before ViewPager2 has an adapter");
                            return;
                        }
                    } else {
                        ErrorLog.illegalState("TabLayoutMediator is already attached");
                        return;
                    }
                }
                viewGroup.addView(inflate);
                return;
            case 1:
                FeedbackItemRule w = (FeedbackItemRule) obj;
                SharingCenterFragment fragment2 = this.fragment;
                View sharingCenterView = fragment2.O;
                // Nothing happens when O is null or when the feedback item is missing from it.
                if (sharingCenterView != null) {
                    View kView = sharingCenterView.findViewById(ViewIds.feedbackItem);
                    if (kView != null) {
                        // While the database damage slate is shown, the feedback item is hidden
                        // with GONE and the rule is not applied.
                        if (fragment2.itemStore.state.current.get() instanceof DatabaseDamageSlateState.Shown) {
                            kView.setVisibility(8);
                        } else {
                            w.applyTo(kView);
                        }
                    }
                }
                return;
            case 2:
                ViewVisitor visitor = (ViewVisitor) obj;
                SharingCenterFragment fragment3 = this.fragment;
                View view = fragment3.O;
                if (view != null) {
                    View findViewById = view.findViewById(ViewIds.databaseDamageItem);
                    if (findViewById != null) {
                        visitor.onView(findViewById);
                    } else {
                        // A missing view is only logged under the SpLog tag, so the visitor is
                        // simply not called.
                        Log.e("SpLog", "SharingCenterFragment: databaseDamageItem view not found! rootView=" + view);
                    }
                } else {
                    Log.e("SpLog", "SharingCenterFragment: getView() returned null");
                }
                return;
            default:
                SyncStatusEvent event = (SyncStatusEvent) obj;
                SharingCenterFragment fragment4 = this.fragment;
                fragment4.lifecycleTracker.update(event.state);
                return;
        }
    }
}
