/*
 * Coordinates a two-phase wait after a purchase: purchase processing, then license activation. The
 * current phase lives in memory (waiting, waitPhase) and is also persisted in SettingsPref, so
 * resumePersistedWaitIfNeeded can restart the right phase later. Each run method interrupts any
 * earlier background thread and starts a new one with PostPurchaseWaitRunnable. stopWait clears
 * both the in-memory and the persisted state. Every state change posts a WAIT_STATE_CHANGED event
 * to the main looper.
 */
package unnamed;

import dagger.internal.Provider;

import android.os.Handler;
import android.os.Looper;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PostPurchaseLicenseWaitCoordinator {
    /**
     * 24 hours, which is 86,400,000 ms; persisted waits older than this are discarded on resume.
     */
    private static final long SAFETY_TIMEOUT_MS = 24 * 60 * 60 * 1000L;

    /**
     * Volatile so that stopWait, which is not synchronized, reads the thread most recently started
     * by a run method.
     */
    public volatile Thread waitThread;
    public final BillingClientWrapper billingWrapper;
    public final Provider licenseStatus;
    public final SpcManager spcManager;
    public final SettingsPref settingsPref;
    /**
     * The in-memory flag can disagree with the persisted phase, for example after a restart before
     * resume runs; isWaiting checks both.
     */
    public final AtomicBoolean waiting = new AtomicBoolean(false);
    public final MulticastSubject scheduler = new MulticastSubject(new MulticastSubjectState());
    public volatile SettingsPref.PostPurchaseWaitPhase waitPhase = SettingsPref.PostPurchaseWaitPhase.NONE;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PostPurchaseLicenseWaitCoordinator(BillingClientWrapper billingWrapper, Provider licenseStatus, SpcManager spcManager, SettingsPref settingsPref) {
        this.billingWrapper = billingWrapper;
        this.licenseStatus = licenseStatus;
        this.spcManager = spcManager;
        this.settingsPref = settingsPref;
        SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: attachBillingWrapperEvents");
        // Registering in the constructor routes billing events to this coordinator from the moment
        // it exists.
        billingWrapper.eventListener = new BillingEventListener(this);
    }

    public final void notifyWaitStateChanged() {
        DispatchRunnable5 runnable = new DispatchRunnable5(22, this, LicenseEventType.WAIT_STATE_CHANGED);
        // Posting to the main looper runs the event on the UI thread even when the change comes
        // from a background thread.
        mainHandler.post(runnable);
    }

    public final boolean isWaiting() {
        // Returns true when either the in-memory flag is set or a phase other than NONE is
        // persisted, so a saved wait counts as waiting before it is resumed.
        return waiting.get() || settingsPref.getPostPurchaseWaitPhase() != SettingsPref.PostPurchaseWaitPhase.NONE;
    }

    public final void resumePersistedWaitIfNeeded() {
        SettingsPref.PostPurchaseWaitPhase persistedPhase = settingsPref.getPostPurchaseWaitPhase();
        SettingsPref.PostPurchaseWaitPhase none = SettingsPref.PostPurchaseWaitPhase.NONE;
        // A persisted wait without a start time, or one older than the timeout, is dropped
        if (persistedPhase != none) {
            long purchaseStartTimestamp = settingsPref.getPostPurchaseLicenseWaitPurchaseStartTimestamp();
            // -1 marks a missing start time; only the phase is cleared, since the timestamp is
            // already unset.
            if (purchaseStartTimestamp == -1L) {
                SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: post-purchase wait has no start timestamp, clearing persisted state");
                savePhase(none);
            } else if (System.currentTimeMillis() - purchaseStartTimestamp > SAFETY_TIMEOUT_MS) {
                SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: post-purchase license wait expired, clearing persisted state");
                savePhase(none);
                settingsPref.setPostPurchaseLicenseWaitPurchaseStartTimestamp(-1L);
            }
        }
        // Re-read because the checks above may have reset the phase to NONE.
        SettingsPref.PostPurchaseWaitPhase currentPhase = settingsPref.getPostPurchaseWaitPhase();
        if (currentPhase == null) {
            ExhaustiveSwitch.fail();
            return;
        }
        switch (currentPhase) {
            case NONE:
                return;
            case PURCHASE_PROCESSING:
                SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: resumePersistedWaitIfNeeded() -> runPurchaseProcessing");
                runPurchaseProcessing();
                return;
            case LICENSE_ACTIVATION:
                SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: resumePersistedWaitIfNeeded() -> runWaiting");
                runWaiting();
                return;
            default:
                ExhaustiveSwitch.fail();
        }
    }

    public final synchronized void runPurchaseProcessing() {
        // A repeat call in the same phase is a no-op; a call during LICENSE_ACTIVATION switches
        // back to processing and starts a new thread.
        if (waiting.get() && waitPhase == SettingsPref.PostPurchaseWaitPhase.PURCHASE_PROCESSING) {
            SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: runPurchaseProcessing skipped, already waiting");
            return;
        }
        SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: runPurchaseProcessing");
        // interrupt does not wait for the old thread to end, so it may still be running when the
        // new one starts.
        Thread thread = waitThread;
        if (thread != null) {
            thread.interrupt();
        }
        waiting.set(true);
        waitPhase = SettingsPref.PostPurchaseWaitPhase.PURCHASE_PROCESSING;
        // The phase is set in memory and persisted before the thread starts and before listeners
        // are notified.
        savePhase(SettingsPref.PostPurchaseWaitPhase.PURCHASE_PROCESSING);
        notifyWaitStateChanged();
        // The runnable gets code 1 here and 0 in runWaiting.
        waitThread = new Thread(new PostPurchaseWaitRunnable(this, 1), "PostPurchaseProcessingWait");
        waitThread.start();
    }

    public final synchronized void runWaiting() {
        if (waiting.get() && waitPhase == SettingsPref.PostPurchaseWaitPhase.LICENSE_ACTIVATION) {
            SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: runWaiting skipped, already waiting");
            return;
        }
        SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: runWaiting");
        Thread thread = waitThread;
        if (thread != null) {
            thread.interrupt();
        }
        waiting.set(true);
        waitPhase = SettingsPref.PostPurchaseWaitPhase.LICENSE_ACTIVATION;
        savePhase(SettingsPref.PostPurchaseWaitPhase.LICENSE_ACTIVATION);
        notifyWaitStateChanged();
        waitThread = new Thread(new PostPurchaseWaitRunnable(this, 0), "PostPurchaseLicenseWait");
        waitThread.start();
    }

    public final void savePhase(SettingsPref.PostPurchaseWaitPhase phase) {
        settingsPref.setPostPurchaseWaitPhase(phase);
    }

    public final void stopWait() {
        SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: stopWait()");
        // In-memory state is cleared before the thread is interrupted, and the persisted phase and
        // timestamp are reset afterwards.
        waiting.set(false);
        SettingsPref.PostPurchaseWaitPhase phase = waitPhase = SettingsPref.PostPurchaseWaitPhase.NONE;
        Thread thread = waitThread;
        if (thread != null) {
            thread.interrupt();
        }
        savePhase(phase);
        // -1 is the same no-start-time value that resumePersistedWaitIfNeeded checks.
        settingsPref.setPostPurchaseLicenseWaitPurchaseStartTimestamp(-1L);
        notifyWaitStateChanged();
    }
}
