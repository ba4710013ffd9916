/*
 * Moves keyboard focus into a NavigationView when its drawer opens and gives focus back to the
 * earlier focused view when the drawer closes. The earlier focus is captured once, on the first
 * slide or open, as a weak reference. It is cleared on close, so the next opening captures it
 * again. Events for any other drawer view are ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

public final class DrawerFocusListener extends DrawerEventListener {
    public final NavigationView navigationView;
    /**
     * Null means nothing has been captured yet; the weak reference lets a removed view be
     * garbage-collected while the drawer is open.
     */
    public WeakReference originalFocus = null;

    public DrawerFocusListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onDrawerOpened(View view) {
        if (view != this.navigationView) {
            return;
        }
        rememberFocus();
        // Focus is moved only when the view is attached and not in touch mode.
        if (view.isAttachedToWindow() && !view.isInTouchMode()) {
            view.requestFocus();
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        if (view == this.navigationView && this.originalFocus != null) {
            View previousFocus = (View) this.originalFocus.get();
            // Focus is restored only to a view that still exists, is attached and is not in touch
            // mode.
            if (previousFocus != null && previousFocus.isAttachedToWindow() && !previousFocus.isInTouchMode()) {
                previousFocus.requestFocus();
                this.originalFocus = null;
                return;
            }
            // The capture is cleared even when the old view can't be refocused, so a stale
            // reference never carries over to the next opening.
            this.originalFocus = null;
        }
    }

    @Override
    public final void onDrawerSlide(View view, float f) {
        if (view != this.navigationView) {
            return;
        }
        if ((view.getParent() instanceof DrawerLayout) && DrawerLayout.m(view)) {
            return;
        }
        rememberFocus();
    }

    public final void rememberFocus() {
        if (this.originalFocus != null) {
            return;
        }
        View view = this.navigationView;
        View focusedView = null;
        // If the navigation view already has focus, a reference to null is stored; it still counts
        // as captured, and on close get() returns null, so nothing is refocused.
        if (!view.hasFocus()) {
            Activity activity = AccountFilter.findActivity(view.getContext());
            if (activity != null) {
                focusedView = activity.getCurrentFocus();
            }
        }
        this.originalFocus = new WeakReference(focusedView);
    }
}
