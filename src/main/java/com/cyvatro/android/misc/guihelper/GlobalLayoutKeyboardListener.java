/*
 * On each global layout pass, scrolls a ScrollView so that a chosen view sits near the top of the
 * window's visible area, for example after the soft keyboard resizes the layout. Calling
 * setIgnorePasswordOnGlobalLayout(true) makes the next two passes return without scrolling, after
 * which normal scrolling resumes.
 */
package com.cyvatro.android.misc.guihelper;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ScrollView;

import com.cyvatro.android.R;

public class GlobalLayoutKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Activity parentActivity;
    public final View view;
    public final View locationView;
    /**
     * Second flag of the skip cycle. The first ignored pass sets it, and the pass that finds it
     * set clears both flags.
     */
    public boolean resetNextIgnorePasswordOnGlobalLayout;

    public boolean ignorePasswordOnGlobalLayout;

    public GlobalLayoutKeyboardListener(Activity parentActivity, View view, View locationView) {
        this.parentActivity = parentActivity;
        this.view = view;
        this.locationView = locationView;
    }

    public void onGlobalLayout() {
        if (ignorePasswordOnGlobalLayout) {
            if (resetNextIgnorePasswordOnGlobalLayout) {
                resetNextIgnorePasswordOnGlobalLayout = false;
                ignorePasswordOnGlobalLayout = false;
            } else {
                resetNextIgnorePasswordOnGlobalLayout = true;
            }

            return;
        }

        if (parentActivity != null) {
            // The view must contain R.id.scrollView and locationView must be non-null, or this
            // pass fails.
            ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
            final int[] location = new int[2];
            locationView.getLocationInWindow(location);

            Rect r = new Rect();

            Window window = parentActivity.getWindow();
            window.findViewById(Window.ID_ANDROID_CONTENT).getWindowVisibleDisplayFrame(r);
            final int screenTopY = r.top;
            final int statusBarHeight = window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - screenTopY;

            // Scroll so the location view sits just below the top of the visible area
            float roundOff = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, parentActivity.getResources().getDisplayMetrics());
            // Example: a location y of 900, a visible top of 60, a status offset of 0 and 25dp at
            // density 2 (50px) give 900-60-0-50 = 790.
            int targetY = location[1] - screenTopY - statusBarHeight - ((int) roundOff);

            // A target of 100 pixels or less leaves the scroll position unchanged.
            if (targetY > 100) {
                scrollView.scrollTo(0, targetY);
            }
        }
    }

    public void setIgnorePasswordOnGlobalLayout(boolean ignorePasswordOnGlobalLayout) {
        this.ignorePasswordOnGlobalLayout = ignorePasswordOnGlobalLayout;
    }

}
