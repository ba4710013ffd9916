/*
 * Account settings screen that shows the sticky ID, license type, expiry, dark web monitoring
 * expiry and purchase options, and hides or shows rows as the account state changes. Each row is
 * looked up once in onCreateView and kept in a field; afterwards rows are added to and removed
 * from the screen rather than recreated, and addPreferenceIfMissing prevents duplicates. While
 * resumed and unlocked, the fragment subscribes to the account-info observable, and
 * applyAccountInfo recomputes summaries and visibility for each emission. Snapshots from the
 * post-purchase wait coordinator run updateLicenseUi, which swaps the purchase rows for an
 * activation-wait row while waiting mode is active.
 */
package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.text.SpannableString;
import android.text.format.DateFormat;

import java.util.Date;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.AsyncTaskBlockingHelper;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.account.SpLicType;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.model.SpcProductType;

import java.util.ArrayList;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import unnamed.CloseUtils;
import unnamed.ColorResources;
import com.cyvatro.android.dialogs.DialogScreenViewContainer;
import unnamed.Context2;
import unnamed.KeyParameters;
import unnamed.DispatchRunnable6;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.Injector;
import unnamed.LayoutIds2;
import com.cyvatro.android.activity.expiration.RenewNowManager;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.price.ProductPriceManager;
import io.reactivex.Observable;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import unnamed.PreferenceClickListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import unnamed.StringResourceIds;
import unnamed.Strings;
import unnamed.SubjectHolder;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.disposables.Disposables;
import com.cyvatro.android.R;

public class AccountPreferencesFragment extends SpPreferenceFragment {
    public Activity activity;
    /**
     * Holds the pending dark web monitoring expiry lookup. A callback acts only if its operation
     * is still stored here, so setting this to null makes any lookup in flight ignore its result.
     */
    public BackgroundOperation infoOperation;
    public Preference expirationPref;
    public Preference dwmExpirationPref;
    public Preference licenseTypePref;
    public Preference buyNowPref;
    public Preference prioritySupportPref;
    public Preference helpProtectPref;
    public Preference localWifiSyncPref;
    public Preference cloudSyncBackupPref;
    public Preference enterLicensePref;
    public Preference renewDwmPref;
    public Preference stickyIdPref;
    public SpAppManager spAppManager;
    public SettingsPref settingsPref;
    public DialogContextProvider dialogContextProvider;
    public AndroidAppUtils androidAppUtils;
    public Preference activateWaitPref;
    public Context2 helper;
    public MultiOptionSelectorPreference licSelectorPref;
    public TwoOptionSelectorPreference dwmLicSelectorPref;
    public Preference altEmailPref;
    public BackgroundOperationWithWaitScreen waitScreen;
    public SpcManager spcManager;
    public SecurityDashboardManager securityDashboardManager;
    public PostPurchaseLicenseWaitCoordinator postPurchaseLicenseWaitCoordinator;
    public RenewDwmNowManager renewDwmNowManager;
    public ProductPriceManager productPriceManager;
    public RenewNowManager renewNowManager;
    /**
     * Its convert method feeds the AsyncTaskBlockingHelper given to the alt-email row, and
     * onViewCreated registers a dialog container with it.
     */
    public final SubjectHolder rxWrapper = new SubjectHolder();
    /**
     * Holds the coordinator snapshot subscription and the rxWrapper observer. clear() in
     * onDestroyView disposes them but keeps the container usable for the next view.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Duplicates are detected by key, not by instance, so the key passed must be the row's own
     * key. A null row is ignored.
     */
    public final void addPreferenceIfMissing(Preference pref, String key) {
        if (pref == null) {
            return;
        }
        if (findPreference(key) == null) {
            getPreferenceScreen().addPreference(pref);
        }
    }

    /**
     * Removing a row that is not on the screen has no effect, so this can run repeatedly. The
     * activation-wait row is not touched here; callers remove it separately.
     */
    public final void removeLicensePrefs() {
        if (getPreferenceScreen() == null) return;
        getPreferenceScreen().removePreference(licSelectorPref);
        getPreferenceScreen().removePreference(cloudSyncBackupPref);
        getPreferenceScreen().removePreference(localWifiSyncPref);
        getPreferenceScreen().removePreference(prioritySupportPref);
        getPreferenceScreen().removePreference(helpProtectPref);
        getPreferenceScreen().removePreference(buyNowPref);
        getPreferenceScreen().removePreference(dwmLicSelectorPref);
        getPreferenceScreen().removePreference(renewDwmPref);
    }

