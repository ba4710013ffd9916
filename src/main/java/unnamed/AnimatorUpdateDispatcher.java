/*
 * Dispatches ValueAnimator frames to one of three behaviours chosen by the mode given at
 * construction, with target and extra cast to the types that mode expects. Mode 0 feeds the
 * animated float into the elevation of a ShapeBackgroundDrawable and of the app bar's F drawable,
 * then recolours the SearchBar of each held SearchBarHolder. Mode 1 redraws a ProgressDrawable
 * only while its IndicatorSpec allows it. Any other mode moves the right edge of a shared Rect and
 * applies it as the clip bounds of a held view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate; if mode does not match the runtime types of target
     * and extra, the first frame fails with a ClassCastException.
     */
    public final int mode;
    public final Object extra;
    public final Object target;

    public AnimatorUpdateDispatcher(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        Object extra = this.extra;
        Object target = this.target;
        switch (mode) {
            case 0:
                AppBarLayout appBarLayout = (AppBarLayout) target;
                ShapeBackgroundDrawable background = (ShapeBackgroundDrawable) extra;
                int appBarConstant = AppBarLayout.J;
                // The animator for mode 0 must produce Float values, or this unboxing cast throws.
                float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                background.setElevation(progress);
                Drawable drawable = appBarLayout.F;
                if (drawable instanceof ShapeBackgroundDrawable) {
                    ((ShapeBackgroundDrawable) drawable).setElevation(progress);
                }
                Iterator iterator = appBarLayout.z_2.iterator();
                if (iterator.hasNext()) {
                    throw Strings.castFailure(iterator);
                }
                for (SearchBarHolder searchBarHolder : (LinkedHashSet<SearchBarHolder>) appBarLayout.A) {
                    // Recomputed for each holder from the same progress; for example, progress 4
                    // over an H of 8 gives 0.5.
                    float fraction = progress / appBarLayout.H;
                    SearchBar searchBar = searchBarHolder.searchBar;
                    ColorStateList k0 = searchBar.k0;
                    // A holder whose SearchBar has no k0 list keeps its fill colour unchanged.
                    if (k0 != null) {
                        searchBar.w0.setFillColor(ColorStateList.valueOf(NameUtils.blendColors(searchBar.i0, fraction, k0.getDefaultColor())));
                    }
                }
                return;
            case 1:
                ProgressDrawable progressDrawable = (ProgressDrawable) target;
                IndicatorSpec spec = (IndicatorSpec) extra;
                // All three conditions must hold; otherwise the frame is ignored and nothing is
                // redrawn.
                if (spec.isShown(true) && spec.visibilityMode != 0 && progressDrawable.isVisible()) {
                    progressDrawable.invalidateSelf();
                    return;
                }
                return;
            default:
                TaggedDelegate taggedDelegate = (TaggedDelegate) target;
                Rect rect = (Rect) extra;
                // The same Rect is mutated on every frame, so only its right edge follows the
                // animated Integer, and left, top and bottom keep the values it was created with.
                rect.right = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                ((ClippedViewHolder) taggedDelegate.target).view.setClipBounds(rect);
                return;
        }
    }
}
