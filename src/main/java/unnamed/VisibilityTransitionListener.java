/*
 * One listener class with two behaviours, chosen by variant. Variant 0 expects owner to be a View
 * and target a GhostViewHandle. When the transition ends it tears down the view's ghost: on API 28
 * through a reflected removeGhost method, otherwise by decrementing a ghost overlay's counter. It
 * also hides and shows the ghost on pause and resume. Variant 1 removes the ended transition from
 * the list kept for its scene root. Both variants unregister themselves on end.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.transition.Transition;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class VisibilityTransitionListener extends TransitionListenerBase {
    public final int variant;
    public Object target;
    public Object owner;

    public VisibilityTransitionListener() {
        this.variant = 0;
    }

    public VisibilityTransitionListener(SceneRootListener sceneRootListener, KeyedMap runningTransitions) {
        this.variant = 1;
        this.target = sceneRootListener;
        this.owner = runningTransitions;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.variant) {
            case 0:
                // Unregistered first, so this listener isn't called again for the same transition.
                transition.removeListener(this);
                View view = (View) this.owner;
                int i = Build.VERSION.SDK_INT;
                if (i == 28) {
                    // The lookup runs at most once. The flag is set even when the lookup fails, so
                    // a missing method isn't searched for again.
                    if (!GhostViewReflection.removeGhostMethodFetched) {
                        try {
                            GhostViewReflection.fetchGhostViewClass();
                            Method declaredMethod = GhostViewReflection.ghostViewClass.getDeclaredMethod("removeGhost", View.class);
                            GhostViewReflection.removeGhostMethod = declaredMethod;
                            declaredMethod.setAccessible(true);
                        } catch (NoSuchMethodException e) {
                            Log.i("GhostViewApi21", "Failed to retrieve removeGhost method", e);
                        }
                        GhostViewReflection.removeGhostMethodFetched = true;
                    }
                    Method method = GhostViewReflection.removeGhostMethod;
                    // If the lookup failed, the method is null and removal is skipped, but the
                    // tags below are still cleared.
                    if (method != null) {
                        try {
                            // The method is static, so the receiver is null. An access failure is
                            // ignored. An exception thrown inside removeGhost is rethrown
                            // unchecked, and the return skips clearing the tags.
                            method.invoke(null, view);
                        } catch (IllegalAccessException ignored) {
                        } catch (InvocationTargetException e) {
                            Logger2.throwRuntime(e.getCause());
                            return;
                        }
                    }
                } else {
                    int defaultValue = GhostOverlayView.DEFAULT_VALUE;
                    GhostOverlayView ghost = (GhostOverlayView) view.getTag(TransitionViewIds.ghost_view);
                    if (ghost != null) {
                        // layerIndex acts as a reference count. For example, 2 becomes 1 and the
                        // ghost stays, while 1 becomes 0 and the ghost is removed from its host.
                        int remaining = ghost.layerIndex - 1;
                        ghost.layerIndex = remaining;
                        if (remaining <= 0) {
                            ((GhostOverlayHost) ghost.getParent()).removeView(ghost);
                        }
                    }
                }
                // Clears the transform and parent-matrix tags stored on the view, on both the API
                // 28 path and the overlay path.
                view.setTag(TransitionViewIds.transition_transform, null);
                view.setTag(TransitionViewIds.parent_matrix, null);
                return;
            default:
                KeyedMap runningTransitions = (KeyedMap) this.owner;
                ((ArrayList) runningTransitions.get(((SceneRootListener) this.target).sceneRoot)).remove(transition);
                transition.removeListener(this);
                return;
        }
    }

    @Override
    public void onTransitionPause() {
        switch (this.variant) {
            case 0:
                ((GhostViewHandle) this.target).setVisibility(4);
                return;
            default:
                // Variant 1 doesn't react to pause, and likewise doesn't react to resume.
                return;
        }
    }

    @Override
    public void onTransitionResume() {
        switch (this.variant) {
            case 0:
                ((GhostViewHandle) this.target).setVisibility(0);
                return;
            default:
                return;
        }
    }
}
