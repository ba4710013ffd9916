/*
 * Runs one of many unrelated UI and background actions, picked by an integer code, on a single
 * target object, so one Runnable class can stand in for many small callbacks. The constructor
 * stores both values. run then switches on the code, casts target to the type that case expects
 * and does that case's work, usually one call or a few field updates. A code must be paired with a
 * target of the matching type, otherwise the cast throws ClassCastException. Codes without their
 * own case, such as 1 and 26, land in the default branch, which treats the target as a
 * DeviceEncryptionFix.
 */
package unnamed;

import com.cyvatro.android.fragment.cc.authorization.AuthorizedDialogFragment;
import com.cyvatro.android.misc.SpDialogs;

import com.cyvatro.android.misc.SPDialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SearchView;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CameraPreview;
import com.cyvatro.android.activity.autofill.AutofillEnableActivity;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;
import com.jakewharton.rxrelay2.BehaviorRelay;

public final class DispatchTask implements Runnable {
    public final int code;
    public final Object target;

    /**
     * The target comes first and the code second, the reverse of the field order.
     */
    public DispatchTask(Object obj, int i) {
        this.code = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Each case reads target only through its cast, so a mismatched code and target fail here
        // at run time, not at construction.
        switch (this.code) {
            // Cases 0, 2, 6, 7, 15, 16, 18 and 25 each make one call on, or with, the cast target.
            case 0:
                ((LoginDetailsView) this.target).scheduleRefresh();
                return;
            case 2:
                ((AppAccountFragment) this.target).refresh();
                return;
            case 3:
                // Cases 3, 11 and 24 share a pattern: the settings are prepared first and one flag
                // is set after. Case 3 sets primaryFlag, while 11 and 24 set secondaryFlag on
                // settings taken from different screen types.
                AppSettings settings = ((AccountLinkBinding) this.target).getSettings();
                settings.prepare();
                settings.primaryFlag.set(true);
                return;
            case 4:
                AuthorizedDialogFragment contactlessAutofillSheet = (AuthorizedDialogFragment) this.target;
                Dialog sheetDialog = contactlessAutofillSheet.getDialog();
                // Nothing happens when the sheet's dialog is missing or hidden, so a task that
                // runs after dismissal leaves the views untouched.
                if (sheetDialog != null && sheetDialog.isShowing()) {
                    View waitLayout = contactlessAutofillSheet.waitLayout;
                    // waitLayout and scanButton are Kotlin lateinit fields; reading one before it
                    // is set throws UninitializedPropertyAccessException, and the throw null after
                    // it is never reached.
                    if (waitLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("waitLayout");
                        throw null;
                    }
                    // 8 is View.GONE and 0 below is View.VISIBLE, so the wait layout is removed
                    // and the scan button shown in its place.
                    waitLayout.setVisibility(8);
                    View scanButton = contactlessAutofillSheet.scanButton;
                    if (scanButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scanButton");
                        throw null;
                    }
                    scanButton.setVisibility(0);
                    return;
                }
                return;
            case 5:
                ScheduledUpdater updater = ((UpdateTrigger) this.target).updater;
                // The flag is cleared before update is called rather than after, so any check of
                // scheduled made from within update sees false.
                updater.scheduled = false;
                updater.update();
                return;
            case 6:
                AutofillEnableActivity autofillEnableActivity = (AutofillEnableActivity) this.target;
                AutofillHelper.setUp(autofillEnableActivity);
                return;
            case 7:
                ((BackgroundOperation) this.target).performWork();
                return;
            case 8:
                StateHolder stateHolder = ((ActionHost) ((ActionRunner) this.target).host).stateHolder;
                TaskHandle pendingHandle = (TaskHandle) stateHolder.pendingHandle;
                // A pending handle is released only when one exists; the holder is cleared in
                // either case.
                if (pendingHandle != null) {
                    pendingHandle.release();
                }
                stateHolder.clear();
                return;
            case 9:
                BiometricsFragment biometricsFragment = (BiometricsFragment) this.target;
                try {
                    // getSafeActivity runs first, so if it throws nothing is subscribed and the
                    // outer catch only logs.
                    FragmentActivity safeActivity = biometricsFragment.getSafeActivity();
                    biometricsFragment.updateFingerIcon();
                    Observable stateObserver = biometricsFragment.stateObserver;
                    BiometricsCallback stateCallback = new BiometricsCallback(biometricsFragment);
                    io.reactivex.functions.Consumer<Throwable> errorHandler = CloseUtils.errorHandler;
                    LambdaObserver subscriber = new LambdaObserver(stateCallback, errorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    try {
                        // NullPointerException passes through unchanged and fatal errors are
                        // rethrown by throwIfFatal. Any other throwable is reported to
                        // RxJavaPlugins.onError and rethrown inside a NullPointerException that
                        // carries it as cause. All of these end in the outer catch, which logs
                        // them.
                        stateObserver.subscribeInternal(new SubscriberAdapter(subscriber));
                    } catch (NullPointerException npe) {
                        throw npe;
                    } catch (Throwable cause) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(cause);
                        io.reactivex.plugins.RxJavaPlugins.onError(cause);
                        NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                        npe.initCause(cause);
                        throw npe;
                    }
                    // The observer is stored only after subscribing succeeded, so
                    // onResumeDisposable keeps its previous value when subscribing fails.
                    biometricsFragment.onResumeDisposable = subscriber;
                    BehaviorRelay resultConsumer = biometricsFragment.resultConsumer;
                    Observable stateObservable = resultConsumer.hide();
                    BiometricsCallback pauseCallback = new BiometricsCallback(biometricsFragment);
                    // A second subscription, to the result relay exposed as a plain Observable by
                    // hide, is bound to the activity and kept in onPauseDisposable.
                    biometricsFragment.onPauseDisposable = LifecycleBinding.bind(safeActivity, new MappedSource(stateObservable, pauseCallback, 1));
                    return;
                } catch (Throwable th) {
                    SpLog.logException(th);
                    return;
                }
            case 10:
                TaskHandle taskHandle = (TaskHandle) this.target;
                BiometricsFragment ownerFragment = (BiometricsFragment) taskHandle.owner;
                try {
                    // idle is set before anything that can throw, so it stays true even when
                    // getting the activity or pushing the colors fails and is only logged.
                    ownerFragment.idle = true;
                    FragmentActivity activity = ownerFragment.getSafeActivity();
                    int backgroundColor = ColorResources.background_main;
                    // The same background color is passed for both color arguments; accept hands
                    // the new SystemBarColors to the relay's current subscribers, including any
                    // bound in case 9.
                    ownerFragment.resultConsumer.accept(new SystemBarColors(activity, Integer.valueOf(backgroundColor), Integer.valueOf(backgroundColor)));
                    return;
                } catch (Throwable th) {
                    SpLog.logException(th);
                    return;
                }
            case 11:
                AppSettings screenSettings = ((SettingsScreen) this.target).getSettings();
                screenSettings.prepare();
                screenSettings.secondaryFlag.set(true);
                return;
            case 12:
                CameraPreview.a((CameraPreview) ((ComponentAdapter) this.target).delegate);
                return;
            case 13:
                ((CarouselLayoutManager) this.target).W0();
                return;
            case 14:
                ChangeMasterPasswordActivity changePasswordActivity = (ChangeMasterPasswordActivity) this.target;
                int unset = ChangeMasterPasswordActivity.UNSET;
                SpDialogs.showSnackbar(changePasswordActivity, changePasswordActivity.getString(StringResourceIds.mp_changed), false, SpDialogs.ToastStyle.SUCCESS);
                changePasswordActivity.finish();
                return;
            case 15:
                ((SearchBarDelegate) this.target).setActive(true);
                return;
            case 16:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 17:
                androidx.activity.b pendingCallback = (androidx.activity.b) this.target;
                // The stored callback runs at most once and is cleared right after, so a later run
                // of this task finds null and does nothing; if the callback throws, it stays
                // stored.
                Runnable runnable = pendingCallback.b;
                if (runnable != null) {
                    runnable.run();
                    pendingCallback.b = null;
                    return;
                }
                return;
            case 18:
                DelayedAction.perform((DelayedAction) this.target);
                return;
            case 19:
                DismissCallbackDialog callbackDialog = (DismissCallbackDialog) this.target;
                // The dialog is dismissed before onDismissed runs, so the callback runs with the
                // dialog already closed.
                callbackDialog.dismissDialog(false, false);
                callbackDialog.onDismissed.run();
                return;
            case 20:
                CreateDigitalCredentialController.p((CreateDigitalCredentialController) this.target);
                return;
            case 21:
                CredentialProviderBeginSignInController.j((CredentialProviderBeginSignInController) this.target);
                return;
            case 22:
                CredentialProviderCreatePasswordController.l((CredentialProviderCreatePasswordController) this.target);
                return;
            case 23:
                CredentialProviderGetSignInIntentController.p((CredentialProviderGetSignInIntentController) this.target);
                return;
            case 24:
                AppSettings panelSettings = ((SettingsPanel) this.target).getSettings();
                panelSettings.prepare();
                panelSettings.secondaryFlag.set(true);
                return;
            case 25:
                ((LocalSyncManager) this.target).performSync();
                return;
            case 27:
                SearchView searchView = (SearchView) this.target;
                EditText editText = (EditText) searchView.findViewById(ViewIds.search_src_text);
                // Nothing happens if the search field is not found. Focus is requested only when
                // the field lacks it, and then the keyboard is shown for it.
                if (editText != null) {
                    if (!editText.hasFocus()) {
                        editText.requestFocus();
                    }
                    KeyboardUtils.showKeyboard(2, editText);
                    return;
                }
                return;
            case 28:
                FabController fabController = (FabController) this.target;
                // syncFab is hidden without a null check, while secondaryFab may be null and is
                // hidden only when present.
                fabController.syncFab.setVisibility(8);
                FloatingActionButton secondaryFab = fabController.secondaryFab;
                if (secondaryFab != null) {
                    secondaryFab.setVisibility(8);
                }
                return;
            default:
                DeviceEncryptionFix encryptionFix = (DeviceEncryptionFix) this.target;
                Dialog currentDialog = encryptionFix.dialog;
                // While an earlier warning dialog is still showing, the default branch does
                // nothing, so repeated runs do not stack dialogs.
                if (currentDialog == null || !currentDialog.isShowing()) {
                    boolean encrypted = false;
                    // The encryption check runs only when legacy autofill is enabled; otherwise an
                    // info line is logged and execution moves on to the isResolved check.
                    if (encryptionFix.autofillSettings.isEnabled(AutofillType.LEGACY_AUTOFILL)) {
                        int storageEncryptionStatus = encryptionFix.devicePolicyManager.getStorageEncryptionStatus();
                        // Only storage encryption statuses 1 and 4 from DevicePolicyManager set
                        // the flag; every other status leaves it false.
                        if (storageEncryptionStatus == 1 || storageEncryptionStatus == 4) {
                            encrypted = true;
                        }
                        // The stored isActive preference must also be true, and it counts as false
                        // when absent.
                        if (encryptionFix.preferences.getBoolean("isActive", false) && encrypted) {
                            // handled is shared by the dismiss listener and the enable button
                            // listener, so both work on one flag for this dialog.
                            AtomicBoolean handled = new AtomicBoolean(false);
                            ContextWrapper contextWrapper = encryptionFix.contextProvider.currentContext;
                            // The dialog is built on the provider's current context when there is
                            // one, otherwise on the fix's own context.
                            SPDialog messageDialog = new SPDialog(contextWrapper == null ? encryptionFix.context : contextWrapper);
                            encryptionFix.dialog = messageDialog;
                            messageDialog.useSPIcon = false;
                            messageDialog.setStyle(3);
                            encryptionFix.dialog.setTitle(encryptionFix.context.getString(StringResourceIds.app_name));
                            encryptionFix.dialog.setMessage(encryptionFix.context.getString(StringResourceIds.device_encryption_vs_a11y_conflict));
                            encryptionFix.dialog.onDismissListener = new DismissCallbackListener(encryptionFix, handled);
                            encryptionFix.dialog.positiveButtonText = encryptionFix.context.getString(StringResourceIds.enable);
                            SPDialog activeDialog = encryptionFix.dialog;
                            DialogButtonListener enableListener = new DialogButtonListener(encryptionFix, handled, 1);
                            activeDialog.positiveButtonOnClickListener = enableListener;
                            encryptionFix.dialog.negativeButtonText = encryptionFix.context.getString(StringResourceIds.cancel);
                            // The cancel button gets its text but no click listener.
                            encryptionFix.dialog.negativeButtonOnClickListener = null;
                            encryptionFix.dialog.show();
                            SpLog.logInfo("FixDeviceEncryption.resetSecureStartup - state = false");
                            ((SecurePreferencesEditor) encryptionFix.preferences.edit()).putBoolean("isActive", false).apply();
                            return;
                        }
                    } else {
                        SpLog.logInfo("FixServiceStartup.checkSecureStartup - A11y not enabled in settings");
                    }
                    if (encryptionFix.isResolved()) {
                        return;
                    }
                    encryptionFix.contextProvider.getClass();
                    return;
                }
                return;
        }
    }
}
