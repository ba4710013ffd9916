/*
 * Runs one deferred action picked by kind, using the two objects passed at construction and cast
 * back to the types that kind expects. Kind 0 passes a credential-state response on, 3 cancels a
 * notification and resets a queue flag, 8 to 11 pass a TFA code to an unlock API, 19 stamps or
 * clears view tags, and 20 logs a warm-up duration and shuts down its executor. The object keeps
 * no other state, so it can run more than once. Kinds without a case fall through the switch and
 * do nothing.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.SignalCredentialStateResponse;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.frw.SplashActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * The kinds of TaskRunnable.run() that nothing in the tree creates (0, 3, 8 to 11, 19 and 20): the
 * credential-state signal result, the clipboard notification reset and the TFA code hand-overs of
 * the unnamed unlock screens, the view-tag timestamps and the WebView warm-up log (created only from SearchBarTransitionAdapter's, TaggedDelegate's and
 * TypedHolder2's uncreated roles). They need classes that are not in the tree and stand aside from
 * TaskRunnable here.
 */
public class TaskRunnableUncalled implements Runnable {

    /**
     * Picks the case in run(). first and second are that case's arguments, and their types depend
     * on kind. A mismatch only fails, with ClassCastException, when run() is called.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnableUncalled(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        Runnable task;
        Object first = this.first;
        Object second = this.second;
        // Kinds 0 to 20 have their own cases. Every other value runs the default warm-up wrapper.
        switch (this.kind) {
            case 0:
                // first must be the callback and second the response. Both are passed to
                // SignalCredentialStateController.e unchanged.
                SignalCredentialStateController.e((CredentialManagerCallback) first, (SignalCredentialStateResponse) second);
                return;
            case 3: {
                NotificationPoster poster = (NotificationPoster) first;
                AtomicBoolean addedToQueue = (AtomicBoolean) second;
                // After cancelling notification 1235, addedToQueue is set back to false so the
                // work can be queued again.
                poster.cancelNotification(1235);
                // The handler is FileCopier's static one, so it is shared by everything that uses
                // FileCopier.handler, not owned by this runnable.
                Handler handler = FileCopier.handler;
                handler.removeCallbacks(null);
                addedToQueue.set(false);
                return;
            }
            // Kinds 8 to 11 differ only in the holder type and in where the unlock API sits:
            // directly on an UnlockTfaHandler, or on a HostedTfaHandler's host. The holder's
            // target must have the cast type. The pin is passed on as given, with no check for
            // null or empty.
            case 8: {
                SearchBarTransitionAdapter adapter = (SearchBarTransitionAdapter) first;
                String pin = (String) second;
                ((UnlockTfaHandler) adapter.target).unlockApi.tfaEntered(pin);
                return;
            }
            case 9: {
                TaggedDelegate delegate = (TaggedDelegate) first;
                String pin = (String) second;
                ((UnlockTfaHandler) delegate.target).unlockApi.tfaEntered(pin);
                return;
            }
            // Here, as in kind 11, the API is reached through the handler's host rather than the
            // handler itself.
            case 10: {
                TypedHolder2 holder = (TypedHolder2) first;
                String pin = (String) second;
                ((HostedTfaHandler) holder.target).host.unlockApi.tfaEntered(pin);
                return;
            }
            case 11: {
                SearchBarTransitionAdapter adapter = (SearchBarTransitionAdapter) first;
                String pin = (String) second;
                ((HostedTfaHandler) adapter.target).host.unlockApi.tfaEntered(pin);
                return;
            }
            case 19: {
                ViewTagUpdater tracker = (ViewTagUpdater) first;
                View[] changedViewList = (View[]) second;
                // -1 marks a tag id as unset. Timestamps are stored as boxed System.nanoTime
                // values.
                if (tracker.timestampTagId != -1) {
                    // Each view gets its own nanoTime reading, so views later in the array get
                    // equal or larger stamps. An empty array changes nothing.
                    for (View child : changedViewList) {
                        child.setTag(tracker.timestampTagId, Long.valueOf(System.nanoTime()));
                    }
                }
                // Clearing runs after stamping. If both tag ids are the same, the stamp is written
                // and then removed, leaving the tag null.
                if (tracker.clearedTagId != -1) {
                    for (View child : changedViewList) {
                        child.setTag(tracker.clearedTagId, null);
                    }
                    return;
                }
                return;
            }
            case 20: {
                TimedTask warmUpTask = (TimedTask) first;
                long startTime = warmUpTask.startTime;
                // The executor is stored in the task's target. It is shut down only after the log
                // line, and shutdown still lets already submitted work finish.
                ExecutorService warmUpExecutor = (ExecutorService) warmUpTask.target;
                // startTime must come from SystemClock.uptimeMillis as well. For example, a start
                // of 1000 with a current time of 1250 logs 250ms.
                long duration = SystemClock.uptimeMillis() - startTime;
                SpLog.logInfo("WebView warm-up completed in " + duration + "ms");
                warmUpExecutor.shutdown();
                return;
            }
        }
    }
}
