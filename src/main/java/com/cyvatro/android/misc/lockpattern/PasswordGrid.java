/*
 * GridLayout that draws the recorded pattern after its children, so the lines lie over the
 * buttons; reset clears the points and gives the buttons back their unpressed background.
 */
package com.cyvatro.android.misc.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.GridLayout;

import java.util.ArrayList;

import unnamed.DrawableResources;

/**
 * The 3 x 3 grid of PasswordButtons a lock pattern is drawn on. The buttons add the centres they
 * pass to points and hand the finished pattern to passwordListener; the grid draws the path
 * between the points over its buttons.
 */
public class PasswordGrid extends GridLayout {

    /**
     * Read as this grid's canvas coordinates, in the order visited; dispatchDraw joins each
     * consecutive pair.
     */
    public final ArrayList<Point> points = new ArrayList<>();
    public boolean drawingComplete = true;
    /**
     * Set directly or through setListener; this class only stores it.
     */
    public OnPasswordCompleteListener passwordListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordGrid(Context context) {
        this(context, null);
    }

    public PasswordGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1565C0);
        // 8 dp converted to pixels, e.g. 24 px at density 3.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Clears the ViewGroup default of skipping its own drawing.
        setWillNotDraw(false);
    }

    public void setListener(OnPasswordCompleteListener listener) {
        this.passwordListener = listener;
    }

    /**
     * Clears the drawn path and shows every button unpressed again.
     */
    public void reset() {
        points.clear();
        drawingComplete = true;
        for (int index = 0; index < getChildCount(); index++) {
            // Only PasswordButton children are reset; other children keep their background.
            if (getChildAt(index) instanceof PasswordButton) {
                getChildAt(index).setBackgroundResource(DrawableResources.loginbuttonunpressed);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the lines drawn next cover them.
        super.dispatchDraw(canvas);
        // Starts at 1 to pair each point with the one before it; with fewer than two points
        // nothing is drawn.
        for (int i = 1; i < points.size(); i++) {
            Point from = points.get(i - 1);
            Point to = points.get(i);
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
        }
    }
}
