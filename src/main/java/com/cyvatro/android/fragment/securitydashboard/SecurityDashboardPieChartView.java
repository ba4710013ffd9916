/*
 * Draws a pie chart as filled wedges whose angles are proportional to integer counts. The
 * constructor fixes one color per slice. setValues turns counts into sweep angles and requests a
 * redraw, and onDraw paints the wedges clockwise from the three o'clock position. Colors and
 * counts are both reversed, so they stay paired by index while the wedges are drawn in reverse
 * order.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SecurityDashboardPieChartView extends View {

    public final int[] sliceColors;
    public float[] slices;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SecurityDashboardPieChartView(Context context, int[] sliceColors) {
        super(context);

        // Reversed here because setValues reverses the counts too, so index i of each array still
        // refers to the same category.
        this.sliceColors = reverseIntArray(sliceColors);
    }

    public void setValues(int[] values) {
        calculateSlices(reverseIntArray(values));
        invalidate();
    }

    public final int[] reverseIntArray(int[] array) {
        int[] reversedArray = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            reversedArray[i] = array[array.length - i - 1];
        }

        return reversedArray;
    }

    public final void calculateSlices(int[] values) {
        float sum = 0;

        slices = new float[values.length];

        for (int value : values) {
            sum += value;
        }

        for (int i = 0; i < values.length; i++) {
            // Each count becomes its share of 360 degrees: counts {1, 2, 1} sum to 4, giving
            // sweeps of 90, 180 and 90.
            slices[i] = (values[i] / sum) * 360;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bounding square's side is the canvas height, anchored at the top-left corner of the
        // view.
        RectF arcBounds = new RectF(0f, 0f, canvas.getHeight(), canvas.getHeight());

        float currentStart = 0;

        // Nothing is drawn until setValues has run at least once.
        if (slices == null) {
            return;
        }

        for (int i = 0; i < slices.length; i++) {
            paint.setColor(sliceColors[i]);
            canvas.drawArc(arcBounds, currentStart, slices[i], true, paint);
            currentStart += slices[i];
        }
    }
}
