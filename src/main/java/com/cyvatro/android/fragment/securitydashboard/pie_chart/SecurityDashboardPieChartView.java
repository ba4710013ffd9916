/*
 * Draws a pie chart whose slices are sized by setValues and painted by onDraw. Both the colors and
 * the ratios are stored reversed, so each ratio still gets the color given at the same position.
 * The slices are laid out last to first, starting from angle 0.
 */
package com.cyvatro.android.fragment.securitydashboard.pie_chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import unnamed.ColorResources;

public class SecurityDashboardPieChartView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stored in reverse order. It must hold at least as many entries as setValues receives, since
     * onDraw reads colors[i] for every slice.
     */
    public final int[] colors;
    public final RectF bounds = new RectF();
    public float[] sliceAngles = new float[0];

    public SecurityDashboardPieChartView(Context context) {
        this(context, new int[] {
                context.getColor(ColorResources.security_dashboard_chart_good_color),
                context.getColor(ColorResources.security_dashboard_chart_bad_color),
                context.getColor(ColorResources.security_dashboard_chart_ignored_color),
        });
    }

    public SecurityDashboardPieChartView(Context context, int[] colors) {
        super(context);
        final int[] reversedColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            reversedColors[i] = colors[colors.length - i - 1];
        }
        this.colors = reversedColors;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The chart is a square as wide as the view is high, anchored at the top-left corner.
        bounds.set(0, 0, getHeight(), getHeight());

        float startAngle = 0;

        for (int i = 0; i < sliceAngles.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(bounds, startAngle, sliceAngles[i], true, paint);
            startAngle += sliceAngles[i];
        }
    }

    public void setValues(int[] newSegmentRatios) {
        final int[] reversedSegmentRatios = new int[newSegmentRatios.length];
        for (int i = 0; i < newSegmentRatios.length; i++) {
            reversedSegmentRatios[i] = newSegmentRatios[newSegmentRatios.length - i - 1];
        }
        sliceAngles = new float[reversedSegmentRatios.length];

        float sum = 0;
        for (int i = 0; i < reversedSegmentRatios.length; i++) {
            sum += reversedSegmentRatios[i];
        }

        for (int i = 0; i < reversedSegmentRatios.length; i++) {
            // Example: ratios {1, 1, 2} become {2, 1, 1} with a sum of 4, giving angles {180, 90,
            // 90}. The float sum keeps the division fractional.
            sliceAngles[i] = (reversedSegmentRatios[i] / sum) * 360;
        }

        invalidate();
    }
}
