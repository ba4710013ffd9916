/*
 * Works around the InputMethodManager holding on to a focused view after that view's window is
 * gone. It looks up the manager's private members by reflection, then registers lifecycle
 * callbacks that attach one shared ReferenceCleaner as a global focus listener to each activity's
 * content view while the activity is resumed. The cleaner follows the focused view. When that view
 * detaches, the cleaner queues itself as a one-shot idle handler on the current looper. When the
 * queue is idle, it checks the manager's served view under the manager's handler lock. It then
 * either moves focus into a live window or calls the private finish routine.
 */
package com.cyvatro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.cyvatro.android.logging.SpLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("PrivateApi")
public class IMMLeaks {

    public static void fixFocusedViewLeak(Application application) {
        final InputMethodManager inputMethodManager =
                (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);

        final Field mServedViewField;
        final Field mHField;
        final Method finishInputLockedMethod;
        final Method focusInMethod;

        // If any private member is missing on the running platform, the catch logs and returns
        // before callbacks are registered, so nothing is installed.
        try {
            mServedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            mServedViewField.setAccessible(true);
            mHField = InputMethodManager.class.getDeclaredField("mH");
            mHField.setAccessible(true);
            finishInputLockedMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishInputLockedMethod.setAccessible(true);
            focusInMethod = InputMethodManager.class.getDeclaredMethod("focusIn", View.class);
            focusInMethod.setAccessible(true);
        } catch (Throwable error) {
            SpLog.logException(error);
            Log.e("IMMLeaks", "Unexpected reflection exception", error);
            return;
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // One cleaner serves every activity, so its listener and idle-handler registrations
            // are shared across them.
            ReferenceCleaner cleaner =
                    new ReferenceCleaner(
                            inputMethodManager,
                            mHField,
                            mServedViewField,
                            finishInputLockedMethod
                    );

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    // Listening only between resume and pause limits focus tracking to the
                    // activity in front; a failure such as a missing content view is logged, not
                    // thrown.
                    activity.findViewById(android.R.id.content)
                            .getViewTreeObserver()
                            .addOnGlobalFocusChangeListener(cleaner);
                } catch (Throwable error) {
                    SpLog.logException(error);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    activity.findViewById(android.R.id.content)
                            .getViewTreeObserver()
                            .removeOnGlobalFocusChangeListener(cleaner);
                } catch (Throwable error) {
                    SpLog.logException(error);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }

    /**
     * Focus changes pick the view to watch, that view's detach schedules idle work, and the idle
     * work releases the manager's reference to the view.
     */
    static class ReferenceCleaner implements MessageQueue.IdleHandler,
            View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {

        private final InputMethodManager inputMethodManager;
        private final Field mHField;
        private final Field mServedViewField;
        private final Method finishInputLockedMethod;

        ReferenceCleaner(InputMethodManager inputMethodManager, Field mHField, Field mServedViewField, Method finishInputLockedMethod) {
            this.inputMethodManager = inputMethodManager;
            this.mHField = mHField;
            this.mServedViewField = mServedViewField;
            this.finishInputLockedMethod = finishInputLockedMethod;
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // A null new focus is ignored, so the listener stays on the last focused view and
            // still hears when it detaches.
            if (newFocus == null) return;
            if (oldFocus != null) oldFocus.removeOnAttachStateChangeListener(this);
            // Focus has moved to another view, so a cleanup queued for the old view is cancelled.
            Looper.myQueue().removeIdleHandler(this);
            newFocus.addOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Removing the handler before adding it keeps at most one copy of this handler queued,
            // even after repeated detaches. Waiting for idle lets the detach work finish first.
            v.removeOnAttachStateChangeListener(this);
            Looper.myQueue().removeIdleHandler(this);
            Looper.myQueue().addIdleHandler(this);
        }

        @Override
        public boolean queueIdle() {
            clearInputMethodManagerLeak();
            // Returning false makes the looper drop this handler after one run.
            return false;
        }

        private void clearInputMethodManagerLeak() {
            try {
                // The manager's mH object is used as the lock for reading and finishing the served
                // view. A null value skips the cleanup.
                Object lock = mHField.get(inputMethodManager);
                if (lock != null) {
                    synchronized (lock) {
                        View servedView = (View) mServedViewField.get(inputMethodManager);
                        if (servedView != null) {
                            // A window visibility of GONE is treated as detached; VISIBLE or
                            // INVISIBLE counts as attached.
                            boolean servedViewAttached = servedView.getWindowVisibility() != View.GONE;
                            if (servedViewAttached) {
                                servedView.removeOnAttachStateChangeListener(this);
                                // The served view is still live. Removing and then re-adding the
                                // listener leaves exactly one copy, so its later detach schedules
                                // cleanup again.
                                servedView.addOnAttachStateChangeListener(this);
                            } else {
                                Activity activity = extractActivity(servedView.getContext());
                                // With no owning activity or window, finishing input is the only
                                // way to drop the reference.
                                if (activity == null || activity.getWindow() == null) {
                                    finishInputLockedMethod.invoke(inputMethodManager);
                                } else {
                                    View decorView = activity.getWindow().peekDecorView();
                                    boolean windowAttached = decorView.getWindowVisibility() != View.GONE;
                                    if (windowAttached) {
                                        // Taking focus in the activity's live decor view makes the
                                        // manager serve that view instead of the stale one.
                                        decorView.requestFocusFromTouch();
                                    } else {
                                        finishInputLockedMethod.invoke(inputMethodManager);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable error) {
                // Any reflection or invocation failure is logged, and the stale reference stays
                // until a later attempt.
                SpLog.logException(error);
                Log.e("IMMLeaks", "Unexpected reflection exception", error);
            }
        }

        /**
         * Unwraps ContextWrapper layers until an Activity is found. For example, a wrapper around
         * an activity yields the activity after one step. An Application, a context that is not a
         * wrapper, or a wrapper whose base is itself yields null, which also ends the loop.
         */
        private Activity extractActivity(Context context) {
            while (true) {
                if (context instanceof Application) {
                    return null;
                } else if (context instanceof Activity) {
                    return (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    Context baseContext = ((ContextWrapper) context).getBaseContext();
                    if (baseContext == context) return null;
                    context = baseContext;
                } else {
                    return null;
                }
            }
        }
    }
}
