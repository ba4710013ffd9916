/*
 * Holds the geometry for animating a view during a back gesture. The constructor reads the edge
 * gap and maximum vertical translation from resources, and public fields carry start and end
 * bounds, progress and corner radii. createCancelAnimator animates scale and translation back to
 * identity together. getCornerRadii computes the view's corner radii once and caches them, copying
 * the display's rounded corners only where the view reaches the screen edges.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

public final class BackProgressAnimation extends BackAnimationBase {
    public Rect endBounds;

    public final float maxTranslationY;

    public final float minEdgeGap;

    public float progress;

    public float[] cornerRadii;
    public Rect startBounds;
    public BackProgressAnimation(View view) {
        super(view);
        Resources resources = view.getResources();
        // getDimension returns pixel values already scaled for the display density.
        minEdgeGap = resources.getDimension(DimenResources.m3_back_progress_main_container_min_edge_gap);
        maxTranslationY = resources.getDimension(DimenResources.m3_back_progress_main_container_max_translation_y);
    }

    /**
     * The animators target the base class's view, while the view passed in only goes to the
     * listener with kind 0; every animator ends at scale 1 and translation 0.
     */
    public final AnimatorSet createCancelAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(super.view, (Property<View, Float>) View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(super.view, (Property<View, Float>) View.SCALE_Y, 1.0f), ObjectAnimator.ofFloat(super.view, (Property<View, Float>) View.TRANSLATION_X, 0.0f), ObjectAnimator.ofFloat(super.view, (Property<View, Float>) View.TRANSLATION_Y, 0.0f));
        set.addListener(new SwitchingAnimatorListener(0, view));
        return set;
    }

    public final float[] getCornerRadii() {
        // Computed on the first call only, so later calls return the same array even if the view
        // has moved; setting cornerRadii back to null forces a recompute.
        if (this.cornerRadii == null) {
            // RoundedCorner needs API 31, so older devices get all-zero radii, as do views with no
            // root window insets because they are not attached to a window.
            if (Build.VERSION.SDK_INT >= 31) {
                View mainView = super.view;
                WindowInsets insets = mainView.getRootWindowInsets();
                if (insets != null) {
                    DisplayMetrics metrics = mainView.getResources().getDisplayMetrics();
                    int screenWidth = metrics.widthPixels;
                    int screenHeight = metrics.heightPixels;
                    int[] location = new int[2];
                    mainView.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    int width = mainView.getWidth();
                    int height = mainView.getHeight();
                    // Only corners touching the screen edges take the display's rounded corner radius.
                    int radiusTopLeft = 0;
                    // The top corners need y exactly 0, while right and bottom use >=. Example: on
                    // a 1080x2400 screen, a 1080x2400 view at (0,0) takes all four display radii,
                    // but the same view at y=100 gets 0 for both top corners.
                    if (x == 0 && y == 0) {
                        // Positions 0 to 3 are RoundedCorner's top-left, top-right, bottom-right
                        // and bottom-left, and getRoundedCorner gives null when the display has no
                        // rounded corner there.
                        RoundedCorner corner = insets.getRoundedCorner(0);
                        if (corner != null) {
                            radiusTopLeft = corner.getRadius();
                        }
                    }
                    int radiusTopRight = 0;
                    if (x + width >= screenWidth && y == 0) {
                        RoundedCorner corner = insets.getRoundedCorner(1);
                        if (corner != null) {
                            radiusTopRight = corner.getRadius();
                        }
                    }
                    int radiusBottomRight = 0;
                    if (x + width >= screenWidth && y + height >= screenHeight) {
                        RoundedCorner corner = insets.getRoundedCorner(2);
                        if (corner != null) {
                            radiusBottomRight = corner.getRadius();
                        }
                    }
                    int radiusBottomLeft = 0;
                    if (x == 0 && y + height >= screenHeight) {
                        RoundedCorner corner = insets.getRoundedCorner(3);
                        if (corner != null) {
                            radiusBottomLeft = corner.getRadius();
                        }
                    }
                    float topLeft = radiusTopLeft;
                    float topRight = radiusTopRight;
                    float bottomRight = radiusBottomRight;
                    float bottomLeft = radiusBottomLeft;
                    // Each radius is stored twice, as x and y radius, clockwise from top-left;
                    // this eight-value layout is the one Path.addRoundRect and
                    // GradientDrawable.setCornerRadii take.
                    this.cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
                } else {
                    this.cornerRadii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
                }
            } else {
                this.cornerRadii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
            }
        }
        return this.cornerRadii;
    }
}
