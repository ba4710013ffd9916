/*
 * Shows the wait screen by passing a DialogScreen factory to a Converter and keeping the
 * Disposable it returns; hide and close dispose it. Each show creates a fresh request token, so a
 * factory call that arrives after hide or close, or while the activity is finishing or destroyed,
 * returns no dialog.
 */
package com.cyvatro.android.core.async;

import android.app.Activity;
import android.app.Dialog;

import com.cyvatro.android.dialogs.AsyncTaskDialog;
import com.cyvatro.android.dialogs.DialogScreen;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import unnamed.Converter;
import io.reactivex.disposables.Disposable;

final class FlowWaitScreenDisplay implements WaitScreenDisplay {
    private final Converter flow;
    private Disposable subscription;
    /**
     * Token of the current show, compared by identity so a stale factory call is refused; null
     * when no show is pending.
     */
    private Object request;
    private boolean closed;

    public FlowWaitScreenDisplay(final Converter flow) {
        this.flow = Objects.requireNonNull(flow);
    }

    private Dialog createDialog(final Object requested, final Activity activity) {
        if (closed || request != requested
                || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        final AsyncTaskDialog dialog = new AsyncTaskDialog(activity);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void setOnDismiss(final Runnable action) {
        // Not used: the dialog's lifetime follows the flow subscription.
    }

    @Override
    public void show() {
        // A pending show is not repeated until hide clears the token.
        if (closed || request != null) {
            return;
        }
        final Object requested = new Object();
        request = requested;
        final Disposable disposable;
        try {
            disposable = flow.convert((DialogScreen) activity -> createDialog(requested, activity));
        } catch (final RuntimeException | Error e) {
            if (request == requested) {
                // Allow a later show() after a failed request.
                request = null;
            }
            throw e;
        }
        // hide or close may have run during convert; the new subscription is then disposed at once
        // instead of kept.
        if (closed || request != requested) {
            disposable.dispose();
            return;
        }
        subscription = disposable;
    }

    @Override
    public void hide() {
        // Clearing the token first makes any later factory call for the old request return null.
        request = null;
        final Disposable toDispose = subscription;
        subscription = null;
        if (toDispose != null) {
            toDispose.dispose();
        }
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        hide();
    }
}
