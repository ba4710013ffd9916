/*
 * Watches touches while an autofill popup is shown and dismisses the popup when a touch lands
 * outside both the target field and the popup. addTouchListener replaces any earlier watcher with
 * a new 1x1 view placed at the bottom-right through the WindowManager and makes this object its
 * touch listener. cancel detaches that view again. Each touch reaches onTouch, which tests the
 * event's raw screen position against the workflow's element rectangle and the popup's on-screen
 * bounds. The view field holds the view from the last addTouchListener until cancel clears it.
 */
package com.cyvatro.android.autofill.apis.a11y.tools;

import android.accessibilityservice.AccessibilityService;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyvatro.android.autofill.apis.a11y.AutofillWorkflow;
import com.cyvatro.android.logging.SpLog;

public class TouchOutsideDetector implements View.OnTouchListener {

    public AutofillWorkflow autofillWorkflow;

    /**
     * The watcher view from the last addTouchListener, or null once cancel has run.
     */
    public View view;
    public AccessibilityService service;
    public WindowManager wm;

    public TouchOutsideDetector(AccessibilityService service, AutofillWorkflow autofillWorkflow, WindowManager wm ) {
        this.service = service;
        this.wm = wm;
        this.autofillWorkflow = autofillWorkflow;
    }

    public void addTouchListener() {
        // Detaches the watcher from any earlier call, so repeated calls leave only the newest view
        // attached through this detector.
        cancel();
        try {
            view = new View(service);
            view.setOnTouchListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, 1);
            view.setLayoutParams(params);
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                    1, 1, A11yWindowManagerHelper.WINDOW_TYPE,
                    android.R.string.config_systemAutomotiveCluster,
                    PixelFormat.TRANSLUCENT);

            windowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            try {
                wm.addView(view, windowParams);
            } catch (Throwable e) {
                SpLog.logException(e);
                // If adding fails, the error is logged and the view's layout is updated instead; a
                // failure there is caught and logged by the outer handler.
                wm.updateViewLayout(view, windowParams);
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
    }

    /**
     * Errors are logged, not thrown, so cancel can run repeatedly or before anything was added.
     */
    public void cancel() {
        try {
            if (view != null) {
                try {
                    // WindowManager throws when removing a view it does not hold, so only a
                    // view that has been added is removed.
                    if (view.getParent() != null) {
                        view.clearFocus();
                        wm.removeViewImmediate(view);
                    }
                } catch (Throwable e) {
                    SpLog.logException(e);
                }
                // Cleared even when removal failed, so the next addTouchListener always builds a
                // fresh view.
                view = null;
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SpLog.log("AutofillA11y (TouchOutsideDetector): " + event);
        // Raw coordinates are screen positions and are truncated to ints, so a touch at (120.7,
        // 300.2) is tested as (120, 300).
        boolean withinEl = autofillWorkflow.getViewRect().contains((int)event.getRawX(), (int)event.getRawY());
        boolean withinPopup = autofillWorkflow.getPopupView() != null ? isEventWithinView(event, autofillWorkflow.getPopupView()) : false;

        if (!withinEl && !withinPopup) {
            SpLog.log("AutofillA11y (TouchOutsideDetector): dismissDialog cause of touch outside");
            autofillWorkflow.dismissDialog();
        } else {
            SpLog.log("AutofillA11y (TouchOutsideDetector): touch is OK");
        }

        // Do not consume the event, so the touch still reaches the other application
        return false;
    }

    /**
     * Builds the view's screen bounds from its top-left corner and size: a view at (50, 400) sized
     * 300x200 covers x 50 to 349 and y 400 to 599, since Rect.contains excludes the right and
     * bottom edges.
     */
    public final boolean isEventWithinView(MotionEvent motionEvent, View view) {
        Rect rect = new Rect();
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        rect.set(locations[0], locations[1], locations[0] + view.getWidth(), locations[1] + view.getHeight());
        return rect.contains((int)motionEvent.getRawX(), (int)motionEvent.getRawY());
    }

}
