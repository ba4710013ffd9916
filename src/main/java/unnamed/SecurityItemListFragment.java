/*
 * Builds a screen with a toolbar, two switches and a RecyclerView of security dashboard items
 * taken from the subclass's getItemsHolder. onCreateView resets the show-passwords and
 * group-by-password flags on the shared settings object, wires up the adapter and selection
 * controller, then calls refreshItems. onViewCreated subscribes to settings.changes on the main
 * thread, and onDestroyView clears that subscription and drops the controller. refreshItems sorts
 * the holder's list in place, then either submits one row per item (group-by-password on) or
 * splits the items into headed time sections by their last compromise check. Subclasses supply the
 * layout, title and item holder.
 */
package unnamed;

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.activity.mydata.MyDataActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base fragment listing security dashboard items, either flat or grouped by
 * when they were last checked for compromise.
 */
public abstract class SecurityItemListFragment<T extends HostContainer>
        extends BaseFragment
        implements ContentHost, BackPressHandler {

    /**
     * Shared settings object: onCreateView resets its showPasswords and groupByPassword flags,
     * refreshItems reads them, and its changes stream is observed in onViewCreated.
     */
    public SecurityDashboardManager settings;
    public MenuIconsHelper vault;
    public Toolbar toolbar;
    public SecurityDashboardAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Null before onCreateView and after onDestroyView, which is why onBackPressed and
     * refreshItems check it before use.
     */
    public DashboardSelectionMenu listController;
    /**
     * Holds the settings-change subscription. onDestroyView clears it rather than disposing it, so
     * the same container can take a new subscription when the view is recreated.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds2.fragment_spitem_toolbar_and_container, container, false);
        toolbar = rootView.findViewById(ViewIds.toolbar);
        ((MyDataActivity) requireActivity()).setupToolbarNavigation(toolbar);
        CompatUtils.setToolbarTitleRes(toolbar, getTitleResId());
        CompatUtils.makeToolbarTitlesSingleLine(toolbar);

        ViewGroup innerContainer = rootView.findViewById(ViewIds.innerContainer);
        View contentView = inflater.inflate(getLayoutResId(), innerContainer, false);
        innerContainer.addView(contentView);

        SwitchCompat showPasswordsSwitch = contentView.findViewById(ViewIds.showPasswordsSwitchBox);
        // The flag is forced off every time the view is built, and the switch is set before its
        // listener is attached, so this setChecked call never reaches the listener.
        settings.showPasswords = false;
        showPasswordsSwitch.setChecked(false);
        showPasswordsSwitch.setOnCheckedChangeListener(new SwitchListener(this, 1));

        // Starting with grouping off means the first refreshItems call below builds the
        // time-section layout.
        settings.groupByPassword = false;

        SwitchCompat groupByPasswordSwitch = contentView.findViewById(ViewIds.groupByPasswordSwitchBox);
        groupByPasswordSwitch.setChecked(false);
        groupByPasswordSwitch.setOnCheckedChangeListener(new SwitchListener(this, 0));

        recyclerView = contentView.findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        adapter = new SecurityDashboardAdapter(requireContext(),
                new ToggleCallback(this, 0),
                new ToggleCallback(this, 1));
        // Sync the adapter with the current show-passwords setting and redraw its rows on change
        boolean showPasswords = settings.showPasswords;
        if (adapter.showPasswords != showPasswords) {
            adapter.showPasswords = showPasswords;
            int itemCount = adapter.getItemCount();
            // A null payload makes RecyclerView rebind every row from 0 to itemCount in full
            // rather than as a partial update.
            adapter.observable.notifyItemRangeChanged(0, itemCount, null);
        }
        recyclerView.setAdapter(adapter);

        ActivityInitializer.init(recyclerView);

        listController = new DashboardSelectionMenu((MyDataActivity) requireActivity(), toolbar, vault, settings,
                true, true, false,
                getTitleResId(),
                new PostTaskRunnable(this, 25),
                new ItemSelectionCallback(this, 3),
                new DispatchCallable(this, 21), this);

        // Runs only after adapter and listController are assigned, so both of refreshItems'
        // non-null branches apply on the first build.
        refreshItems();
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // clear disposes the settings subscription but keeps the container usable for the next
        // onViewCreated. Nulling the controller makes onBackPressed and refreshItems skip it until
        // the view is rebuilt.
        disposables.clear();
        listController = null;
        // Marks the lifecycle callback as handled
        mCalled = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Errors go to Functions.ON_ERROR_MISSING, which reports them to RxJavaPlugins as
        // unhandled instead of handling them here. LambdaObserver is itself a Disposable, which is
        // why it is added to disposables below.
        LambdaObserver observer = new LambdaObserver(new MultiActionCallback(this, 4), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Change notifications are delivered on the main thread.
        settings.changes.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        disposables.add(observer);
    }

    public abstract int getLayoutResId();

    public abstract int getTitleResId();

    @Override
    public final boolean onBackPressed() {
        // Consumes the back press only while items are selected or contextual mode is on, and
        // clears that state. Otherwise it returns false so the host handles the press.
        if (listController != null && (listController.selectionState.hasSelection() || listController.inContextualMode)) {
            listController.clearSelection();
            return true;
        }
        return false;
    }

    public void setupToolbar() {
        // Uses getActivity with a null check, unlike onCreateView's requireActivity, so this can
        // run while detached. The title is set either way.
        MyDataActivity activity = (MyDataActivity) getActivity();
        if (activity != null) {
            activity.setupToolbarNavigation(toolbar);
        }
        CompatUtils.setToolbarTitleRes(toolbar, getTitleResId());
    }

    public abstract ViewAnimationHelper getItemsHolder();

    /**
     * Empty hook that subclasses may override.
     */
    public void onDataChanged() {
    }

    /**
     * Sorting runs even when adapter is null, so the holder's list is reordered in place before
     * any rows exist. The time sections below keep this sorted order within each section.
     */
    public final void refreshItems() {
        if (settings.groupByPassword) {
            ViewAnimationHelper holder = getItemsHolder();
            ArrayList<SecurityDashboardItem> items = holder.items;
            CollectionChecks.checkMutable(items);
            ListUtils.sortWith(items, (LoginComparator) holder.groupByPasswordComparator);
        } else {
            ViewAnimationHelper holder = getItemsHolder();
            ArrayList<SecurityDashboardItem> items = holder.items;
            CollectionChecks.checkMutable(items);
            ListUtils.sortWith(items, (LoginComparator) holder.defaultComparator);
        }

        if (adapter != null) {
            if (settings.groupByPassword) {
                // With grouping on, the list is flat: one ItemRow per item, in
                // groupByPasswordComparator order, with no headers.
                ArrayList<SecurityDashboardItem> logins = getItemsHolder().items;
                List<ItemRow> rows = new ArrayList<>(IterableUtils.collectionSizeOrDefault(logins, 10));
                for (SecurityDashboardItem item : logins) {
                    rows.add(new ItemRow(item));
                }
                adapter.submitList(rows);
            } else {
                ArrayList<String> logins = new ArrayList<>();
                ArrayList<SecurityDashboardItem> yesterdayHour = new ArrayList<>();
                ArrayList<SecurityDashboardItem> yesterday = new ArrayList<>();
                ArrayList<SecurityDashboardItem> thisWeek = new ArrayList<>();
                ArrayList<SecurityDashboardItem> earlier = new ArrayList<>();

                // The boundaries, newest first, are one hour before now, the startOfDay value for
                // today, and the startOfDay value for the date seven days back.
                int[] calendarUnits = DayCounter.calendarUnits;
                Calendar hourAgo = Calendar.getInstance();
                hourAgo.add(Calendar.HOUR, -1);
                Date lastHour = hourAgo.getTime();
                Date yesterdayDate = DayCounter.startOfDay(new Date());
                Date now = new Date();
                Calendar weekAgo = Calendar.getInstance();
                weekAgo.setTime(now);
                weekAgo.add(Calendar.DAY_OF_MONTH, -7);
                Date thisWeekDate = DayCounter.startOfDay(weekAgo.getTime());

                for (SecurityDashboardItem item : getItemsHolder().items) {
                    Date checkDate = item.login.getLastCompromisedCheck();
                    // The comparisons are strict and checked in order, so each item lands in the
                    // first section whose boundary it is after, and a date exactly equal to a
                    // boundary falls to the older section. For example, a check 45 minutes ago
                    // goes to yesterdayHour, one after today's boundary but two hours ago goes to
                    // yesterday, one three days ago goes to thisWeek, and one ten days ago goes to
                    // earlier.
                    if (checkDate.compareTo(lastHour) > 0) {
                        yesterdayHour.add(item);
                    } else if(checkDate.compareTo(yesterdayDate) > 0) {
                        yesterday.add(item);
                    } else if(checkDate.compareTo(thisWeekDate) > 0) {
                        thisWeek.add(item);
                    } else {
                        earlier.add(item);
                    }
                }

                // LinkedHashMap keeps insertion order, so sections come out newest to oldest.
                LinkedHashMap<String, List<SecurityDashboardItem>> order = new LinkedHashMap<>();

                // Each header is appended to logins and then read back at index headerCounter.
                // Because only non-empty sections add a header, in order, the counter always
                // equals the position of the header just added.
                int headerCounter = 0;
                if(!yesterdayHour.isEmpty()) {
                    logins.add(getString(StringResourceIds.security_dashboard_dark_web_group_last_hour));
                    order.put(logins.get(headerCounter), yesterdayHour);
                    headerCounter++;
                }
                if(!yesterday.isEmpty()) {
                    logins.add(getString(StringResourceIds.security_dashboard_dark_web_group_today));
                    order.put(logins.get(headerCounter), yesterday);
                    headerCounter++;
                }
                if(!thisWeek.isEmpty()) {
                    logins.add(getString(StringResourceIds.security_dashboard_dark_web_group_this_week));
                    order.put(logins.get(headerCounter), thisWeek);
                    headerCounter++;
                }
                if(!earlier.isEmpty()) {
                    logins.add(getString(StringResourceIds.security_dashboard_dark_web_group_earlier));
                    order.put(logins.get(headerCounter), earlier);
                }

                // Each section becomes a header row followed by its item rows. For example, 2
                // recent and 3 earlier items give header, 2 rows, header, 3 rows, which is 7 rows
                // in all.
                List rows = new ArrayList<>();
                for(Map.Entry<String, List<SecurityDashboardItem>> entry: order.entrySet()) {
                    if(!entry.getValue().isEmpty()) {
                        rows.add(new HeaderRow(entry.getKey()));
                        for(SecurityDashboardItem item: entry.getValue()) {
                            rows.add(new ItemRow(item));
                        }
                    }
                }

                adapter.submitList(rows);
            }
        }
        // Selection is refreshed after the new rows are submitted, so it reflects the rebuilt
        // list.
        if (listController != null) {
            listController.refreshSelection();
        }
    }
}
