package com.cyvatro.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import unnamed.MenuDrawerListener;

/**
 * A DrawerLayout that does not intercept a down event landing inside {@link #contentView};
 * it opens that drawer view instead.
 */
public final class MenuDrawerLayout extends DrawerLayout {
    public float dragOffset;
    public View contentView;
    public MenuDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new MenuDrawerListener(this, 0));
    }

    @Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Read into a local once, so the null check and the bounds checks below use the same view.
        View contentView = this.contentView;
        // Only down events can qualify, and only while contentView is set and not open.
        boolean touchedContent = event.getActionMasked() == MotionEvent.ACTION_DOWN &&
                contentView != null && !isDrawerOpen(contentView);
        // Check the actual event location for down events.
        touchedContent = touchedContent &&
                event.getX() >= contentView.getLeft() && event.getX() < contentView.getRight() &&
                event.getY() >= contentView.getTop() && event.getY() < contentView.getBottom();
        // Let the parent decide whether it would intercept.
        boolean anotherTouch = super.onInterceptTouchEvent(event);
        // super.onInterceptTouchEvent has already run for this event in every case. Only its
        // result is replaced here, and only when the down event lands inside contentView.
        if (touchedContent && anotherTouch) {
            // Open the touched drawer instead of intercepting.
            openDrawer(contentView);
            return false;
        } else {
            return anotherTouch;
        }
    }
}
