/*
 * Builds the security dashboard screen and keeps it current: a legend and pie chart of category
 * counts, severity insight rows, issue rows, sharing and emergency-contact summaries, a
 * password-health switch and check buttons. onAttach pulls the dependencies from the app
 * component, and onCreateView inflates and wires the views. updateDashboard then repaints them
 * from SecurityDashboardManager state and ends in refreshExpiryDate and updateFeatureStateLabel.
 * onViewCreated starts a background load and subscribes to five event streams on the main thread,
 * holding them in disposables until the next view or onDestroy. viewGeneration and a captured lock
 * generation go to the background callbacks, and a lifetime account's expiry date is loaded
 * separately into lifetimeExpiry.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.fragment.securitydashboard.pie_chart.SecurityDashboardPieChartView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.EmergencyItem;
import com.cyvatro.android.spc.api.ifc.EmergencyItemType;
import com.cyvatro.android.spc.api.model.SpphState;
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.util.Date;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

public class SecurityDashboardFragment extends BaseFragment implements ContentHost {

    public SecurityDashboardManager dashboardManager;
    public SpAppManager appManager;
    public SpphSettings spphSettings;

    public PostPurchaseLicenseWaitCoordinator postPurchaseCoordinator;
    public SecurityDashboard securityDashboard;
    public MenuIconsHelper menuIconsHelper;

    /**
     * The view references below are looked up in onCreateView and then read by updateDashboard and
     * updateFeatureStateLabel, so both of those need onCreateView to have run first.
     */
    public TextView lastCheckValue;
    public TextView featureStateLabel;
    public TextView lastCheckText;

    public View sdChart;
    public ImageView greenShieldIcon;
    public View darkWebIssueMenuItem;
    public ProgressBar checkNowProgressBar;
    public SwitchCompat passwordHealthSwitch;
    public Button cancelCheckButton;
    public Button checkNowButton;
    public ProgressBar enableDwmProgressSpinner;

    /**
     * first holds the three legend value TextViews and second holds the pie chart; updateDashboard
     * casts them back to exactly those types.
     */
    public RequestHelper legendChartHolder;

    public InsightRow mediumInsight;
    public InsightRow highInsight;
    public InsightRow criticalInsight;

    public IssueRow darkWebIssue;
    public IssueRow weakIssue;
    public IssueRow reusedIssue;
    public IssueRow expiredIssue;
    public IssueRow ignoredIssue;

    /**
     * updateDashboard shows this container when checks are enabled or expired.
     * updateFeatureStateLabel hides it while a purchase is pending, and only updateDashboard makes
     * it visible again.
     */
    public LinearLayout checkContainer;

    /**
     * Cleared at the start of each onViewCreated and in onDestroy. clear disposes every held
     * observer but leaves the container usable for new subscriptions.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * When true, updateDashboard only hides the check container and disables the switch.
     * restoreSwitchState clears it.
     */
    public boolean healthCheckDisabled;
    /**
     * True only during the programmatic setChecked in restoreSwitchState.
     */
    public boolean suppressSwitchEvents;

    /**
     * Incremented when the view is created or the fragment is destroyed; the value is handed to
     * the background callback started in onViewCreated.
     */
    public long viewGeneration;

    /**
     * Same object as hostActivity, cast in onCreateView.
     */
    public MyDataActivity myDataActivity;

    public ActionProvider navigatorHost;

    public FragmentActivity hostActivity;

    /**
     * Latest expiry-date load. A newer refreshExpiryDate call replaces it, and onDestroy or an
     * ineligible account clears it.
     */
    public BackgroundOperation expiryOperation;

    /**
     * Null until the expiry load delivers a date; while it is null, updateFeatureStateLabel shows
     * no expiry text.
     */
    public Date lifetimeExpiry;

    /**
     * Set in onAttach and nulled in onDetach; updateFeatureStateLabel dereferences it, so it must
     * run only while the fragment is attached.
     */
    public Context attachedContext;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // All dependencies are fetched once per attach, before any view exists.
        AppComponentImpl appComponent = VisibilityPropagation.getAppComponent(context);

        // Each provider result is cast, so a provider returning a different type fails here with
        // ClassCastException when the fragment attaches.
        dashboardManager = (SecurityDashboardManager) appComponent.securityDashboardManagerProvider.get();
        appManager = (SpAppManager) appComponent.spAppManagerProvider.get();
        spphSettings = (SpphSettings) appComponent.renewDwmNowManagerProvider.get();
        postPurchaseCoordinator = (PostPurchaseLicenseWaitCoordinator) appComponent.postPurchaseLicenseWaitCoordinatorProvider.get();
        securityDashboard = (SecurityDashboard) appComponent.securityDashboardDataRefresherProvider.get();
        menuIconsHelper = (MenuIconsHelper) appComponent.menuIconsHelperProvider.get();
        attachedContext = context;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any other host type fails the cast with ClassCastException. A null host passes the cast
        // and only skips the toolbar navigation setup below.
        this.hostActivity = requireHostActivity();
        this.myDataActivity = (MyDataActivity) this.hostActivity;

        View layout = inflater.inflate(LayoutIds.fragment_spitem_toolbar_and_container, container, false);

        Toolbar toolbar = layout.findViewById(ViewIds.toolbar);
        if (myDataActivity != null) {
            myDataActivity.setupToolbarNavigation(toolbar);
        }

        CompatUtils.setToolbarTitleRes(toolbar, StringResourceIds.security_dashboard);
        toolbar.getMenu().clear();
        toolbar.m(MenuRes.activity_security_dashboard);
        Menu menu = toolbar.getMenu();
        MenuIconsHelper.applyMenuIcons(menu, hostActivity);
        // Toolbar menu clicks use DashboardEventHandler flag 0; flags 1 to 5 of the same class
        // serve the streams subscribed in onViewCreated.
        toolbar.setOnMenuItemClickListener(new DashboardEventHandler(this, 0));

        ViewGroup innerContainer = layout.findViewById(ViewIds.innerContainer);
        View contentView = inflater.inflate(LayoutIds.security_dashboard_view, innerContainer, false);
        innerContainer.addView(contentView);

        ScrollView scrollView = layout.findViewById(ViewIds.scrollView);
        ActivityInitializer.configureScrollView(scrollView);

        checkContainer = layout.findViewById(ViewIds.checkLinearLayout);

        // These three arrays are parallel: index 0 is good, 1 is bad and 2 is ignored.
        // categoryCounts is read by the same index, so each legend row and pie colour lines up
        // with its count.
        int[] colorValues = {ViewIds.good_legend, ViewIds.bad_legend, ViewIds.ignored_legend};
        int[] colorValuesInt = {layout.getContext().getColor(ColorResources.security_dashboard_chart_good_color),
                layout.getContext().getColor(ColorResources.security_dashboard_chart_bad_color),
                layout.getContext().getColor(ColorResources.security_dashboard_chart_ignored_color)};
        int[] colorLabels = {StringResourceIds.security_dashboard_chart_good_status,
                StringResourceIds.security_dashboard_chart_bad_status,
                StringResourceIds.security_dashboard_chart_ignored_status};
        // The legend views and the chart are stored together here so that updateDashboard can
        // refresh both without looking them up again.
        RequestHelper legendChartHolder = new RequestHelper(23, false);
        TextView[] valueViews = new TextView[3];
        for (int i = 0; i < 3; i++) {
            View root = layout.findViewById(colorValues[i]);
            int color = colorValuesInt[i];
            TextView labelView = root.findViewById(ViewIds.legendText);
            labelView.setText(colorLabels[i]);
            View colouredBar = root.findViewById(ViewIds.legendColoredBar);
            colouredBar.setBackgroundColor(color);
            TextView valueText = root.findViewById(ViewIds.legendValue);
            valueViews[i] = valueText;
        }
        legendChartHolder.first = valueViews;
        LinearLayout chartBoard = layout.findViewById(ViewIds.chartBoard);
        SecurityDashboardPieChartView pieChartView = new SecurityDashboardPieChartView(layout.getContext(),
                colorValuesInt);
        legendChartHolder.second = pieChartView;

        chartBoard.addView(pieChartView);
        this.legendChartHolder = legendChartHolder;

        // categoryCounts must have at least three entries, one per legend row, or this loop throws
        // ArrayIndexOutOfBoundsException.
        int[] categoryCounts = dashboardManager.categoryCounts;
        for (int i = 0; i < valueViews.length; i++) {
            valueViews[i].setText(String.valueOf(categoryCounts[i]));
        }
        pieChartView.setValues(categoryCounts);

        sdChart = layout.findViewById(ViewIds.sdChart);

        greenShieldIcon = layout.findViewById(ViewIds.greenShieldIcon);

        lastCheckValue = layout.findViewById(ViewIds.lastCheckValue);

        lastCheckText = layout.findViewById(ViewIds.lastCheckText);

        featureStateLabel = layout.findViewById(ViewIds.featureStateLabel);
        // The underline is ORed in so the label's other paint flags stay set. The label starts
        // hidden until updateFeatureStateLabel finds text for it.
        featureStateLabel.setPaintFlags(featureStateLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        featureStateLabel.setVisibility(View.GONE);
        featureStateLabel.setOnClickListener(new ClickHandler(this, 5));

        View menuItem1 = layout.findViewById(ViewIds.dark_web_issue_menu_item);
        darkWebIssueMenuItem = menuItem1;

        checkNowProgressBar = layout.findViewById(ViewIds.checkNowProgressBar);
        checkNowProgressBar.setVisibility(View.GONE);

        enableDwmProgressSpinner = layout.findViewById(ViewIds.enableDwmProgressSpinner);

        passwordHealthSwitch = layout.findViewById(ViewIds.enableDwmSwitchBox);
        // Checked only when checks are not disabled and either automatic caching is on or password
        // health has expired. For example, caching off and expired gives checked unless
        // healthCheckDisabled is set.
        passwordHealthSwitch.setChecked(!healthCheckDisabled &&
                (dashboardManager.isAutomaticCacheEnabled() || dashboardManager.isPasswordHealthExpired()));
        passwordHealthSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 8));

        checkNowButton = layout.findViewById(ViewIds.checkNowButton);
        checkNowButton.setVisibility(View.VISIBLE);
        checkNowButton.setOnClickListener(new ClickHandler(this, 6));

        cancelCheckButton = layout.findViewById(ViewIds.cancelCheckButton);
        cancelCheckButton.setOnClickListener(new ClickHandler(this, 7));
        cancelCheckButton.setVisibility(View.GONE);

        View critical = layout.findViewById(ViewIds.critical_insight_menu_item);
        // Each insight row gets its severity colours, one text for when issues exist, one for when
        // none do, and its own click flag (8, 9 or 10). updateDashboard later sets its state and
        // counts.
        this.criticalInsight = new InsightRow(critical, ColorResources.security_dashboard_critical_severity_color,
                ColorResources.security_dashboard_critical_severity_background_color,
                StringResourceIds.security_dashboard_critical_threats_insight,
                StringResourceIds.security_dashboard_no_critical_threats_insight,
                new ClickHandler(this, 8));

        View high = layout.findViewById(ViewIds.hi_insight_menu_item);
        this.highInsight = new InsightRow(high, ColorResources.security_dashboard_high_severity_color,
                ColorResources.security_dashboard_high_severity_background_color,
                StringResourceIds.security_dashboard_high_threats_insight,
                StringResourceIds.security_dashboard_no_high_threats_insight,
                new ClickHandler(this, 9));

        View medium = layout.findViewById(ViewIds.medium_insight_menu_item);
        this.mediumInsight = new InsightRow(medium, ColorResources.security_dashboard_medium_severity_color,
                ColorResources.security_dashboard_medium_severity_background_color,
                StringResourceIds.security_dashboard_medium_threats_insight,
                StringResourceIds.security_dashboard_no_medium_threats_insight,
                new ClickHandler(this, 10));

        // Issue rows use ClickHandler flags 11, 12, 0, 1 and 2. Flags 3 to 7 go to the sharing,
        // emergency, feature-label, check-now and cancel views, so each flag from 0 to 12 is used
        // once.
        this.darkWebIssue = new IssueRow(darkWebIssueMenuItem, StringResourceIds.security_dashboard_dark_web_issue, new ClickHandler(this, 11));
        this.weakIssue = new IssueRow(layout.findViewById(ViewIds.weak_issue_menu_item), StringResourceIds.security_dashboard_weak_issue, new ClickHandler(this, 12));
        this.reusedIssue = new IssueRow(layout.findViewById(ViewIds.reused_issue_menu_item), StringResourceIds.security_dashboard_reused_issue, new ClickHandler(this, 0));
        this.expiredIssue = new IssueRow(layout.findViewById(ViewIds.expired_issue_menu_item), StringResourceIds.security_dashboard_expired_issue, new ClickHandler(this, 1));
        this.ignoredIssue = new IssueRow(layout.findViewById(ViewIds.ignored_issue_menu_item), StringResourceIds.security_dashboard_ignored_issue, new ClickHandler(this, 2));

        View deviceProperty = layout.findViewById(ViewIds.device_property);
        // INVISIBLE keeps the row's layout space. onViewCreated looks it up again and hands it to
        // the background load callback.
        deviceProperty.setVisibility(View.INVISIBLE);

        View sharingProperty = layout.findViewById(ViewIds.sharing_property);
        SharedItemManager sharedItemManager = dashboardManager.sharedItemManager;
        // A missing shared-item manager ends view creation through throwUninitialized. The throw
        // null after it keeps the branch from falling through whatever the helper does.
        if (sharedItemManager == null) {
            Checks.throwUninitialized("sharedItemManager");
            throw null;
        }
        // With 0 shared items the row shows the cancel icon tinted in the ignored colour; with 1
        // or more it shows the ok icon in the good colour. The count also fills the format string.
        int sharedItemCount = sharedItemManager.getAllItems().size();
        ClickHandler sharingClickHandler = new ClickHandler(this, 3);
        ImageView sharingIcon = sharingProperty.findViewById(ViewIds.propertyIcon);
        TextView sharingText = sharingProperty.findViewById(ViewIds.propertyText);
        Resources resources = sharingProperty.getContext().getResources();
        sharingText.setText(resources.getString(StringResourceIds.security_dashboard_shared_passwords, sharedItemCount));
        Drawable sharingOk = DrawableCompatUtils.getDrawable(sharingProperty.getContext(), DrawableIds.ic_ok);
        sharingOk.setTint(sharingProperty.getContext().getColor(ColorResources.security_dashboard_chart_good_color));
        Drawable sharingCancel = DrawableCompatUtils.getDrawable(sharingProperty.getContext(), DrawableIds.ic_cancel);
        sharingCancel.setTint(sharingProperty.getContext().getColor(ColorResources.security_dashboard_chart_ignored_color));
        sharingIcon.setImageDrawable(sharedItemCount <= 0 ? sharingCancel : sharingOk);
        sharingProperty.setOnClickListener(sharingClickHandler);

        View emergencyProperty = layout.findViewById(ViewIds.emergency_property);
        EmergencyCallbackRegistrar emergencyCallbackRegistrar = dashboardManager.credentialHelper;
        if (emergencyCallbackRegistrar == null) {
            Checks.throwUninitialized("emergencyManager");
            throw null;
        }
        int emergencyContactCount = 0;
        // Only items of type Out are counted, so two Out items and one other give 2 and the ok
        // icon. The list cast is unchecked, so a non-EmergencyItem element throws
        // ClassCastException here.
        for (EmergencyItem item : (List<EmergencyItem>) emergencyCallbackRegistrar.callbacks) {
            if (item.getItemType() == EmergencyItemType.Out) {
                emergencyContactCount++;
            }
        }
        ClickHandler emergencyClickHandler = new ClickHandler(this, 4);
        ImageView emergencyIcon = emergencyProperty.findViewById(ViewIds.propertyIcon);
        ((TextView) emergencyProperty.findViewById(ViewIds.propertyText))
                .setText(emergencyProperty.getContext().getResources()
                .getString(StringResourceIds.security_dashboard_emergency_contacts, emergencyContactCount));
        Drawable emergencyOk = DrawableCompatUtils.getDrawable(emergencyProperty.getContext(), DrawableIds.ic_ok);
        emergencyOk.setTint(emergencyProperty.getContext().getColor(ColorResources.security_dashboard_chart_good_color));
        Drawable emergencyCancel = DrawableCompatUtils.getDrawable(emergencyProperty.getContext(), DrawableIds.ic_cancel);
        emergencyCancel.setTint(emergencyProperty.getContext().getColor(ColorResources.security_dashboard_chart_ignored_color));
        emergencyIcon.setImageDrawable(emergencyContactCount <= 0 ? emergencyCancel : emergencyOk);
        emergencyProperty.setOnClickListener(emergencyClickHandler);

        // Runs before the layout is returned, so every field it reads must already have been found
        // above.
        updateDashboard();

        // Only in the Intro state does view creation start this background run, with two flag-8
        // error callbacks; nothing here waits for it to finish.
        if (dashboardManager.getPasswordHealthState2() == SpphState.Intro) {
            dashboardManager.runAsync(false, new ErrorCallback2(8), new ErrorCallback2(8));
        }

        return layout;
    }

    @Override
    public final void onDestroy() {
        // Bumping the counter makes the number held by a still-pending load callback differ from
        // the current one.
        viewGeneration++;
        expiryOperation = null;
        lifetimeExpiry = null;
        // Clearing here stops the stream handlers from reaching this fragment after destroy.
        disposables.clear();
        called = true;
    }

    @Override
    public final void onDetach() {
        called = true;
        // attachedContext is null from here on.
        this.attachedContext = null;
    }

    @Override
    public final void onPause() {
        called = true;
        // Resume sets this to true and pause sets it back to false, so it is true only while the
        // fragment is resumed.
        dashboardManager.stopRequested.set(false);
    }

    @Override
    public final void onResume() {
        called = true;
        dashboardManager.stopRequested.set(true);
        dashboardManager.markCategoryShown(SecurityDashboardCategory.All);
        dashboardManager.getSpNotificationManager().cancelNotification(2);

        // Resume repaints the dashboard only while a post-purchase license wait is pending.
        if (postPurchaseCoordinator.isWaiting()) {
            updateDashboard();
        }
    }

    @Override
    public final void onStart() {
        called = true;
        // Category All is marked shown on both start and resume.
        dashboardManager.markCategoryShown(SecurityDashboardCategory.All);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Passed to the load callback together with the view and both generation numbers.
        View deviceProperty = view.findViewById(ViewIds.device_property);

        // The pre-increment gives the callback the new value, which onDestroy or a later
        // onViewCreated moves past. BackgroundLoader gets the lock generation captured now and
        // flag 1.
        final long generation = ++this.viewGeneration;
        final long lockGeneration = appManager.getLockGeneration();
        BackgroundOperation.fromCallable(new BackgroundLoader(this, lockGeneration, 1))
                .execute(KeyParameters.getExecutor(view.getContext()),
                        new ImageLoadCallback(this, generation, view, lockGeneration, deviceProperty));

        // refreshExpiryDate starts no load while rootView is null, and it always refreshes the
        // label first.
        refreshExpiryDate();

        // Every observer is delivered on the shared scheduler and added to disposables. Observers
        // from an earlier view are released here, and onDestroy releases the rest.
        disposables.clear();
        // Each subscription pairs one stream with a DashboardEventHandler flag from 1 to 5 and the
        // shared error handler. observeOn comes before subscribe, so the handlers run on the main
        // thread.
        EventStream dashboardUpdates = dashboardManager.updates.observeOn(AndroidSchedulers.mainThread());
        LambdaObserver dashboardObserver = new LambdaObserver(new DashboardEventHandler(this, 1), CloseUtils.defaultErrorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        dashboardUpdates.subscribe(dashboardObserver);
        disposables.add(dashboardObserver);

        StateHolder waitingState = postPurchaseCoordinator.waitingState;
        // The waiting state is wrapped in a StateStream so its changes reach handler flag 2.
        EventStream waitingUpdates = new StateStream(waitingState, 0).observeOn(AndroidSchedulers.mainThread());
        LambdaObserver waitingObserver = new LambdaObserver(new DashboardEventHandler(this, 2), CloseUtils.defaultErrorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        waitingUpdates.subscribe(waitingObserver);
        disposables.add(waitingObserver);

        EventStream statusUpdates = securityDashboard.statusChanges.observeOn(AndroidSchedulers.mainThread());
        LambdaObserver statusObserver = new LambdaObserver(new DashboardEventHandler(this, 3), CloseUtils.defaultErrorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        statusUpdates.subscribe(statusObserver);
        disposables.add(statusObserver);

        EventStream progressUpdates = securityDashboard.progressChanges.observeOn(AndroidSchedulers.mainThread());
        LambdaObserver progressObserver = new LambdaObserver(new DashboardEventHandler(this, 4), CloseUtils.defaultErrorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        progressUpdates.subscribe(progressObserver);
        disposables.add(progressObserver);

        EventStream resultUpdates = securityDashboard.resultChanges.observeOn(AndroidSchedulers.mainThread());
        LambdaObserver resultObserver = new LambdaObserver(new DashboardEventHandler(this, 5), CloseUtils.defaultErrorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        resultUpdates.subscribe(resultObserver);
        disposables.add(resultObserver);

        SecurityDashboard securityDashboard = this.securityDashboard;
        // Applies the current dark-web state once after subscribing, so it takes effect even if no
        // status event arrives.
        DarkWebStage currentState = (DarkWebStage) securityDashboard.dwmState.get();
        securityDashboard.applyState(currentState);
    }

    @Override
    public final ActivityContext getActionHost() {
        return navigatorHost;
    }

    public final void restoreSwitchState() {
        // The flag is cleared even without a view, so the next onCreateView sets the switch from
        // the live settings.
        healthCheckDisabled = false;
        if (rootView != null) {
            // The finally block resets the suppress flag even if setChecked throws, so it cannot
            // stay set.
            suppressSwitchEvents = true;
            try {
                passwordHealthSwitch.setChecked(
                        dashboardManager.isAutomaticCacheEnabled() || dashboardManager.isPasswordHealthExpired());
            } finally {
                suppressSwitchEvents = false;
            }
            // The repaint brings the check container and the switch enablement in line with the
            // cleared flag.
            updateDashboard();
        }
    }

    public final void updateFeatureStateLabel() {
        String text;
        // While a purchase wait is pending, the spinner replaces the label, switch and check
        // container. The container stays hidden until a later updateDashboard shows it again.
        if (postPurchaseCoordinator.isWaiting()) {
            featureStateLabel.setVisibility(View.GONE);
            passwordHealthSwitch.setVisibility(View.GONE);
            enableDwmProgressSpinner.setVisibility(View.VISIBLE);
            checkContainer.setVisibility(View.GONE);
            return;
        }

        enableDwmProgressSpinner.setVisibility(View.GONE);
        passwordHealthSwitch.setVisibility(View.VISIBLE);

        // Text is chosen in order: a free or expired account gets the premium-only text. A
        // lifetime account gets the renew text if password health expired, otherwise the formatted
        // expiry date.
        if (dashboardManager.isAccountFreeOrExpired()) {
            text = attachedContext.getResources().getString(StringResourceIds.security_dashboard_feature_state_premium_only);
        } else if (dashboardManager.getAccountManager().getStickyAccountInfo().isLifeTime()) {
            if (dashboardManager.isPasswordHealthExpired()) {
                text = attachedContext.getResources().getString(StringResourceIds.renew_dwm_now);
            } else {
                Date expiry = lifetimeExpiry;
                if (expiry != null) {
                    // android.text.format.DateFormat returns a java.text.DateFormat that follows
                    // the user's locale and date settings.
                    java.text.DateFormat df = DateFormat.getDateFormat(attachedContext);
                    text = attachedContext.getResources().getString(StringResourceIds.security_dashboard_feature_state_expires_on, df.format(expiry));
                } else {
                    // Expiry date not loaded yet.
                    text = null;
                }
            }
        } else {
            text = null;
        }

        // A null text hides the label. This happens for a paid account that is not lifetime, and
        // for a lifetime account whose date is still loading.
        if (text != null) {
            featureStateLabel.setText(text);
            featureStateLabel.setVisibility(View.VISIBLE);
        } else {
            featureStateLabel.setVisibility(View.GONE);
        }
    }

    public final void requestNotificationPermission() {
        // Lifecycle states below 7 count as not resumed, as the log says, so no prompt is
        // attempted.
        if (state < 7) {
            SpLog.log("SecurityDashboardFragment: skip notification permission request, fragment not resumed");
            return;
        }

        final FragmentActivity activity = getHostActivity();
        if (!(activity instanceof MyDataActivity)) {
            SpLog.log("SecurityDashboardFragment: skip notification permission request, MyDataActivity unavailable");
            return;
        }

        FragmentRegistry childRegistry = getChildRegistry();
        FragmentRegistry parentRegistry = this.parentRegistry;
        // A null parent registry counts as not saved. Once state is saved, no dialog is shown and
        // the request is dropped.
        if (parentRegistry == null ? false : parentRegistry.isStateSaved()) {
            SpLog.log("SecurityDashboardFragment: skip notification permission request, fragment state already saved");
            return;
        }

        SecurityDashboardManager dashboardManager = this.dashboardManager;
        MyDataActivity dataActivity = (MyDataActivity) activity;
        // The prompt is offered only while the heads-up channel is disabled; when the channel is
        // enabled the method does nothing.
        if (!NotificationUtils.isChannelEnabled("sp_channel_headups")) {
            NotificationPermissionRequestManager requestManager = dashboardManager.notificationPermissionRequestManager;
            if (requestManager == null) {
                Checks.throwUninitialized("notificationPermissionRequestManager");
                throw null;
            }
            // Only the first request after an unlock shows the prompt.
            boolean firstRequest = false;
            // This is a test-and-set: the flag is set before the dialog is shown, so any later
            // call in the same unlock returns at the log below, even if this dialog is dismissed.
            if (!requestManager.shownThisUnlock) {
                firstRequest = true;
                requestManager.shownThisUnlock = true;
            }
            if (!firstRequest) {
                SpLog.log(String.valueOf(SecurityDashboardManager.class) + " Notification prompt already shown this unlock");
                return;
            }
            // Confirming runs PermissionRequestAction flag 29 with the manager and activity, and
            // dismissing runs DialogDismissAction flag 27. The dialog goes into the child registry
            // under a fixed tag.
            new AllowDwmNotificationsDialog(new PermissionRequestAction(29, dashboardManager, dataActivity),
                    new DialogDismissAction(dashboardManager, 27))
                    .showIn(childRegistry, "SecurityDashboardAllowDwmNotificationsDialogFragment");
        }
    }

    public final void refreshExpiryDate() {
        // The label is refreshed first using whatever date is stored now, so an earlier date can
        // still show until the new load delivers.
        updateFeatureStateLabel();
        View view = rootView;
        // Only a paid, unexpired lifetime account with a view and no purchase wait loads an expiry
        // date. Every other case drops any pending operation and stored date.
        if (view == null || postPurchaseCoordinator.isWaiting()
                || dashboardManager.isAccountFreeOrExpired()
                || !dashboardManager.getAccountManager().getStickyAccountInfo().isLifeTime()) {
            expiryOperation = null;
            lifetimeExpiry = null;
            return;
        }
        // Captured before the load, so the callback receives the lock generation that was in force
        // when the load began.
        final long lockGeneration = appManager.getLockGeneration();
        final BackgroundOperation operation = BackgroundOperation.fromCallable(
                new BackgroundLoader(this, lockGeneration, 0));
        // Storing the operation lets a newer call or onDestroy replace or clear it while this one
        // runs. The callback gets the operation itself and the captured generation.
        this.expiryOperation = operation;
        operation.execute(KeyParameters.getExecutor(view.getContext()),
                new ExpiryCallback(this, operation, view, lockGeneration, 1));
    }

    public final void updateDashboard() {
        int[] categoryCounts;
        // When checks are disabled, only the container and switch are touched. Counts, charts,
        // insights and the expiry label keep their last values.
        if (healthCheckDisabled) {
            checkContainer.setVisibility(View.GONE);
            passwordHealthSwitch.setEnabled(false);
            return;
        }
        // The switch is enabled only for paid, unexpired accounts, and check-now is disabled once
        // password health has expired.
        passwordHealthSwitch.setEnabled(dashboardManager.isAccountFreeOrExpired() ? false : true);

        boolean isHealthEnabled = dashboardManager.isAutomaticCacheEnabled();
        boolean healthExpired = dashboardManager.isPasswordHealthExpired();
        checkNowButton.setEnabled(!healthExpired);

        // Caching off and expired shows the container; both false hides it. The dark-web row needs
        // caching on, whatever the expiry.
        checkContainer.setVisibility((isHealthEnabled || healthExpired) ? View.VISIBLE : View.GONE);
        darkWebIssueMenuItem.setVisibility(isHealthEnabled ? View.VISIBLE : View.GONE);

        RequestHelper legendChartHolder = this.legendChartHolder;
        categoryCounts = dashboardManager.categoryCounts;
        for (int i = 0; i < ((TextView[]) legendChartHolder.first).length; i++) {
            ((TextView[]) legendChartHolder.first)[i].setText(String.valueOf(categoryCounts[i]));
        }
        ((SecurityDashboardPieChartView) legendChartHolder.second).setValues(categoryCounts);

        // With no issue items the chart is hidden and the green shield shown; one or more items
        // swaps both.
        boolean hasIssues = dashboardManager.issueItems.length > 0;
        sdChart.setVisibility(hasIssues ? View.VISIBLE : View.GONE);
        greenShieldIcon.setVisibility(!hasIssues ? View.VISIBLE : View.GONE);

        // Critical and high rows get state 3 when automatic caching is off, 2 when their cache is
        // empty, and 1 otherwise. For example, caching on with four critical items gives 1. The
        // medium row ignores caching and uses only 1 or 2.
        criticalInsight.setState(!isHealthEnabled ? 3
                : dashboardManager.criticalIssueCache.items.isEmpty() ? 2 : 1);
        highInsight.setState(!isHealthEnabled ? 3
                : dashboardManager.highIssueCache.items.isEmpty() ? 2 : 1);
        mediumInsight.setState(!dashboardManager.mediumIssueCache.items.isEmpty() ? 1 : 2);

        // Each row gets its cache size first, then the category count from countFor.
        int criticalCount = dashboardManager.countFor(SecurityDashboardCategory.CriticalIssues);
        criticalInsight.setCounts(dashboardManager.criticalIssueCache.items.size(), criticalCount);
        int highCount = dashboardManager.countFor(SecurityDashboardCategory.HighIssues);
        highInsight.setCounts(dashboardManager.highIssueCache.items.size(), highCount);
        int mediumCount = dashboardManager.countFor(SecurityDashboardCategory.MediumIssues);
        mediumInsight.setCounts(dashboardManager.mediumIssueCache.items.size(), mediumCount);

        // Each issue row is flagged by whether its cache has items; ignoredIssue reads
        // otherIssueCache.
        darkWebIssue.setHasIssues(!dashboardManager.compromisedCache.items.isEmpty());
        weakIssue.setHasIssues(!dashboardManager.weakCache.items.isEmpty());
        reusedIssue.setHasIssues(!dashboardManager.reusedCache.items.isEmpty());
        expiredIssue.setHasIssues(!dashboardManager.expiredCache.items.isEmpty());
        ignoredIssue.setHasIssues(!dashboardManager.otherIssueCache.items.isEmpty());

        SecurityDashboard securityDashboard = this.securityDashboard;
        // The dark-web state is re-applied, then refreshExpiryDate updates the label and may start
        // a new expiry load.
        DarkWebStage currentGate = (DarkWebStage) securityDashboard.dwmState.get();
        securityDashboard.applyState(currentGate);
        refreshExpiryDate();
    }
}
