/*
 * Draws one-pixel divider lines for the owning fragment's RecyclerView. On each call to d it reads
 * the list_divider color through the owner's T(), walks the children currently attached and paints
 * a line under those whose adapter view type is 1. The owner's adapter must be set by then, or an
 * uninitialized-property exception is thrown.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class DividerItemDecoration extends androidx.recyclerview.widget.g {

    public final SpItemListFragment owner;

    public DividerItemDecoration(SpItemListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void d(Canvas canvas, RecyclerView recyclerView, RecyclerViewState state) {
        canvas.getClass();
        state.getClass();
        SpItemListFragment spItemListFragment = this.owner;
        int color = spItemListFragment.T().getColor(ColorResources.list_divider);
        // A new Paint with only its color set is built on every call, and every divider in that
        // pass shares it.
        Paint paint = new Paint();
        paint.setColor(color);
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int M = RecyclerView.M(childAt);
            // Negative M values and values at or past the item count are skipped, so
            // getItemViewType only sees indices in range.
            if (M >= 0) {
                ListAdapterBase listAdapterBase = spItemListFragment.adapter;
                if (listAdapterBase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                if (M < listAdapterBase.getItemCount()) {
                    SelectableItemAdapter selectableItemAdapter = spItemListFragment.adapter;
                    if (selectableItemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Draw a one pixel divider below items of view type 1
                    if (selectableItemAdapter.getItemViewType(M) == 1) {
                        ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                        layoutParams.getClass();
                        RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) layoutParams;
                        // The line sits below the child's bottom margin: a bottom of 200 and a
                        // margin of 8 give a rect from y 208 to 209, spanning the child's left to
                        // right edge.
                        int bottom = childAt.getBottom() + layoutParams2.bottomMargin;
                        canvas.drawRect((float) childAt.getLeft(), bottom, (float) childAt.getRight(), bottom + 1, paint);
                    }
                }
            }
        }
    }
}
