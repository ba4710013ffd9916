/*
 * Builds into the given matrix the mapping from a view's local coordinates to the coordinate space
 * of a CoordinatorLayout ancestor. It recurses up the parent chain first and then pre-multiplies
 * each level's offsets and transform.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class MatrixUtils {
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void transformMatrixToParent(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursion stops at the coordinator or at a parent that is not a View.
        if ((parent instanceof View) && parent != coordinatorLayout) {
            View parentView = (View) parent;
            transformMatrixToParent(coordinatorLayout, parentView, matrix);
            // The parent's scroll is taken off: a view at (10, 20) in a parent scrolled by (0, 5)
            // and placed at (100, 0) in the coordinator maps its point (0, 0) to (110, 15).
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        // An identity view matrix adds nothing, so the concat is skipped.
        if (view.getMatrix().isIdentity()) {
            return;
        }
        matrix.preConcat(view.getMatrix());
    }
}
