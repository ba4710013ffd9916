/*
 * Works out which autofill mechanisms still need the user's setup and sends the user either into
 * the AutofillEnableActivity setup flow or, when a saved web account, bookmark or app is opened,
 * into a bottom dialog offering to enable autofill first. getAutofillTypeList filters the
 * manager's types by availability, enabled state and stored need-configured flags, and writes
 * false back to those flags for unavailable or already enabled types. checkAutofill reads that
 * list to pick the first setup step. The browser chooser callbacks lead to
 * tryShowAutofillEnableBottomDialog, and the item is launched directly only when no dialog was
 * shown; any dialog already under the shared tag is dismissed before a new one is shown.
 */
package com.cyvatro.android.activity.autofill;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.autofill.apis.a11y.conflicts.FixA11yConflicts;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.autofill.interfaces.AutofillSettingsFinished;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

@Singleton
public class AutofillEnableWorkflow {

    @Inject
    AutofillManager autofillManager;

    @Inject
    FixA11yConflicts fixA11yConflicts;

    @Inject
    SpAppManager spAppManager;

    @Inject
    SettingsPref settingsPref;

    @Inject
    AutofillServiceChrome autofillServiceChrome;

    @Inject
    AndroidAppLauncher androidAppLauncher;

    @Inject
    SpItemManager spItemManager;

    @Inject
    public AutofillEnableWorkflow() {
    }

    /**
     * The step is passed as ordinal() + 1, so the activity receives a one-based index; a step with
     * ordinal 0 arrives as 1. When no browser package is given (null or empty), the package of the
     * default handler for an https VIEW intent is resolved instead, and that can still be null.
     */
    public void startAutofillEnableActivity(@NotNull Activity activity, AutofillEnableActivity.Step screenAfterFinishing, @Nullable String packageNameForOreoWorkaround, @Nullable String launchBrowserPackage, long linkCompare) {
        String defaultBrowserPackage = TextUtils.isEmpty(launchBrowserPackage) ? resolveDefaultBrowserPackage(activity) : launchBrowserPackage;
        activity.startActivity(AutofillEnableActivity.createIntent(activity, screenAfterFinishing.ordinal() + 1, packageNameForOreoWorkaround, defaultBrowserPackage, linkCompare));
    }

    /**
     * Shorthand with no Oreo workaround package, no browser package (so the default browser is
     * resolved) and a link compare value of 0.
     */
    public void startAutofillEnableActivity(@NotNull Activity activity, AutofillEnableActivity.Step screenAfterFinishing) {
        startAutofillEnableActivity(activity, screenAfterFinishing, null, null, 0);
    }

    /**
     * Checks run in a fixed order: Oreo service, then legacy, then Chrome third-party mode. The
     * first match opens setup and returns true. Accessibility conflicts are checked here only when
     * none applies, and false tells the caller that no setup screen was opened.
     */
    public boolean checkAutofill(@NotNull Activity activity) {
        ArrayList<AutofillType> typesToConfigure = getAutofillTypeList();
        if (typesToConfigure.contains(AutofillType.OREO_AUTOFILL)) {
            startAutofillEnableActivity(activity, AutofillEnableActivity.Step.AUTOFILL_SERVICE);
            return true;
        }
        if (typesToConfigure.contains(AutofillType.LEGACY_AUTOFILL)) {
            startAutofillEnableActivity(activity, AutofillEnableActivity.Step.ADVANCED_AUTOFILL);
            return true;
        }
        // Reached when neither engine needs setup. Chrome's third-party mode can still need setup
        // while the Oreo service is on, and that case also starts at the AUTOFILL_SERVICE step.
        if(isChromeAutofillEnabled(activity)) {
            startAutofillEnableActivity(activity, AutofillEnableActivity.Step.AUTOFILL_SERVICE);
            return true;
        }
        fixA11yConflicts.checkAllConflicts();
        SpLog.log("Skip autofill configuration because of autofillTypeList is empty or contains unsupported autofill - " + typesToConfigure);
        return false;
    }

    /**
     * Called once the setup screen sees the requested engine switched on: accessibility conflicts
     * are checked then, as they are when nothing is left to configure.
     */
    public void onAutofillEnabled(@NotNull Activity activity) {
        fixA11yConflicts.checkAllConflicts();
    }