    /**
     * Loads the sticky-ID resource first. onCreateView then adds the account resource on top of
     * it, so the sticky ID row comes before the account rows.
     */
    public final View createPreferencesView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View createView = super.onCreateView(inflater, container, savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_stickyid);
        this.getActivity().setTitle(this.getString(StringResourceIds.my_stickyaccount, this.getString(StringResourceIds.brand_account)));
        this.stickyIdPref = this.findPreference("stickyid");
        return createView;
    }

    public final void updateLicenseUi() {
        // In waiting mode only the activation-wait row is shown, and it is added at most once. The
        // null checks cover calls from coordinator emissions made while no screen or wait row
        // exists.
        if (postPurchaseLicenseWaitCoordinator.isWaitingModeActive()) {
            if (getPreferenceScreen() == null || activateWaitPref == null) {
                return;
            }
            removeLicensePrefs();
            if (findPreference("lic_activate_wait") == null) {
                getPreferenceScreen().addPreference(activateWaitPref);
                return;
            }
            return;
        }
        if (getPreferenceScreen() == null) {
            return;
        }
        // Outside waiting mode the wait row goes and the six purchase rows return. The dark web
        // monitoring rows are not restored here; applyAccountInfo decides those.
        getPreferenceScreen().removePreference(activateWaitPref);
        addPreferenceIfMissing(licSelectorPref, "lic_selector");
        addPreferenceIfMissing(cloudSyncBackupPref, "cloud_sync_backup");
        addPreferenceIfMissing(localWifiSyncPref, "local_wifi_sync");
        addPreferenceIfMissing(prioritySupportPref, "priority_support");
        addPreferenceIfMissing(helpProtectPref, "help_protect_manatees");
        addPreferenceIfMissing(buyNowPref, "buy_now");
    }

    public final void applyAccountInfo(final StickyAccountInfo accountInfo) {
        stickyIdPref.setSummary(accountInfo.getUsername());
        // Starts as the localized "free" text and is replaced by the enum name when a license type
        // is known; the check further down compares against both forms.
        String s = this.getString(StringResourceIds.subscription_type_free);
        // Suffix appended to each license summary: a space plus the "lifetime" text for lifetime
        // accounts, otherwise nothing.
        final String s2 = accountInfo.isLifeTime() ? (" " + this.getString(StringResourceIds.lifetime)) : "";
        final boolean teamLicenseOrAutobilling = accountInfo.isTeamLicenseOrAutobilling();
        String s3;
        if (accountInfo.isTeam()) {
            s3 = this.getString(StringResourceIds.subscription_type_premium_4_teams);
        }
        else {
            s3 = this.getString(StringResourceIds.subscription_type_premium);
        }
        SpLicType licType = accountInfo.getLicType();
        // Stays true for paid types (PRO, OEM, NFR and unlisted ones); FREE, TRIAL and PROMO clear
        // it. It chooses the "renew" or "get premium" title and gates the lifetime branches.
        // Example: a lifetime TRIAL gets "get premium" and does not take the lifetime branch.
        boolean b = true;
        String licenseSummary;
        if (licType != null) {
            s = accountInfo.getLicType().toString();
            switch (accountInfo.getLicType()) {
                case FREE: {
                    licenseSummary = this.getString(StringResourceIds.subscription_type_free);
                    b = false;
                    break;
                }
                case TRIAL:
                case PROMO: {
                    licenseSummary = this.getString(StringResourceIds.subscription_type_valid) + s2;
                    b = false;
                    break;
                }
                case PRO: {
                    licenseSummary = Strings.concatTwo(s3, s2);
                    break;
                }
                case OEM: {
                    licenseSummary = this.getString(StringResourceIds.subscription_type_oem) + s2;
                    break;
                }
                case NFR: {
                    licenseSummary = this.getString(StringResourceIds.subscription_type_nfr) + s2;
                    break;
                }
                default: {
                    // Unlisted types show their enum name upper-cased in the app locale, plus the
                    // lifetime suffix.
                    licenseSummary = s.toUpperCase(CyvaTroApp.getAppLocale()) + s2;
                    break;
                }
            }
        }
        else {
            // With no license type, s is still the localized "free" text, shown upper-cased.
            licenseSummary = s.toUpperCase(CyvaTroApp.getAppLocale()) + s2;
        }
        String buyNowTitle = getString(b ? StringResourceIds.renew_premium_now : StringResourceIds.get_premium_now);
        this.buyNowPref.setTitle(buyNowTitle);
        this.licenseTypePref.setSummary(licenseSummary);
        final boolean willExpireSoon = accountInfo.willExpireSoon();
        // Accounts near expiry use the "expired" layout for the expiration row.
        if (willExpireSoon) {
            this.expirationPref.setLayoutResource(LayoutIds2.preference_account_info_expired);
        }
        else {
            this.expirationPref.setLayoutResource(LayoutIds2.preference_account_info);
        }
        // Paid lifetime accounts: the row reads "does not expire", and every purchase row and the
        // wait row are hidden.
        if (b && accountInfo.isLifeTime()) {
            this.expirationPref.setSummary(StringResourceIds.does_not_expire);
            this.removeLicensePrefs();
            this.getPreferenceScreen().removePreference(this.activateWaitPref);
        }
        else if (accountInfo.isFreeOrExpired()) {
            // Free or expired accounts always show the "free" summary, overriding the
            // type-specific summary computed above.
            this.licenseTypePref.setSummary(this.getString(StringResourceIds.subscription_type_free));
            this.expirationPref.setSummary(StringResourceIds.does_not_expire);
            // Team or autobilling accounts get no purchase rows. Other accounts go through
            // updateLicenseUi, which also respects waiting mode.
            if (teamLicenseOrAutobilling) {

                this.removeLicensePrefs();
                this.getPreferenceScreen().removePreference(this.activateWaitPref);
            }
            else {
                updateLicenseUi();

            }
        }
        else {
            // Matches the enum name "free" in any case as well as the localized text.
            if (s.equalsIgnoreCase("free") || s.equalsIgnoreCase(this.getString(StringResourceIds.subscription_type_free))) {
                this.licenseTypePref.setSummary(this.getString(StringResourceIds.subscription_type_free));
                this.expirationPref.setSummary(StringResourceIds.does_not_expire);
            }
            else {
                final String doesNotExpire = this.getResources().getString(StringResourceIds.does_not_expire);
                // The date is formatted in the device date format for the activity; lifetime
                // accounts show the "does not expire" text instead.
                final String expiration = !accountInfo.isLifeTime()
                        ? DateFormat.getDateFormat(activity).format(accountInfo.getMillisExpiration()) : doesNotExpire;
                final SpannableString spannableString = new SpannableString(expiration);
                if (accountInfo.willExpireSoon()) {
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the red colour covers the whole date
                    // text.
                    spannableString.setSpan(new ForegroundColorSpan(activity.getColor(ColorResources.textColor_red)), 0, spannableString.length(), 33);
                }
                this.expirationPref.setSummary(spannableString);
            }
            if (teamLicenseOrAutobilling) {
                this.removeLicensePrefs();
                this.getPreferenceScreen().removePreference(this.activateWaitPref);
            }
            else {
                this.updateLicenseUi();
            }
        }
        // The dark web monitoring rows are always removed first, and the lookup below adds them
        // back only for paid lifetime accounts.
        this.getPreferenceScreen().removePreference(this.dwmExpirationPref);
        this.getPreferenceScreen().removePreference(this.renewDwmPref);
        this.getPreferenceScreen().removePreference(this.dwmLicSelectorPref);
        this.infoOperation = null;
        if (b && accountInfo.isLifeTime()) {
            final View view = this.getView();
            if (view != null) {
                // The lock generation is captured so that a result arriving after the app was
                // locked and unlocked again is discarded.
                final long lockGeneration = this.spAppManager.getLockGeneration();
                final BackgroundOperation operation = BackgroundOperation.fromCallable(() -> this.securityDashboardManager.getPasswordHealthExpirationDate());
                this.infoOperation = operation;
                operation.execute(KeyParameters.from(view.getContext()), (result, error) -> {
                    // Only the latest request acts, and only while the same unlock and view stand.
                    if (this.infoOperation != operation || this.getView() != view || this.spAppManager.getLockGeneration() != lockGeneration) {
                        return;
                    }
                    this.infoOperation = null;
                    if (error != null) {
                        SpLog.logException((Exception) error);
                        return;
                    }
                    // Without dark web monitoring its offer is shown; with it, its expiry, and the
                    // renew entry once it is 15 days away or less.
                    final Date expiration = (Date) result;
                    if (expiration == null) {
                        this.addPreferenceIfMissing(this.dwmLicSelectorPref, "dwm_lic_selector");
                        return;
                    }
                    this.dwmExpirationPref.setSummary(DateFormat.getDateFormat(activity).format(expiration));
                    this.addPreferenceIfMissing(this.dwmExpirationPref, "dwm_expiration");
                    // 15 days is 1,296,000,000 ms. An expiry 10 days away, or one already past,
                    // gives a value at or below that, so the renew row is added.
                    if (expiration.getTime() - System.currentTimeMillis() <= 15L * 24 * 60 * 60 * 1000) {
                        this.addPreferenceIfMissing(this.renewDwmPref, "renew_dwm_now");
                    }
                });
            }
        }
        // Runs after every branch above, so waiting mode wins even where a branch removed the wait
        // row or restored purchase rows.
        if (postPurchaseLicenseWaitCoordinator.isWaitingModeActive() && getPreferenceScreen() != null && activateWaitPref != null) {
            removeLicensePrefs();
            if (findPreference("lic_activate_wait") == null) {
                getPreferenceScreen().addPreference(activateWaitPref);
            }
        }
        // The product list is copied into a new list for the posted selector setup.
        final ArrayList licenseOptions = new ArrayList(productPriceManager.createMainLicenseProducts(activity));
        final MultiOptionSelectorPreference licSelectorPref = this.licSelectorPref;
        final String string = activity.getString(StringResourceIds.buy_reminder_note);

        try {
            final Handler handler = new Handler(Looper.getMainLooper());
            // The selector is filled in a later main-thread pass. A failure while posting is only
            // logged and does not stop the dark web monitoring selector setup below.
            handler.post(new DispatchRunnable6(this, licSelectorPref, licenseOptions, string, 1));
        }
        catch (Throwable t) {
            SpLog.logException(t);
        }
        final TwoOptionSelectorPreference dwmLicSelectorPref = this.dwmLicSelectorPref;
        final String[] options = { activity.getString(StringResourceIds.lic_info_dwm_1_year_cost_X), activity.getString(StringResourceIds.lic_info_dwm_2_year_cost_X) };
        // Matched by index with the option strings: the first string goes with the 1-year product
        // and the second with the 2-year product.
        final SpcProductType[] array = { SpcProductType.SPC_PRODUCT_LP_1Year, SpcProductType.SPC_PRODUCT_LP_2Year };

        try {
            final Handler handler2 = new Handler(Looper.getMainLooper());
            handler2.post(new DispatchRunnable6(this, dwmLicSelectorPref, options, array, 0));
        }
        catch (Throwable t2) {
            SpLog.logException(t2);
        }
    }

    @Override
    public final void onAttach(final Activity mActivity) {
        super.onAttach(mActivity);
        // The activity is kept for date formatting, colours and product lookups in
        // applyAccountInfo.
        this.activity = mActivity;
        AppComponentImpl appComponent = Injector.from(this.activity);
        this.spAppManager = (SpAppManager) appComponent.spAppManagerProvider.get();
        this.spcManager = (SpcManager) appComponent.spcManagerProvider.get();
        this.dialogContextProvider = (DialogContextProvider) appComponent.dialogContextProvider.get();
        this.securityDashboardManager = (SecurityDashboardManager) appComponent.securityDashboardManagerProvider.get();
        this.renewDwmNowManager = (RenewDwmNowManager) appComponent.renewDwmNowManagerProvider.get();
        this.androidAppUtils = (AndroidAppUtils) appComponent.androidAppUtilsProvider.get();
        this.settingsPref = (SettingsPref) appComponent.settingsPrefProvider.get();
        renewNowManager = (RenewNowManager) appComponent.renewNowManagerProvider.get();
        productPriceManager = (ProductPriceManager) appComponent.productPriceManagerProvider.get();
        postPurchaseLicenseWaitCoordinator = (PostPurchaseLicenseWaitCoordinator) appComponent.postPurchaseLicenseWaitCoordinatorProvider.get();
        this.helper = new Context2(this.activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createPreferencesView(inflater, container, savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_account);
        // The alt-email row is built in code rather than in XML; order 11 places it among the
        // resource-defined rows.
        this.altEmailPref = new AltEmailPreference(this.activity, new AsyncTaskBlockingHelper(rxWrapper::convert), this.spcManager);
        this.altEmailPref.setTitle(StringResourceIds.alt_email);
        this.altEmailPref.setLayoutResource(LayoutIds2.preference_account_info_selector);
        this.altEmailPref.setWidgetLayoutResource(LayoutIds2.preference_forward_arrow_widget);
        this.altEmailPref.setOrder(11);
        try {
            // Keeps SpcException valid in the catch clause below.
            if (false) {
                throw (SpcException) null;
            }
            // Read on the calling thread. On SpcException the summary is left unset, but the row
            // is still added below.
            final String altEmail = this.spcManager.getAltEmail();
            this.altEmailPref.setSummary(altEmail);
        }
        catch (SpcException t) {
            SpLog.logException(t);
        }
        this.getPreferenceScreen().addPreference(this.altEmailPref);
        this.expirationPref = this.findPreference("expiration");
        this.dwmExpirationPref = this.findPreference("dwm_expiration");
        this.licenseTypePref = this.findPreference("license_type");
        (this.buyNowPref = this.findPreference("buy_now")).setOnPreferenceClickListener(new PreferenceClickListener(this, 1));
        this.activateWaitPref = this.findPreference("lic_activate_wait");
        this.enterLicensePref = this.findPreference("enter_license");
        (this.renewDwmPref = this.findPreference("renew_dwm_now")).setOnPreferenceClickListener(new PreferenceClickListener(this, 2));
        this.enterLicensePref.setOnPreferenceClickListener(new PreferenceClickListener(this, 3));
        this.cloudSyncBackupPref = this.findPreference("cloud_sync_backup");
        this.localWifiSyncPref = this.findPreference("local_wifi_sync");
        this.prioritySupportPref = this.findPreference("priority_support");
        this.helpProtectPref = this.findPreference("help_protect_manatees");
        this.licSelectorPref = (MultiOptionSelectorPreference)this.findPreference("lic_selector");
        this.dwmLicSelectorPref = (TwoOptionSelectorPreference)this.findPreference("dwm_lic_selector");
        // All purchase rows and the wait row start hidden until the first account info or
        // coordinator snapshot decides what to show.
        this.removeLicensePrefs();
        this.getPreferenceScreen().removePreference(this.activateWaitPref);

        // Snapshots are delivered on the main thread, and each one reruns updateLicenseUi; errors
        // go to CloseUtils.ERROR_HANDLER.
        Observable observable = postPurchaseLicenseWaitCoordinator.observeSnapshots().observeOn(AndroidSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver(snapshot -> this.updateLicenseUi(), CloseUtils.ERROR_HANDLER, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        disposables.add(observer);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Clearing this makes any dark web monitoring lookup still in flight return without
        // touching the old view.
        this.infoOperation = null;
        final BackgroundOperationWithWaitScreen waitScreen = this.waitScreen;
        if (waitScreen != null) {
            waitScreen.cancelAndReleaseWaitScreen();
            this.waitScreen = null;
        }
        disposables.clear();
        super.onDestroyView();
        // Called after the view is torn down, through the app-wide manager rather than the
        // injected field.
        CyvaTroApp.getInstance().getSpAppManager().getSpAutolock().resetWaitForUserInteraction();
    }

    public Disposable subscription;

    @Override
    public final void onPause() {
        // onResume always assigns this field, whether locked or not, so it is set by the time
        // onPause runs.
        subscription.dispose();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (spAppManager.isLocked()) {
            // While locked, no account info is applied, and a do-nothing disposable is stored so
            // onPause has something to dispose.
            subscription = Disposables.fromRunnable(CloseUtils.EMPTY_ACTION);
        } else {
            Observable stickyAccountInfoObservable = spcManager.getStickyAccountInfoObservable();
            // Every account-info emission reruns applyAccountInfo, and this subscription lives
            // only from resume to pause.
            LambdaObserver observer = new LambdaObserver(accountInfo -> this.applyAccountInfo((StickyAccountInfo) accountInfo), CloseUtils.ERROR_HANDLER, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            stickyAccountInfoObservable.subscribe(observer);
            subscription = observer;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DialogScreenViewContainer listener = new DialogScreenViewContainer(activity);
        // The dialog container built on the activity is registered with rxWrapper, and its
        // subscription is released with the view through disposables.
        Disposable observer = rxWrapper.observe(listener);
        disposables.add(observer);
    }
}
