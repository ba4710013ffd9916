/*
 * Wraps a kind number, an owner and a payload, and lets each entry method act on that pair.
 * run(SPDBManager), accept, apply, onCredentialError and run() switch on kind, and each branch
 * casts owner, payload and any argument to the types that branch expects. A kind paired with
 * objects of other types fails with ClassCastException at the first cast. The remaining methods
 * ignore kind and always assume one fixed owner and payload type. No state is shared beyond the
 * three final fields, and no method depends on another having been called first.
 */
package unnamed;

import io.reactivex.Scheduler;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.selvalix.spdb.iface.enums.SPDBGender;
import com.selvalix.spdb.iface.enums.SPDBMStatus;
import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;
import com.selvalix.spdb.iface.fn.FNIdentityValues;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ClipboardReceiver;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.SpUnlockCredentials;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposables;

/**
 * Members that the shrinker merged into TaskDispatcher3 and whose kinds nothing in the build
 * creates (it creates kind 20; left-out files create 4, 5, 8, 9, 21, 23, 28 and 29, and kind 10's
 * creator moved aside from BackgroundTask): ignored-fields and identity-role loading,
 * credential-controller errors, the unnamed editor family's dispatch, contactless account
 * selection, protection-method sources, fragment animator cancel, the dialog shown on subscribe
 * (28), the remembered browser choice (10), and the cases 21 (two-factor key) and default (database
 * and autofill-tutorial creation; the named AutofillTutorial and FrwSyncController hold that job)
 * of run(). They stand aside from TaskDispatcher3 here.
 */
public class TaskDispatcher3Uncalled {
    /**
     * Picks the branch in every switching method and is final, so one instance always takes the
     * same branch each time it is called.
     */
    public final int kind;
    /**
     * What a branch acts on: an activity, manager, helper, controller, animator or reference,
     * depending on kind and on which method is called.
     */
    public final Object owner;
    /**
     * The second input of a branch, such as a list, listener, handler, runnable, array or source,
     * typed by kind and method in the same way as owner.
     */
    public final Object payload;

