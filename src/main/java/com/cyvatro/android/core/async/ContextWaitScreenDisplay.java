/*
 * Shows an AsyncTaskDialog as a wait screen for a Context and forwards the dialog's dismissal to a
 * replaceable action until close. Construction wires the dialog's dismiss listener to that action
 * and finds the hosting Activity through the context wrappers, so show can skip a dialog whose
 * activity is finishing or destroyed and report it as dismissed instead.
 */
package com.cyvatro.android.core.async;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.cyvatro.android.dialogs.AsyncTaskDialog;

final class ContextWaitScreenDisplay implements WaitScreenDisplay {
    private final AsyncTaskDialog screen;
    private final Activity activity;
    /**
     * Starts as a no-op so a dismissal before setOnDismiss is ignored.
     */
    private Runnable onDismiss = () -> {
    };
    private boolean closed;

    private ContextWaitScreenDisplay(final AsyncTaskDialog screen, final Activity activity) {
        this.screen = screen;
        this.activity = activity;
        screen.dismissListener = this::onDialogDismiss;
    }

    public ContextWaitScreenDisplay(final Context context) {
        this(new AsyncTaskDialog(context), findActivity(context));
    }

    public ContextWaitScreenDisplay(final AsyncTaskDialog screen) {
        this(screen, findActivity(screen.getContext()));
    }

    private static Activity findActivity(final Context context) {
        Context current = context;
        // Returns null for a context that is not a ContextWrapper, or whose base is null, since
        // either ends the loop; the self-base check stops a wrapper that returns itself from
        // looping forever.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            final Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }

    // Walks the context wrappers up to the first lifecycle owner.
    public static Lifecycle findLifecycle(final Context context) {
        Context current = context;
        while (!(current instanceof LifecycleOwner)) {
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            final Context base = ((ContextWrapper) current).getBaseContext();
            // A wrapper that returns itself as its base would otherwise loop forever.
            if (base == current || base == null) {
                return null;
            }
            current = base;
        }
        return ((LifecycleOwner) current).getLifecycle();
    }

    private void onDialogDismiss(final DialogInterface ignored) {
        onDismiss.run();
    }

    @Override
    public void setOnDismiss(final Runnable action) {
        onDismiss = action;
    }

    @Override
    public void show() {
        if (closed) {
            return;
        }

        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            // The hosting activity is gone: report the screen as dismissed instead of showing it.
            onDismiss.run();
            return;
        }

        // Not cancelable, so back presses and outside touches cannot dismiss the wait screen.
        screen.setCancelable(false);
        screen.show();
    }

    @Override
    public void hide() {
        if (!closed) {
            screen.hide();
        }
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        // Replaced before dismissing so the dismiss listener fired by dismiss no longer reaches
        // the owner's action.
        onDismiss = () -> {
        };
        // Dismissed even when hidden (isShowing() is then false); dismissing a dialog never shown or
        // already dismissed does nothing.
        screen.dismiss();
    }
}
