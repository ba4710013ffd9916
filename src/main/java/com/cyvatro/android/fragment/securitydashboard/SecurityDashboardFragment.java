/*
 * Builds and drives the security dashboard screen: the toolbar, the pie chart and shield, the
 * severity insight rows, the issue rows, the property rows, the DWM switch and the check-now
 * controls. onCreateView inflates the layout, wires every widget to SecurityDashboardManager,
 * SecurityDashboardNavigation or the refresher, and then calls updateView, which re-reads all
 * state from the manager. onViewCreated subscribes to the manager, the post-purchase license wait
 * coordinator and the data refresher on the main thread, and each event ends in updateView, a
 * progress update or cacheAll. onDestroyView drops those subscriptions and stores the scroll
 * position in the manager so a recreated view can restore it. Switch changes and post-purchase
 * polls enable or disable the feature through setPasswordHealthState, whose callbacks may run
 * after the fragment has paused, so they check isUiActive before touching views.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.expiration.ExpirationActivityInvokerKt;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.securitydashboard.pie_chart.SecurityDashboardPieChartWidget;
import com.cyvatro.android.license.LicenseWaitSnapshot;
import com.cyvatro.android.license.LicenseWaitSnapshotReason;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.model.sharing.SharingItemTabsScreenItem;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardInsightMenuItemStatus;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardScreenItem;
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import javax.inject.Inject;

/**
 * Implements ScreenItemOwnerFragment so the host can read back the screen item that was passed in
 * through setScreenItem.
 */
