/*
 * Draws a rounded rectangle whose fill and stroke colors come from two color resource ids, by
 * delegating to an internal GradientDrawable. The constructor sets the shape, radius and stroke.
 * draw copies the current bounds onto the gradient and resolves both colors again before painting.
 * Alpha and color filter are forwarded to the gradient.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class BorderDrawable extends Drawable {
    /**
     * Fixed at 3. draw applies the stroke only when this value is positive.
     */
    public final float strokeWidth;
    public final GradientDrawable gradient;
    /**
     * This holds a resource id, not a color value. It is turned into a color through
     * context.getColor each time it is used.
     */
    public final int fillColorRes;
    public final int strokeColorRes;
    public final Context context;

    public BorderDrawable(Context context, int fillColorRes, int strokeColorRes) {
        super();
        this.context = context;
        this.strokeWidth = (float) 3;
        this.fillColorRes = fillColorRes;
        this.strokeColorRes = strokeColorRes;
        GradientDrawable gradient;
        this.gradient = gradient = new GradientDrawable();
        // With the 26 px radius this gives a rounded rectangle. Radius and stroke are raw pixels,
        // not dp.
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setColor(context.getColor(this.fillColorRes));
        gradient.setCornerRadius((float) 26);
        gradient.setStroke(3, context.getColor(this.strokeColorRes));
    }

    @Override
    public final void draw(Canvas canvas) {
        // Empty bounds paint nothing. This also avoids applying zero-size bounds to the gradient.
        if (!this.getBounds().isEmpty()) {
            Rect bounds = this.getBounds();
            GradientDrawable gradient = this.gradient;
            gradient.setBounds(bounds);
            int fillColorRes = this.fillColorRes;
            Context context = this.context;
            // Colors are looked up through the context on every draw, so the drawable shows
            // whatever the context resolves at that moment, not only the values seen at
            // construction.
            gradient.setColor(context.getColor(fillColorRes));
            float strokeWidth = this.strokeWidth;
            if (strokeWidth > 0.0F) {
                // The cast truncates toward zero, so 3.0F becomes a 3-pixel stroke.
                gradient.setStroke((int) strokeWidth, context.getColor(this.strokeColorRes));
            }
            gradient.draw(canvas);
        }
    }

    @Override
    public final int getOpacity() {
        // Translucent, since the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.gradient.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        this.gradient.setColorFilter(cf);
    }
}
