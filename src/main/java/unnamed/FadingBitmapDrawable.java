/*
 * Bitmap drawable that fades its bitmap in over 200 ms on top of a previous drawable, unless flags
 * is 1. Alpha, color filter and bounds are forwarded to the previous drawable so both layers match
 * during the fade. The previous drawable is dropped once the fade completes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class FadingBitmapDrawable extends BitmapDrawable {
    public static final int NO_FLAG = 0;
    public long startTime;
    public boolean animating;

    public int alpha;
    public Drawable previousDrawable;

    public FadingBitmapDrawable(final Context context, final Bitmap bitmap, final Drawable drawable, final int flags) {
        super(context.getResources(), bitmap);
        this.alpha = 255;
        final float density = context.getResources().getDisplayMetrics().density;
        if (flags != 1) {
            this.previousDrawable = drawable;
            this.animating = true;
            this.startTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public final void draw(final Canvas canvas) {
        if (!this.animating) {
            super.draw(canvas);
        } else {
            // Progress is the elapsed uptime divided by 200 ms. For example, 100 ms gives 0.5,
            // which draws the bitmap at alpha 127 when the stored alpha is 255.
            final float min = (SystemClock.uptimeMillis() - this.startTime) / 200.0f;
            if (min >= 1.0f) {
                // At or past full progress the fade ends for good, and later draws take the plain
                // path.
                this.animating = false;
                this.previousDrawable = null;
                super.draw(canvas);
            } else {
                if (this.previousDrawable != null) {
                    this.previousDrawable.draw(canvas);
                }
                super.setAlpha((int)(this.alpha * min));
                super.draw(canvas);
                // Restores the stored alpha, so the temporary fade value never replaces what
                // setAlpha set.
                super.setAlpha(this.alpha);
            }
        }
    }

    @Override
    public final void onBoundsChange(final Rect rect) {
        if (this.previousDrawable != null) {
            this.previousDrawable.setBounds(rect);
        }
        super.onBoundsChange(rect);
    }

    @Override
    public final void setAlpha(final int alpha) {
        // The stored alpha is the ceiling that the fade scales toward.
        this.alpha = alpha;
        if (this.previousDrawable != null) {
            this.previousDrawable.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        if (this.previousDrawable != null) {
            this.previousDrawable.setColorFilter(colorFilter);
        }
        super.setColorFilter(colorFilter);
    }

    static {
       new Paint();
    }
}
