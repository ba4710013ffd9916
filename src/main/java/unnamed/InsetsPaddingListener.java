/*
 * Adds window insets to a view's padding, then hands the view, the insets and the adjusted padding
 * to a delegate, returning the insets unchanged. The padTop flag adds the bottom inset to the
 * bottom padding.
 */
package unnamed;

import android.view.View;

public final class InsetsPaddingListener implements WindowInsetsListener {
    public final boolean padTop;
    public final boolean padStart;
    public final boolean padEnd;
    public final MultiTypeWrapper delegate;

    public InsetsPaddingListener(boolean padTop, boolean padStart, boolean padEnd, MultiTypeWrapper delegate) {

        this.padTop = padTop;
        this.padStart = padStart;
        this.padEnd = padEnd;
        this.delegate = delegate;
    }

    @Override
    public final InsetsCompat2 onApplyWindowInsets(View v, InsetsCompat2 insets, PanelInsets initialPadding) {
        if (padTop) {
            initialPadding.bottom += insets.getBottomInset();
        }
        boolean rtl = ViewUtils.isLayoutRtl(v);

        // Start and end map to right and left in right-to-left layouts. For example, left-to-right
        // with left padding 16 and left inset 24 gives left 40. The padding object is changed in
        // place before it is applied and passed on.
        final int newStart = (rtl) ? initialPadding.right : initialPadding.left;
        if (padStart) {
            if (rtl) {
                initialPadding.right = newStart + insets.getLeftInset();
            } else {
                initialPadding.left = newStart + insets.getLeftInset();
            }
        }
        if (padEnd) {
            if (rtl) {
                initialPadding.left += insets.getRightInset();
            } else {
                initialPadding.right += insets.getRightInset();
            }
        }
        v.setPaddingRelative(initialPadding.left, initialPadding.top, initialPadding.right, initialPadding.bottom);
        delegate.accept(v, insets, initialPadding);
        return insets;
    }
}
