/*
 * Animates an ExtendedFloatingActionButton between its current size and a target SizeSpec, in the
 * expand or collapse direction set by extending. createAnimator loads the motion spec and points
 * each width, height, padding and label-opacity value from the live button state to the target. It
 * then hands the spec to buildAnimatorSet. onAnimationStart cancels any animator already recorded
 * in the shared TaggedWrapper and records the new one. onAnimationEnd or resetState then write the
 * target size into the button's layout params.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabShowHideAnimation extends ViewAnimationHelper {
    public final ExtendedFloatingActionButton fab;
    public final SizeSpec sizeSpec;
    public final boolean extending;

    public ExtendedFabShowHideAnimation(ExtendedFloatingActionButton fab, TaggedWrapper animationListener, SizeSpec sizeSpec, boolean extending) {
        super(fab, animationListener);
        this.fab = fab;
        this.sizeSpec = sizeSpec;
        this.extending = extending;
    }

    @Override
    public boolean shouldCancel() {
        // Skips the animation when n0 already matches the direction, when there is no icon, or
        // when the text is empty; both callbacks below set n0 to extending.
        return extending == fab.n0 || (fab.getIcon()) == null || TextUtils.isEmpty(fab.getText());
    }

    @Override
    public AnimatorSet createAnimator() {
        // A custom spec wins. Otherwise the default spec for this direction is loaded from its
        // resource once and cached in defaultSpec, so later runs reuse it.
        AnimationSpec spec = (AnimationSpec) customSpec;
        if (spec == null) {
            if ((AnimationSpec) defaultSpec == null) {
                defaultSpec = AnimationSpec.fromResource((Context) context, getDefaultMotionSpecResId());
            }
            spec = (AnimationSpec) defaultSpec;
            spec.getClass();
        }

        PropertyValuesHolder[] holders;
        if (spec.hasValues("width")) {
            holders = spec.getValues("width");
            // Only the first holder is rewritten, from the button's current width to the target
            // width, so a run that starts part-way continues from where the button is.
            holders[0].setFloatValues(new float[]{fab.getWidth(), sizeSpec.getWidth()});
            spec.setValues("width", holders);
        }

        if (spec.hasValues("height")) {
            holders = spec.getValues("height");
            holders[0].setFloatValues(new float[]{fab.getHeight(), sizeSpec.getHeight()});
            spec.setValues("height", holders);
        }

        if (spec.hasValues("paddingStart")) {
            holders = spec.getValues("paddingStart");
            holders[0].setFloatValues(new float[]{fab.getPaddingStart(), sizeSpec.getPaddingStart()});
            spec.setValues("paddingStart", holders);
        }

        if (spec.hasValues("paddingEnd")) {
            holders = spec.getValues("paddingEnd");
            holders[0].setFloatValues(new float[]{fab.getPaddingEnd(), sizeSpec.getPaddingEnd()});
            spec.setValues("paddingEnd", holders);
        }

        if (spec.hasValues("labelOpacity")) {
            holders = spec.getValues("labelOpacity");
            int originalColor = fab.getCurrentOriginalTextColor();
            int originalAlpha = Color.alpha(originalColor);
            boolean visible = true;
            float from;
            // A fully transparent original text color would make the ratio below divide by zero,
            // so the start opacity is set to 0 instead.
            if (originalAlpha == 0) {
                from = 0.0F;
            } else {
                int currentColor = fab.getCurrentTextColor();
                int currentAlpha = Color.alpha(currentColor);
                float current = (float) currentAlpha;
                originalAlpha = Color.alpha(originalColor);
                // Start opacity is the current text alpha as a fraction of the original; for
                // example, current alpha 100 over original 200 gives 0.5.
                from = current / (float) originalAlpha;
            }

            boolean expand = extending;
            if (!expand) {
                visible = false;
            }

            float to;
            // The label fades to fully visible when extending and to invisible when collapsing.
            if (visible) {
                to = 1.0F;
            } else {
                to = 0.0F;
            }

            holders[0].setFloatValues(new float[]{from, to});
            spec.setValues("labelOpacity", holders);
        }

        return buildAnimatorSet(spec);
    }

    @Override
    public int getDefaultMotionSpecResId() {
        return extending ? MaterialDrawableIds2.mtrl_extended_fab_change_size_expand_motion_spec : MaterialDrawableIds2.mtrl_extended_fab_change_size_collapse_motion_spec;
    }

    @Override
    public void resetState() {
        ((TaggedWrapper) listenerTracker).value = null;
        // Undoes the o0 flag and horizontal scrolling that onAnimationStart turned on. The
        // recorded animator has just been cleared, so a later start has nothing to cancel.
        fab.o0 = false;
        fab.setHorizontallyScrolling(false);
        ViewGroup.LayoutParams layoutParams = fab.getLayoutParams();
        // Without layout params the size is left unchanged.
        if (layoutParams == null) return;

        SizeSpec spec = sizeSpec;
        ViewGroup.LayoutParams widthParams = spec.getLayoutParams();
        // Jumps straight to the target size taken from sizeSpec's layout params.
        layoutParams.width = widthParams.width;
        ViewGroup.LayoutParams heightParams = spec.getLayoutParams();
        layoutParams.height = heightParams.height;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        TaggedWrapper listener = (TaggedWrapper) listenerTracker;

        Animator previous = (Animator) listener.value;
        // Cancelling the animator still recorded from an earlier run stops two size animations
        // from driving the button at once.
        if (previous != null) {
            previous.cancel();
        }

        listener.value = animator;

        boolean isExtending = extending;
        // n0 takes the target direction at the start, so shouldCancel refuses a repeat request in
        // the same direction while this run is going.
        fab.n0 = isExtending;
        ExtendedFloatingActionButton buttonFab = this.fab;
        buttonFab.o0 = true;
        buttonFab.setHorizontallyScrolling(true);

        fab.A();
    }

    @Override
    public void onAnimationEnd() {
        ExtendedFloatingActionButton button = fab;
        boolean isExtending = extending;
        button.n0 = isExtending;
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        // Without layout params only n0 is updated; size, text color, padding and the A call are
        // all skipped.
        if (layoutParams == null) return;

        // When collapsing, the layout width and height from before the change are saved in r0 and
        // s0.
        if (!isExtending) {
            ViewGroup.LayoutParams widthParams = button.getLayoutParams();
            button.r0 = widthParams.width;
            ViewGroup.LayoutParams heightParams = button.getLayoutParams();
            button.s0 = heightParams.height;
        }

        SizeSpec spec = sizeSpec;
        ViewGroup.LayoutParams specWidthParams = spec.getLayoutParams();
        // The final size comes from sizeSpec, as in resetState.
        layoutParams.width = specWidthParams.width;
        ViewGroup.LayoutParams specHeightParams = spec.getLayoutParams();
        layoutParams.height = specHeightParams.height;

        // Extending passes the saved q0 colors to z. Collapsing with non-null text passes
        // ColorStateList.valueOf(0), whose color value 0 has zero alpha.
        if (isExtending) {
            ColorStateList originalTextColors = button.q0;
            button.z(originalTextColors);
        } else {
            Object text = button.getText();
            if ((text != null) && (text != "")) {
                button.z(ColorStateList.valueOf(0));
            }
        }

        // Start and end padding come from sizeSpec while top and bottom are kept. Layout is then
        // requested so the new size and padding take effect.
        button.setPaddingRelative(spec.getPaddingStart(), button.getPaddingTop(), spec.getPaddingEnd(), button.getPaddingBottom());
        button.requestLayout();

        button.A();
    }
}
