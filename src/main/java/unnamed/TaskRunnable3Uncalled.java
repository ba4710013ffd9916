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
 * time-outs (25, 26, with the kind-25 constructor), and the default listener notification. They
 * need renamed library copies that are not in the tree and stand aside from TaskRunnable3 here.
 */
public class TaskRunnable3Uncalled implements Runnable {
    public final int kind;

    public final Object target;

    public Object payload;

    /**
     * Fixed to kind 25. The listener passed in the third argument is not stored.
     */
    public TaskRunnable3Uncalled(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    public TaskRunnable3Uncalled(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    public TaskRunnable3Uncalled(BillingClientCore billingClient, PurchaseListener purchaseListener, KeyStatus acknowledgePurchaseResponseListener) {
        this.kind = 25;
        this.payload = billingClient;
        this.target = purchaseListener;
    }

    /**
     * The cases of TaskRunnable3.run() that nothing in the tree creates.
     */
    public final void run() {
        int i = 0;
        switch (this.kind) {
            case 7:
                TaggedDelegate fTypefaceResultApplyCallback = (TaggedDelegate) this.payload;
                Typeface typeface = (Typeface) this.target;
                TypefaceTarget typefaceTarget = (TypefaceTarget) fTypefaceResultApplyCallback.target;
                // A null target means nobody is waiting any more, so the loaded typeface is
                // discarded.
                if (typefaceTarget != null) {
                    typefaceTarget.onTypefaceLoaded(typeface);
                    return;
                }
                return;
            case 13:
                MainThreadDispatcher postingTask = (MainThreadDispatcher) this.target;
                Object complete = this.payload;
                // Once started, the result is always treated as a cancellation. If this task was
                // the one being cancelled, the next pending task is started.
                if (postingTask.started.get()) {
                    FragmentBackHandler completionService = postingTask.delegate;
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
                        completionService2.onCanceled(complete);
                    } else {
                        completionService2.processingChange = false;
                        SystemClock.uptimeMillis();
                        completionService2.task = null;
                        completionService2.deliverResult(complete);
                    }
                }
                // Set on every path, after delivery or cancellation.
                postingTask.state = 3;
                return;
            case 11:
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
                    Runnable task = taskContext.obtainTask();
                    // An empty queue ends this run without re-dispatching.
                    if (task == null) {
                        return;
                    }
                    this.payload = task;
                } while (++i < 16 || !dispatcher.isDispatchNeeded(taskContext));
                dispatcher.dispatch(taskContext, this);
                return;

            case 16:
                ((DispatchCallback) this.payload).accept(this.target);
                return;

            case 22:
                SignInHandler signInHandler = (SignInHandler) this.target;
                SignInResponse resolveAccountResponse = (SignInResponse) this.payload;
                signInHandler.getClass();
                ConnectionStatus resolveAccountResponse2 = resolveAccountResponse.status;
                // Both the outer status and the resolve-account status must be 0 for the account
                // to be used.
                if (resolveAccountResponse2.errorCode == 0) {
                    ResolveAccountResult resolveAccountResponse3 = resolveAccountResponse.resolveAccountResponse;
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
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(accountAccessorBinder2), new Exception());
                        signInHandler.callbacks.notifyItemChanged(resolveAccountResponse4);
                        signInHandler.signInClient.disconnect();
                        return;
                    }
                } else {
                    signInHandler.callbacks.notifyItemChanged(resolveAccountResponse2);
                }
                // The sign-in client is disconnected on every path.
                signInHandler.signInClient.disconnect();
                return;
            case 23:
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
                CallbackNotifier notifier = (CallbackNotifier) this.target;
                // The listener runs while holding notifier.lock, so it never overlaps other code
                // that holds that lock.
                synchronized (notifier.lock) {
                    ((ResultHandler) notifier.listener).handle((ResultItem) this.payload);
                }
                return;
        }
    }
}
