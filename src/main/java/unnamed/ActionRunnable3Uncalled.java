/*
 * Runs one deferred action picked by an integer mode that is fixed at construction, applied to a
 * single payload whose expected type depends on that mode. The constructor stores both values in
 * final fields, and run() casts the payload and dispatches on the mode. A payload of the wrong
 * type for its mode fails with a ClassCastException only when run() executes, not when the object
 * is built. Because both fields are final and no other state is kept, a given instance always
 * performs the same action each time it is run, so it can be posted repeatedly to a Handler or
 * executor as a plain Runnable.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Backup.SpBackupManager;
import com.cyvatro.android.dialogs.AsyncTaskDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.constants.RetVal;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.frw.SplashActivity;
import com.cyvatro.android.activity.unlock.protectionfragment.SplashFragment;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.logging.LoggingType;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.sync.SyncManager;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.LambdaObserver;
import kotlin.jvm.internal.Intrinsics;

/**
 * The modes of ActionRunnable3.run() that nothing in the tree creates, or only second copies and
 * uncreated cases do (0, 5, 6, 7, 11, 13, 14, 15, 20, 21 and the default): a side sheet's settle, the TFA
 * prompt, the master-password prompt, presence throttling, view detaching, WebView warm-up, a view
 * registry refresh and a task host. They need classes that are not in the tree and stand aside
 * from ActionRunnable3 here.
 */
public class ActionRunnable3Uncalled implements Runnable {

    /**
     * Selects the branch of run(). Values 0, 5, 6, 7, 11, 13, 14, 15, 20 and 21 have their own
     * cases, and every other value, negative ones included, falls to the default branch.
     */
    public final int mode;
    /**
     * The object each mode acts on, cast in run() to the type that mode requires (for example
     * SheetSettleState for 0, ViewGroup for 21, TaskHost for the default).
     */
    public final Object payload;

    /**
     * The payload comes first and the mode second. Both are final, so an instance cannot be
     * retargeted after it has been posted.
     */
    public ActionRunnable3Uncalled(Object obj, int i) {
        this.mode = i;
        this.payload = obj;
    }

    // Each mode runs a different deferred action on the payload.
    @Override
    public final void run() {
        int mode = this.mode;
        // Always null. Mode 7 passes it as the dialog action when the owner has no callback.
        OwnerAction noAction = null;
        int interrupted = 0;
        Object payload = this.payload;
        // Every case ends in its own return, so no mode falls through into the next.
        switch (mode) {
            case 0:
                {
                    // Each run of this settle step either hands one more step to the tracker
                    // through settleTo, or, once the drag helper has stopped, may apply
                    // targetState directly to the behavior.
                    SheetSettleState tracker = (SheetSettleState) payload;
                    // Cleared before any work, so the flag no longer reports a pending post while
                    // this step runs.
                    tracker.posted = false;
                    SideSheetBehavior behavior = (SideSheetBehavior) tracker.behavior;
                    // A null q skips the settling check and goes straight to the test on p.
                    DragHelper dragHelper = behavior.q;
                    // While the drag helper is still settling, another step is scheduled toward
                    // the same target. Otherwise, when p is 2, the target state is applied
                    // directly.
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        tracker.settleTo(tracker.targetState);
                    } else if (behavior.p == 2) {
                        behavior.x(tracker.targetState);
                    }
                    return;
                }
            // Sends an empty string to tfaEntered on the prompt owner's listener.
            case 5:
                ((TfaPrompt) payload).owner.tfaListener.tfaEntered("");
                return;
            // Here the payload wraps the prompt in a TargetHolder, so one more unwrap is needed
            // before viewCancel reaches the same listener that mode 5 uses.
            case 6:
                ((TfaPrompt) ((TargetHolder) payload).target).owner.tfaListener.viewCancel();
                return;
            case 7:
                {
                    MasterPasswordCallback owner = (MasterPasswordCallback) payload;
                    // The dialog gets an action only when the owner has a callback; otherwise it
                    // gets null.
                    new PromptDialog(owner.context, owner, owner.callback != null ? new OwnerAction(owner, 3) : noAction, 0).show();
                    return;
                }
            case 11:
                {
                    PresenceNotifier notifier = (PresenceNotifier) payload;
                    // The wall-clock value is compared against lastNotified. If the clock is set
                    // back, the difference turns negative and notifications stay suppressed until
                    // the time again passes lastNotified plus 2000.
                    long currentTimeMillis = System.currentTimeMillis();
                    // Throttles to one notification per 2000 ms. If the last one was at 10000,
                    // calls up to 11999 are dropped and the call at 12000 notifies. The timestamp
                    // advances even when appManager is null.
                    if (currentTimeMillis - notifier.lastNotified >= 2000L) {
                        notifier.lastNotified = currentTimeMillis;
                        SpAppManager appManager = notifier.app.appManager;
                        if (appManager != null) {
                            appManager.getSpUserPresence().notifyAboutUserPresence();
                        }
                    }
                    return;
                }
            // Hands Boolean.TRUE to the consumer's accept method.
            case 13:
                ((SequenceStepConsumer) payload).accept(Boolean.TRUE);
                return;
            case 14:
                {
                    View detached = ((DetachableView) payload).view;
                    ViewParent parent = detached.getParent();
                    // Removal happens only when the parent is a ViewGroup. A view with no parent
                    // is left as it is.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(detached);
                    }
                    return;
                }
            // Only requests a new layout pass for the TextInputLayout's m view; nothing else about
            // it is changed.
            case 15:
                ((TextInputLayout) payload).m.requestLayout();
                return;
            case 20:
                {
                    WebViewInitCallback warmup = (WebViewInitCallback) payload;
                    // startTime must be in the same uptime base as SystemClock.uptimeMillis(). For
                    // example, a start of 5000 and an end of 5350 logs "350ms".
                    long startTime = warmup.startTime;
                    // The callback's executor field is cast, so it must hold an ExecutorService or
                    // this mode throws before anything is logged.
                    ExecutorService executor = (ExecutorService) warmup.executor;
                    // Elapsed time is measured in uptime milliseconds. The executor is shut down
                    // after the report and accepts no new tasks.
                    SpLog.logInfo("WebView warm-up completed in " + (SystemClock.uptimeMillis() - startTime) + "ms");
                    executor.shutdown();
                    return;
                }
            case 21:
                {
                    ViewGroup group = (ViewGroup) payload;
                    WeakHashMap views = ViewRegistry.views;
                    // Unlike the other modes, the payload itself must be the ViewGroup; it is not
                    // wrapped in a holder object.
                    ViewGroupHelper.refresh(group);
                    return;
                }
            // The host is not acted on here. A HostTask of kind 18 over the same host is handed to
            // the host's own scheduler, so the work runs whenever that scheduler executes it.
            default:
                {
                    // Every mode above 21 lands here and expects a TaskHost.
                    TaskHost host = (TaskHost) payload;
                    ((TaskScheduler) host.scheduler).schedule(new HostTask(host, 18));
                    return;
                }
        }
    }
}
