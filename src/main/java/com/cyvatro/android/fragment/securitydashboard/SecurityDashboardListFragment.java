/*
 * Base for security dashboard list screens that show password entries from a subclass-supplied
 * item cache. onCreateView builds the toolbar, the RecyclerView with its adapter, and two
 * switches. One switch toggles password visibility and the other toggles grouping by password,
 * both stored in SecurityDashboardManager. subscribe() sorts the cache and sends each emitted list
 * to the adapter. A cache-update subscription re-sorts, notifies the cache and calls the
 * updateFragment hook.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.misc.ScreenItem;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.securitydashboard.SecurityDashboardItemCache;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.ui.SubscribingFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import kotlin.Unit;

public abstract class SecurityDashboardListFragment<T extends ScreenItem> extends SubscribingFragment implements ScreenItemOwnerFragment<T> {
    /**
     * Holds only the cache-update subscription; onDestroyView clears it, and a new one is added on
     * each onCreateView.
     */
    public final CompositeDisposable eventSubscriptions = new CompositeDisposable();
    @Inject
    protected SecurityDashboardManager securityDashboardManager;
    @Inject
    protected MenuIconsHelper menuIconsHelper;
    public Toolbar toolbar;
    public View listView;
    public RecyclerView recyclerView;
    public SecurityDashboardRecyclerAdapter recyclerAdapter;
    public T screenItem;

    /**
     * Layout resource id; it must contain recyclerView, showPasswordsSwitchBox and
     * groupByPasswordSwitchBox.
     */
    public abstract int getSecurityDashboardListView();

    public abstract int getTitle();

    /**
     * Passed to showSecurityInfo when an item is tapped.
     */
    public boolean isReusedDisabled() {
        return false;
    }

    public abstract SecurityDashboardItemCache securityDashboardItemCache();

    /**
     * Hook run at the end of each cache update; the default does nothing.
     */
    public void updateFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_spitem_toolbar_and_container, container, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        ((MyDataActivity) getActivity()).setToolbarBackNavWhenNotLast(toolbar);
        ToolbarUtils.setTitleWithFont(toolbar, getTitle());
        ToolbarUtils.disableTitleSingleLine(toolbar);

        final ViewGroup innerContainer = rootView.findViewById(R.id.innerContainer);
        listView = inflater.inflate(getSecurityDashboardListView(), innerContainer, false);
        innerContainer.addView(listView);

        recyclerView = listView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Visibility is reset to false each time the view is created, before the adapter and
        // switch read it back.
        securityDashboardManager.setPasswordVisible(false);
        recyclerAdapter = new SecurityDashboardRecyclerAdapter(rootView.getContext(),
                (securityInfoItem) -> {
                    securityDashboardManager.showSecurityInfo(securityInfoItem, (MyDataActivity) getActivity(), isReusedDisabled());
                    return Unit.INSTANCE;
                },
                (securityInfoItem) -> {
                    // Long-press opens the popup menu with empty callbacks and all four flags
                    // true.
                    securityDashboardManager.showPopupMenu(securityInfoItem, (MyDataActivity) getActivity(), getContext(), () -> {
                    }, () -> {
                    }, true, true, true, true);
                    return true;
                }
        );
        recyclerAdapter.setPasswordVisible(securityDashboardManager.getPasswordVisible());

        recyclerView.setAdapter(recyclerAdapter);
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(recyclerView);

        SwitchCompat showPasswordsSwitchBox = listView.findViewById(R.id.showPasswordsSwitchBox);
        showPasswordsSwitchBox.setChecked(securityDashboardManager.getPasswordVisible());
        // Keeps manager and adapter in step, so the setting is shared by every screen that reads
        // the manager.
        showPasswordsSwitchBox.setOnCheckedChangeListener((passwordCheckBox, isChecked) -> {
            securityDashboardManager.setPasswordVisible(isChecked);
            recyclerAdapter.setPasswordVisible(isChecked);
        });

        SwitchCompat groupByPasswordSwitchBox = listView.findViewById(R.id.groupByPasswordSwitchBox);
        groupByPasswordSwitchBox.setChecked(getGroupedByPassword());
        // Stores the new grouping in the manager and re-sorts this screen's cache at once.
        groupByPasswordSwitchBox.setOnCheckedChangeListener((groupCheckBox, isChecked) -> {
            setGroupedByPassword(isChecked);
            sortItemCache();
        });

        // Delivered on the main thread, since onAfterCacheUpdate and updateFragment may touch
        // views.
        eventSubscriptions.add(securityDashboardManager.getAfterCacheUpdateObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(update -> onAfterCacheUpdate()));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        eventSubscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public T getScreenItem() {
        return screenItem;
    }

    public void setScreenItem(T screenItem) {
        this.screenItem = screenItem;
    }

    /**
     * The sort order follows the grouping flag stored in the manager: by password when grouped,
     * else by name.
     */
    private void sortItemCache() {
        if (getGroupedByPassword())
            securityDashboardItemCache().sortByPassword();
        else {
            securityDashboardItemCache().sortByName();
        }
    }

    @Override
    public Disposable subscribe() {
        sortItemCache();
        return securityDashboardItemCache().getAllItemsObservable().subscribe((items) -> recyclerAdapter.submitList(items));
    }

    /**
     * Order: re-sort, then notify the cache, then run the subclass hook.
     */
    private void onAfterCacheUpdate() {
        sortItemCache();
        securityDashboardItemCache().notifyDataChanges();
        updateFragment();
    }

    /**
     * Delegated to the manager, so the choice outlives this fragment and is seen by other list
     * screens.
     */
    public void setGroupedByPassword(boolean groupedByPassword) {
        securityDashboardManager.setGroupedByPassword(groupedByPassword);
    }

    public boolean getGroupedByPassword() {
        return securityDashboardManager.getGroupedByPassword();
    }
}
