/*
 * Decides whether two screen rectangles overlap enough to count, and declares abstract hooks left
 * to subclasses. isSignificantOverlap works on a copy because Rect.intersect shrinks its receiver
 * to the intersection.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import com.cyvatro.android.CyvaTroApp;

public abstract class OverlapChecker {
    public static boolean isSignificantOverlap(Rect rect1, Rect rect2) {
        Rect rect1Clone = new Rect(rect1);
        boolean contains = rect1Clone.contains(rect2);

        boolean intersects = rect1Clone.intersect(rect2);

        Context context = CyvaTroApp.getInstance();
        Handler handler = UiThreadHandler.handler;
        // One dp in pixels, rounded: at density 2.75 this is (int)(2.75 + 0.5) = 3, so the
        // intersection must be at least 4 px both wide and high.
        int thresholdPx = (int) (1 * context.getResources().getDisplayMetrics().density + 0.5f);

        if (contains) return true;
        if (!intersects) return false;

        // the intersection has to be larger than one dp in both directions
        return rect1Clone.width() > thresholdPx && rect1Clone.height() > thresholdPx;
    }

    abstract public boolean d(jf5 layerDrawable, rc5 rect3, rc5 rect4);
    abstract public boolean e(jf5 layerDrawable, Object o1, Object o2);
    abstract public boolean f(jf5 layerDrawable, ef5 no1, ef5 no2);
    abstract public void b(ef5 no1, ef5 no2);
    abstract public void c(ef5 no, Thread thread);
}
