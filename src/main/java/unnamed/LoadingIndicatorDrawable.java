/*
 * Drives a loading indicator's colour from an animation fraction. setFraction stores the fraction,
 * uses activeIndicator to pick the current colour and the next one from the spec's palette, and
 * blends between them by the local fraction. It then asks the drawable callback to redraw.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.material.loadingindicator.LoadingIndicatorSpec;

public final class LoadingIndicatorDrawable {
    public static final FractionProperty FRACTION_PROPERTY;
    public static final AnimatorHelper ANIMATOR_HELPER;
    public int activeIndicator;
    public ColorState colorState;
    public LoadingIndicatorSpec indicatorSpec;
    public AnimationState animationState;
    public DrawableCallback drawableCallback;
    public ObjectAnimator animator;
    public float fraction;
    public float startFraction;

    static {
        FRACTION_PROPERTY = new FractionProperty(
                "animationFraction",
                20,
                Float.class
        );
        ANIMATOR_HELPER = new AnimatorHelper(1);
    }

    public final void setFraction(float newFraction) {
        fraction = newFraction;
        float wholeFraction = newFraction;
        colorState.fraction = wholeFraction;
        // Indicators are counted from 1, so the palette index is one less than activeIndicator.
        int indicatorIndex = activeIndicator - 1;
        // An empty palette makes the following modulo throw ArithmeticException.
        int paletteSize = indicatorSpec.d.length;
        int origIndex = indicatorIndex % paletteSize;
        // Wraps around the palette: with 3 colours and activeIndicator 5, index 4 maps to colour
        // 1, which blends towards colour 2; the last colour blends back to the first.
        int targetIndex = (origIndex + 1) % paletteSize;
        int origIndicatorPalette = indicatorSpec.d[origIndex];
        int targetIndicatorPalette = indicatorSpec.d[targetIndex];
        // Local fraction within this indicator's span: a fraction of 4.3 with index 4 gives 0.3.
        // Clamping holds fractions outside the span at the nearer end colour.
        float origFraction = wholeFraction - (float) indicatorIndex;
        wholeFraction = origFraction;
        float clamped = AccountFilter.clamp(wholeFraction, 0.0f, 1.0f);
        colorState.color = ColorBlender.blend(clamped, origIndicatorPalette, targetIndicatorPalette);
        // The callback is used as a Drawable; when it is set, invalidateSelf requests a redraw
        // with the new colour.
        Drawable drawable = drawableCallback;
        if (drawable != null) {
            drawable.invalidateSelf();
        }
    }
}
