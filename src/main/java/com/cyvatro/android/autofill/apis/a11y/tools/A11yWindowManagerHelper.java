/*
 * Shows accessibility-overlay views at screen positions through a WindowManager and remembers them
 * so removeViews can take them all down later. addOrUpdateViewInScreen nudges the position back
 * inside the screen bounds, then adds the view or, if adding throws, moves it. Both paths record
 * the view once in the shared views list, which is guarded by synchronizing on the list itself.
 */
package com.cyvatro.android.autofill.apis.a11y.tools;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;

public class A11yWindowManagerHelper {
    public final static int WINDOW_TYPE = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
    public WindowManager wm = null;
    /**
     * Tracks the views currently placed by this helper; every access is synchronized on the list.
     */
    public final ArrayList<View> views = new ArrayList<>();

    public A11yWindowManagerHelper(WindowManager wm) {
        this.wm = wm;
    }

    public void addOrUpdateViewInScreen(View view, Rect screenBounds, int x, int y, int width, int height) {
        if (view != null) {
            try {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // The overlay sizes itself to its content.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

                Rect viewRect = new Rect(x, y, x + width, y + height);
                SpLog.log("A11yWindowManagerHelper: addOrUpdateViewInScreen - " + screenBounds + "  and " + viewRect);
                params.x = x;
                params.y = y;
                // Worked example: screen (0,0,1080,2000), x=900, y=1900, width 400 and height 300
                // give viewRect (900,1900,1300,2200). It overflows right by 220, which is at least
                // width/4 = 100, so x becomes 680. Its bottom, 2200, passes 2000, so y becomes
                // 1600 and the view sits above the anchor point.
                if (screenBounds.contains(viewRect) == false) {
                    if (viewRect.right - screenBounds.right >= (width / 4)) {
                        params.x = screenBounds.right - width;
                    }
                    // A shifted x at or left of the screen's left edge snaps to 0, as does a y at
                    // or above the top. A null screenBounds throws, and the outer catch logs it
                    // without showing the view.
                    if (params.x <= screenBounds.left) {
                        params.x = 0;
                    }
                    if (viewRect.bottom >= screenBounds.bottom) {
                        params.y = y - height;
                    }
                    if (params.y <= screenBounds.top) {
                        params.y = 0;
                    }
                }
                SpLog.log("A11yWindowManagerHelper: addOrUpdateViewInScreen - " + params.x + "x" + params.y);
                params.format = PixelFormat.TRANSLUCENT;
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.type = WINDOW_TYPE;
                try {
                    wm.addView(view, params);
                    synchronized (views){
                        if(!views.contains(view)) {
                            views.add(view);
                        }
                    }
                } catch (Throwable e) {
                    // Already added: just move it
                    wm.updateViewLayout(view, params);
                    synchronized (views){
                        if(!views.contains(view)) {
                            views.add(view);
                        }
                    }
                }
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }
    }

    /**
     * Removes every tracked view. It works on a copy so the lock is not held during window-manager
     * calls, then drops from the list only the entries that are actually gone.
     */
    public void removeViews() {
        SpLog.log("A11yWindowManagerHelper: removeViews");

        ArrayList<View> viewsCopy;

        synchronized (views) {
            viewsCopy = new ArrayList<>(views);
        }

        ArrayList<View> removedViews = new ArrayList<>();

        for (View view : viewsCopy) {
            try {
                if (view == null) {
                    // Null entries are collected too, so the final removeAll clears them from the
                    // list.
                    removedViews.add(null);
                    continue;
                }
                try {
                    view.clearFocus();
                } catch (Throwable ex) {
                }
                try {
                    wm.removeViewImmediate(view);
                    removedViews.add(view);
                } catch (Throwable e) {
                    // A view that could not be removed but is still attached stays tracked, so a
                    // later removeViews call retries it.
                    if(!view.isAttachedToWindow()){
                        removedViews.add(view);
                    }
                    SpLog.logException(e);
                }
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }

        synchronized (views){
            views.removeAll(removedViews);
        }
    }
}
