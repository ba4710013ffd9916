/*
 * Draws a copy of another view in this layer while hiding the real one during a transition.
 * Attaching tags the ghosted view with this layer, registers a pre-draw listener on its tree and
 * hides the view with transition visibility. Each draw shows the view for a moment, invalidates
 * it, hides it again and draws it as a child through the stored matrix. Detaching undoes those
 * steps in reverse order. setTargets only stores a view and a parent for other code to read.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class GhostViewLayer extends ViewGroup implements GhostViewHost {
    public static final int DEFAULT_VALUE = 0;
    public ViewGroup originalParent;
    public View attachedView;
    public final View ghostedView;
    public int layerIndex;
    public Matrix matrix;
    public final PreDrawDispatcher preDrawListener = new PreDrawDispatcher(this, 1);

    public GhostViewLayer(View ghostedView) {
        super(ghostedView.getContext());
        this.ghostedView = ghostedView;
        // ViewGroup skips onDraw by default, so without this the ghost would never be painted.
        setWillNotDraw(false);

        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public final void setTargets(View view, ViewGroup viewGroup) {
        this.originalParent = viewGroup;
        this.attachedView = view;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tag lets setVisibility, and any code holding the view, find which layer ghosts it.
        int ghostViewTag = ViewIds.ghost_view;
        View view = this.ghostedView;
        view.setTag(ghostViewTag, this);
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // Value 4 is View.INVISIBLE, so only the ghost copy shows on screen while this layer is
        // attached.
        ViewVisibilityUtils.setTransitionVisibility(view, 4);

        // The parent is redrawn so that the visibility change shows at once.
        if (view.getParent() != null) {
            ((View) view.getParent()).invalidate();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        // Teardown restores the view to visible (0) and clears the tag before the parent is
        // invalidated.
        View view = this.ghostedView;
        view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ViewVisibilityUtils.setTransitionVisibility(view, 0);
        view.setTag(ViewIds.ghost_view, null);
        if (view.getParent() != null) {
            ((View) view.getParent()).invalidate();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        CompatUtils.enableZ(canvas, true);
        canvas.setMatrix(this.matrix);
        View view = this.ghostedView;
        // The view is made visible only long enough to be invalidated, then hidden again before
        // drawChild, so it stays invisible in its own parent.
        ViewVisibilityUtils.setTransitionVisibility(view, 0);
        view.invalidate();
        ViewVisibilityUtils.setTransitionVisibility(view, 4);
        drawChild(canvas, view, getDrawingTime());
        CompatUtils.enableZ(canvas, false);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        int ghostViewTag = ViewIds.ghost_view;
        View view = this.ghostedView;

        // Acts only while this layer is still the one tagged on the view; a visible layer keeps
        // the real view hidden.
        if ((GhostViewLayer) view.getTag(ghostViewTag) == this) {
            ViewVisibilityUtils.setTransitionVisibility(view, visibility == View.VISIBLE ? 4 : View.VISIBLE);
        }

    }

}