    /**
     * Stores the three values as given; nothing here checks that kind matches the owner and
     * payload types, so a wrong pairing shows up only when a method casts them.
     */
    public TaskDispatcher3Uncalled(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kinds 24, 14 and 11 have their own branches. Every other kind takes the default branch,
     * which expects an AtomicReference owner and a ResultHandler3 payload.
     */
    public final void run(SPDBManager spdbManager) {
        int n = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        // Each branch reads only the locals it needs, and the spdbManager argument reaches only
        // the cases that pass it on.
        switch (n) {
            case 24: {
                IgnoredFieldsActivity ignoredFieldsActivity = (IgnoredFieldsActivity)owner;
                ArrayList result = (ArrayList)payload;
                int value = IgnoredFieldsActivity.NO_FLAG2;
                // Appends to the caller's list without clearing it, so entries already present
                // stay.
                result.addAll(ignoredFieldsActivity.loadIgnoredFields());
                return;
            }
            case 14: {
                // Owner, function and manager are handed as a group to
                // CredentialManager.runWithSpdb, which decides what is done with the manager.
                CredentialManager.runWithSpdb((Holder)owner, (Function1)payload, spdbManager);
                return;
            }
            case 11: {
                ReauthSession reauthSession = (ReauthSession)owner;
                SpUnlockCredentials spUnlockCredentials = (SpUnlockCredentials)payload;
                // The payload credentials are pushed through the reauth session's controller to
                // its app manager, replacing the ones it holds.
                reauthSession.controller.appManager.updateSpCredentials(spUnlockCredentials);
                return;
            }
            default: {
                AtomicReference atomicReference = (AtomicReference)owner;
                ResultHandler3 resultHandler3 = (ResultHandler3)payload;
                AtomicBoolean atomicBoolean = MyDataActivity.unlockPending;
                // The handler's result goes back through the reference, since this method returns
                // nothing.
                atomicReference.set(resultHandler3.onResult(spdbManager));
            }
        }
    }

    /**
     * The payload list is copied into a String array for requestAll; an empty list requests an
     * empty array.
     */
    public final boolean evaluate() {
        // Passing a zero-length array lets toArray allocate an array of exactly the list's size,
        // so for a list of three permissions requestAll receives three strings.
        return ((PermissionRequester)this.owner).permissions.requestAll((String[])((ArrayList)this.payload).toArray(new String[0]));
    }

    /**
     * Kinds 12, 9, 8, 7, 5 and 4 return from their own branches. Any other kind falls through to
     * the IdentityFragment handling at the end.
     */
    public final void accept(Object object) {
        int n = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (n) {
            case 12: {
                AccountLinkBinding accountLinkBinding = (AccountLinkBinding)owner;
                CopiedTextChangeListener clipboardData = (CopiedTextChangeListener)payload;
                ClipboardFeed clipboardFeed = ClipboardReceiver.changes;
                // Detach runs first, then the shared subscription is disposed; both happen on
                // every call, whatever object accept receives.
                accountLinkBinding.detach(clipboardData);
                // This disposes the static ClipboardReceiver subscription, not one held by this
                // listener.
                ClipboardReceiver.subscription.dispose();
                return;
            }
            case 9: {
                AutofillDialogManager autofillDialogManager = (AutofillDialogManager)owner;
                Field2 field2 = (Field2)payload;
                RequestSet requestSet = (RequestSet)object;
                // The autolock wait is reset before verification starts; kind 8 does the same
                // before it applies the state.
                autofillDialogManager.appManager.getSpAutolock().resetWaitForUserInteraction();
                // The StateUpdater is built from the same manager, request set and field, so the
                // verification callback can apply state for exactly this field.
                autofillDialogManager.requestVerification(field2, new StateUpdater(autofillDialogManager, requestSet, field2));
                return;
            }
            case 8: {
                AutofillDialogManager autofillDialogManager;
                autofillDialogManager = (AutofillDialogManager)owner;
                StateUpdater stateUpdater = (StateUpdater)payload;
                BackPressState backPressState = (BackPressState)object;
                autofillDialogManager.appManager.getSpAutolock().resetWaitForUserInteraction();
                // The first argument is always true on this path, and the back-press state comes
                // straight from the accept argument.
                stateUpdater.apply(true, backPressState);
                return;
            }
            case 7: {
                ComponentHelper observer = (ComponentHelper)owner;
                AutofillManagerHelper autofillManagerHelper = (AutofillManagerHelper)payload;
                // Secure-startup state is refreshed only while legacy autofill is off.
                if (!autofillManagerHelper.isAutofillTypeEnabled(AutofillType.LEGACY_AUTOFILL)) {
                    // The callback is fetched from the provider on every call, so the device
                    // policy manager and preferences used are those of the current DialogCallback.
                    DialogCallback dialogCallback = (DialogCallback)observer.provider.get();
                    int storageEncryptionStatus = dialogCallback.devicePolicyManager.getStorageEncryptionStatus();
                    // Status 0 (ENCRYPTION_STATUS_UNSUPPORTED) writes nothing, so the stored flag
                    // keeps its last value.
                    if (storageEncryptionStatus != 0) {
                        // Status 1 (INACTIVE) and 4 (ACTIVE_DEFAULT_KEY) count as not active,
                        // because a default key is not tied to the user's credentials. Every other
                        // nonzero status counts as active.
                        boolean active = !(storageEncryptionStatus == 1 || storageEncryptionStatus == 4);
                        // The value is logged before it is stored. For example, status 3 logs and
                        // stores true, while status 1 or 4 logs and stores false.
                        SpLog.logInfo("FixDeviceEncryption.updateSecureStartup - state = " + active);
                        ((SharedPrefsEditor)dialogCallback.prefs.edit()).putBoolean("isActive", active).apply();
                    }
                }
                return;
            }
            case 5: {
                // The owner's package manager looks up a launch intent for the AppEntry argument's
                // package, and the payload activity starts it.
                AutofillLauncher autofillLauncher = (AutofillLauncher)owner;
                Activity activity = (Activity)payload;
                ((Activity)activity).startActivity(autofillLauncher.packageManager.getLaunchIntentForPackage(((AppEntry)object).packageName));
                return;
            }
            case 4: {
                Activity activity = (Activity)owner;
                Consumer menuItemClickListener = (Consumer)payload;
                AppEntry popupMenuItem = (AppEntry)object;
                // A click that arrives after the activity is finishing or destroyed is dropped
                // instead of acting on that activity.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    menuItemClickListener.accept(popupMenuItem);
                }
                return;
            }
        }
        // Default path: the accept argument must be a DispatchAction, the owner an
        // IdentityFragment and the payload the Runnable to run.
        IdentityFragment identityFragment = (IdentityFragment)owner;
        Runnable runnable = (Runnable)payload;
        DispatchAction dispatchAction = (DispatchAction)object;
        // Dispatches on the enum ordinal. 0 saves first and then runs the action, 1 runs it
        // without saving, and any other value does nothing. Reordering the DispatchAction
        // constants changes this behaviour.
        int n2 = dispatchAction.ordinal();
        if (n2 != 0) {
            if (n2 != 1) {
                return;
            }
            runnable.run();
            return;
        }
        // For ordinal 0 the fragment receives the runnable, so whether and when it runs after
        // saving is up to saveAndRun.
        identityFragment.saveAndRun(runnable);
    }

