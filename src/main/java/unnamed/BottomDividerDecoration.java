/*
 * Gives list rows of the owning fragment's adapter a one-pixel bottom offset when their view type
 * is 1, and leaves every other row flush.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class BottomDividerDecoration extends androidx.recyclerview.widget.g {
    public final SpItemListFragment owner;

    public BottomDividerDecoration(SpItemListFragment spItemListFragment) {
        this.owner = spItemListFragment;
    }

    @Override // androidx.recyclerview.widget.g
    public final void c(Rect rect, View view, RecyclerView recyclerView, hi3 state) {
        rect.getClass();
        view.getClass();
        state.getClass();
        // A negative position means the view has no adapter position yet, so no offset is set.
        int position = RecyclerView.M(view);
        if (position >= 0) {
            SpItemListFragment spItemListFragment = this.owner;
            ListAdapterBase listAdapterBase = spItemListFragment.adapter;
            // The adapter is a late-initialised property, so reading it before it is assigned
            // throws instead of yielding null.
            if (listAdapterBase == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // Checks the position against the adapter's count before asking for the row's type.
            if (position < listAdapterBase.a()) {
                SelectableItemAdapter selectableItemAdapter = spItemListFragment.adapter;
                if (selectableItemAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Only the bottom edge changes; the other edges of rect stay as passed in.
                if (selectableItemAdapter.c(position) == 1) {
                    rect.bottom = 1;
                }
            }
        }
    }
}
