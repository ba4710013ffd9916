/*
 * Work code opens a Stage for each step with beginStage, calls complete or close on it when done,
 * and may pass the screen to a follow-up step with transferTo. The session keeps the list of open
 * stages plus the shown, suspended and closed flags, and a WaitScreenDisplay, either a dialog of
 * its own or a dialog flow, does the actual showing and hiding. Delayed shows run on the main
 * looper. Once closed, the session stays closed and every later stage starts closed.
 */
package com.cyvatro.android.core.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cyvatro.android.core.SpUserPresence;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import unnamed.Converter;

/**
 * One wait screen shared by consecutive stages of work, on the main thread. A stage shows the
 * screen once its delay has passed while its condition still holds; the screen stays up while any
 * stage is open and hides when the last one closes. The session closes, with every open stage,
 * when its screen is dismissed or the hosting activity is destroyed.
 */
public final class WaitScreenSession {
    public SpUserPresence spUserPresence;

    private final WaitScreenDisplay display;
    /**
     * Delayed shows are posted to the main looper, whatever thread opened the stage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Stage> stages = new ArrayList<>();
    /**
     * Records that some stage asked for the screen; it survives suspend, so resume() knows whether
     * to show again.
     */
    private boolean shown;
    private boolean suspended;
    private boolean closed;

    public WaitScreenSession(final Context context) {
        this(new ContextWaitScreenDisplay(context), context);
    }

    private WaitScreenSession(final WaitScreenDisplay display, final Context context) {
        this.display = display;
        // Dismissing the screen closes the whole session, so every open stage closes and runs its
        // close actions.
        display.setOnDismiss(this::close);
        // With no lifecycle found, only a dismissal or an explicit close() ends the session.
        final Lifecycle lifecycle = ContextWaitScreenDisplay.findLifecycle(context);
        if (lifecycle != null) {
            lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> onLifecycleEvent(this, owner, event));
        }
    }

    /**
     * A session whose screen is shown through the given dialog flow instead of a dialog of its
     * own.
     */
    public static WaitScreenSession forFlow(final Context context, final Converter flow) {
        return new WaitScreenSession(new FlowWaitScreenDisplay(flow), context);
    }

    public static void onLifecycleEvent(final WaitScreenSession session, final LifecycleOwner owner,
            final Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            session.close();
        }
    }

    /**
     * Opens a stage. After delayMillis the screen shows if the stage is still open and waiting
     * still holds; a delay of zero or less leaves showing to the caller (show()).
     */
    public Stage beginStage(final long delayMillis, final BooleanSupplier waiting) {
        final Stage stage = new Stage();
        // A stage begun on a closed session returns already closed, so its whenClosed actions run
        // at once and it never shows the screen.
        if (closed) {
            stage.close();
            return stage;
        }
        stages.add(stage);
        if (delayMillis > 0) {
            // Example: with delayMillis 500 the check runs 500 ms later; if the stage closed or
            // waiting turned false by then, nothing shows, so quick work never brings the screen
            // up.
            handler.postDelayed(() -> {
                if (!stage.closed && waiting.getAsBoolean()) {
                    show();
                }
            }, delayMillis);
        }
        return stage;
    }

    public void show() {
        // With no open stage nothing is waiting, so a late call is dropped.
        if (closed || stages.isEmpty()) {
            return;
        }
        shown = true;
        // While suspended only the flag is set; resume() puts the screen up later.
        if (!suspended) {
            display.show();
        }
    }

    /**
     * Hides the screen while the work shows its own UI; resume() brings it back.
     */
    public void suspend() {
        suspended = true;
        display.hide();
    }

    public void resume() {
        suspended = false;
        if (shown && !closed && !stages.isEmpty()) {
            display.show();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        if (closed) {
            return;
        }
        // Set first, so a repeated call returns early and a beginStage from a close action gets a
        // closed stage.
        closed = true;
        display.close();
        // A copy is iterated because each stage.close removes itself from stages through
        // stageClosed.
        for (final Stage stage : new ArrayList<>(stages)) {
            stage.close();
        }
    }

    private void stageClosed(final Stage stage) {
        stages.remove(stage);
        // The screen hides only when the last open stage closes after a show; shown resets, so a
        // later stage must ask again.
        if (stages.isEmpty() && shown) {
            shown = false;
            display.hide();
        }
    }

    /**
     * One piece of work that keeps the screen up while it is open.
     */
    public final class Stage {
        /**
         * Actions registered with whenClosed while the stage is open, run once in order at close.
         */
        private final List<Runnable> closeActions = new ArrayList<>();
        private boolean closed;

        public WaitScreenSession session() {
            return WaitScreenSession.this;
        }

        public boolean isClosed() {
            return closed;
        }

        /**
         * Runs at close, or at once when the stage is already closed.
         */
        public void whenClosed(final Runnable action) {
            if (closed) {
                action.run();
            } else {
                closeActions.add(action);
            }
        }

        /**
         * Closes the stage, taking its screen down when it was the last one, then delivers.
         */
        public void complete(final Runnable delivery) {
            // Closing first means that delivery runs with the screen already down when this was
            // the last stage.
            close();
            delivery.run();
        }

        public void close() {
            if (closed) {
                return;
            }
            // Set before the actions run, so an action that calls close again returns at once and
            // whenClosed from inside an action runs immediately rather than adding to the list.
            closed = true;
            stageClosed(this);
            for (final Runnable action : new ArrayList<>(closeActions)) {
                action.run();
            }
            closeActions.clear();
        }

        /**
         * Hands the screen to a new stage of the same session, without hiding it in between:
         * takeOver receives the new stage before this method returns. When it accepts, this stage
         * closes and true is returned; otherwise the new stage closes and this one stays.
         */
        public boolean transferTo(final BooleanSupplier waiting, final Predicate<Stage> takeOver) {
            if (closed || WaitScreenSession.this.closed) {
                return false;
            }
            // The new stage is opened with delay zero, so it sets up no delayed show, and it joins
            // stages before this one closes, so the list never empties and the screen stays up.
            final Stage next = beginStage(0, waiting);
            if (!takeOver.test(next)) {
                // A refused stage closes while this one is still open, so the screen stays as it
                // was.
                next.close();
                return false;
            }
            close();
            return true;
        }
    }
}
