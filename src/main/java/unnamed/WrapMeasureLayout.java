package unnamed;

public final class WrapMeasureLayout extends ty4 {

    @Override
    public final void V(int widthMode, int maxWidth, int heightMode, int maxHeight) {
        int resolvedWidth;
        int resolvedHeight;
        // When a first child exists, its r() and l() sizes are added to these sums. The results
        // are then raised to at least d0 and e0.
        int totalWidth = A0 + B0;
        int totalHeight = w0 + x0;
        if (v0 > 0) {
            totalWidth += this.u0[0].r();
            totalHeight += this.u0[0].l();
        }
        int computedWidth = Math.max(d0, totalWidth);
        int computedHeight = Math.max(e0, totalHeight);
        // 1073741824 is MeasureSpec.EXACTLY, MIN_VALUE is AT_MOST and 0 is UNSPECIFIED, and any
        // other mode yields 0. For example, AT_MOST with a computed 300 and a max of 200 gives
        // 200.
        if (widthMode == 1073741824) {
            resolvedWidth = maxWidth;
        } else if (widthMode == Integer.MIN_VALUE) {
            resolvedWidth = Math.min(computedWidth, maxWidth);
        } else if (widthMode == 0) {
            resolvedWidth = computedWidth;
        } else {
            resolvedWidth = 0;
        }
        if (heightMode == 1073741824) {
            resolvedHeight = maxHeight;
        } else if (heightMode == Integer.MIN_VALUE) {
            resolvedHeight = Math.min(computedHeight, maxHeight);
        } else if (heightMode == 0) {
            resolvedHeight = computedHeight;
        } else {
            resolvedHeight = 0;
        }
        D0 = resolvedWidth;
        E0 = resolvedHeight;
        P(resolvedWidth);
        M(resolvedHeight);
        C0 = v0 > 0;
    }

    @Override
    public final void b(tc2 system, boolean optimize) {
        super.b(system, optimize);
        if (v0 > 0) {
            wd0 child = this.u0[0];
            // Only the first child is handled. Its anchors 2 to 5 are tied to the same anchors of
            // this layout with zero margin, after f0 and g0 are set to 0.5.
            child.E();
            child.g0 = 0.5f;
            child.f0 = 0.5f;
            child.e(2, this, 2, 0);
            child.e(4, this, 4, 0);
            child.e(3, this, 3, 0);
            child.e(5, this, 5, 0);
        }
    }
}
