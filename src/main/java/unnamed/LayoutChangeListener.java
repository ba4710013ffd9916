/*
 * Calls the stored callable on every layout pass, whatever the bounds, so it runs even when
 * nothing moved. The listener stays attached until it is removed from the view.
 */
package unnamed;

import android.view.View;

/**
 * Kind 1: runs the floating button's exclusion-rect update again after every layout of the view.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final DispatchCallable callable;
    public final int kind;

    public LayoutChangeListener(DispatchCallable callable, int kind) {
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        callable.invoke();
    }
}
