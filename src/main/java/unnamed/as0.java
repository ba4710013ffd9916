/*
 * Progress drawable whose indicator position follows the drawable level through a spring
 * animation, while a separate endless one-second animator runs for active specs. Level changes
 * start the spring at the current position and animate to the new level. When the system animator
 * scale reads zero, a fallback jumps straight to the level instead. draw hands bounds, growth and
 * show/hide state to the drawing delegate, then paints the overlay, label and segment from the
 * display state.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class as0 extends AnimatedVisibilityDrawable {

    public static final LevelProperty ZERO_SPRING_FORCE;
    public final GestureState displayState;
    public final PathRenderer drawingDelegate;
    public TimeInterpolator endInterpolator;
    public final SpringAnimator springAnimation;
    public TimeInterpolator startInterpolator;
    public float progress;
    public final ValueAnimator repeatAnimator;
    public TimeInterpolator interpolator;
    public ValueAnimator animator;
    /**
     * Set when the animator scale reads zero; onLevelChange then jumps instead of animating.
     */
    public boolean usingFallback;

    public as0(final Context context, final ProgressSpec specs, final PathRenderer drawingDelegate) {
        super(context, specs);
        this.usingFallback = false;
        this.drawingDelegate = drawingDelegate;
        this.displayState = new GestureState();
        final GestureState displayState = this.displayState;
        displayState.flipped = true;
        this.springAnimation = new SpringAnimator(this, as0.ZERO_SPRING_FORCE);
        final SpringParams springForce = new SpringParams();
        // Damping 1 with a base stiffness of 50; changeVisibility later divides this stiffness by
        // the animator scale.
        springForce.setDamping(1.0f);
        springForce.setStiffness(50.0f);
        this.springAnimation.spring = springForce;
        this.repeatAnimator = new ValueAnimator();
        this.repeatAnimator.setDuration(1000L);
        this.repeatAnimator.setFloatValues(new float[] { 0.0f, 1.0f });
        // A repeat count of -1 is ValueAnimator.INFINITE, so this animator runs until it is
        // cancelled.
        this.repeatAnimator.setRepeatCount(-1);
        this.repeatAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new AnimatorUpdateDispatcher(1, this, specs));
        if (specs.isActive(true) && specs.animationType != 0) {
            this.repeatAnimator.start();
        }
        if (this.growthFraction != 1.0f) {
            this.growthFraction = 1.0f;
            this.invalidateSelf();
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = this.getBounds();
        // Nothing is drawn with empty bounds, while invisible, or when the canvas clip is empty.
        if (!bounds.isEmpty() && this.isVisible() && canvas.getClipBounds(this.clipBounds)) {
            canvas.save();
            final Rect bounds2 = this.getBounds();
            final float fraction = this.growFraction();
            final ValueAnimator showAnimator = this.showAnimator;
            final boolean isShowing = showAnimator != null && showAnimator.isRunning();
            final ValueAnimator hideAnimator = this.hideAnimator;
            final boolean isHiding = hideAnimator != null && hideAnimator.isRunning();
            final PathRenderer drawingDelegate = this.drawingDelegate;
            drawingDelegate.owner.refresh();
            drawingDelegate.draw(canvas, bounds2, fraction, isShowing, isHiding);
            this.displayState.pivotX = this.pivotFraction();
            final Paint.Style fill = Paint.Style.FILL;
            final Paint paint = this.paint;
            paint.setStyle(fill);
            paint.setAntiAlias(true);
            final ProgressSpec spec = this.baseSpec;
            final GestureState displayState = this.displayState;
            displayState.sizeW = spec.colors[0];
            final int indicatorSize = spec.indicatorSize;
            final PathRenderer drawingDelegate2 = this.drawingDelegate;
            if (indicatorSize > 0) {
                int intValue = indicatorSize;
                if (!(drawingDelegate2 instanceof LinearProgressDrawable)) {
                    // Shrink the indicator while progress is still below 1%
                    intValue = (int)(AccountFilter.clamp(this.displayState.posY, 0.0f, 0.01f) * indicatorSize / 0.01f);
                }
                drawingDelegate2.drawOverlay(canvas, paint, this.displayState.posY, 1.0f, spec.trackColor, this.drawAlpha, intValue);
            }
            else {
                // A non-positive indicator size draws the overlay from position 0 with size 0.
                drawingDelegate2.drawOverlay(canvas, paint, 0.0f, 1.0f, spec.trackColor, this.drawAlpha, 0);
            }
            this.drawingDelegate.drawLabel(canvas, paint, this.displayState, this.drawAlpha);
            this.drawingDelegate.drawSegment(spec.colors[0], this.drawAlpha, canvas, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean changeVisibility(final boolean visible, final boolean restart, final boolean animate) {
        final boolean e = super.changeVisibility(visible, restart, animate);
        final AnimatorScaleReader scaleReader = this.animatorScaleReader;
        final ContentResolver contentResolver = this.context.getContentResolver();
        scaleReader.getClass();
        final float a = AnimatorScaleReader.getAnimatorScale(contentResolver);
        // A zero scale means animations are off, so the fallback is chosen. Otherwise a smaller
        // scale stiffens the spring; scale 0.5 gives stiffness 100.
        if (a == 0.0f) {
            this.usingFallback = true;
            return e;
        }
        this.usingFallback = false;
        this.springAnimation.spring.setStiffness(50.0f / a);
        return e;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.drawingDelegate.getPreferredHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.drawingDelegate.getPreferredWidth();
    }

    @Override
    public void jumpToCurrentState() {
        this.springAnimation.skipToEnd();
        // Levels run from 0 to 10000, so level 2500 becomes position 0.25.
        this.displayState.posY = this.getLevel() / 10000.0f;
        this.invalidateSelf();
    }

    @Override
    public boolean onLevelChange(final int level) {
        final float levelValue = (float)level;
        final ProgressSpec spec = this.baseSpec;
        float scale;
        // Only levels between the spec's min and max fractions, scaled to 0..10000, get scale 1.
        // With min 0.2 and max 0.8, level 5000 gives 1 and level 9000 gives 0.
        if (levelValue >= spec.minLevel * 10000.0f && levelValue <= spec.maxLevel * 10000.0f) {
            scale = 1.0f;
        }
        else {
            scale = 0.0f;
        }
        if (this.usingFallback) {
            this.springAnimation.skipToEnd();
            this.displayState.posY = levelValue / 10000.0f;
            this.invalidateSelf();
            this.displayState.scale = scale;
            this.invalidateSelf();
        }
        else {
            final int width = this.getBounds().width();
            final int height = this.getBounds().height();
            if (width > 0 && height > 0) {
                final PathRenderer drawingDelegate = this.drawingDelegate;
                if (drawingDelegate instanceof LinearProgressDrawable) {
                    // One pixel of bar width is the threshold, in level units: a 200-pixel bar
                    // gives 10000/200 = 50.
                    this.springAnimation.setThreshold(10000.0f / width);
                }
                else {
                    // Other shapes use the circumference of a circle whose diameter is the smaller
                    // side: 100 by 100 gives 10000/(100*pi), about 31.8.
                    this.springAnimation.setThreshold((float)(10000.0 / (Math.min(height, width) * 3.141592653589793)));
                }
            }
            // The spring starts from the current position in level units, so motion continues from
            // where the indicator is.
            this.springAnimation.setStartValue(this.displayState.posY * 10000.0f);
            this.springAnimation.animateTo(levelValue);
        }
        return true;
    }

    static {
        ZERO_SPRING_FORCE = new LevelProperty(0);
    }
}