    /**
     * Kind 3 builds a source from the chosen protection method. Every other kind builds a fetch
     * source from a load state.
     */
    public final Object apply(Object object) {
        int n = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (n) {
            case 3: {
                Converter converterModel = (Converter)owner;
                ProtectionMethod lastChain = (ProtectionMethod)payload;
                ProtectionMethod protectionMethod = (ProtectionMethod)object;
                // MASTERPASSWORD short-circuits to a constant FALSE source. Other methods filter
                // converterModel by comparison with lastChain.
                if (protectionMethod != ProtectionMethod.MASTERPASSWORD) {
                    // The filter judges converterModel's items with a ProtectionComparator holding
                    // lastChain. The filtered source is then chained through a DispatchHandler
                    // made with 17.
                    ChainedSource filtered = SourceOps.filter(converterModel, new ProtectionComparator(lastChain, 0));
                    return new ChainedSource(filtered, new DispatchHandler(17), 2);
                }
                return new SubscribeWrapper(Boolean.FALSE, 3);
            }
        }
        // Default path: the apply argument must be a LoadState, and the owner and account are used
        // only when that state carries no error.
        IntentHelper intentHelper = (IntentHelper)owner;
        AccountApp appAccount = (AccountApp)payload;
        Exception exception = ((LoadState)object).error;
        // A load error is passed on as an error source, and no fetch is started.
        if (null != exception) {
            return new ErrorSource(exception, 1);
        }
        // The fetch for this intent helper and account is wrapped and then bound to the static
        // ChangeFilter scheduler, so every source built here shares that one scheduler.
        WrapSource wrapSource = new WrapSource(new FetchOperation(intentHelper, appAccount, 2));
        Scheduler scheduler = ChangeFilter.scheduler;
        // Fails fast with "scheduler is null" instead of building a source with no scheduler.
        Checks.requireNonNull(scheduler, "scheduler is null");
        return new ScheduledSource(wrapSource, scheduler, 1);
    }

    /**
     * The selection is read from state at call time, so the bind uses whatever is selected when
     * this is notified.
     */
    public final void notifyPending() {
        SearchBindings searchBindings = (SearchBindings)this.owner;
        ((SearchBindings)searchBindings).bind((ItemMeta)this.payload, ((ItemState)searchBindings.state).selection);
    }

