/*
 * Runs one deferred action chosen by kind, with target and payload as that action's two objects.
 * The actions include delivering or cancelling a background load result, relaying connection,
 * sign-in, billing and authentication results, stopping an activity through reflection, showing a
 * web-view dialog, polling, settling a swipe, scrolling a tab bar and draining a task queue. The
 * constructors fill target and payload in different orders, and run() casts each field to the type
 * its kind expects, so a kind whose objects don't match throws ClassCastException. Kinds 11, 15
 * and 19 post or dispatch this same instance again, and kind 11 replaces payload between runs.
 * Kinds 21 and 22 share state through the CallbackState fields showIcons, faviconLoader and
 * selectedKeys, so either one may arrive first.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ScrollingTabContainerView;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.MyWebView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Cases of TaskRunnable3.run() that the shrinker merged in and that nothing in the tree creates:
 * the typeface result delivery of the left-out TypefaceLoader copy (kind 7), androidx loader's
 * load-task completion of the left-out MainThreadDispatcher copy (13), the coroutine dispatcher's
 * worker loop (11), a dispatch-callback relay (16), the Play
 * services sign-in account resolution (22), Play Billing's broadcast result relay (23) and request
 * time-outs (25, 26, with the kind-25 constructor), and the default listener notification; and,
 * created by nothing in the tree or only by left-out copies (27 only BillingClientWrapper, 19 only
 * SwipeDismissDragCallback, with its constructor, 13 only MainThreadDispatcher, androidx.loader's
 * load task, 21 only BrowserListAdapter, Play services' connection callback), the worker description (0, with toString), Play
 * services connection and API-client steps, the activity-recreate token relay (2, 3: only
 * ActivityActionUncalled), swipe-dismiss settling, web-view and credential relays
 * (0, 1, 4-6, 8-10, 12, 14, 15, 17-20, 24, 27). They need renamed library copies that are not in
 * the tree and stand aside from TaskRunnable3 here.
 */
public class TaskRunnable3Uncalled implements Runnable {
    /**
     * Selects the branch taken by run() and toString(). Any value without its own case, including
     * 7, falls to the default branch, which casts target to CallbackNotifier.
     */
    public final int kind;

    /**
     * Final for the object's life. Its type depends on kind: for example, a Worker for kind 0, or
     * an optional follow-up Runnable, possibly null, for kind 24.
     */
    public final Object target;

    /**
     * Left non-final because kind 11 overwrites it with each task taken from the queue, so a
     * re-dispatched instance resumes with the next task rather than the one already run.
     */
    public Object payload;

