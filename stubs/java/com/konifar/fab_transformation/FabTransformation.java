/* Stand-in for the fab-transformation library (a FAB morphing into a menu view; not served by any
 * registry), written from SPItemsMainListFragment: the swap happens at once, without the morph
 * animation, and the listener hears its start and end. */
package com.konifar.fab_transformation;

import android.view.View;

public final class FabTransformation {
    public interface OnTransformListener {
        void onStartTransform();

        void onEndTransform();
    }

    private final View fab;
    private OnTransformListener listener;

    private FabTransformation(View fab) {
        this.fab = fab;
    }

    public static FabTransformation with(View fab) {
        return new FabTransformation(fab);
    }

    public FabTransformation setListener(OnTransformListener listener) {
        this.listener = listener;
        return this;
    }

    /** The FAB gives way to the target view. */
    public void transformTo(View target) {
        swap(fab, target);
    }

    /** The target view gives way to the FAB again. */
    public void transformFrom(View target) {
        swap(target, fab);
    }

    private void swap(View hide, View show) {
        if (listener != null) listener.onStartTransform();
        hide.setVisibility(View.INVISIBLE);
        show.setVisibility(View.VISIBLE);
        if (listener != null) listener.onEndTransform();
    }
}
