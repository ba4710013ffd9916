/*
 * Gesture listener whose kind picks the target view. Kind 0 drives a BottomSheetDragHandleView: a
 * double tap calls O(5) on its behavior when one is set and R is true, and down events are claimed
 * only if the handle is clickable. A long press becomes a long click at the touch point, and a
 * confirmed single tap calls c(). Kind 1 makes a ListItemLayout's parent stop intercepting once a
 * scroll starts; every other case falls back to the default listener.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.listitem.ListItemLayout;

public final class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final View view;

    public ViewGestureListener(int i, View view) {
        super();
        this.kind = i;
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior behavior = ((BottomSheetDragHandleView) this.view).m;
                // With no behavior, or with R false, the double tap is left to the default
                // handling.
                if (behavior != null && behavior.R) {
                    behavior.O(5);
                    return true;
                }
                return super.onDoubleTap(motionEvent);
            default:
                return super.onDoubleTap(motionEvent);
        }
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // A non-clickable handle reports the down event as unhandled.
                return ((BottomSheetDragHandleView) this.view).isClickable();
            default:
                return super.onDown(motionEvent);
        }
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                ((BottomSheetDragHandleView) this.view).performLongClick(motionEvent.getX(), motionEvent.getY());
                return;
            default:
                super.onLongPress(motionEvent);
                return;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        switch (this.kind) {
            case 1:
                View listItemView = (ListItemLayout) this.view;
                if (listItemView.getParent() != null) {
                    // Asks the parent not to intercept the rest of this gesture, so the list item
                    // keeps receiving it.
                    listItemView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returns false, so the scroll itself is not reported as consumed.
                return false;
            default:
                return super.onScroll(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                int v = BottomSheetDragHandleView.v;
                return ((BottomSheetDragHandleView) this.view).c();
            default:
                return super.onSingleTapConfirmed(motionEvent);
        }
    }
}
