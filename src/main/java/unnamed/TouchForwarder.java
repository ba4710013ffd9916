/*
 * Detects a drag that begins on an anchor view and leaves its bounds, then forwards the rest of
 * the touch stream into a popup's ForwardingListView. While not forwarding, ACTION_DOWN schedules
 * two ForwardingTasks, UP or CANCEL removes them, and a MOVE past the view's bounds plus touch
 * slop asks the subclass's onForwardStarted whether to begin. Once it begins, the anchor gets a
 * synthetic cancel and each later event is moved into the drop-down's coordinates and handed to
 * handleForwardedEvent. Subclasses supply the popup and the start decision, and detaching the view
 * resets the forwarding state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class TouchForwarder
    implements View.OnTouchListener, View.OnAttachStateChangeListener {

    /**
     * Reused for every screen-location lookup, so no array is allocated per event.
     */
    public final int[] locationBuffer = new int[2];

    public final View anchorView;

    public final float touchSlop;

    public final int tapTimeout;

    /**
     * Halfway between the tap and long-press timeouts: with 100 ms and 500 ms it is (500 + 100) /
     * 2 = 300 ms.
     */
    public final int longPressTimeout;

    /**
     * Created on the first ACTION_DOWN and reused for later presses, like longPressCallback.
     */
    public ForwardingTask pendingPressCallback;

    public boolean isForwarding;

    public ForwardingTask longPressCallback;

    /**
     * Set to the first pointer on ACTION_DOWN and reset to -1 when the view is detached.
     */
    public int activePointerId;

    public TouchForwarder(View anchorView) {
        this.anchorView = anchorView;

        anchorView.setLongClickable(true);
        anchorView.addOnAttachStateChangeListener(this);

        ViewConfiguration config = ViewConfiguration.get(anchorView.getContext());
        touchSlop = config.getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();

        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        this.longPressTimeout = (longPressTimeout + tapTimeout) / 2;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {}

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Detaching ends any forwarding and forgets the pointer, so a reattached view starts in
        // the idle state.
        isForwarding = false;
        activePointerId = -1;

        if (pendingPressCallback != null) {
            anchorView.removeCallbacks(pendingPressCallback);
        }
    }

    public final void cancelPendingCallbacks() {
        if (longPressCallback != null) {
            anchorView.removeCallbacks(longPressCallback);
        }
        if (pendingPressCallback != null) {
            anchorView.removeCallbacks(pendingPressCallback);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final boolean wasForwarding = isForwarding;
        final boolean forwarding;
        if (wasForwarding) {
            boolean keepForwarding = false;
            Dialog2 dialog = getPopup();
            if (dialog != null && dialog.isShowing()) {
                final ForwardingListView dropDownView = dialog.getContentView();
                if (dropDownView != null && dropDownView.isShown()) {
                    // A copy without history is translated so the original event stays untouched
                    // for the caller; the copy is recycled right after use.
                    final MotionEvent dropDownEvent = MotionEvent.obtainNoHistory(event);
                    final int[] locationBuffer = this.locationBuffer;

                    // Translate the event from the anchor's coordinates into the drop-down's
                    anchorView.getLocationOnScreen(locationBuffer);
                    dropDownEvent.offsetLocation(locationBuffer[0], locationBuffer[1]);

                    dropDownView.getLocationOnScreen(locationBuffer);
                    dropDownEvent.offsetLocation(-locationBuffer[0], -locationBuffer[1]);

                    boolean handled = dropDownView.handleForwardedEvent(dropDownEvent, activePointerId);
                    dropDownEvent.recycle();

                    final int action = event.getActionMasked();
                    // UP and CANCEL end forwarding even when the drop-down handled them, since the
                    // gesture is over.
                    if (handled && action != MotionEvent.ACTION_UP
                        && action != MotionEvent.ACTION_CANCEL) {
                        keepForwarding = true;
                    }
                }
            }

            // When forwarding is not kept, dismissPopup runs; the base version always returns
            // true, so forwarding stops unless a subclass returns false.
            forwarding = keepForwarding || !dismissPopup();
        } else {
            boolean forward = false;

            if (anchorView.isEnabled()) {
                final int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        activePointerId = event.getPointerId(0);

                        if (pendingPressCallback == null) {
                            pendingPressCallback = new ForwardingTask(this, 0);
                        }

                        // Posted on the anchor so cancelPendingCallbacks and detach can remove it
                        // by reference.
                        anchorView.postDelayed(pendingPressCallback, tapTimeout);

                        if (longPressCallback == null) {
                            longPressCallback = new ForwardingTask(this, 1);
                        }

                        anchorView.postDelayed(longPressCallback, longPressTimeout);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        cancelPendingCallbacks();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        cancelPendingCallbacks();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // A pointer that is no longer in the event gives index -1, and the move is
                        // ignored.
                        final int activePointerIndex = event.findPointerIndex(activePointerId);
                        if (activePointerIndex >= 0) {
                            final float x = event.getX(activePointerIndex);
                            final float y = event.getY(activePointerIndex);

                            // The slop extends the bounds on every side: a view 200 wide with slop
                            // 8 starts forwarding only at x < -8 or x ≥ 208.
                            if (x < -touchSlop || y < -touchSlop
                                || x >= anchorView.getRight() - anchorView.getLeft() + touchSlop
                                || y >= anchorView.getBottom() - anchorView.getTop() + touchSlop) {
                                cancelPendingCallbacks();

                                // Stops the parent from taking the gesture, so the following moves
                                // keep arriving here to be forwarded.
                                anchorView.getParent().requestDisallowInterceptTouchEvent(true);

                                forward = onForwardStarted();
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            forwarding = forward;
            if (forwarding) {
                final long now = SystemClock.uptimeMillis();
                // A synthetic cancel at (0,0) ends the anchor's own handling of this gesture, so
                // it does not also react to the touch.
                MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                anchorView.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }

        isForwarding = forwarding;
        // Also true when forwarding has just stopped, so the event that ended it is still consumed
        // here.
        return forwarding || wasForwarding;
    }

    public abstract boolean onForwardStarted();

    /**
     * Dismisses only a popup that is showing and returns true in every case.
     */
    public boolean dismissPopup() {
        Dialog2 popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    public abstract Dialog2 getPopup();
}