    /**
     * Fixed to kind 25. The listener passed in the third argument is not stored.
     */
    public TaskRunnable3Uncalled(int i, Object obj, Object obj2, boolean z) {
        // The boolean is ignored. The first object becomes target and the second becomes payload,
        // the reverse of the three-argument int constructor, so callers must pass them in the
        // order the kind's branch reads them.
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * The first object goes to payload and the second to target. For kind 25 a caller passes
     * (client, listener), and run() then casts payload to BillingClientCore and target to
     * PurchaseListener.
     */
    public TaskRunnable3Uncalled(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    /**
     * Only the client and the purchase listener are kept, in payload and target, which is where
     * case 25 reads them. The third argument is dropped, so nothing in that branch can reach it.
     */
    public TaskRunnable3Uncalled(BillingClientCore billingClient, PurchaseListener purchaseListener, KeyStatus acknowledgePurchaseResponseListener) {
        this.kind = 25;
        this.payload = billingClient;
        this.target = purchaseListener;
    }

    /**
     * Fixed to kind 19. The boolean is not stored.
     */
    public TaskRunnable3Uncalled(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        // The behaviour goes to target and the view to payload, because case 19 reads the drag
        // helper from target and re-posts this runnable on the view.
        this.kind = 19;
        this.target = swipeDismissBehavior;
        this.payload = view;
    }

    /**
     * The cases of TaskRunnable3.run() that nothing in the tree creates.
     */
    public final void run() {
        // A local that starts at 0 on every run. Kind 0 uses it as a 0 or 1 flag for a swallowed
        // interrupt, and kind 11 uses it to count tasks run since the last dispatch check.
        int i = 0;
        switch (this.kind) {
            case 2:
                ((ActivityRecreateCallback) this.payload).recreatingToken = this.target;
                return;
            case 3:
                // Kind 3 removes the callback in target from the application's lifecycle
                // callbacks, so that callback receives no further activity events.
                Application app = (Application) this.payload;
                app.unregisterActivityLifecycleCallbacks((ActivityRecreateCallback) this.target);
                return;
            case 13:
                // Kind 13 hands a finished load's result to its owner. The task's started flag
                // chooses between the cancellation path and the normal result path.
                MainThreadDispatcher postingTask = (MainThreadDispatcher) this.target;
                Object complete = this.payload;
                // Once started, the result is always treated as a cancellation. If this task was
                // the one being cancelled, the next pending task is started.
                if (postingTask.started.get()) {
                    FragmentBackHandler completionService = postingTask.delegate;
                    // onCanceled gets the result even though this task ran, so a started task
                    // never reaches deliverResult.
                    completionService.onCanceled(complete);
                    if (completionService.cancellingTask == postingTask) {
                        // A change that arrived during cancellation triggers a reload now if
                        // started. If not started, it is only recorded in contentChanged.
                        if (completionService.processingChange) {
                            if (completionService.started) {
                                completionService.forceLoad();
                            } else {
                                completionService.contentChanged = true;
                            }
                        }
                        SystemClock.uptimeMillis();
                        // cancellingTask is cleared before executePendingTask, so the owner no
                        // longer records this task as being cancelled when the next one is
                        // started.
                        completionService.cancellingTask = null;
                        completionService.executePendingTask();
                    }
                } else {
                    FragmentBackHandler completionService2 = postingTask.delegate;
                    // A task that is no longer current is handled as a cancellation, even if it
                    // finished normally.
                    if (completionService2.task != postingTask) {
                        completionService2.onCanceled(complete);
                        if (completionService2.cancellingTask == postingTask) {
                            if (completionService2.processingChange) {
                                if (completionService2.started) {
                                    completionService2.forceLoad();
                                } else {
                                    completionService2.contentChanged = true;
                                }
                            }
                            SystemClock.uptimeMillis();
                            completionService2.cancellingTask = null;
                            completionService2.executePendingTask();
                        }
                    } else if (completionService2.abandoned) {
                        // An abandoned owner never gets the result. The result only goes to
                        // onCanceled, and task is left as it is.
                        completionService2.onCanceled(complete);
                    } else {
                        // processingChange and task are reset before deliverResult, so while the
                        // result is delivered the owner shows no running load and no pending
                        // change.
                        completionService2.processingChange = false;
                        SystemClock.uptimeMillis();
                        completionService2.task = null;
                        completionService2.deliverResult(complete);
                    }
                }
                // Set on every path, after delivery or cancellation.
                postingTask.state = 3;
                return;
            case 21:
                // Kind 21 receives the connection result for one API client. The connection is
                // looked up in the manager's clientsByKey map under the key held in
                // callbackState.drawables.
                ConnectionStatus connectionResult = (ConnectionStatus) this.payload;
                CallbackState callbackState = (CallbackState) this.target;
                com.google.android.gms.common.internal.a apiClient = (com.google.android.gms.common.internal.a) callbackState.context;
                ApiConnection apiConnection = (ApiConnection) ((ApiManager) callbackState.spItemManager).clientsByKey.get((ApiKey) callbackState.drawables);
                // A client that is no longer in the map has nothing to report to, so the result is
                // dropped.
                if (apiConnection != null) {
                    // Error code 0 continues the connection. Any other code is forwarded as a
                    // connection failure.
                    if (connectionResult.errorCode == 0) {
                        // showIcons records the successful connection. Kind 22 checks it before
                        // handing the account to the client.
                        callbackState.showIcons = true;
                        if (!apiClient.n()) {
                            try {
                                // n() returned false just above, so the empty set is always passed
                                // here.
                                apiClient.g(null, apiClient.n() ? apiClient.x : Collections.emptySet());
                                return;
                            } catch (SecurityException e3) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e3);
                                apiClient.c("Failed to get service from broker.");
                                // A SecurityException is reported as a failure with code 10 after
                                // the client is told the reason.
                                apiConnection.onConnectionFailed(new ConnectionStatus(10, null, null), null);
                                return;
                            }
                        } else if (callbackState.showIcons) {
                            AccountAccessor accountAccessor = (AccountAccessor) callbackState.faviconLoader;
                            // Uses the accessor and scopes stored by kind 22. Without them nothing
                            // happens yet.
                            if (accountAccessor != null) {
                                apiClient.g(accountAccessor, (Set) callbackState.selectedKeys);
                                return;
                            }
                            return;
                        } else {
                            return;
                        }
                    } else {
                        // The failing status is passed on unchanged, with no resolution.
                        apiConnection.onConnectionFailed(connectionResult, null);
                        return;
                    }
                } else {
                    return;
                }
            case 0:
                // Kind 0 reads the finished override future. It then either reports the override
                // as the billing result or runs the normal purchase flow.
                Worker job = (Worker) this.target;
                Future future = (ListenableTask) this.payload;
                // A future that can report its failure directly is handled without calling get().
                if (future instanceof FailureAwareFuture) {
                    // A null failure means the future did not fail this way, and the value is then
                    // read through get() instead.
                    Throwable cause = ((FailureAwareFuture) future).tryGetFailure();
                    if (cause != null) {
                        job.onOverrideError(cause);
                        return;
                    }
                }
                Object value;
                try {
                    // The future must already be complete. Otherwise the IllegalStateException is
                    // caught below and reported through onOverrideError like any other failure.
                    if (!future.isDone()) {
                        throw new IllegalStateException(StringFormats.lenientFormat("Future was expected to be done: %s", future));
                    }
                    // Wait for the result without losing a pending interrupt
                    while (true) {
                        try {
                            value = future.get();
                        } catch (InterruptedException interruptedException) {
                            // The interrupt is only remembered here and get() is retried. The flag
                            // is restored once get() returns or fails, so the thread's interrupt
                            // status survives.
                            i = 1;
                            continue;
                        } catch (Throwable getError) {
                            if (i != 0) {
                                Thread.currentThread().interrupt();
                            }
                            throw getError;
                        }
                        if (i != 0) {
                            Thread.currentThread().interrupt();
                        }
                        break;
                    }
                } catch (ExecutionException e) {
                    // The ExecutionException wrapper is dropped so the listener sees the task's
                    // own failure.
                    job.onOverrideError(e.getCause());
                    return;
                } catch (Throwable overrideError) {
                    job.onOverrideError(overrideError);
                    return;
                }
                // The future's value is cast to Integer and unboxed, so the override future must
                // yield an Integer.
                Integer overrideValue = (Integer) value;
                int protectionLevel = overrideValue;
                BillingLogger logger = (BillingLogger) job.billingLogger;
                // A positive override is reported as the result with event 93, and the purchase
                // flow is skipped. Zero or a negative value runs the normal purchase flow instead.
                if (protectionLevel > 0) {
                    int operationCode = job.operationCode;
                    int overrideCode = overrideValue;
                    // For example, an override of 3 produces a result with code 3 and the tester
                    // message. That result is logged as event 93 under the job's operationCode and
                    // then passed to the result consumer.
                    ResponseStatus overrideResult = BillingResults.create(overrideCode, "Billing override value was set by a license tester.");
                    logger.logEvent(93, operationCode, overrideResult);
                    ((ResultConsumer) job.resultConsumer).accept(overrideResult);
                } else {
                    ((Runnable) job.purchaseFlow).run();
                }
                return;
            case 1:
                // Kind 1 opens a pending overflow popup for the presenter and then clears the
                // pending request.
                PopupHelper flyoutToShow = (PopupHelper) this.payload;
                androidx.appcompat.widget.a presenter = (androidx.appcompat.widget.a) this.target;
                // Listeners are told about the menu mode change before any popup is shown.
                MenuModel menuBuilder = presenter.c;
                if (menuBuilder != null) {
                    MenuCallback menuCallback = menuBuilder.callback;
                    if (menuCallback != null) {
                        // The menu is notified only when it has a callback set.
                        menuCallback.onMenuModeChange(menuBuilder);
                    }
                }
                Object btn = presenter.p;
                // The popup is only handled while the anchor view is attached to a window, which
                // is when it has a window token.
                if (btn != null && ((View) btn).getWindowToken() != null) {
                    // A popup that is already showing is stored as it is. One with no anchor view
                    // is neither shown nor stored.
                    if (flyoutToShow.isShowing()) {
                        presenter.B = flyoutToShow;
                    } else if (flyoutToShow.anchorView != null) {
                        // The popup is shown with both offsets 0 and both flags false.
                        flyoutToShow.showPopup(0, 0, false, false);
                        presenter.B = flyoutToShow;
                    }
                }
                // Cleared on every path, whether or not a popup was shown.
                presenter.D = null;
                return;
            case 4:
                // Kind 4 calls the activity thread's stop method for the given token through
                // reflection, using the methods cached in ReflectionCache.
                Object token = this.target;
                Object activityThread = this.payload;
                try {
                    // The three-argument stop method is used when it was found, otherwise the
                    // two-argument one. The false argument and the reason string are passed
                    // through unchanged.
                    Method method = ReflectionCache.performStopActivity3Params;
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        // Reached only when the three-parameter method is null. The two-parameter
                        // method is then invoked directly, so it must have been found.
                        ReflectionCache.performStopActivity2Params.invoke(activityThread, token, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e2) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other runtime failures are dropped silently. Any
                    // other throwable is only logged.
                    if (e2.getClass() == RuntimeException.class && e2.getMessage() != null && e2.getMessage().startsWith("Unable to stop")) {
                        throw e2;
                    }
                    return;
                } catch (Throwable stopError) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", stopError);
                    return;
                }
            case 5:
                // Kind 5 applies a finished list diff to the differ.
                DiffCompletion diff = (DiffCompletion) this.target;
                ListDiffer userListVersion = diff.differ;
                // A stale result is dropped. It is applied only if no newer submission was
                // scheduled after this diff started.
                if (userListVersion.maxScheduledGeneration == diff.generation) {
                    List oldMin = diff.newList;
                    ListDiff newSubmitCallback = (ListDiff) this.payload;
                    Runnable runGeneration = diff.commitCallback;
                    // Both list fields are replaced before updates are dispatched and before the
                    // change callback runs, so both see the new list.
                    userListVersion.list = oldMin;
                    // readOnlyList wraps the same list, so readers see the new contents but cannot
                    // change them through that view.
                    userListVersion.readOnlyList = Collections.unmodifiableList(oldMin);
                    newSubmitCallback.dispatchUpdatesTo(userListVersion.updateCallback);
                    // The diff's commitCallback is passed to onCurrentListChanged only after the
                    // updates have been dispatched.
                    userListVersion.onCurrentListChanged(runGeneration);
                    return;
                }
                return;
            case 6:
                // Kind 6 forwards a successful authentication result to the fragment's callback.
                AuthFragment fragment = (AuthFragment) this.target;
                AuthResult result = (AuthResult) this.payload;
                AuthCallbackProvider provider = fragment.callbackProvider;
                // The callback is created lazily, on first use.
                if (provider.callback == null) {
                    provider.callback = new AuthCallbackImpl();
                }
                provider.callback.onAuthenticationSucceeded(result);
                return;
            case 8:
                // Kind 8 finishes a first-draw listener. Target holds the listener with its view
                // and state, and payload is the listener object to detach.
                FirstDrawMonitor monitor = FirstDrawMonitor.getInstance();
                monitor.getClass();
                // Must run on the main thread. The listener is removed and pending work is cleared
                // only after the view is marked as drawn.
                MainThreadHandler.assertMainThread();
                // The shared monitor's firstDrawDone flag is set as well as the listener's own
                // drawn state.
                monitor.firstDrawDone.set(true);
                ((FirstDrawListener) this.target).state.drawn = true;
                View drawnView = ((FirstDrawListener) this.target).view;
                FirstDrawListener listener = (FirstDrawListener) this.payload;
                // The listener is removed from the view's current ViewTreeObserver, so it gets no
                // further draw callbacks.
                drawnView.getViewTreeObserver().removeOnDrawListener(listener);
                ((FirstDrawListener) this.target).state.pending.clear();
                return;
            case 9:
                // Kind 9 runs one task on an executor worker thread, optionally under a strict
                // network policy.
                ExecutorThreadFactory threadFactory = (ExecutorThreadFactory) this.target;
                // With this policy, any network access on this worker thread kills the process.
                if (threadFactory.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.payload).run();
                    return;
                } catch (Throwable t) {
                    // A throwable from the task is logged only when ERROR logging is enabled. It
                    // is never rethrown, so the worker thread keeps running.
                    threadFactory.throwableStrategy.getClass();
                    // Level 6 is android.util.Log.ERROR.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                        return;
                    }
                    return;
                }
            case 10:
                ((UpdateReceiver) this.payload).deliver((UpdatePayload) this.target);
                return;
            case 12:
                ((KeyParameters) this.target).subscribeObserver((DisposableObserver) this.payload);
                return;
            case 14:
                // Kind 14 shows a non-cancelable dialog that holds a web view, then loads the
                // event's URL in it. Every use of the activity reads it again from activityRef.
                NagScreenEvent event = (NagScreenEvent) this.payload;
                int height = event.height;
                int width = event.width;
                NagScreenManager nagScreenManager = (NagScreenManager) this.target;
                // Any failure while building or loading the dialog is logged and swallowed.
                try {
                    MyWebView webView = new MyWebView((Context) nagScreenManager.activityRef.get());
                    // An explicit size is set only when both dimensions are positive. Otherwise
                    // the web view keeps its default layout.
                    if (width > 0 && height > 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        layoutParams.gravity = 129;
                        webView.setLayoutParams(layoutParams);
                    }
                    SPDialog dialog = new SPDialog((Context) nagScreenManager.activityRef.get());
                    dialog.setStyle(3);
                    // Cancelling and click-dismiss are both turned off. The positive button gets
                    // the OK string and a ViewClickDispatcher bound to the dialog.
                    dialog.setCancelable(false);
                    dialog.dismissOnClick = false;
                    String string = ((Activity) nagScreenManager.activityRef.get()).getString(StringResourceIds.ok);
                    ViewClickDispatcher okListener = new ViewClickDispatcher(dialog, 12);
                    dialog.positiveButtonText = string;
                    dialog.positiveButtonOnClickListener = okListener;
                    // The web view client is given the same dialog.
                    webView.setWebViewClient(new DialogWebViewClient(dialog));
                    LinearLayout linearLayout = new LinearLayout((Context) nagScreenManager.activityRef.get());
                    linearLayout.setOrientation(1);
                    linearLayout.addView(webView);
                    dialog.addWidgetView(linearLayout);
                    // The dialog is shown before the URL load starts.
                    dialog.show();
                    // The extra header map asks the server for compressed content on this load
                    // only.
                    HashMap<String, String> calculatedHeaderMap = new HashMap<>();
                    calculatedHeaderMap.put("Accept-Encoding", "gzip, deflate, compress");
                    // Surrounding whitespace is removed before loading.
                    String trim = event.url.trim();
                    // The URL is loaded on the inner WebView returned by getWebView, not on the
                    // MyWebView wrapper.
                    webView.getWebView().loadUrl(trim, calculatedHeaderMap);
                    return;
                } catch (Throwable t2) {
                    SpLog.logException(t2);
                    return;
                }
            case 15:
                // Kind 15 polls a permission requester on the main handler until its pending
                // request is gone.
                Handler handler = FileCopier.mainHandler;
                // Removing itself first keeps at most one copy of this poll queued.
                handler.removeCallbacks(this);
                // Checks again every 1000 ms until no request is pending, then posts the payload
                // once.
                if (((PermissionRequester) this.target).pendingRequest.get() == null) {
                    // The payload is posted rather than run directly, so it runs on a later turn
                    // of the handler's looper.
                    handler.post((ActionRunnable5) this.payload);
                    return;
                } else {
                    // Re-posting this same instance keeps its target and payload for the next
                    // check.
                    handler.postDelayed(this, 1000L);
                    return;
                }
            case 17:
                // Kind 17 runs target and then signals the completion listener in payload.
                CompletionListener downstream = (CompletionListener) this.payload;
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    // Completion is signalled even when the runnable throws. The exception still
                    // propagates.
                    downstream.onComplete();
                }
            case 18:
                // Kind 18 scrolls the tab bar so that the tab view is centred.
                View tabView = (View) this.payload;
                ScrollingTabContainerView tabBar = (ScrollingTabContainerView) this.target;
                // Centers the tab. For example, a bar 400 wide and a tab at left 500 with width
                // 100 give 500 - (400 - 100) / 2 = 350. Tabs near the start give negative values.
                int scrollPosition = tabView.getLeft() - ((tabBar.getWidth() - tabView.getWidth()) / 2);
                // Only the horizontal position changes; y stays 0.
                tabBar.smoothScrollTo(scrollPosition, 0);
                tabBar.a = null;
                return;
            case 19:
                // Kind 19 advances the settling of the behaviour's drag helper by one frame per
                // run.
                InterpolatorHolder viewDragHelper = ((SwipeDismissBehavior) this.target).a;
                // Re-posts itself every animation frame while settling continues. It stops once
                // the helper is null or settling is done.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    ((View) this.payload).postOnAnimation(this);
                    return;
                }
                return;
            case 20:
                ((PrioritizedTask) this.payload).scheduled = true;
                ((TaskQueue) this.target).tasks.remove((PrioritizedTask) this.payload);
                return;
            case 24:
                // Kind 24 is a time-out guard for a billing task. Target holds the optional
                // follow-up Runnable, which may be null.
                Future future2 = (Future) this.payload;
                // Timeout watchdog. A future that is still running is cancelled with an interrupt,
                // and then the optional follow-up runs. Futures that already finished are left
                // alone.
                if (!future2.isDone() && !future2.isCancelled()) {
                    Runnable postTask = (Runnable) this.target;
                    // cancel(true) allows a task that is already running to be interrupted, not
                    // only one that has not started.
                    future2.cancel(true);
                    BillingLog.warn("BillingClient", "Async task is taking too long, cancel it!");
                    if (postTask != null) {
                        postTask.run();
                        return;
                    }
                    return;
                }
                return;
            case 27:
                // Kind 27 logs operation code 9, then completes the operation task with
                // SERVICE_TIMEOUT and an empty list.
                BillingClientCore historyClient = (BillingClientCore) this.payload;
                OperationTask purchaseHistoryResponseListener2 = (OperationTask) this.target;
                ResponseStatus responseStatus2 = BillingResults.SERVICE_TIMEOUT;
                historyClient.logFailure(24, 9, responseStatus2);
                ListIteratorBase emptyIterator2 = ImmutableLists.EMPTY_ITERATOR;
                purchaseHistoryResponseListener2.complete(responseStatus2, ArrayBackedImmutableList.EMPTY);
                return;
            case 11:
                // Kind 11 drains a bounded dispatcher's queue on the current worker, starting with
                // the task in payload.
                BoundedDispatcher taskContext = (BoundedDispatcher) this.target;
                TaskDispatcher dispatcher = taskContext.dispatcher;
                // Run queued tasks; after 16 in a row, hand the worker back to the dispatcher if it asks for it
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable taskError) {
                        // A failing task is reported and the loop goes on with the next queued
                        // task.
                        CoroutineExceptionHandling.handleCoroutineException(EmptyContext.SINGLETON, taskError);
                    }
                    // obtainTask supplies the next queued task, or null when the queue is empty.
                    Runnable task = taskContext.obtainTask();
                    // An empty queue ends this run without re-dispatching.
                    if (task == null) {
                        return;
                    }
                    // The next task is stored before the loop test. If the loop then ends and this
                    // runnable is re-dispatched, the run resumes with that task instead of losing
                    // it.
                    this.payload = task;
                } while (++i < 16 || !dispatcher.isDispatchNeeded(taskContext));
                dispatcher.dispatch(taskContext, this);
                return;

            case 16:
                ((DispatchCallback) this.payload).accept(this.target);
                return;

            case 22:
                // Kind 22 handles the sign-in result. It resolves the account accessor and stores
                // it, together with the handler's scopes, for the API client.
                SignInHandler signInHandler = (SignInHandler) this.target;
                SignInResponse resolveAccountResponse = (SignInResponse) this.payload;
                signInHandler.getClass();
                ConnectionStatus resolveAccountResponse2 = resolveAccountResponse.status;
                // Both the outer status and the resolve-account status must be 0 for the account
                // to be used.
                if (resolveAccountResponse2.errorCode == 0) {
                    ResolveAccountResult resolveAccountResponse3 = resolveAccountResponse.resolveAccountResponse;
                    // Once the outer status is 0 the inner response must be present, and
                    // checkNotNull enforces that before its status is read.
                    LifecycleBinder.checkNotNull(resolveAccountResponse3);
                    ConnectionStatus resolveAccountResponse4 = resolveAccountResponse3.status;
                    if (resolveAccountResponse4.errorCode == 0) {
                        CallbackState abstractClientBuilderx = signInHandler.callbacks;
                        IBinder accountAccessorBinder = resolveAccountResponse3.accountAccessorBinder;
                        AccountAccessor account;
                        if (accountAccessorBinder == null) {
                            account = null;
                        } else {
                            int stubId = ServiceConstants.STUB_ID;
                            IInterface queryLocalInterface = accountAccessorBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            // An in-process binder is used directly. Any other binder is wrapped
                            // in a proxy.
                            if (queryLocalInterface instanceof AccountAccessor) {
                                account = (AccountAccessor) queryLocalInterface;
                            } else {
                                account = new AccountServiceProxy(accountAccessorBinder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
                            }
                        }
                        Set iSKScopesx = signInHandler.scopes;
                        abstractClientBuilderx.getClass();
                        // A missing account or missing scopes is reported with code 4 instead of
                        // being stored.
                        if (account == null || iSKScopesx == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            abstractClientBuilderx.notifyItemChanged(new ConnectionStatus(4, null, null));
                        } else {
                            abstractClientBuilderx.faviconLoader = account;
                            abstractClientBuilderx.selectedKeys = iSKScopesx;
                            // The client is only called once kind 21 has set showIcons. Otherwise
                            // the values wait in the fields that kind 21 reads.
                            if (abstractClientBuilderx.showIcons) {
                                ((com.google.android.gms.common.internal.a) abstractClientBuilderx.context).g(account, iSKScopesx);
                            }
                        }
                    } else {
                        String accountAccessorBinder2 = String.valueOf(resolveAccountResponse4);
                        // A resolve-account failure is reported with its own status. The client is
                        // disconnected here before returning, so the disconnect at the end is not
                        // reached a second time.
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(accountAccessorBinder2), new Exception());
                        signInHandler.callbacks.notifyItemChanged(resolveAccountResponse4);
                        signInHandler.signInClient.disconnect();
                        return;
                    }
                } else {
                    // An outer failure is reported with the outer status, and the disconnect below
                    // still runs.
                    signInHandler.callbacks.notifyItemChanged(resolveAccountResponse2);
                }
                // The sign-in client is disconnected on every path.
                signInHandler.signInClient.disconnect();
                return;
            case 23:
                // Kind 23 delivers a billing result from a broadcast to the listener kept in the
                // client's receiverState.
                BillingClientCore billingClient = (BillingClientCore) this.payload;
                ResponseStatus billingResult = (ResponseStatus) this.target;
                ResultListener listener2 = (ResultListener) billingClient.receiverState.drawables;
                // Without a listener the result is dropped and only a warning is logged.
                if (listener2 != null) {
                    ((ResultListener) billingClient.receiverState.drawables).onResult(billingResult, null);
                    return;
                } else {
                    BillingLog.warn("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }

            case 25:
                // Kinds 25 to 27 answer a timed-out request with SERVICE_TIMEOUT, logged with a
                // different operation code each. Where the listener takes lists, empty lists are
                // returned.
                BillingClientCore timedOutClient = (BillingClientCore) this.payload;
                PurchaseListener purchaseListener = (PurchaseListener) this.target;
                ResponseStatus responseStatus = BillingResults.SERVICE_TIMEOUT;
                // Operation code 4 marks this time-out in the log, apart from kinds 26 (code 7)
                // and 27 (code 9).
                timedOutClient.logFailure(24, 4, responseStatus);
                purchaseListener.onResponse(responseStatus);
                return;
            case 26:
                BillingClientCore listQueryClient = (BillingClientCore) this.payload;
                ResultCallback5 resultCallback = (ResultCallback5) this.target;
                listQueryClient.logFailure(24, 7, BillingResults.SERVICE_TIMEOUT);
                ListIteratorBase emptyIterator = ImmutableLists.EMPTY_ITERATOR;
                ArrayBackedImmutableList emptyList = ArrayBackedImmutableList.EMPTY;
                resultCallback.deliver(new RequestHelper(17, emptyList, emptyList));
                return;

            default:
                // Kind 7, and any kind without its own case, hands the payload to the notifier's
                // listener as a ResultItem.
                CallbackNotifier notifier = (CallbackNotifier) this.target;
                // The listener runs while holding notifier.lock, so it never overlaps other code
                // that holds that lock.
                synchronized (notifier.lock) {
                    ((ResultHandler) notifier.listener).handle((ResultItem) this.payload);
                }
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Only kind 0 gets its own description.
        switch (this.kind) {
            case 0:
                // Only kind 0 names its worker in the description. Every other kind uses
                // Object.toString.
                TaggedHolder helper = new TaggedHolder(TaskRunnable3.class.getSimpleName(), 15);
                Worker job = (Worker) this.target;
                LinkedValue entry = new LinkedValue(20, false);
                ((LinkedValue) helper.tail).next = entry;
                helper.tail = entry;
                entry.value = job;
                return helper.toString();
            default:
                return super.toString();
        }
    }
}
