/*
 * Runs one contactless autofill exchange against the SPC manager reached through getSpAppManager.
 * startTransaction resets the shared scope, stores the pending request and either opens the intro
 * screen or launches a QR scan. runVaultOperation then runs a vault operation for the scanned URL.
 * submitLogin pushes the chosen entry's URL, autofill domain, username and password into the
 * session held in sessionId, and then either asks for feedback or sends the collected tracks. Most
 * SPC failures are only logged; a failure while setting login or password ends in an error dialog
 * chosen by showContactlessError.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity;
import com.cyvatro.android.activity.autofill.ContactlessConnectIntroActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;

public final class ContactlessAutofillHelper {

    public SpAppManager spAppManager;
    public SettingsPref settingsPref;
    public FeedbackManager feedbackManager;
    public TrackingManager trackingManager;
    public SpItemManager itemManager;
    public ContactlessConnectIntroWorkflow ccIntroWorkflow;
    public QrScanLauncher autofillLauncher;
    public PopupWindow popupWindow;

    public MyDataActivity activity;

    /**
     * Set by startTransaction and may be null; runVaultOperation accepts null or an AccountBase
     * and ignores any other item type.
     */
    public SPItem pendingRequest;
    /**
     * Zero means no session has been started, and submitLogin then sends nothing to the session.
     */
    public long sessionId;
    /**
     * Start point for the elapsed seconds that submitLogin records before it checks the session.
     */
    public long sessionStartTime;
    public long transactionStartTime;
    /**
     * Invalidated at the start of every transaction and handed to each VaultOperation built in
     * runVaultOperation.
     */
    public final VaultOperation.Scope scope = new VaultOperation.Scope();

    public void submitLogin(
            String url,
            AccountBase secureEntry,
            AccountLogin loginItem,
            FragmentActivity context
    ) {
        final long secureEntryId = secureEntry.id;
        String urlFromDb = String.valueOf(secureEntry.getUrl());
        try {
            // The elapsed time is recorded before the session check, so it is tracked even when
            // sessionId is 0.
            trackElapsedTime(5108, sessionStartTime);

            if (sessionId == 0) return;

            // An empty stored URL skips both the URL and the domain step, but login and password
            // are still sent.
            if (urlFromDb.length() > 0) {
                // The URL counts as changed when LinkCompare finds that the scanned URL and the
                // stored URL differ for this entry.
                final boolean isUrlChanged = !LinkCompare.compareUrls(url, urlFromDb, secureEntryId);

                try {
                    // A failure here is only logged, so the login and password are still sent.
                    getSpAppManager().getSpcManager().contactlessSetUrl(sessionId, urlFromDb, isUrlChanged);
                } catch (SpcException e) {
                    LogHelper.logConcat("contactlessSetUrl. ", e.getMessage(), "SpLog");
                }

                String domain = AutofillDomains.getAutofillDomain(secureEntryId, urlFromDb);
                // A domain is sent only when the lookup returns a non-null, non-empty value.
                if (domain != null && domain.length() > 0) {
                    try {
                        getSpAppManager().getSpcManager().contactlessSetAutofillDomain(sessionId, domain);
                    } catch (SpcException e) {
                        LogHelper.logConcat("contactlessSetAutofillDomain. ", e.getMessage(), "SpLog");
                    }
                }
            }

            // Login comes before password; if setLogin fails, its exception skips the password,
            // the background thread and the feedback step, and it ends up in the outer catch.
            setLogin(sessionId, String.valueOf(loginItem.getUsername()));
            setPassword(sessionId, String.valueOf(loginItem.getPassword()));

            // The background task is started only after both credentials have been set without
            // error.
            new Thread(new DeferredTaskUncalled(this, sessionId, new ActivityUiAction(this, 0), 1)).start();

            // Defaults to false, so a failed query still sends the tracks instead of showing the
            // dialog.
            boolean shouldAskFeedback = false;
            try {
                shouldAskFeedback = getSpAppManager().getSpcManager().contactlessShouldAskFeedback();
            } catch (SpcException e) {
                LogHelper.logConcat("contactlessShouldAskFeedback. ", e.getMessage(), "SpLog");
            }
            if (shouldAskFeedback) {
                showFeedbackDialog(context);
            } else {
                getTrackingManager().sendTracks();
            }
        } catch (Exception e) {
            // setLogin/setPassword rethrow SpcException without declaring it
            if (e instanceof SpcException) {
                // The result and the last SPC code select the message that the error dialog shows.
                SpcException spcException = (SpcException) e;
                showContactlessError(activity, spcException.getSpcRet(), spcException.getLastSpcCode());
            } else {
                LogHelper.logConcat("Unexpected Contactless spc error: ", e.getMessage(), "SpLog");
            }
        }
    }

    public void showAuthorizationDialog(FragmentActivity context, long sessionId) {
        AuthorizationRequestDialog dialog = new AuthorizationRequestDialog();
        dialog.listener = new VoidAction(sessionId, this, context);
        dialog.showDialog(context.getSupportFragmentManager(), "authorizationRequestDialog");
    }

    /**
     * Called once per new transaction; it overwrites the pending request and the transaction start
     * time left by any earlier transaction.
     */
    public void startTransaction(SPItem pendingRequest) {
        scope.invalidate();
        transactionStartTime = System.currentTimeMillis();
        this.pendingRequest = pendingRequest;
        try {
            getSpAppManager().getSpcManager().contactlessTrackNewTransaction();
        } catch (SpcException e) {
            LogHelper.logConcat("contactlessTrackNewTransaction. ", e.getMessage(), "SpLog");
        }
        // Records 1 when no pending request is given and 2 when one is.
        trackIntValue(5106, pendingRequest == null ? 1 : 2);

        boolean shouldDisplayIntro;
        try {
            shouldDisplayIntro = getSpAppManager().getSpcManager().contactlessShouldDisplayIntro();
        } catch (SpcException e) {
            LogHelper.logConcat("contactlessShouldDisplayIntro. ", e.getMessage(), "SpLog");
            // A failed query falls back to launching the scanner rather than the intro screen.
            shouldDisplayIntro = false;
        }

        if (shouldDisplayIntro) {
            SpLog.log(ContactlessConnectIntroWorkflow.class.getName().concat(" call ContactlessConnectIntroWorkflow"));
            activity.startActivity(new Intent(activity, ContactlessConnectIntroActivity.class));
        } else {
            // The scan uses ContactlessAutofillActivity as its capture screen, keeps the beep off,
            // leaves the orientation unlocked and accepts only QR codes.
            QrScanOptions options = new QrScanOptions();
            options.captureActivity = ContactlessAutofillActivity.class;
            final HashMap<String, Object> qrOptionMap = options.extras;
            qrOptionMap.put("BEEP_ENABLED", false);
            qrOptionMap.put("SCAN_ORIENTATION_LOCKED", false);
            options.formats = Arrays.asList("QR_CODE");

            autofillLauncher.launch(options);
        }
    }

    public void runVaultOperation(
            FragmentActivity fragmentActivity,
            String urlFromScanner,
            ActivityRequest callback
    ) {
        // The request and session are copied into locals, so the completion uses the values
        // current at call time even if the fields change while the operation runs.
        SPItem accountInfo = pendingRequest;
        long finalSessionId = sessionId;
        HostContainer screenStack = activity.navigator.getHostContainer();

        if (accountInfo != null && !(accountInfo instanceof AccountBase))
            return;

        // The holder starts as a pair of the default adapter and is shared by the task and the
        // completion, so a value set by one can be read by the other.
        Holder firstSecureEntry = new Holder();
        DefaultCallAdapter defaultCallAdapter = DefaultCallAdapter.INSTANCE;
        firstSecureEntry.value = new Pair(defaultCallAdapter, defaultCallAdapter);

        VaultOperation operation = new VaultOperation(
                getSpAppManager(),
                scope,
                new MultiTask(accountInfo, this, urlFromScanner, firstSecureEntry, 4)
        );
        operation.execute(
                KeyParameters.from(fragmentActivity),
                new MyDataCompletion(
                        operation, fragmentActivity, this, finalSessionId, accountInfo,
                        screenStack, urlFromScanner, callback, firstSecureEntry
                )
        );
    }

    public void showFeedbackDialog(FragmentActivity activity) {
        // When contactless feedback is disabled in settings, no dialog is shown.
        if (!settingsPref.isEnabledContactlessAutofillFeedback()) return;

        String title = this.activity.getString(AppStrings.contactless_autofill);

        // The two result actions differ only in their index, 0 for the primary button and 1 for
        // the secondary one.
        SwitchCallback switchCallback = new SwitchCallback(this, 23);
        FeedbackResultAction firstAction = new FeedbackResultAction(this, 0);
        FeedbackResultAction secondAction = new FeedbackResultAction(this, 1);
        FeedbackBottomSheetImpl dialog = new FeedbackBottomSheetImpl();
        CallbackAdapter primaryCallback = new CallbackAdapter(firstAction, 12);
        CallbackAdapter secondaryCallback = new CallbackAdapter(secondAction, 13);
        SwitchCallbackAdapter switchCallbackAdapter = new SwitchCallbackAdapter(switchCallback, 25);
        dialog.title = title;
        dialog.primaryCallback = primaryCallback;
        dialog.secondaryCallback = secondaryCallback;
        dialog.switchCallback = switchCallbackAdapter;
        dialog.showDialog(activity.getSupportFragmentManager(), "feedbackDialog");
    }

    public void showLoginSelector(
            FragmentActivity activity,
            AccountBase chosenEntry,
            List accounts,
            ActivityRequest callback,
            boolean hideActions
    ) {
        LoginSelectorSheet dialog = new LoginSelectorSheet();
        dialog.accounts = accounts;
        dialog.account = chosenEntry;
        dialog.hideActions = hideActions;
        // The callback and the chosen entry are bound into the dispatcher, so a selection made in
        // the sheet reaches the caller's callback.
        dialog.userPrefs = new CallbackDispatcher(4, callback, chosenEntry);
        dialog.vaultSession = new SyncAction(this, 0);
        dialog.syncManager = new SyncAction(this, 1);
        dialog.settingsStore = new SettingsStore(this, activity, callback, 1);
        dialog.showDialog(activity.getSupportFragmentManager(), "loginSelectorDialog");
    }

    public void trackIntValue(int trackableValue, int data) {
        try {
            // The trackable value is first turned into a code by the SPC manager; if that fails,
            // nothing is recorded and the error is only logged.
            int code = getTrackCode(trackableValue);
            getTrackingManager().trackTodayValue(code, data);
        } catch (SpcException e) {
            LogHelper.logConcat("trackIntValue. ", e.getMessage(), "SpLog");
        }
    }

    public void trackStringValue2(int trackableValue, String data) {
        // data must be non-null because length() is called on it; empty strings are not tracked.
        if (data.length() == 0)
            return;

        try {
            int code = getTrackCode(trackableValue);
            getTrackingManager().trackStringValue(code, data);
        } catch (SpcException e) {
            LogHelper.logConcat("trackStringValue. ", e.getMessage(), "SpLog");
        }
    }

    public void trackElapsedTime(int trackableValue, long startTime) {
        // Whole seconds are used, and integer division truncates: a start at 1,000 ms and a
        // current time of 8,700 ms give 7,700 / 1000 = 7.
        int elapsedTime = (int) ((System.currentTimeMillis() - startTime) / 1000L);
        trackIntValue(trackableValue, elapsedTime);
    }

    public String getBrowser(long sessionId) throws SpcException {
        try {
            // Unlike the setters below, these getters log the error and then rethrow it as a
            // declared SpcException to the caller.
            return getSpAppManager().getSpcManager().contactlessGetBrowser(sessionId);
        } catch (SpcException e) {
            LogHelper.logConcat("contactlessGetBrowser. ", e.getMessage(), "SpLog");
            throw e;
        }
    }

    public String getPlatform(long sessionId) throws SpcException {
        try {
            return getSpAppManager().getSpcManager().contactlessGetPlatform(sessionId);
        } catch (SpcException e) {
            LogHelper.logConcat("contactlessGetPlatform. ", e.getMessage(), "SpLog");
            throw e;
        }
    }

    public String getUrl(long sessionId) throws SpcException {
        try {
            return getSpAppManager().getSpcManager().contactlessGetUrl(sessionId);
        } catch (SpcException e) {
            LogHelper.logConcat("contactlessGetUrl. ", e.getMessage(), "SpLog");
            throw e;
        }
    }

    public long startSession(String contactlessToken) throws SpcException {
        try {
            return getSpAppManager().getSpcManager().contactlessSessionStart(contactlessToken);
        } catch (SpcException e) {
            LogHelper.logConcat("contactlessSessionStart. ", e.getMessage(), "SpLog");
            throw e;
        }
    }

    /**
     * sneakyThrow lets the checked SpcException leave this method without a throws clause;
     * submitLogin finds it again with an instanceof test.
     */
    public void setLogin(long sessionId, String login) {
        try {
            getSpAppManager().getSpcManager().contactlessSetLogin(sessionId, login);
        } catch (SpcException e) {
            LogHelper.logConcat("contactlessSetLogin. ", e.getMessage(), "SpLog");
            throw sneakyThrow(e);
        }
    }

    public void setPassword(long sessionId, String password) {
        try {
            getSpAppManager().getSpcManager().contactlessSetPassword(sessionId, password);
        } catch (SpcException e) {
            LogHelper.logConcat("contactlessTrackNewTransaction. ", e.getMessage(), "SpLog");
            throw sneakyThrow(e);
        }
    }

    public int getTrackCode(int trackableValue) throws SpcException {
        try {
            return getSpAppManager().getSpcManager().contactlessTrackGetCode(trackableValue);
        } catch (SpcException e) {
            LogHelper.logConcat("contactlessSetPassword. ", e.getMessage(), "SpLog");
            throw e;
        }
    }

    /**
     * Returns the field as assigned, so it is null until a value is set.
     */
    public SpAppManager getSpAppManager() {
        SpAppManager spAppManager = this.spAppManager;
        return spAppManager;
    }

    public TrackingManager getTrackingManager() {
        TrackingManager trackingManager = this.trackingManager;
        return trackingManager;
    }

    public void showTooltip(Context context, View anchor) {
        if (context == null) {
            return;
        }

        // The layout is inflated without a parent, so the popup's WRAP_CONTENT size applies.
        final View tooltipView = LayoutInflater.from(context).inflate(AppLayouts.ca_tooltip, null);

        // Any earlier tooltip is dismissed before the field is replaced, so only one tooltip stays
        // open and the old one is not left on screen.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        popupWindow = new PopupWindow(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final View okButton = tooltipView.findViewById(AppIds.ca_tooltip_ok_button);
        okButton.setOnClickListener(new ClickHandler4(this, 12));

        // The tooltip is placed below the anchor and shifted 15 pixels up.
        popupWindow.showAsDropDown(anchor, 0, -15);
    }

    public static void showContactlessError(MyDataActivity activity, int spcRet, int spcCode) {
        // Checked in order: spcRet 10 gives invalid format whatever the code is; spcRet 4 with
        // code 8003 gives expired QR; spcRet 4 with 8001 or 1001 gives different user; anything
        // else, for example spcRet 4 with 8002, gives the generic error.
        String errorText = activity.getString(spcRet == 10
                ? AppStrings.contactless_autofill_invalid_format
                : spcRet == 4 && spcCode == 8003
                ? AppStrings.contactless_autofill_expired_qr_error
                : spcRet == 4 && (spcCode == 8001 || spcCode == 1001)
                ? AppStrings.contactless_autofill_qr_extension_authorized_different_user_error
                : AppStrings.contactless_autofill_error);

        Runnable showDialog = new ActionRunnable2(10, activity, errorText);
        // With window focus the dialog is shown at once.
        if (activity.hasWindowFocus()) {
            showDialog.run();
            return;
        }

        final Window window = activity.getWindow();
        final View decorView = window != null ? window.getDecorView() : null;
        // Without a window or decor view there is nothing to wait on, so the dialog is shown
        // immediately.
        if (decorView == null) {
            showDialog.run();
            return;
        }

        // Postpones the error until the window gains focus
        final AtomicBoolean shown = new AtomicBoolean(false);
        decorView.getViewTreeObserver().addOnWindowFocusChangeListener(
                new FocusWaitListener(shown, decorView, showDialog, 1));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
