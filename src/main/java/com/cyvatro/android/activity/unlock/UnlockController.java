/*
 * Drives one unlock session as a singleton state machine. The first subscriber to the screen
 * stream calls checkStart. unlockStart then builds an SpUnlockManager and runs its unlock on an IO
 * thread behind a blocking dialog. unlockOpen picks the first screen or commits cached
 * credentials. The UnlockEventListener callbacks store the master password, TFA key or code and
 * call unlockCommit, where waitingFor decides whether the password or a TFA code goes to
 * unlockView. After each commit checkUnlocked posts completion to the main thread once the app
 * manager reports unlocked, destroy resets the session, and commit errors restart it, while
 * screens and error messages reach the UI through the unlockScreen and snackbars relays.
 */
package com.cyvatro.android.activity.unlock;

import android.app.Application;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.activity.preferences.appprotection.AltMethodDialogs;
import com.cyvatro.android.activity.unlock.callback.SpUnlockCallback;
import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.AsyncTaskBlockingHelper;
import com.cyvatro.android.core.data.UnlockEncryptedValueManager;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DialogStackScreenFlow;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.SnackbarData;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;
import com.cyvatro.android.spunlock.api.wrapper.SpUnlockJniApiViewUnlockCallbackWrapper;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@Singleton
public class UnlockController implements UnlockEventListener {

    /**
     * Ten 365-day years in milliseconds: the int product 10*365*24*60*60 is 315,360,000, inside
     * int range, and the final 1000L turns it into the long 315,360,000,000.
     */
    public final long ASK_MASTER_PASSWORD_PERIOD = 10 * 365 * 24 * 60 * 60 * 1000L;
    public final DialogStackScreenFlow dialogScreenFlow = new DialogStackScreenFlow();
    /**
     * A PublishRelay replays nothing, so a snackbar sent while no observer is subscribed is lost.
     */
    public final PublishRelay<SnackbarData> snackbars = PublishRelay.create();
    /**
     * Built on the same dialogScreenFlow that initSpUnlockManager passes to each new
     * SpUnlockManager.
     */
    public final AsyncTaskBlockingHelper asyncTaskBlockingHelper = new AsyncTaskBlockingHelper(dialogScreenFlow);
    public final ProtectionHelper protectionHelper;
    public final EditTextHighlightNotifier editTextHighlightNotifier = EditTextHighlightNotifier.getInstance();

    @Inject
    SpAppManager spAppManager;
    @Inject
    SpcManager spcManager;
    @Inject
    Application context;
    @Inject
    DefaultPref defaultPref;
    @Inject
    SettingsPref settingsPref;
    /**
     * Both stay null until initSpUnlockManager runs and are cleared again by destroy; the commit
     * and confirm paths dereference them without checks, so they need a started session.
     */
    public SpUnlockManager spUnlockManager = null;
    public SpUnlockJniApiViewUnlock unlockView = null;
    /**
     * True only when the password came from the user's own entry; unlocked uses it to decide
     * whether to refresh the last-unlock timestamp.
     */
    public boolean flagUserEnteredMasterPassword = false;

    public String tfaCode;
    public XString masterPassword;
    public XString tfaKey;
    /**
     * Set by restartUnlock and consumed once by unlockOpen, which then skips screen selection and
     * commits the kept credentials.
     */
    public boolean pendingUnlockWithStoredCredentials = false;

    /**
     * Current phase of the session; null means no run is in progress, which is the only state in
     * which checkStart begins a new one.
     */
    public WaitingFor waitingFor = null;

    /**
     * Starts at INIT and replays the latest screen to each new subscriber.
     */
    public final BehaviorRelay<UnlockScreen> unlockScreen = BehaviorRelay.createDefault(UnlockScreen.INIT);