    /**
     * Autolock is temporarily disabled for 20 seconds before the settings screen is opened, so the
     * change is already in place when the app is left. The callback goes to the manager unchanged.
     */
    public void startAutofillTypeSettings(@NotNull Activity activity, AutofillType autofillType, AutofillSettingsFinished onFinishedCallback) {
        spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(20);
        autofillManager.openAutofillSettings(activity, autofillType, onFinishedCallback);
    }

    /**
     * True only when the stored Chrome flag still asks for setup, the Oreo engine is on, and
     * Chrome is installed, is the default browser and has third-party mode DISABLED. The flag is
     * read first, so when it is off the engine and Chrome queries are skipped.
     */
    public boolean isChromeAutofillEnabled(@NotNull  Activity activity) {
        if(!settingsPref.isChromeAutofillNeedConfigured()) {
            return false;
        }
        return autofillManager.isAutofillEngineEnabled(AutofillType.OREO_AUTOFILL) && shouldStartChromeThirdPartyStepAfterOreo(activity);
    }

    /**
     * Any third-party state other than DISABLED gives false. Short-circuiting means that when
     * Chrome is not installed, the default-browser and mode queries are never made.
     */
    public boolean shouldStartChromeThirdPartyStepAfterOreo(@NotNull Activity activity) {
        return autofillServiceChrome.isChromeInstalled(activity) &&
                autofillServiceChrome.isChromeDefaultBrowser(activity) &&
                autofillServiceChrome.getChromeThirdPartyModeState(activity) == AutofillServiceChrome.ChromeAutofill3PState.DISABLED;
    }

    /**
     * True for every service package that isChrome does not recognise, so Chrome as the service
     * never leads to the restart step.
     */
    public boolean shouldStartNeedRestartStep(@NotNull Activity activity, String autofillServicePackage) {
        final boolean isChromeAutofillService = autofillServiceChrome.isChrome(activity, autofillServicePackage);
        return !isChromeAutofillService;
    }

    // START AUTOFILL_ENABLE_BOTTOM_DIALOG_FRAGMENT

