/*
 * Closes an autofill dialog when a touch lands outside it. onTouch checks the raw screen point
 * against the holder's last anchor rectangle and the dialog's current on-screen bounds. If the
 * point is in neither, it asks the holder to dismiss the dialog. The holder's dialog field is read
 * under its viewLock each time. removeDialog separately detaches this object's own dialogView from
 * the window manager.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MaxSizeLinearLayout;

public final class TouchOutsideDetector implements View.OnTouchListener {
    public View dialogView;
    public WindowManager windowManager;
    public AutofillServiceA11y service;
    public AutofillDialogManager dialogHolder;

    /**
     * Failures while removing are logged and not thrown, so callers can use this during teardown.
     */
    public final void removeDialog() {
        try {
            View currentView = this.dialogView;
            if (currentView == null) {
                return;
            }
            try {
                // Only a view that is still attached is removed; a view that was never added is
                // just dropped.
                if (currentView.getParent() != null) {
                    this.dialogView.clearFocus();
                    this.windowManager.removeViewImmediate(this.dialogView);
                }
            } catch (Throwable throwable) {
                SpLog.logException(throwable);
            }

            // The field is cleared even if removal threw, so later calls return early.
            this.dialogView = null;
        } catch (Throwable throwable2) {
            SpLog.logException(throwable2);
        }

    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SpLog.logInfo("AutofillA11y (TouchOutsideDetector): " + motionEvent);


        // Raw coordinates are screen-relative, which matches both the anchor rectangle and
        // getLocationOnScreen.
        int eventX = (int) motionEvent.getRawX();
        int eventY = (int) motionEvent.getRawY();

        boolean withinAnchor = dialogHolder.lastAnchorRect.contains(eventX, eventY);
        boolean withinDialog = false;


        MaxSizeLinearLayout themedDialog;
        synchronized (dialogHolder.viewLock) {
            themedDialog = dialogHolder.dialogView;
        }

        // check if user clicked within bounds of the dialog

        if (themedDialog != null) {

            MaxSizeLinearLayout dialogView2;
            synchronized (dialogHolder.viewLock) {
                dialogView2 = dialogHolder.dialogView;
            }

            // Bounds come from screen position plus size: a view at (100, 200) that is 300 wide
            // and 50 tall gives Rect(100, 200, 400, 250).
            Rect newBounds = new Rect();
            int[] newLocation = new int[2];
            dialogView2.getLocationOnScreen(newLocation);
            int left = newLocation[0];
            int width = dialogView2.getWidth() + left;
            int top = newLocation[1];
            int height = dialogView2.getHeight() + top;

            newBounds.set(left, top, width, height);

            withinDialog = newBounds.contains(eventX, eventY);
        }


        if (withinAnchor || withinDialog) {
            SpLog.logInfo("AutofillA11y (TouchOutsideDetector): touch is OK");

        } else {
            SpLog.logInfo("AutofillA11y (TouchOutsideDetector): dismissDialog cause of touch outside");
            dialogHolder.dismissDialog2();
        }
        // Returning false leaves the event unconsumed, so other handlers still get it.
        return false;
    }
}