    @Inject
    public UnlockController(final SpAppManager spAppManager){

        SpLog.log("Unlock Activity constructor called");

        this.protectionHelper = new ProtectionHelper(spAppManager);

        spAppManager.lockProtectedActivitiesEvents().subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                destroy();
            }
        });
    }


    /**
     * Each subscription calls checkStart, so the first observer starts an unlock run, and hide
     * keeps callers from pushing screens into the relay.
     */
    public Observable<UnlockScreen> getUnlockScreenObservable() {
        return unlockScreen.hide().doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                checkStart();
            }
        });
    }

    /**
     * The callback is attached as the unlock notification before the default view is registered,
     * and the returned view is what the commit paths talk to; a registration failure is rethrown
     * as SpUnexpectedStateException.
     */
    public final void initSpUnlockManager(){
        SpLog.log("UnlockActivity.initSpUnlockManager start");
        spUnlockManager = new SpUnlockManager(spAppManager, spcManager, new SPDBManager(), dialogScreenFlow);

        SpUnlockCallback spUnlockCallback = new SpUnlockCallback(context, this, spUnlockManager, editTextHighlightNotifier);
        spUnlockManager.setUnlockNotification(spUnlockCallback);

        try {
            unlockView = spUnlockManager.registerDefaultUnlockView(new SpUnlockJniApiViewUnlockCallbackWrapper(spUnlockCallback));
        } catch (SpUnlockException e) {
            throw new SpUnexpectedStateException("Could not register unlock view", e);
        }
        SpLog.log("UnlockActivity.initSpUnlockManager finished");
    }

    /**
     * Releases the manager and view, clears waitingFor so checkStart can begin again, and puts the
     * screen stream back to INIT; the password, TFA key and code fields keep their values.
     */
    public final void destroy(){
        SpLog.log("UnlockController destroy");

        if(spUnlockManager != null){
            spUnlockManager.destroy();
            spUnlockManager = null;
            unlockView = null;
        }
        waitingFor = null;
        unlockScreen.accept(UnlockScreen.INIT);
    }

    /**
     * The kept master password is read before destroy and the pending flag is set after it, so
     * unlockOpen commits those credentials without a screen; a missing or empty password gives a
     * normal restart.
     */
    public synchronized void restartUnlock(){
        //subsequent retry should automatically use stored credentials (if filled in)
        final boolean subsequentRetry = masterPassword != null && masterPassword.toString() != null && !masterPassword.toString().isEmpty();


        destroy();
        pendingUnlockWithStoredCredentials = subsequentRetry;
        checkStart();
    }

    /**
     * Synchronized together with the null check so overlapping callers start at most one run; once
     * waitingFor is set, further calls do nothing until destroy clears it.
     */
    public final synchronized void checkStart(){
        if(waitingFor == null){
            waitingFor = WaitingFor.LOADING;
            unlockStart();
        }
    }

    /**
     * Runs the blocking manager unlock on an IO thread while a blocking dialog is shown, then
     * returns to the main thread: success opens the session through unlockOpen, failure destroys
     * it and shows the generic error snackbar.
     */
    public final void unlockStart(){
        initSpUnlockManager();

        asyncTaskBlockingHelper
                .singleWithBlockingDialog(Single.fromCallable(new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        SpLog.log("unlockStart thread begin");

                        try {
                            spUnlockManager.unlock();
                        } catch (SpUnlockException e) {
                            throw new SpUnexpectedStateException("Could not start unlock operation", e);
                        }
                        SpLog.log("unlockStart thread end");
                        return Unit.INSTANCE;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        SpLog.log("unlockStart thread finishing");
                        unlockOpen();
                        SpLog.log("unlockStart thread finished");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SpLog.logException("unlockStart failed", throwable);

                        // Clearing waitingFor here lets the next checkStart try again.
                        destroy();
                        showSnackbar(new SnackbarData(context.getString(R.string.general_error), null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
                    }
                });
    }


    /**
     * Used when the protection helper returns no screen: the cached, decrypted password and TFA
     * key are committed exactly as stored credentials would be.
     */
    public final void handleNoProtection(){
        //Use cached master password and TFA

        UnlockEncryptedValueManager valueManager = spAppManager.getUnlockEncryptedValueManager();
        final String decMasterPassword = valueManager.getMasterPassword();
        final String decTfaKey = valueManager.getTfaKey();

        onUnlockStoredCredentials(new XString(decMasterPassword), new XString(decTfaKey));
    }

    /**
     * The phase is set first because unlockCommit only sends a password in UNLOCK_STARTED.
     */
    public final void unlockOpen() {
        waitingFor = WaitingFor.UNLOCK_STARTED;
        // A restart with kept credentials commits them directly; if masterPassword is null, the
        // normal screen selection below runs instead.
        if (pendingUnlockWithStoredCredentials) {
            pendingUnlockWithStoredCredentials = false;
            //use cached master password and TFA
            if (masterPassword != null) {
                SpLog.log("restartUnlock: continuing with stored credentials");
                unlockCommit();
                return;
            }
        }

        // Any exception during this selection is only logged, leaving the screen stream on its
        // current value.
        try {
            // -1 means no timestamp yet; storing the current time starts the period at this open
            // rather than forcing the master password at once.
            if(settingsPref.getLastUnlockTimestamp() == -1){
                settingsPref.setLastUnlockTimestamp(System.currentTimeMillis());
            }

            // Example: with a last unlock at time T and a non-master-password method, the master
            // password screen is forced from T + 315,360,000,000 ms on; the master password method
            // itself is never forced.
            if(spAppManager.getProtectionMethod() != ProtectionMethod.MASTERPASSWORD &&
                    settingsPref.getLastUnlockTimestamp() + ASK_MASTER_PASSWORD_PERIOD <=
                            System.currentTimeMillis()){
                //alternative protection methods require the master password once the period has passed
                onUnlockLimitExceed(context.getString(R.string.mp_time_to_time));
                return;
            }

            // A null screen means no protection is set up, so cached credentials are used without
            // asking.
            UnlockScreen initProtectionFragment = protectionHelper.getInitProtectionFragment();

            if(initProtectionFragment == null){
                SpLog.log("No Protection");
                handleNoProtection();
            }else{
                SpLog.log("Protection: " + initProtectionFragment.getClass().getName());
                setUnlockScreen(initProtectionFragment);
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }
    }

    public final void unlockClose(){
        waitingFor = WaitingFor.UNLOCK_CLOSED;
    }

    /**
     * The app manager's one-time unlock listener is notified before UNLOCKED is emitted to screen
     * observers.
     */
    public final void unlockCompleted(){
        SpLog.log("UnlockController.unlockCompleted");

        spAppManager.notifyOneTimeUnlockListener();
        unlockScreen.accept(UnlockScreen.UNLOCKED);
    }


    /**
     * Hands the credentials held by the unlock manager to the app manager, then closes the
     * manager's database; the last-unlock timestamp that drives the periodic master password check
     * is refreshed only after a typed password.
     */
    public void unlocked(){
        SpLog.log("UnlockController.unlocked");

        if(flagUserEnteredMasterPassword) {
            settingsPref.setLastUnlockTimestamp(System.currentTimeMillis());
        }

        spAppManager.unlock(spUnlockManager.getSpUnlockCredentials().getUsername(),
                spUnlockManager.getSpUnlockCredentials().getSecureValuesMasterPassword(),
                spUnlockManager.getSpUnlockCredentials().getTfaKey(),
                spUnlockManager.getSpUnlockCredentials().getSecureValuesAesKey());

        spUnlockManager.closeDatabaseIfOpen();

        if(spUnlockManager.tfaJustEnabled){
            //fall back to master password unless the user confirms keeping the alternative method
            if (spAppManager.getProtectionMethod() != ProtectionMethod.MASTERPASSWORD){
                // blockingGet holds this call until the dialog flow delivers its boolean answer.
                boolean storeMPConfirmed = AltMethodDialogs.useAltMethodTfaWithStoreMpConfirmFlow(dialogScreenFlow, spAppManager.getProtectionMethod())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .blockingGet();

                if(!storeMPConfirmed) {
                    spAppManager.setProtectionMethod(ProtectionMethod.MASTERPASSWORD);
                }
            }
        }
    }



    /**
     * Commits an empty TFA code in the TFA_CODE phase, so tfaEntered receives "".
     */
    public void skipTfaUi(){
        waitingFor = WaitingFor.TFA_CODE;
        onUnlockTfaCode("");
    }

    public void showTfaFragment(){
        requestTfaCode();
    }

    /**
     * The code is kept in tfaCode, which unlockCommit reads in both TFA phases.
     */
    @Override
    public void onUnlockTfaCode(String tfaCode){
        this.tfaCode = tfaCode;
        unlockCommit();
    }

    /**
     * A typed password replaces any stored TFA key with an XString built from null.
     */
    @Override
    public void onUnlockMasterPassword(final XString masterPassword) {
        this.flagUserEnteredMasterPassword = true;

        this.masterPassword = masterPassword;
        this.tfaKey = new XString(null);

        unlockCommit();
    }

    /**
     * A null stored TFA key becomes an XString built from null, so unlockCommit always has an
     * object to call toString on.
     */
    @Override
    public void onUnlockStoredCredentials(final XString masterPassword, final XString storedTfaKey) {
        this.flagUserEnteredMasterPassword = false;

        this.masterPassword = masterPassword;
        this.tfaKey = storedTfaKey == null ? new XString(null) : storedTfaKey;

        unlockCommit();
    }

    /**
     * Completion is posted to the main thread because this runs on background workers after a
     * commit or confirm; nothing happens while the app manager still reports locked.
     */
    public final void checkUnlocked(){
        if(!spAppManager.isLocked()){
            AsyncUtils.startOnMain(new Action() {
                @Override
                public void run() {
                    unlockClose();
                    unlockCompleted();
                }
            });
        }

    }

    /**
     * Sends what the current phase expects, on a background worker followed by checkUnlocked:
     * UNLOCK_STARTED sends the password and TFA key, and the TFA phases send tfaCode. A null phase
     * becomes LOADING and, like LOADING, falls to default, which logs and starts the unlock again;
     * a closed session or an app already unlocked only logs.
     */
    public final void unlockCommit(){
        if(spAppManager.isLocked()) {
            if(waitingFor == WaitingFor.UNLOCK_CLOSED){
                SpLog.logException(new SpUnexpectedStateException("Nothing to commit - try to commit unlock that already closed"));
                return;
            }

            if(waitingFor == null){
                waitingFor = WaitingFor.LOADING;
            }
            switch (waitingFor) {
                case UNLOCK_STARTED:
                    asyncTaskBlockingHelper.doInBackground(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            XString masterPass = UnlockController.this.masterPassword;
                            XString tfaKey = UnlockController.this.tfaKey;

                            // The XString values are turned into plain strings for the view call.
                            String masterPasswordText = masterPass.toString();
                            String tfaKeyText = tfaKey.toString();

                            unlockView.masterPasswordEntered(masterPasswordText, tfaKeyText);

                            checkUnlocked();
                            return Unit.INSTANCE;
                        }
                    }, new Function1<Throwable, Unit>() {
                        @Override
                        public Unit invoke(Throwable e) {
                            handleUnlockCommitError("unlockCommit failed (masterPasswordEntered)", e);
                            return Unit.INSTANCE;
                        }
                    });
                    break;
                case TFA_CODE:
                case TFA_BYPASS_CODE:
                    asyncTaskBlockingHelper.doInBackground(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            unlockView.tfaEntered(tfaCode);

                            checkUnlocked();
                            return Unit.INSTANCE;
                        }
                    }, new Function1<Throwable, Unit>() {
                        @Override
                        public Unit invoke(Throwable e) {
                            handleUnlockCommitError("unlockCommit failed (tfaEntered)", e);
                            return Unit.INSTANCE;
                        }
                    });
                    break;
                default:
                    SpLog.logException(new SpUnexpectedStateException("Nothing to commit - try to commit unlock that never started"));
                    unlockStart();
                    break;
            }
        }else{
            SpLog.logException(new SpUnexpectedStateException("Nothing to commit - already unlocked"));
        }
    }



    /**
     * Shows the master password screen at once and posts the error snackbar to the main thread.
     */
    @Override
    public void onUnlockLimitExceed(final String msg){
        setUnlockScreen(UnlockScreen.MASTER_PASSWORD);
        AsyncUtils.startOnMain(new Action() {
            @Override
            public void run() {
                showSnackbar(new SnackbarData(msg, null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
            }
        });
    }

    @Override
    public void onUnlockWannaInputMasterPassword(){
        setUnlockScreen(UnlockScreen.MASTER_PASSWORD);
    }

    /**
     * The phase switches to TFA_BYPASS_CODE before the view is asked in the background, so the
     * next commit sends tfaCode as a bypass code.
     */
    @Override
    public void onUnlockBypassRequired(){
        SpLog.log("onUnlockBypassRequired");
        waitingFor = WaitingFor.TFA_BYPASS_CODE;
        asyncTaskBlockingHelper.doInBackground(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                unlockView.viewBypassTfaCode();
                return Unit.INSTANCE;
            }
        });
    }

    public WaitingFor getWaitingFor() {
        return waitingFor;
    }

    /**
     * Read by unlockCommit to choose what to send: LOADING before the manager is open,
     * UNLOCK_STARTED awaiting the password, the two TFA phases awaiting a code, and UNLOCK_CLOSED
     * after completion.
     */
    public enum WaitingFor{
        LOADING,
        UNLOCK_STARTED,
        TFA_CODE,
        TFA_BYPASS_CODE,
        UNLOCK_CLOSED
    }

    public void showTfaBypassFragment() {
        waitingFor = WaitingFor.TFA_BYPASS_CODE;
        setUnlockScreen(UnlockScreen.TFA_BYPASS_CODE);
    }

    /**
     * With no TFA key in the manager's credentials, the code screen is shown in the TFA_CODE
     * phase; otherwise the view is told to confirm on a computation thread and completion is
     * checked.
     */
    public final void requestTfaCode() {
        if (spUnlockManager.getSpUnlockCredentials().getTfaKey() == null) {
            waitingFor = WaitingFor.TFA_CODE;
            setUnlockScreen(UnlockScreen.TFA_CODE);
        } else {
            AsyncUtils.startOnComputation(new Action() {
                @Override
                public void run() {
                    unlockView.viewConfirm();
                    checkUnlocked();
                }
            });
        }
    }


    public final void setUnlockScreen(final UnlockScreen screen) {
        unlockScreen.accept(screen);
    }

    public void showSnackbar(final SnackbarData snackbarData) {
        snackbars.accept(snackbarData);
    }

    /**
     * The generic snackbar appears only when no SpUnlockException is in the cause chain, since
     * those already reach the UI through the unlock view callback; the session is then torn down
     * and started again.
     */
    public final void handleUnlockCommitError(String msg, Throwable e) {
        SpLog.logException(msg, e);
        if (!isHandledByUnlockViewCallback(e)) {
            showSnackbar(new SnackbarData(context.getString(R.string.general_error), null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
        }
        destroy();
        unlockStart();
    }

    /**
     * Walks the cause chain: a wrapper whose cause is an SpUnlockException returns true, and a
     * chain that reaches null without one returns false.
     */
    public static boolean isHandledByUnlockViewCallback(Throwable e) {
        //every spUnlock exception is already reported to the UI through UnlockViewCallback
        while (e != null) {
            if (e instanceof SpUnlockException) {
                return true;
            }
            e = e.getCause();
        }
        return false;
    }
}
