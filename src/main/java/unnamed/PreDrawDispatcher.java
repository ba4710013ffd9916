/*
 * Pre-draw listener whose behaviour is fixed by its mode: it refreshes a CoordinatorLayout,
 * completes a pending ghost-view transition, or resolves a view's size for waiting callbacks. The
 * size-resolving mode holds its ViewSizeResolver through a WeakReference, so this listener does
 * not keep it alive. onPreDraw returns true in every mode, so the draw always proceeds.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {
    // 0: refresh a CoordinatorLayout, 1: finish a ghost view transition, 2: resolve a view's size
    public final int mode;
    public final Object target;

    /**
     * The ViewGroup must match the type the mode expects, CoordinatorLayout for 0 and
     * GhostViewLayer for 1, or onPreDraw fails with a ClassCastException. Passing 2 here fails the
     * WeakReference cast.
     */
    public PreDrawDispatcher(ViewGroup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public PreDrawDispatcher(ViewSizeResolver constantBoundsViewTarget) {
        this.mode = 2;
        this.target = new WeakReference(constantBoundsViewTarget);
    }

    @Override
    public final boolean onPreDraw() {
        ViewSizeResolver constantBoundsViewTarget;
        int targetHeight;
        int targetWidth;
        int verticalPadding;
        int mode = this.mode;
        int layoutSize = 0;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((CoordinatorLayout) target).u(0);
                return true;
            case 1:
                GhostViewLayer ghostViewLayer = (GhostViewLayer) target;
                ghostViewLayer.postInvalidateOnAnimation();
                ViewGroup viewGroup = ghostViewLayer.originalParent;
                // The transition is ended only once. Both references are cleared afterwards, so
                // later pre-draws only invalidate the layer.
                if (viewGroup != null) {
                    View view = ghostViewLayer.attachedView;
                    if (view != null) {
                        viewGroup.endViewTransition(view);
                        ghostViewLayer.originalParent.postInvalidateOnAnimation();
                        ghostViewLayer.originalParent = null;
                        ghostViewLayer.attachedView = null;
                    }
                }
                return true;
            default:
                // Priority 2 is Log.VERBOSE, so this message appears only when verbose logging is
                // enabled for the tag.
                if (Log.isLoggable("ViewTarget", 2)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
                }
                constantBoundsViewTarget = (ViewSizeResolver) ((WeakReference) target).get();
                // If the resolver has been garbage-collected or has no waiting callbacks, nothing
                // is resolved and the frame draws as usual.
                if (constantBoundsViewTarget != null) {
                    ArrayList<ViewSizeCallback> callbacks = constantBoundsViewTarget.callbacks;
                    View targetView = constantBoundsViewTarget.view;
                    if (!callbacks.isEmpty()) {
                        int paddingLeft = targetView.getPaddingLeft();
                        int paddingRight = targetView.getPaddingRight();
                        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                        if (layoutParams != null) {
                            // Without layout params, the layout size stays 0 when the width is
                            // resolved.
                            layoutSize = layoutParams.width;
                        }
                        targetWidth = constantBoundsViewTarget.resolveDimension(targetView.getWidth(), layoutSize, paddingLeft + paddingRight);
                        verticalPadding = targetView.getPaddingTop() + targetView.getPaddingBottom();
                        ViewGroup.LayoutParams layoutParams2 = targetView.getLayoutParams();
                        layoutSize = layoutParams2 != null ? layoutParams2.height : 0;
                        targetHeight = constantBoundsViewTarget.resolveDimension(targetView.getHeight(), layoutSize, verticalPadding);
                        // Callbacks fire only when each size is positive or Integer.MIN_VALUE. For
                        // example, a width of 0 before layout leaves the callbacks queued for a
                        // later pre-draw.
                        if ((targetWidth > 0 || targetWidth == Integer.MIN_VALUE) && (targetHeight > 0 || targetHeight == Integer.MIN_VALUE)) {
                            // Iterating over a copy lets a callback add or remove entries in the
                            // live list without breaking this loop.
                            Iterator iterator = new ArrayList(callbacks).iterator();
                            while (iterator.hasNext()) {
                                ((ViewSizeCallback) iterator.next()).onSizeReady(targetWidth, targetHeight);
                            }
                            // After notifying, the resolver's listener is removed if the observer
                            // is still alive, and the list is cleared, so each callback is
                            // notified once.
                            ViewTreeObserver viewTreeObserver = targetView.getViewTreeObserver();
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnPreDrawListener(constantBoundsViewTarget.preDrawListener);
                            }
                            constantBoundsViewTarget.preDrawListener = null;
                            callbacks.clear();
                        }
                    }
                }
                return true;
        }
    }
}