    public void openBrowserChooser(@NotNull Activity activity, @NotNull AccountWeb accountWeb, boolean forceBrowserChooser) {
        // The launcher hands back an untyped value, which is cast to AndroidAppInfo. Returning
        // Unit.INSTANCE satisfies the Kotlin function type. forceBrowserChooser is passed through
        // unchanged.
        androidAppLauncher.openBrowserChooser(
                activity,
                forceBrowserChooser,
                androidAppInfo -> {
                    onBrowserPickedForWebAccount(activity, accountWeb, (AndroidAppInfo) androidAppInfo);
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Same flow as the web account overload, but the pick is routed to the bookmark handler.
     */
    public void openBrowserChooser(@NotNull Activity activity, @NotNull Bookmark bookmark, boolean forceBrowserChooser) {
        androidAppLauncher.openBrowserChooser(
                activity,
                forceBrowserChooser,
                androidAppInfo -> {
                    onBrowserPickedForBookmark(activity, bookmark, (AndroidAppInfo) androidAppInfo);
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * A null or empty url is ignored and nothing opens. This uses the launcher's url overload,
     * which has no pick callback, so no autofill dialog can appear on this path.
     */
    public void openBrowserByUrl(@NotNull Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            androidAppLauncher.openBrowserChooser(activity, url);
        }
    }

    /**
     * An app account gets the dialog only when no autofill service at all is enabled (Chrome's
     * mode plays no part here) and the activity can host fragments; otherwise the app opens at
     * once. The dialog receives a null url and package, the account id and link compare 0, while
     * the web path passes id 0 instead.
     */
    public void openAppWithAutofillSuggestion(@NotNull Activity activity, @NotNull AccountApp accountApp) {
        if (!shouldShowAutofillEnableBottomDialogForApp() || !(activity instanceof FragmentActivity)) {
            androidAppLauncher.openAppForItem(activity, accountApp);
            return;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        dismissExistingAutofillEnableDialog(fragmentActivity);

        String title = accountApp.getName();
        String titleNonNull = title != null ? title : "";

        AutofillEnableBottomDialogFragment
                .newInstance(titleNonNull, null, null, accountApp.getId(), 0)
                .show(fragmentActivity.getSupportFragmentManager(), "AutofillEnableBottomDialogFragment");
    }

    /**
     * Ids of zero or below, and ids with no stored app account, are ignored without any message.
     */
    public void openAppById(@NotNull Activity activity, long appAccountId) {
        if (appAccountId <= 0) {
            return;
        }

        AccountApp accountApp = spItemManager.getAccountAppById(appAccountId);
        if (accountApp == null) {
            return;
        }

        androidAppLauncher.openAppForItem(activity, accountApp);
    }

    /**
     * Nothing is shown once the user has chosen not to be asked again. Otherwise the dialog shows
     * when no service is enabled, or when the picked package is Chrome and its third-party mode
     * still needs enabling. With a service enabled and a non-Chrome browser picked, the result is
     * false.
     */
    public final boolean shouldShowAutofillEnableBottomDialog(@NotNull Activity activity, @Nullable String packageName) {
        return !settingsPref.isAutofillEnableNotAskAgain()
                && (
                !autofillManager.atLeastOneServiceEnabled() || (autofillServiceChrome.isChrome(activity, packageName) && shouldStartChromeThirdPartyStepAfterOreo(activity))
        );
    }

    public final boolean shouldShowAutofillEnableBottomDialogForApp() {
        return !settingsPref.isAutofillEnableNotAskAgain() && !autofillManager.atLeastOneServiceEnabled();
    }

    /**
     * When the dialog is shown, the account is not launched here. Otherwise it opens in the picked
     * browser, and the AndroidAppInfo passed may be null.
     */
    public final void onBrowserPickedForWebAccount(@NotNull Activity activity, @NotNull AccountWeb accountWeb, @Nullable AndroidAppInfo androidAppInfo) {
        String packageName = androidAppInfo != null ? androidAppInfo.getPackageName() : null;
        String title = accountWeb.getName();
        String titleNonNull = title != null ? title : "";
        boolean shouldShowDialog = tryShowAutofillEnableBottomDialog(
                activity,
                titleNonNull,
                accountWeb.getUrl(),
                packageName,
                accountWeb.getType());

        if (!shouldShowDialog) {
            androidAppLauncher.launchWebAccount(activity, accountWeb, androidAppInfo);
        }
    }

    /**
     * Unlike the web account path, the bookmark is launched only when a picked app with a
     * ResolveInfo exists, so with no app and no dialog nothing opens. linkCompare is computed from
     * the bookmark url rather than read from the item.
     */
    public final void onBrowserPickedForBookmark(@NotNull Activity activity, @NotNull Bookmark bookmark, @Nullable AndroidAppInfo androidAppInfo) {
        String packageName = androidAppInfo != null ? androidAppInfo.getPackageName() : null;
        String title = bookmark.getName();
        String titleNonNull = title != null ? title : "";
        boolean shouldShowAutofillDialog = tryShowAutofillEnableBottomDialog(
                activity,
                titleNonNull,
                bookmark.getUrl(),
                packageName,
                LinkCompare.getLinkCompare(bookmark.getUrl()));

        if (!shouldShowAutofillDialog && androidAppInfo != null && androidAppInfo.getResolveInfo() != null) {
            androidAppLauncher.launchBookmark(activity, bookmark, androidAppInfo.getResolveInfo());
        }
    }

    /**
     * Returns true only if a dialog was actually shown, and callers use that to skip their own
     * launch. It returns false both when the dialog is not needed and when the activity is not a
     * FragmentActivity. An app id of 0 marks this as a web or bookmark dialog.
     */
    public final boolean tryShowAutofillEnableBottomDialog(
            @NotNull Activity activity,
            @NotNull String accountTitle,
            @Nullable String url,
            @Nullable String packageName,
            long linkCompare
    ) {
        boolean shouldOpenHostsSettings = shouldShowAutofillEnableBottomDialog(activity, packageName);

        if (!shouldOpenHostsSettings || !(activity instanceof FragmentActivity)) {
            return false;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // Any earlier dialog under the same tag is dismissed first, so repeated opens leave a
        // single dialog on screen.
        dismissExistingAutofillEnableDialog(fragmentActivity);

        AutofillEnableBottomDialogFragment
                .newInstance(accountTitle, url, packageName, 0, linkCompare)
                .show(fragmentActivity.getSupportFragmentManager(), "AutofillEnableBottomDialogFragment");

        return true;
    }

    /**
     * dismissAllowingStateLoss is used because a plain dismiss throws once the activity's state
     * has been saved. A fragment under this tag that is not a DialogFragment is left in place.
     */
    public final void dismissExistingAutofillEnableDialog(@NotNull FragmentActivity fragmentActivity) {
        Fragment existingDialog = fragmentActivity
                .getSupportFragmentManager()
                .findFragmentByTag("AutofillEnableBottomDialogFragment");

        if (existingDialog instanceof DialogFragment) {
            ((DialogFragment) existingDialog).dismissAllowingStateLoss();
        }
    }

    // END AUTOFILL_ENABLE_BOTTOM_DIALOG_FRAGMENT

    public final String resolveDefaultBrowserPackage(@NotNull Activity activity) {
        // A VIEW intent for a fixed https address is resolved with MATCH_DEFAULT_ONLY to find the
        // package that handles web links by default.
        Intent defaultBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example"));
        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(defaultBrowserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            return resolveInfo.activityInfo.packageName;
        }
        return null;
    }

    /**
     * Starts from a copy of all types and collects those to drop: component missing, engine
     * already on, legacy but not required, or stored flag saying no setup is needed. The first two
     * cases also clear the stored flag, so that type is dropped by the flag check on later calls
     * even if its state changes. Example: with OREO and LEGACY both available and neither enabled,
     * LEGACY is dropped as not required, and OREO stays only while its flag is true.
     */
    public final ArrayList<AutofillType> getAutofillTypeList() {
        // check if all autofill types available and not configured
        ArrayList<AutofillType> notConfiguredAutofillTypeList = new ArrayList<>(autofillManager.getAllAutofillTypes());
        SpLog.log("Trying to configure  autofill types: " + notConfiguredAutofillTypeList);

        ArrayList<AutofillType> notNeededOrConfiguredAutofillTypeList = new ArrayList<>();

        for (AutofillType autofillType : notConfiguredAutofillTypeList) {
            if (!autofillManager.isComponentAvailable(autofillType.getComponentName())) {
                SpLog.log("autofillType not available - " + autofillType);
                notNeededOrConfiguredAutofillTypeList.add(autofillType);
                settingsPref.setAutofillNeedConfigured(autofillType, false);
                continue;
            }
            if (autofillManager.isAutofillEngineEnabled(autofillType)) {
                SpLog.log("autofillType already turned on - " + autofillType);
                notNeededOrConfiguredAutofillTypeList.add(autofillType);
                settingsPref.setAutofillNeedConfigured(autofillType, false);
                continue;
            }
            // Unlike the two checks above, skipping legacy as not required leaves its stored flag
            // untouched.
            if (autofillType == AutofillType.LEGACY_AUTOFILL) {
                if (!isLegacyAutofillRequired()) {
                    SpLog.log("autofillType is not required - " + autofillType);
                    notNeededOrConfiguredAutofillTypeList.add(autofillType);
                    continue;
                }
            }
            if (!settingsPref.getAutofillNeedConfigured(autofillType)) {
                SpLog.log("autofillType already configured - " + autofillType);
                notNeededOrConfiguredAutofillTypeList.add(autofillType);
            }
        }

        // removeAll matches by equals, so every occurrence of a dropped type leaves the result.
        notConfiguredAutofillTypeList.removeAll(notNeededOrConfiguredAutofillTypeList);

        return notConfiguredAutofillTypeList;
    }

    /**
     * Removes one LEGACY entry from a copy and returns true when nothing else remains: [LEGACY]
     * gives true, [OREO, LEGACY] gives false, and an empty list also gives true.
     */
    public final boolean isLegacyAutofillRequired() {
        ArrayList<AutofillType> autofillTypeList = new ArrayList<>(autofillManager.getAllAutofillTypes());
        autofillTypeList.remove(AutofillType.LEGACY_AUTOFILL);

        // legacy autofill mode is required only when it is the only one
        return autofillTypeList.isEmpty();
    }
}
