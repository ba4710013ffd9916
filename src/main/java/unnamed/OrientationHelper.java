/*
 * Abstract base for axis-specific measurements of decorated child views: start, end, size, padding
 * and total space, plus shifting children along the axis. createHelper returns one of two
 * subclasses for orientation 0 or 1; any other value is reported through ErrorLog.fail, and null
 * comes back if that returns. The constructor taking a ResultCallback starts mode at 0 with a
 * ScratchState, while the one taking a layout manager starts mode at Integer.MIN_VALUE with a
 * scratch Rect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {
    public int mode;
    public final Object scratch;
    public final Object layoutManager;

    public static OrientationHelper createHelper(androidx.recyclerview.widget.j layoutManager, int orientation) {
        if (orientation == 0) {
            return new androidx.recyclerview.widget.d(layoutManager);
        }
        if (orientation == 1) {
            return new androidx.recyclerview.widget.e(layoutManager);
        }
        ErrorLog.fail("invalid orientation");
        return null;
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementIn(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getEnd();

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getModeSize();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public abstract int getDecoratedStart(View view);

    public abstract int getTotalSpaceChange(View view);

    public abstract void offsetChildren(int amount);

    public OrientationHelper(ResultCallback resultCallback) {
        this.mode = 0;
        this.scratch = new ScratchState();
        // This field holds whichever object was passed to the constructor, so its type depends on
        // which constructor ran.
        this.layoutManager = resultCallback;
    }

    public OrientationHelper(androidx.recyclerview.widget.j layoutManager) {
        this.mode = Integer.MIN_VALUE;
        this.scratch = new Rect();
        this.layoutManager = layoutManager;
    }
}