    /**
     * Maps one stored role value into profileData by role id. Ids with no case are ignored, and
     * the return value is always 0. Most text roles are stored through Strings.xorBytes rather
     * than as plain strings. Roles 1030 and 516 go through XHelper.getXoredBytes on the raw bytes
     * instead.
     */
    public final int callback(WLong l, WLong l2, WString wString, WTimestamp wTimestamp, WTimestamp wTimestamp2, WTimestamp wTimestamp3, Object object) {
        WTimestamp wTimestamp4;
        // The owner's spdb is needed only to parse role 264. Every other role uses just the
        // payload profile and the string value.
        SPDBManager spdbManager = (SPDBManager)this.owner;
        Identity profileData = (Identity)this.payload;
        // The role id is narrowed from long to int before matching.
        switch ((int)l2.getValue()) {
            case 1033: {
                // Each case assigns its field outright, so a later record with the same role id
                // overwrites an earlier value instead of merging with it.
                profileData.role1033 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 1032: {
                profileData.role1032 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 1031: {
                profileData.role1031 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 1030: {
                // For role 1030 the text is turned into bytes by FileCopier.toBytes before
                // XHelper.getXoredBytes, and unlike the xorBytes cases the profile is not passed.
                profileData.role1030Bytes = XHelper.getXoredBytes(FileCopier.toBytes(wString.getValue()));
                break;
            }
            case 1029: {
                profileData.role1029 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 1028: {
                profileData.role1028 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 1027: {
                profileData.role1027 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 1026: {
                profileData.role1026 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 1025: {
                profileData.role1025 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 776: {
                profileData.role776 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 775: {
                profileData.role775 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 774: {
                profileData.role774 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 773: {
                profileData.role773 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 772: {
                profileData.role772 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 771: {
                profileData.role771 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 770: {
                profileData.role770 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 769: {
                profileData.role769 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 526: {
                // Stores the parsed id, not the text.
                profileData.role526Index = SPDBManager.parseInt((int)l2.getValue(), (String)wString.getValue());
                break;
            }
            case 525: {
                profileData.role525 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 524: {
                profileData.role524 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 523: {
                profileData.role523 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 522: {
                profileData.role522 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 521: {
                profileData.role521 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 520: {
                profileData.role520 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 519: {
                // Only the exact string "1" is true. Any other value, including null, is false.
                profileData.role519Flag = "1".equals((Object)wString.getValue());
                break;
            }
            case 518: {
                profileData.role518Flag = "1".equals((Object)wString.getValue());
                break;
            }
            case 517: {
                profileData.role517 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 516: {
                profileData.role516Bytes = XHelper.getXoredBytes(FileCopier.toBytes(wString.getValue()));
                break;
            }
            case 515: {
                profileData.role515 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 514: {
                profileData.role514 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 513: {
                profileData.role513 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 265: {
                profileData.role265 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 264: {
                // A fresh timestamp is created for each record, so a value parsed for an earlier
                // record never carries over to this one.
                wTimestamp4 = new WTimestamp();
                // An empty value skips parsing, so the timestamp keeps the state it had when
                // created.
                if (!TextUtils.isEmpty((CharSequence)((CharSequence)wString.getValue()))) {
                    spdbManager.spdb.RoleValueToTimeStamp((String)wString.getValue(), wTimestamp4);
                }
                // The assignment happens whether or not parsing ran, so an empty value still
                // overwrites role264Date.
                profileData.role264Date = SPDBManager.fromEpochMillis(wTimestamp4.getUnixValueOrNull());
                break;
            }
            case 263: {
                // The parsed id indexes the enum constants in declaration order, so an id outside
                // that range throws ArrayIndexOutOfBoundsException. The same holds for gender and
                // payment method.
                profileData.maritalStatus = SPDBMStatus.values()[SPDBManager.parseInt((int)l2.getValue(), (String)wString.getValue())];
                break;
            }
            case 262: {
                profileData.role262 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 261: {
                // As with marital status, a parsed id of 0 selects the first declared SPDBGender
                // constant and 1 the second.
                profileData.gender = SPDBGender.values()[SPDBManager.parseInt((int)l2.getValue(), (String)wString.getValue())];
                break;
            }
            case 260: {
                profileData.role260 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 259: {
                profileData.role259 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 258: {
                profileData.role258 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 257: {
                profileData.role257 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 1282: {
                profileData.role1282 = Strings.xorBytes(wString, profileData);
                break;
            }
            case 1281: {
                // Same index rule: if parseInt returns 2, payMethod becomes the third declared
                // SPDBPaymentMethod constant.
                profileData.payMethod = SPDBPaymentMethod.values()[SPDBManager.parseInt((int)l2.getValue(), (String)wString.getValue())];
                break;
            }
        }
        // Matched and unmatched ids both end here with 0, so a caller cannot tell from the result
        // whether a role was stored.
        return 0;
    }

    /**
     * There are three outcomes. With no session data and no failure, the scope is invalidated and
     * tracking is sent. With no session data and a failure, nothing happens here. With session
     * data, a new contactless session starts.
     */
    public final void onAccountSelected(Object object) {
        ContactlessAutofillHelper contactlessAutofillHelper = (ContactlessAutofillHelper)this.owner;
        MyDataActivity myDataActivity = (MyDataActivity)this.payload;
        ContactlessResponse contactlessResponse = (ContactlessResponse)object;
        // The scope is read once. Both paths that touch it invalidate it before doing any other
        // work.
        VaultOperation.Scope scope = contactlessAutofillHelper.scope;
        String string = contactlessResponse.sessionData;
        if (string == null) {
            if (contactlessResponse.failure == null) {
                scope.invalidate();
                // Tracks are sent only on this path, after the scope is invalidated.
                contactlessAutofillHelper.getTrackingManager().sendTracks();
                return;
            }
        } else {
            scope.invalidate();
            // Without an SpcManager the scope is already invalidated, and no session is started.
            if (contactlessAutofillHelper.getSpAppManager().getSpcManager() == null) {
                return;
            }
            // A sessionId of 0 means none is open. An open session is disposed before a new one
            // starts. A dispose failure is only logged and does not stop the new session.
            if (contactlessAutofillHelper.sessionId != 0L) {
                try {
                    if (false) {
                        throw (SpcException) null;
                    }
                    contactlessAutofillHelper.getSpAppManager().getSpcManager().contactlessSessionDispose(contactlessAutofillHelper.sessionId);
                }
                catch (SpcException spcException) {
                    Strings.logError("contactlessSessionDispose. ", spcException.getMessage(), "SpLog");
                }
            }
            // Time since transactionStartTime is reported under 5107 before the new session is
            // started.
            contactlessAutofillHelper.trackElapsedTime(5107, contactlessAutofillHelper.transactionStartTime);
            // Set after the elapsed transaction time is tracked, so this timer starts with the new
            // session.
            contactlessAutofillHelper.contactlessStartTime = System.currentTimeMillis();
            try {
                // sessionId is replaced here, so later uses of it address the new session.
                long newSessionId = contactlessAutofillHelper.sessionId = contactlessAutofillHelper.startSession(string);
                boolean bl = false;
                try {
                    if (false) {
                        throw (SpcException) null;
                    }
                    // If this check throws, bl stays false and the flow continues as if no agent
                    // authorization were needed.
                    bl = contactlessAutofillHelper.getSpAppManager().getSpcManager().contactlessIsAgentAuthRequired(newSessionId);
                }
                catch (SpcException spcException) {
                    Strings.logError("contactlessIsAgentAuthRequired. ", spcException.getMessage(), "SpLog");
                }
                // Read back from the field, which now holds the id just returned by startSession.
                long l = contactlessAutofillHelper.sessionId;
                if (bl) {
                    // When agent authorization is required, the dialog receives the activity and
                    // session id, and the URL lookup, tracking and vault flow below are skipped.
                    contactlessAutofillHelper.showAuthorizationDialog(myDataActivity, l);
                    return;
                }
                String url = contactlessAutofillHelper.getUrl(l);
                // Browser and platform of the new session are tracked under 5112 and 5113 before
                // the URL decides which way the flow goes.
                contactlessAutofillHelper.trackStringValue2(5112, contactlessAutofillHelper.getBrowser(contactlessAutofillHelper.sessionId));
                contactlessAutofillHelper.trackStringValue2(5113, contactlessAutofillHelper.getPlatform(contactlessAutofillHelper.sessionId));
                // The search sheet appears only for an empty URL with no pending request. With a
                // pending request, an empty URL still goes to runVaultOperation.
                if (url.length() == 0 && contactlessAutofillHelper.pendingRequest == null) {
                    // The sheet's selection listener wraps a callback built from the helper, the
                    // activity and this url, so a chosen account continues the flow through it.
                    AccountSearchCallback accountSearchCallback = new AccountSearchCallback(contactlessAutofillHelper, myDataActivity, url);
                    AccountSearchSheet accountSearchSheet = new AccountSearchSheet();
                    accountSearchSheet.selectionListener = new SearchSelectionListener(contactlessAutofillHelper, accountSearchCallback);
                    accountSearchSheet.show(myDataActivity.getSupportFragmentManager(), "accountSearchDialog");
                    return;
                }
                // A non-empty URL, or any URL while a request is pending, goes straight to the
                // vault operation with an ActivityRequest built from the same helper, url and
                // activity.
                contactlessAutofillHelper.runVaultOperation(myDataActivity, url, new ActivityRequest(contactlessAutofillHelper, url, myDataActivity, 1));
                return;
            }
            catch (SpcException spcException) {
                // Catches an SpcException from startSession or the later calls in this block that
                // are not caught inside. It shows an error with the return code and last code,
                // while any other exception is only logged.
                ContactlessAutofillHelper.showContactlessError(myDataActivity, spcException.getSpcRet(), spcException.getLastSpcCode());
                return;
            }
            catch (Exception exception) {
                Strings.logError("Unexpected Contactless spc error: ", exception.getMessage(), "SpLog");
                return;
            }
        }
    }

    /**
     * Kinds 17, 16 and 15 go to their matching controller, and every other kind goes to the
     * get-sign-in-intent controller. Each receives the cancellation signal from payload along with
     * the error.
     */
    public final void onCredentialError(Exception exception) {
        int n = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (n) {
            case 17: {
                // Each branch calls the matching controller's static handler with the controller
                // itself, the cancellation signal and the error.
                CredentialProviderCreatePublicKeyCredentialController.v((CredentialProviderCreatePublicKeyCredentialController)owner, (CancellationSignal)payload, exception);
                return;
            }
            case 16: {
                CredentialProviderCreatePasswordController.k((CredentialProviderCreatePasswordController)owner, (CancellationSignal)payload, exception);
                return;
            }
            case 15: {
                CredentialProviderBeginSignInController.i((CredentialProviderBeginSignInController)owner, (CancellationSignal)payload, exception);
                return;
            }
        }
        CredentialProviderGetSignInIntentController.k((CredentialProviderGetSignInIntentController)owner, (CancellationSignal)payload, exception);
    }

    /**
     * end() jumps the animator to its final values and notifies its end listeners. The verbose log
     * is written only when logging level 2 is enabled.
     */
    public final void onCancel() {
        Animator animator = (Animator)this.owner;
        EffectOperation operation = (EffectOperation)this.payload;
        animator.end();
        if (ActivityContext.isLoggingEnabled(2)) {
            // The operation is concatenated into the message, so its string form is built only
            // when level 2 is enabled.
            Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
        }
    }

    /**
     * The cases 20 (whether a two-factor key is still needed) and 21 (store the two-factor key; only the left-out SequenceStepConsumer creates kind 21)
     * and the default case of TaskDispatcher3.run(): the owner is a ComponentBundle; the default
     * case's payload is the activity whose strings name the tutorial account.
     */
    public final void run() {
        // bl starts false and becomes the two-factor flag passed to createSpdb in the default
        // case. bl2 starts true and is cleared in case 20 when no key is needed.
        boolean bl = false;
        int n = this.kind;
        Object payload = this.payload;
        boolean bl2 = true;
        ComponentBundle componentBundle = (ComponentBundle)this.owner;
        switch (n) {
            case 20: {
                // The answer goes back through the caller's one-element array. On SpcException,
                // value[0] keeps whatever the caller set.
                boolean[] value = (boolean[])payload;
                SpCredentials spCredentials = componentBundle.getCredentials();
                try {
                    if (false) {
                        throw (SpcException) null;
                    }
                    // true only when two-factor auth is on and no key is stored yet
                    if (componentBundle.spcManager.getTfaStatus() == 1) {
                        String tfaKey = spCredentials.getTfaKey();
                        if (tfaKey != null && !tfaKey.isEmpty()) {
                            bl2 = false;
                        }
                    } else {
                        bl2 = false;
                    }
                    // For example, status 1 with an empty or null key leaves value[0] true, while
                    // status 1 with a stored key, or any other status, sets it false.
                    value[0] = bl2;
                }
                catch (SpcException spcException) {
                    SpLog.logException(spcException);
                }
                return;
            }
            case 21: {
                XString xString = (XString)payload;
                SpCredentials spCredentials = componentBundle.getCredentials();
                SpUnlockCredentials spUnlockCredentials = spCredentials.toSpUnlockCredentials();
                // The key is set on unlock credentials derived from the current ones, which are
                // then pushed to the app manager.
                spUnlockCredentials.setTfaKey(xString.toString());
                componentBundle.spAppManager.updateSpCredentials(spUnlockCredentials);
                return;
            }
            default: {
                Activity activity = (Activity)payload;
                SpCredentials spCredentials = componentBundle.getCredentials();
                SpAppManager spAppManager = componentBundle.spAppManager;
                String spdbPassword = spCredentials.getSpdbPassword();
                String tfaKey = spCredentials.getTfaKey();
                // The database is created in two-factor mode only when a non-empty key is stored.
                if (tfaKey != null && !tfaKey.isEmpty()) {
                    bl = true;
                }
                int createSpdb = spAppManager.createSpdb(spdbPassword, bl);
                // A nonzero result means creation failed. The partial database file is removed so
                // no leftover remains, and a failed delete is only logged. No tutorial account is
                // added in this case.
                if (createSpdb != 0) {
                    // The path is built by BrandDefaults from the bundle's database home, and the
                    // delete is attempted only if the file exists.
                    File file = new File(BrandDefaults.databasePath(componentBundle.databaseHome));
                    if (file.exists() && !file.delete()) {
                        Log.e("SpLog", "Failed to delete database after unsuccessful creation");
                    }
                    // The return code is appended to the report text, so the failure value reaches
                    // the debug log.
                    DebugLog.report(TextUtil.appendInt(createSpdb, "Unexpected spAppManager.createSpdb RetVal "));
                    return;
                }
                AutofillTutorial autofillTutorial = componentBundle.autofillTutorial;
                // From here on the database manager comes from the tutorial's own app manager, not
                // from the bundle's spAppManager used for creation.
                SPDBManager spdbManager = autofillTutorial.appManager.getSpdbManager();
                // Without an SpdbManager the database stays, just without the tutorial account.
                if (spdbManager == null) {
                    SpLog.logInfo("AutofillTutorial.createAutofillTutorialWebAccount spdbManager is null");
                    return;
                }
                // Name and comment come from the payload activity's strings, while the URL comes
                // from the tutorial's urlContext.
                AccountWeb namedValue = new AccountWeb();
                namedValue.setName(activity.getString(StringResourceIds.autofill_tutorial_web_account_name));
                AboutFragmentContext aboutFragmentContext = autofillTutorial.urlContext;
                String url = aboutFragmentContext.context().getString(StringResourceIds.autofill_tutorial_url);
                try {
                    if (false) {
                        throw (SpcException) null;
                    }
                    // If adding parameters fails, the plain tutorial URL from resources is kept.
                    url = aboutFragmentContext.spcManager().getURLWithParameters((String)url, "");
                    SpLog.logInfo(url);
                }
                catch (SpcException spcException) {
                    SpLog.logException(spcException);
                    Log.e("SpLog", "Cannot generate 4 " + url);
                }
                namedValue.setUrl(url);
                // 50331648 is 0x03000000, which sets bits 24 and 25.
                namedValue.type = 50331648L;
                namedValue.setComment(activity.getString(StringResourceIds.autofill_tutorial_web_account_comment));
                // One login with the demo user name is built and later stored with the account as
                // a single-element list.
                AccountLogin loginItem = new AccountLogin();
                loginItem.setUsername(activity.getString(StringResourceIds.autofill_tutorial_demo_user_login_name));
                // The tutorial password is 20 characters drawn from upper case, lower case, digits
                // and special symbols, with similar-looking symbols excluded.
                autofillTutorial.passwordGenerator.settings.setPasswordLength(20);
                autofillTutorial.passwordGenerator.settings.setEnabledUpperCase(true);
                autofillTutorial.passwordGenerator.settings.setEnabledLowerCase(true);
                autofillTutorial.passwordGenerator.settings.setEnabledNumbers(true);
                autofillTutorial.passwordGenerator.settings.setEnabledSpecialSymbols(true);
                autofillTutorial.passwordGenerator.settings.setEnabledExcludeSimilarSymbols(true);
                loginItem.setPassword(autofillTutorial.passwordGenerator.generate());
                try {
                    if (false) {
                        throw (StorageException) null;
                    }
                    // A storage failure is only logged. The new database remains without the
                    // tutorial account.
                    autofillTutorial.accountStore.addAccount(spdbManager, namedValue, Collections.singletonList(loginItem));
                }
                catch (StorageException storageException) {
                    SpLog.logException(storageException);
                }
            }
        }
    }

    /**
     * The disposable slot is always filled. It gets a handle on the shown dialog, or a no-op when
     * the factory returns null and nothing is shown.
     */
    public final void showDialogThen(AtomicDisposable atomicDisposable) {
        // The activity is taken from the owner adapter's delegate, and the factory may return null
        // instead of a dialog.
        Activity activity = (Activity)((ComponentAdapter)this.owner).delegate;
        DialogFactory dialogFactory = (DialogFactory)this.payload;
        final Dialog dialog = dialogFactory.create((Activity)activity);
        Disposable resetAutolockRunnable;
        if (null != dialog) {
            dialog.show();
            // The disposable wraps a DeferredActionRunnable built with the dialog and 4, so
            // disposing it runs that action for this dialog.
            resetAutolockRunnable = Disposables.fromAction(new DeferredActionRunnable(dialog, 4));
        } else {
            resetAutolockRunnable = Disposables.fromRunnable(CloseUtils.noOp);
        }
        // The chosen disposable goes into the caller's slot, so disposing that slot later reaches
        // either the dialog's action or the no-op.
        DisposableHelper.set(atomicDisposable, resetAutolockRunnable);
    }

    /**
     * The package is remembered only while the switch is checked, but the callback runs either
     * way.
     */
    public final void onChoiceMade(Object object) {
        SwitchCompat holder = (SwitchCompat)this.owner;
        RememberChoiceHolder rememberChoiceHolder = (RememberChoiceHolder)this.payload;
        if (((CompoundButton)((Object)holder)).isChecked()) {
            // The package comes from the chosen app info. An unchecked switch leaves any earlier
            // remembered package unchanged.
            rememberChoiceHolder.chooser.setRememberChoicePackage(((AndroidAppInfo)object).getPackageName());
        }
        // The callback always receives the same AndroidAppInfo, after the optional remember step.
        rememberChoiceHolder.callback.invoke((AndroidAppInfo)object);
    }
}