public class SecurityDashboardFragment
    extends Fragment
    implements ScreenItemOwnerFragment<SecurityDashboardScreenItem> {

  /**
   * Holds every subscription made in onViewCreated. onDestroyView calls clear rather than dispose,
   * so the same composite can accept new subscriptions when the view is created again.
   */
  public final CompositeDisposable eventSubscriptions = new CompositeDisposable();

  /**
   * Set in onAttach and nulled in onDetach. showSystemIsBusyAlert checks it for null, but
   * updateFeatureState uses it without a check.
   */
  public Context context;
  /**
   * Assigned in onCreateView. The host must be a MyDataActivity or null there, because the cast
   * into myDataActivity throws on any other activity type.
   */
  public Activity activity;

  public ScrollView scrollView;
  public SecurityDashboardPieChartWidget pieChart;
  public View sdChart;
  public ImageView greenShield;
  public SecurityDashboardInsightMenuItemWidget criticalInsightMenuItem;
  public SecurityDashboardInsightMenuItemWidget highInsightMenuItem;
  public SecurityDashboardInsightMenuItemWidget mediumInsightMenuItem;
  public View darkWebIssueMenuItemView;
  public SecurityDashboardIssueMenuItemWidget darkWebIssueMenuItem;
  public SecurityDashboardIssueMenuItemWidget weakIssueMenuItem;
  public SecurityDashboardIssueMenuItemWidget reusedIssueMenuItem;
  public SecurityDashboardIssueMenuItemWidget expiredIssueMenuItem;
  public SecurityDashboardIssueMenuItemWidget ignoredIssueMenuItem;
  public ProgressBar enableDwmProgressSpinner;
  /**
   * Only read and written through getScreenItem and setScreenItem; nothing else in this class uses
   * it.
   */
  public SecurityDashboardScreenItem screenItem;
  /**
   * The injected fields stay null until onAttach runs the app injector, and onCreateView relies on
   * them already being set.
   */
  @Inject protected MenuIconsHelper menuIconsHelper;
  @Inject protected RenewDwmNowManager renewDwmNowManager;
  @Inject protected PostPurchaseLicenseWaitCoordinator postPurchaseLicenseWaitCoordinator;
  @Inject protected SecurityDashboardDataRefresher securityDashboardDataRefresher;
  public TextView lastCheckValue;
  public TextView lastCheckText;
  public SwitchCompat enableDwmSwitchBox;
  public Button checkNowButton;
  public LinearLayout checkLinearLayout;
  public ProgressBar checkProgressBar;
  public TextView featureStateLabel;
  public MyDataActivity myDataActivity;
  @Inject
  protected SecurityDashboardManager securityDashboardManager;
  public Button cancelButton;

  /**
   * Injection runs before anything else touches the injected managers, because onCreateView and
   * the listeners call them directly.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    InjectorKt
      .getAppInjector(context)
      .inject(this);

    this.context = context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    this.context = null;
  }

  /**
   * Every view field must be assigned before the final updateView call, because updateView and
   * updateFeatureState touch nearly all of them.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = getActivity();
    myDataActivity = (MyDataActivity) activity;

    View view = inflater.inflate(R.layout.fragment_spitem_toolbar_and_container, container, false);

    Toolbar toolbar = view.findViewById(R.id.toolbar);
    // Guards the toolbar setup, so a missing host only skips the back-navigation wiring.
    if (myDataActivity != null) {
      myDataActivity.setToolbarBackNavWhenNotLast(toolbar);
    }

    ToolbarUtils.setTitleWithFont(toolbar, R.string.security_dashboard);
    toolbar.getMenu().clear();
    toolbar.inflateMenu(R.menu.activity_security_dashboard);
    menuIconsHelper.handleMenuIcons(toolbar.getMenu(), activity);

    // Only menu_info is handled. The listener returns false for every item, so no click is
    // reported as consumed.
    toolbar.setOnMenuItemClickListener(item -> {
      if (item.getItemId() == R.id.menu_info) {
        securityDashboardManager.openMyPortalDwmFAQ(activity);
      }
      return false;
    });

    ViewGroup innerContainer = view.findViewById(R.id.innerContainer);
    // The dashboard layout goes inside the generic toolbar-and-container layout, so later
    // findViewById calls on view also reach the dashboard ids.
    innerContainer.addView(inflater.inflate(R.layout.security_dashboard_view, innerContainer, false));

    scrollView = view.findViewById(R.id.scrollView);
    WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(scrollView);

    checkLinearLayout = view.findViewById(R.id.checkLinearLayout);

    pieChart = new SecurityDashboardPieChartWidget(view);
    // Gives the chart its first values; updateView sets them again a few lines later.
    pieChart.setValues(securityDashboardManager.getPieChartValues());

    sdChart = view.findViewById(R.id.sdChart);
    greenShield = view.findViewById(R.id.greenShieldIcon);
    lastCheckValue = view.findViewById(R.id.lastCheckValue);
    lastCheckText = view.findViewById(R.id.lastCheckText);
    featureStateLabel = view.findViewById(R.id.featureStateLabel);
    // OR-ing the flag keeps the label's existing paint flags. The label stays hidden until
    // updateFeatureState decides whether it has text.
    featureStateLabel.setPaintFlags(featureStateLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    featureStateLabel.setVisibility(View.GONE);

    // The branches are checked in order: free accounts go to the license purchase, an expired
    // feature or one with an about-expiration date opens the renew screen and refreshes the view,
    // and everything else opens the account settings page.
    featureStateLabel.setOnClickListener(v -> {
      if (securityDashboardManager.isFree()) {
        ExpirationActivityInvokerKt.startBuyLicenseActivity(activity);
      } else if (securityDashboardManager.isPasswordHealthExpired() ||
        securityDashboardManager.getPasswordHealthAboutExpirationDate() != null) {
        renewDwmNowManager.openRenewDwmNowActivity(activity);
        updateView();
      } else {
        SettingsActivity.start(activity, SettingsActivity.ACCOUNT_FRAGMENT_NAME);
      }
    });

    darkWebIssueMenuItemView = view.findViewById(R.id.dark_web_issue_menu_item);

    checkProgressBar = view.findViewById(R.id.checkNowProgressBar);
    checkProgressBar.setVisibility(View.GONE);

    enableDwmProgressSpinner = view.findViewById(R.id.enableDwmProgressSpinner);

    enableDwmSwitchBox = view.findViewById(R.id.enableDwmSwitchBox);
    // An expired feature still shows as switched on. The checked state is set before the listener
    // is attached, so this initial setChecked does not run onPasswordHealthSwitchChanged.
    enableDwmSwitchBox.setChecked(
        securityDashboardManager.isPasswordHealthEnabled() ||
            securityDashboardManager.isPasswordHealthExpired());
    enableDwmSwitchBox.setOnCheckedChangeListener(
        (buttonView, isChecked) -> onPasswordHealthSwitchChanged(isChecked));

    checkNowButton = view.findViewById(R.id.checkNowButton);
    checkNowButton.setVisibility(View.VISIBLE);
    // Passes the activity and 15000L to the renew manager, then starts a manual verification. Its
    // progress comes back through the refresher observables subscribed in onViewCreated.
    checkNowButton.setOnClickListener(v -> {
      renewDwmNowManager.checkRenewDwmNow(getActivity(),  15000L);
      securityDashboardDataRefresher.startManualVerification();
    });

    // The cancel button starts hidden; updateProgressStatus shows it only while the refresher
    // reports that a check is in progress.
    cancelButton = view.findViewById(R.id.cancelCheckButton);
    cancelButton.setOnClickListener(v -> securityDashboardDataRefresher.stopVerificationAndService());
    cancelButton.setVisibility(View.GONE);

    // Each insight widget takes its root view, a severity color, a background color, a text for
    // when it has items, a text for when it has none, and a click handler. The handler pushes the
    // matching list fragment through the navigation found from the activity.
    criticalInsightMenuItem = new SecurityDashboardInsightMenuItemWidget(
        view.findViewById(R.id.critical_insight_menu_item),
        R.color.security_dashboard_critical_severity_color,
        R.color.security_dashboard_critical_severity_background_color,
        R.string.security_dashboard_critical_threats_insight,
        R.string.security_dashboard_no_critical_threats_insight,
        v -> {
          SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
              .addSecurityDashboardCriticalInsightListFragment();
        });

    highInsightMenuItem = new SecurityDashboardInsightMenuItemWidget(
        view.findViewById(R.id.hi_insight_menu_item),
        R.color.security_dashboard_high_severity_color,
        R.color.security_dashboard_high_severity_background_color,
        R.string.security_dashboard_high_threats_insight,
        R.string.security_dashboard_no_high_threats_insight,
        v -> {
          SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
              .addSecurityDashboardHighInsightListFragment();
        });

    mediumInsightMenuItem = new SecurityDashboardInsightMenuItemWidget(
        view.findViewById(R.id.medium_insight_menu_item),
        R.color.security_dashboard_medium_severity_color,
        R.color.security_dashboard_medium_severity_background_color,
        R.string.security_dashboard_medium_threats_insight,
        R.string.security_dashboard_no_medium_threats_insight,
        v -> {
          SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
              .addSecurityDashboardMediumInsightListFragment();
        });

    // Issue rows navigate only while enabled. updateView enables each row only when its cache is
    // non-empty, so a tap on an empty category does nothing.
    darkWebIssueMenuItem = new SecurityDashboardIssueMenuItemWidget(
        darkWebIssueMenuItemView,
        R.string.security_dashboard_dark_web_issue,
        v -> {
          if (darkWebIssueMenuItem.isEnabled()) {
            SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
                .addSecurityDashboardDarkWebListFragment();
          }
        });

    weakIssueMenuItem = new SecurityDashboardIssueMenuItemWidget(
        view.findViewById(R.id.weak_issue_menu_item),
        R.string.security_dashboard_weak_issue,
        v -> {
          if (weakIssueMenuItem.isEnabled()) {
            SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
                .addSecurityDashboardWeakListFragment();
          }
        });

    reusedIssueMenuItem = new SecurityDashboardIssueMenuItemWidget(
        view.findViewById(R.id.reused_issue_menu_item),
        R.string.security_dashboard_reused_issue,
        v -> {
          if (reusedIssueMenuItem.isEnabled()) {
            // The reused list is opened with a null argument.
            SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
                .addSecurityDashboardReusedListFragment(null);
          }
        });

    expiredIssueMenuItem = new SecurityDashboardIssueMenuItemWidget(
        view.findViewById(R.id.expired_issue_menu_item),
        R.string.security_dashboard_expired_issue,
        v -> {
          if (expiredIssueMenuItem.isEnabled()) {
            SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
                .addSecurityDashboardExpiredListFragment();
          }
        });

    ignoredIssueMenuItem = new SecurityDashboardIssueMenuItemWidget(
        view.findViewById(R.id.ignored_issue_menu_item),
        R.string.security_dashboard_ignored_issue,
        v -> {
          if (ignoredIssueMenuItem.isEnabled()) {
            SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
                .addSecurityDashboardIgnoredListFragment();
          }
        });

    // The property widgets are not stored in fields, so their counts are read once when the view
    // is created and updateView never refreshes them.
    new SecurityDashboardPropertyWidget(
        view.findViewById(R.id.device_property),
        securityDashboardManager.getNumActiveTrustedDevices(),
        R.string.security_dashboard_active_devices,
        v -> securityDashboardManager.openMyPortalDashboard(getActivity()));

    new SecurityDashboardPropertyWidget(
        view.findViewById(R.id.sharing_property),
        securityDashboardManager.getNumSharedItems(),
        R.string.security_dashboard_shared_passwords,
        v -> {
          if (myDataActivity != null) {
            myDataActivity.showScreenItem(new SharingItemTabsScreenItem());
          }
        });

    new SecurityDashboardPropertyWidget(
        view.findViewById(R.id.emergency_property),
        securityDashboardManager.getNumEmergencies(),
        R.string.security_dashboard_emergency_contacts,
        v -> securityDashboardManager.openMyPortalEmergency(getActivity()));

    // Fills in the state first, then restores the scroll, because the restored offset needs the
    // content to be present. processIntroState runs last, after the view is fully wired.
    updateView();
    restoreScrollPosition();

    securityDashboardManager.processIntroState();
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Every handler touches views, so each stream is observed on the main thread.
    eventSubscriptions.add(securityDashboardManager.getAfterCacheUpdateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((res) -> onAfterCacheUpdate()));
    eventSubscriptions.add(postPurchaseLicenseWaitCoordinator.observeSnapshots()
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe(this::onLicenseWaitSnapshot));

    // Stage changes carry current, total and stage, and updateProgressStatus uses them to choose
    // the texts and visibilities.
    eventSubscriptions.add(securityDashboardDataRefresher.getOnChangeStageObservable()
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe(update -> updateProgressStatus(
                                   update.current,
                                   update.total,
                                   update.stage
                               )));

    // Plain progress ticks only move the bar; they do not change any visibility or text.
    eventSubscriptions.add(securityDashboardDataRefresher.getOnUpdateProgressObservable()
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe(update -> {
                                 checkProgressBar.setMax(update.total);
                                 checkProgressBar.setProgress(update.current);
                               }));

    eventSubscriptions.add(securityDashboardDataRefresher.getSystemIsBusyObservable()
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe((res)-> showSystemIsBusyAlert()));

    eventSubscriptions.add(securityDashboardDataRefresher.getFinishObservable()
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe((re) -> finishRefreshData()));

    // Called after all subscriptions exist, so any status the refresher publishes in response
    // reaches the handlers above.
    securityDashboardDataRefresher.updateProgressStatus();
  }

  @Override
  public void onDestroyView() {
    // Subscriptions are cleared first so no event reaches views that are being torn down. The
    // scroll offset is saved in the manager because the view is recreated on return and
    // restoreScrollPosition reads it from there.
    eventSubscriptions.clear();
    securityDashboardManager.setScrollPosition(scrollView.getScrollY());
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();

    // Paired with onResume, the manager's active flag is true only while this fragment is resumed.
    securityDashboardManager.setSecurityDashboardFragmentActive(false);
  }

  @Override
  public void onResume() {
    super.onResume();

    securityDashboardManager.setSecurityDashboardFragmentActive(true);
    // The All category is marked as shown both here and in onStop.
    securityDashboardManager.markCategoryAsShown(SecurityDashboardCategory.All);
    securityDashboardManager.cancelCompromisedPasswordFoundNotification();
    // While a post-purchase wait is active, resuming refreshes the view so updateFeatureState
    // shows the spinner or clears it.
    if (postPurchaseLicenseWaitCoordinator.isWaitingModeActive()) {
      updateView();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    securityDashboardManager.markCategoryAsShown(SecurityDashboardCategory.All);
  }

  /**
   * Scrolls through post so the scroll happens after layout. A saved offset of 0 is skipped
   * because a new ScrollView already starts at the top; for example, a saved 640 becomes
   * scrollTo(0, 640) once the view has been laid out.
   */
  public final void restoreScrollPosition() {
    final int scrollPosition = securityDashboardManager.getScrollPosition();
    if (scrollPosition > 0) {
      scrollView.post(() -> scrollView.scrollTo(0, scrollPosition));
    }
  }

  /**
   * Maps the two flags to a row status, with the feature flag checked first. (cacheEmpty=true,
   * enabled=false) gives off, (true, true) gives none, and (false, true) gives on.
   */
  public final SecurityDashboardInsightMenuItemStatus getInsightStatus(
      boolean cacheEmpty, boolean passwordHealthEnabled) {
    if (!passwordHealthEnabled) {
      return SecurityDashboardInsightMenuItemStatus.off;
    } else {
      if (cacheEmpty) {
        return SecurityDashboardInsightMenuItemStatus.none;
      } else {
        return SecurityDashboardInsightMenuItemStatus.on;
      }
    }
  }

  /**
   * Re-reads every piece of state from the manager. It runs at view creation, after cache updates,
   * on wait-state snapshots, on resume in waiting mode, after a failed enable and after a
   * feature-state label click.
   */
  public final void updateView() {
    updateSwitchBox();

    boolean passwordHealthEnabled = securityDashboardManager.isPasswordHealthEnabled();
    boolean passwordHealthAlreadyExpired = securityDashboardManager.isPasswordHealthExpired();

    updateCheckNowButton(!passwordHealthAlreadyExpired);

    // The check row shows when the feature is enabled or expired, while the dark web row needs the
    // feature to be enabled.
    checkLinearLayout.setVisibility(passwordHealthEnabled || passwordHealthAlreadyExpired ? View.VISIBLE : View.GONE);
    darkWebIssueMenuItemView.setVisibility(passwordHealthEnabled ? View.VISIBLE : View.GONE);

    pieChart.setValues(securityDashboardManager.getPieChartValues());

    // A bad count above zero shows the chart; a count of zero swaps in the green shield instead.
    boolean hasInsightItems = securityDashboardManager.getBadCount() > 0;
    sdChart.setVisibility(hasInsightItems ? View.VISIBLE : View.GONE);
    greenShield.setVisibility(hasInsightItems ? View.GONE : View.VISIBLE);

    criticalInsightMenuItem.setStatus(
        getInsightStatus(
            securityDashboardManager.getCriticalInsightItemCache().isEmpty(),
            passwordHealthEnabled));
    highInsightMenuItem.setStatus(
        getInsightStatus(
            securityDashboardManager.getHighInsightItemCache().isEmpty(),
            passwordHealthEnabled));
    // The medium row passes true for the enabled flag, so it is never off and its status depends
    // only on whether its cache is empty.
    mediumInsightMenuItem.setStatus(
        getInsightStatus(
            securityDashboardManager.getMediumInsightItemCache().isEmpty(),
            true));

    // The int from shouldShowCategoryChanged is passed to the widget together with the cache size
    // for that severity.
    int showCriticalInsightCategoryChanged =
        securityDashboardManager.shouldShowCategoryChanged(SecurityDashboardCategory.CriticalIssues);
    criticalInsightMenuItem.setInsightCount(
        securityDashboardManager.getCriticalInsightItemCache().getSize(),
        showCriticalInsightCategoryChanged);

    int showHighInsightCategoryChanged =
        securityDashboardManager.shouldShowCategoryChanged(SecurityDashboardCategory.HighIssues);
    highInsightMenuItem.setInsightCount(
        securityDashboardManager.getHighInsightItemCache().getSize(),
        showHighInsightCategoryChanged);

    int showMediumInsightCategoryChanged =
        securityDashboardManager.shouldShowCategoryChanged(SecurityDashboardCategory.MediumIssues);
    mediumInsightMenuItem.setInsightCount(
        securityDashboardManager.getMediumInsightItemCache().getSize(),
        showMediumInsightCategoryChanged);

    darkWebIssueMenuItem.setEnable(!securityDashboardManager.getDarkWebItemCache().isEmpty());

    weakIssueMenuItem.setEnable(!securityDashboardManager.getWeakItemCache().isEmpty());

    reusedIssueMenuItem.setEnable(!securityDashboardManager.getReusedItemCache().isEmpty());

    expiredIssueMenuItem.setEnable(!securityDashboardManager.getExpiredItemCache().isEmpty());

    ignoredIssueMenuItem.setEnable(!securityDashboardManager.getIgnoredItemCache().isEmpty());

    // Re-applies the progress state, because the visibility calls above may have changed the check
    // row.
    securityDashboardDataRefresher.updateProgressStatus();

    // Runs last so that waiting mode can hide the check row, the switch and the label after the
    // visibilities set above.
    updateFeatureState();
  }

  /**
   * Free accounts see the switch but cannot toggle it.
   */
  public final void updateSwitchBox() {
    enableDwmSwitchBox.setEnabled(!securityDashboardManager.isFree());
  }

  public final void updateCheckNowButton(boolean enabled) {
    checkNowButton.setEnabled(enabled);
  }

  /**
   * In waiting mode it shows only the spinner and returns early. Otherwise the label text is
   * chosen: free accounts get the premium-only text, lifetime accounts that have expired get the
   * renew text, and lifetime accounts with an about-expiration date get the expires-on text. Any
   * other case, such as a non-free, non-lifetime account or a lifetime account with no date,
   * leaves the label hidden.
   */
  public final void updateFeatureState() {
    if (postPurchaseLicenseWaitCoordinator.isWaitingModeActive()) {
      featureStateLabel.setVisibility(View.GONE);
      enableDwmSwitchBox.setVisibility(View.GONE);
      enableDwmProgressSpinner.setVisibility(View.VISIBLE);
      checkLinearLayout.setVisibility(View.GONE);
      return;
    }
    enableDwmProgressSpinner.setVisibility(View.GONE);
    enableDwmSwitchBox.setVisibility(View.VISIBLE);

    String featureState = null;
    if (securityDashboardManager.isFree()) {
      featureState = context.getResources().getString(R.string.security_dashboard_feature_state_premium_only);
    } else if (securityDashboardManager.isLifetime()) {
      if (securityDashboardManager.isPasswordHealthExpired()) {
        featureState = context.getResources().getString(R.string.renew_dwm_now);
      } else {
        Date expirationDate = securityDashboardManager.getPasswordHealthAboutExpirationDate();
        if (expirationDate != null) {
          // Uses the user's locale and system date settings for the short date inserted into the
          // expires-on text.
          java.text.DateFormat formatter = DateFormat.getDateFormat(context);
          featureState = context.getResources().getString(R.string.security_dashboard_feature_state_expires_on, formatter.format(expirationDate));
        }
      }
    }

    if (featureState != null) {
      featureStateLabel.setText(featureState);
      featureStateLabel.setVisibility(View.VISIBLE);
    } else {
      featureStateLabel.setVisibility(View.GONE);
    }
  }

  /**
   * If the manager opens the not-enabled screen instead, the switch is reset to off and nothing
   * else runs.
   */
  public final void onPasswordHealthSwitchChanged(boolean isChecked) {
    SpLog.log("SecurityDashboardFragment: onPasswordHealthSwitchChanged: isChecked=" + isChecked);
    if (securityDashboardManager.openDwmNotEnabledActivity(activity)) {
      SpLog.log("SecurityDashboardFragment: onPasswordHealthSwitchChanged: DWM intro required");
      enableDwmSwitchBox.setChecked(false);
      return;
    }

    // Any running verification is stopped before the feature state changes.
    securityDashboardDataRefresher.stopVerificationAndService();

    if (isChecked) {
      securityDashboardManager.setPasswordHealthState(true,
        () -> {
            SpLog.log("SecurityDashboardFragment: onPasswordHealthSwitchChanged: enable succeeded");
            requestNotificationPermissionIfUiActive();
            securityDashboardManager.cacheAll();
        },
        () -> {
            // A failed enable reverts the switch and refreshes the view, but only when the UI is
            // active, because this callback can arrive after pause or after the state has been
            // saved.
            SpLog.log("SecurityDashboardFragment: onPasswordHealthSwitchChanged: enable failed");
            if (!isUiActive()) {
                SpLog.log("SecurityDashboardFragment: onPasswordHealthSwitchChanged: skip UI update, fragment not active");
                return;
            }
            enableDwmSwitchBox.setChecked(false);
            updateView();
        });
    } else {
      // A failed disable is only logged, and the switch stays off.
      securityDashboardManager.setPasswordHealthState(false,
        () -> {
          SpLog.log("SecurityDashboardFragment: onPasswordHealthSwitchChanged: disable succeeded");
          securityDashboardManager.cacheAll();
        },
        () -> {
          SpLog.log("SecurityDashboardFragment: onPasswordHealthSwitchChanged: disable failed");
        });
    }
  }

  /**
   * A WAIT_STATE_CHANGED snapshot refreshes the view when the UI is active; a snapshot with any
   * other reason attempts to enable the feature.
   */
  public final void onLicenseWaitSnapshot(LicenseWaitSnapshot snapshot) {
    if (snapshot.getReason() == LicenseWaitSnapshotReason.WAIT_STATE_CHANGED) {
      if (!isUiActive()) {
        SpLog.log("SecurityDashboardFragment: onLicenseWaitSnapshot: skip UI update, fragment not active");
        return;
      }
      updateView();
      return;
    }
    tryEnableDwmAfterPurchasePoll();
  }

  /**
   * On success it ends the license wait and re-caches. The change listener is attached, so
   * setChecked(true) on an unchecked switch also runs onPasswordHealthSwitchChanged(true). A
   * failure is only logged.
   */
  public final void tryEnableDwmAfterPurchasePoll() {
      SpLog.log("SecurityDashboardFragment: tryEnableDwmAfterPurchasePoll - try to enable dwm");
      securityDashboardManager.setPasswordHealthState(true,
          () -> {
              SpLog.log("SecurityDashboardFragment: tryEnableDwmAfterPurchasePoll: enable succeeded");
              requestNotificationPermissionIfUiActive();
              postPurchaseLicenseWaitCoordinator.stopWait();
              if (isUiActive()) {
                  enableDwmSwitchBox.setChecked(true);
              } else {
                  SpLog.log("SecurityDashboardFragment: tryEnableDwmAfterPurchasePoll: skip switch update, fragment not active");
              }
              securityDashboardManager.cacheAll();
          },
          () -> {
              SpLog.log("SecurityDashboardFragment: tryEnableDwmAfterPurchasePoll: enable failed");
          });
  }

  /**
   * Resumed and not yet state-saved; async callbacks check this before changing views or showing
   * dialogs.
   */
  public final boolean isUiActive() {
      return isResumed() && !isStateSaved();
  }

  /**
   * Checks three things before handing the child fragment manager to the manager: the fragment is
   * resumed, the host is a MyDataActivity, and the state is not saved. A failed check logs the
   * reason and skips the request.
   */
  public final void requestNotificationPermissionIfUiActive() {
      if (!isResumed()) {
          SpLog.log("SecurityDashboardFragment: skip notification permission request, fragment not resumed");
          return;
      }
      FragmentActivity hostActivity = getActivity();
      if (!(hostActivity instanceof MyDataActivity)) {
          SpLog.log("SecurityDashboardFragment: skip notification permission request, MyDataActivity unavailable");
          return;
      }
      FragmentManager fragmentManager = getChildFragmentManager();
      if (isStateSaved()) {
          SpLog.log("SecurityDashboardFragment: skip notification permission request, fragment state already saved");
          return;
      }
      securityDashboardManager.requestNotificationPermissionIfNeeded((MyDataActivity) hostActivity, fragmentManager);
  }

  /**
   * Three display states. While the refresher runs, the bar shows progress, the text follows the
   * stage (OFF hides the bar) and cancel replaces check-now. While a server check runs, the
   * checking text shows without a bar and check-now stays visible. Otherwise the last-check text
   * and value show.
   */
  public final void updateProgressStatus(
    int current, int total, SecurityDashboardDataRefresher.VerificationStage stage)
  {
    if (securityDashboardDataRefresher.getInProgress()) {
      checkProgressBar.setMax(total);
      checkProgressBar.setProgress(current);

      checkProgressBar.setVisibility(View.VISIBLE);

      switch (stage) {
        case REFRESH_DATA:
          lastCheckText.setText(R.string.security_dashboard_last_dark_web_preparing_data);
          break;
        case PROCESS_BREACHES:
          lastCheckText.setText(R.string.security_dashboard_last_dark_web_processing_breaches);
          break;
        case OFF:
          lastCheckText.setText(R.string.security_dashboard_last_dark_web_checking_your_data_now);
          checkProgressBar.setVisibility(View.GONE);
          break;
      }

      lastCheckValue.setVisibility(View.GONE);
      checkNowButton.setVisibility(View.GONE);
      cancelButton.setVisibility(View.VISIBLE);
    } else if (securityDashboardManager.isServerCheckInProgress()) {
      checkProgressBar.setVisibility(View.GONE);
      lastCheckText.setText(R.string.security_dashboard_last_dark_web_checking_your_data_now);
      lastCheckValue.setVisibility(View.GONE);
      checkNowButton.setVisibility(View.VISIBLE);
      cancelButton.setVisibility(View.GONE);
    } else {
      checkProgressBar.setVisibility(View.GONE);
      lastCheckText.setText(R.string.security_dashboard_last_dark_web_check);
      lastCheckValue.setVisibility(View.VISIBLE);
      checkNowButton.setVisibility(View.VISIBLE);
      cancelButton.setVisibility(View.GONE);
    }
  }

  /**
   * When a refresh ends, the manager re-caches everything with true passed to cacheAll.
   */
  public final void finishRefreshData() {
    securityDashboardManager.cacheAll(true);
  }

  /**
   * Runs on the main thread from the after-cache-update subscription.
   */
  private void onAfterCacheUpdate() {
    updateView();
  }

  /**
   * Skipped when the fragment is detached, because the alert needs a context.
   */
  public final void showSystemIsBusyAlert() {
    if (context != null) {
      securityDashboardManager.showSystemIsBusyAlert(context);
    }
  }

  /**
   * Returns whatever setScreenItem last stored, or null if it was never called.
   */
  @Override
  public SecurityDashboardScreenItem getScreenItem() {
    return screenItem;
  }

  public void setScreenItem(SecurityDashboardScreenItem screenItem) {
    this.screenItem = screenItem;
  }
}
