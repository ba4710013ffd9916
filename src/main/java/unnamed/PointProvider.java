/*
 * Declares a one-method contract that returns an Android PointF for an integer source index.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
    public PointF getPoint(int srcIndex);
}
