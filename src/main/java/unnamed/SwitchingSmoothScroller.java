/*
 * Smooth scroller whose overridden hooks change behavior by type: type 0 takes results from a
 * CarouselLayoutManager target, types 1 and 2 build a decelerating snap from CarouselSnapper or
 * FlingSnapHelper, and any hook not handled for a type defers to the superclass. target must be
 * the class the type casts to, or the first hook that casts throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class SwitchingSmoothScroller extends androidx.recyclerview.widget.c {
    public final int type;
    public final Object target;

    public SwitchingSmoothScroller(Object obj, Context context, int i) {
        super(context);
        this.type = i;
        this.target = obj;
    }

    @Override
    public PointF a(int targetPosition) {
        switch (this.type) {
            case 0:
                return ((CarouselLayoutManager) this.target).a(targetPosition);
            default:
                return super.a(targetPosition);
        }
    }

    @Override
    public void c(View targetView, SmoothScrollAction action) {
        switch (this.type) {
            case 1:
                // The inherited decelerating interpolator j_2 is the one installed on the action.
                DecelerateInterpolator decelerateInterpolator = this.j_2;
                CarouselSnapper carouselSnapper = (CarouselSnapper) this.target;
                int[] iArrCalculateDistanceToFinalSnap = carouselSnapper.calculateDistanceToFinalSnap(carouselSnapper.recyclerView.getLayoutManager(), targetView);
                int i = iArrCalculateDistanceToFinalSnap[0];
                int i2 = iArrCalculateDistanceToFinalSnap[1];
                // deceleration time derived from the linear scroll time
                int iCalculateTimeForScrolling = (int) Math.ceil(i(Math.max(Math.abs(i), Math.abs(i2))) / 0.3356);
                if (iCalculateTimeForScrolling > 0) {
                    action.dx = i;
                    action.dy = i2;
                    action.duration = iCalculateTimeForScrolling;
                    action.interpolator = decelerateInterpolator;
                    action.changed = true;
                    return;
                }
                return;
            case 2:
                DecelerateInterpolator decelerateInterpolator2 = this.j_2;
                FlingSnapHelper flingSnapHelper = (FlingSnapHelper) this.target;
                RecyclerView recyclerView = flingSnapHelper.recyclerView;
                // Unlike type 1, type 2 does nothing when the helper has no RecyclerView.
                if (recyclerView != null) {
                    int[] iArrCalculateDistanceToFinalSnap2 = flingSnapHelper.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                    int i3 = iArrCalculateDistanceToFinalSnap2[0];
                    int i4 = iArrCalculateDistanceToFinalSnap2[1];
                    int iCalculateTimeForScrolling2 = (int) Math.ceil(i(Math.max(Math.abs(i3), Math.abs(i4))) / 0.3356);
                    if (iCalculateTimeForScrolling2 > 0) {
                        action.dx = i3;
                        action.dy = i4;
                        action.duration = iCalculateTimeForScrolling2;
                        action.interpolator = decelerateInterpolator2;
                        action.changed = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                super.c(targetView, action);
                return;
        }
    }

    @Override
    public int f(View view, int snapPreference) {
        switch (this.type) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Non-zero only when u is set and Q0() is true; g handles the opposite Q0 case, so
                // for a given carousel at most one of f and g yields an offset.
                if (carouselLayoutManager.u != null && carouselLayoutManager.Q0()) {
                    int iH = androidx.recyclerview.widget.j.H(view);
                    // The offset is p minus N0 evaluated for the view's adapter position and M0 of
                    // that position, truncated to int.
                    return (int) (carouselLayoutManager.p - carouselLayoutManager.N0(iH, carouselLayoutManager.M0(iH)));
                }
                return 0;
            default:
                return super.f(view, snapPreference);
        }
    }

    @Override
    public int g(View view, int snapPreference) {
        switch (this.type) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                if (carouselLayoutManager.u != null && !carouselLayoutManager.Q0()) {
                    int iH = androidx.recyclerview.widget.j.H(view);
                    return (int) (carouselLayoutManager.p - carouselLayoutManager.N0(iH, carouselLayoutManager.M0(iH)));
                }
                return 0;
            default:
                return super.g(view, snapPreference);
        }
    }

    @Override
    public float h(DisplayMetrics displayMetrics) {
        switch (this.type) {
            case 1:
                // Both snap types use 100 divided by the screen density; at 160 dpi that is 0.625.
                return 100.0f / displayMetrics.densityDpi;
            case 2:
                return 100.0f / displayMetrics.densityDpi;
            default:
                return super.h(displayMetrics);
        }
    }

    @Override
    public int i(int dx) {
        switch (this.type) {
            case 1:
                // Only type 1 caps the result at 100; type 2 uses the uncapped superclass value,
                // so its long snaps can last longer.
                return Math.min(100, super.i(dx));
            default:
                return super.i(dx);
        }
    }
}
