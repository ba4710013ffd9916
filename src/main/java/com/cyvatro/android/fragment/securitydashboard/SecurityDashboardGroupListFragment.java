/*
 * Base fragment for security-dashboard list screens. Subclasses supply the item cache, the title
 * and the list layout. onCreateView builds the toolbar, inflates the subclass layout, wires the
 * password-visibility switch, the grouping switch and the recycler, then fills the list. From
 * onViewCreated until onDestroyView, the manager's cache-update events trigger the same refresh on
 * the main thread. Each refresh sorts the cache by password or by detection date, according to the
 * manager's flag, and then splits items into last-hour, today, this-week and earlier sections, in
 * that order.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.misc.ScreenItem;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.securitydashboard.SecurityDashboardDateHelper;
import com.cyvatro.android.securitydashboard.SecurityDashboardItemCache;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

public abstract class SecurityDashboardGroupListFragment<T extends ScreenItem> extends Fragment implements ScreenItemOwnerFragment<T> {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public SecurityDashboardGroupRecyclerAdapter recyclerAdapter;
    /**
     * Subscriptions are added in onViewCreated and cleared in onDestroyView; clear(), unlike
     * dispose(), keeps the container usable when the view is recreated.
     */
    public final CompositeDisposable eventSubscriptions = new CompositeDisposable();

    @Inject
    protected SecurityDashboardManager securityDashboardManager;
    @Inject
    protected MenuIconsHelper menuIconsHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_spitem_toolbar_and_container, container, false);

        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        ((MyDataActivity) getActivity()).setToolbarBackNavWhenNotLast(toolbar);
        ToolbarUtils.setTitleWithFont(toolbar, getTitle());
        ToolbarUtils.disableTitleSingleLine(toolbar);

        ViewGroup innerContainer = v.findViewById(R.id.innerContainer);
        View securityDashboardContainer = inflater.inflate(getSecurityDashboardListView(), innerContainer, false);
        innerContainer.addView(securityDashboardContainer);
        // The switches are wired before the recycler exists, so their listeners must tolerate a
        // null adapter.
        setupPasswordVisibilitySwitch(securityDashboardContainer);
        setupGroupingSwitch(securityDashboardContainer);
        setupRecyclerView(securityDashboardContainer);

        // By this point setupRecyclerView has created the adapter, so the list is filled before
        // the view is returned.
        updateListAdapter();

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        eventSubscriptions.add(
                securityDashboardManager.getAfterCacheUpdateObservable()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> {
                        onAfterCacheUpdate();
                    })
        );
    }

    @Override
    public void onDestroyView() {
        // Clearing before super stops cache updates from reaching views that are being torn down.
        eventSubscriptions.clear();
        super.onDestroyView();
    }

    public void setupPasswordVisibilitySwitch(View view) {
        SwitchCompat switchBox = (SwitchCompat) (view.findViewById(R.id.showPasswordsSwitchBox));
        // Password visibility is reset to hidden in the manager every time the view is created, so
        // the switch always starts unchecked.
        securityDashboardManager.setPasswordVisible(false);
        switchBox.setChecked(securityDashboardManager.getPasswordVisible());
        switchBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            securityDashboardManager.setPasswordVisible(isChecked);
            // The adapter is null-checked because this listener is wired before setupRecyclerView
            // assigns it.
            if (this.recyclerAdapter != null) {
                this.recyclerAdapter.setPasswordVisible(isChecked);
            }
        });
    }

    public void setupGroupingSwitch(View view) {
        SwitchCompat switchBox = (SwitchCompat) (view.findViewById(R.id.groupByPasswordSwitchBox));
        switchBox.setChecked(securityDashboardManager.getGroupedByPassword());
        switchBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            securityDashboardManager.setGroupedByPassword(isChecked);
            // Toggling grouping changes the sort mode in sortItemCache, so the whole section map
            // is rebuilt.
            updateListAdapter();
        });
    }

    public void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapter = new SecurityDashboardGroupRecyclerAdapter(
                getContext(),
                (securityDashboardItem -> {
                    // A tap opens the item's security info. The Unit.INSTANCE return satisfies the
                    // adapter's Kotlin function type.
                    securityDashboardManager.showSecurityInfo(securityDashboardItem, (MyDataActivity)getActivity(), false);
                    return Unit.INSTANCE;
                }),
                (securityDashboardItem -> {
                    // A long press opens the popup menu with two empty callbacks and all four
                    // flags true. Returning true marks the long press as handled.
                    securityDashboardManager.showPopupMenu(securityDashboardItem, (MyDataActivity)getActivity(), getContext(), () -> {

                    }, () -> {

                    }, true, true, true, true);
                    return true;
                }));
        // The adapter starts from the manager's flag, which setupPasswordVisibilitySwitch has
        // already reset to false.
        recyclerAdapter.setPasswordVisible(securityDashboardManager.getPasswordVisible());
        recyclerView.setAdapter(recyclerAdapter);
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(recyclerView);
    }

    public void updateListAdapter() {
        sortItemCache();
        Map<String, List<SecurityDashboardItem>> sections = createSections();

        if (recyclerAdapter != null) {
            recyclerAdapter.updateSections(sections);
        }
    }

    /**
     * Items keep their cache order inside each date section, so this choice decides the order
     * within sections.
     */
    public final void sortItemCache() {
        if (securityDashboardManager.getGroupedByPassword()) {
            securityDashboardItemCache().sortByPassword();
        } else {
            securityDashboardItemCache().sortByDetectionDate();
        }
    }

    // Groups items by detection date; only non-empty groups get a section
    public Map<String, List<SecurityDashboardItem>> createSections() {
        // The three boundary dates are read once, so every item in this pass is compared against
        // the same instants.
        final List<String> sectionsOrder = new ArrayList<>();
        List<SecurityDashboardItem> lastHour = new ArrayList<>();
        List<SecurityDashboardItem> today = new ArrayList<>();
        List<SecurityDashboardItem> week = new ArrayList<>();
        List<SecurityDashboardItem> earlier = new ArrayList<>();

        Date lastHourDate = SecurityDashboardDateHelper.getLastHour();
        Date todayDate = SecurityDashboardDateHelper.getToday();
        Date weekDate = SecurityDashboardDateHelper.getThisWeak();

        for (SecurityDashboardItem item : securityDashboardItemCache().getAllItems()) {
            Date detectDate = item.getDetectionDate();
            // Thresholds are tested from last hour downward, and an item goes into the first
            // bucket whose threshold it is strictly after. An item exactly equal to a threshold
            // falls through to the next bucket.
            if (detectDate.compareTo(lastHourDate) > 0) {
                lastHour.add(item);
                continue;
            }
            if (detectDate.compareTo(todayDate) > 0) {
                today.add(item);
                continue;
            }
            if (detectDate.compareTo(weekDate) > 0) {
                week.add(item);
                continue;
            }
            earlier.add(item);
        }

        // A LinkedHashMap keeps insertion order, so sections reach the adapter as last hour,
        // today, this week, earlier. For example, items from 30 minutes ago and 3 days ago yield
        // only the last-hour and this-week keys.
        Map<String, List<SecurityDashboardItem>> result = new LinkedHashMap<>();

        int idx = 0;
        if (!lastHour.isEmpty()) {
            sectionsOrder.add(getContext().getString(R.string.security_dashboard_dark_web_group_last_hour));
            // idx equals the number of titles added so far, so sectionsOrder.get(idx) is the title
            // just appended. With lastHour empty and today non-empty, today's title sits at index
            // 0.
            result.put(sectionsOrder.get(idx), lastHour);
            idx++;
        }

        if (!today.isEmpty()) {
            sectionsOrder.add(getContext().getString(R.string.security_dashboard_dark_web_group_today));
            result.put(sectionsOrder.get(idx), today);
            idx++;
        }
        if (!week.isEmpty()) {
            sectionsOrder.add(getContext().getString(R.string.security_dashboard_dark_web_group_this_week));
            result.put(sectionsOrder.get(idx), week);
            idx++;
        }
        if (!earlier.isEmpty()) {
            sectionsOrder.add(getContext().getString(R.string.security_dashboard_dark_web_group_earlier));
            result.put(sectionsOrder.get(idx), earlier);
        }

        return result;
    }

    /**
     * Skipped while the adapter is null, meaning the view has not been set up yet.
     */
    public void onAfterCacheUpdate() {
        if (recyclerAdapter != null) {
            updateListAdapter();
            updateFragment();
        }
    }

    /**
     * Hook for subclasses, called only after a cache update has already refreshed the list.
     */
    public void updateFragment() { }

    /**
     * Subclasses choose which item cache is sorted and split into sections.
     */
    public abstract SecurityDashboardItemCache securityDashboardItemCache();
    public abstract int getTitle();
    public abstract int getSecurityDashboardListView();
}
