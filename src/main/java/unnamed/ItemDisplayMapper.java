/*
 * Adapts ItemGroupType items for a list. Each item's icon comes from its group id and its label
 * from its name string resource, and selecting an item passes its group id to the host's callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

public final class ItemDisplayMapper implements i74, ItemIconSource, ItemSelectionListener {

    public final Context2 host;

    public ItemDisplayMapper(final Context2 host) {

        this.host = host;
    }

    @Override
    public Drawable getDrawable(final Object item) {

        // Items are cast without a check, so any other type throws ClassCastException.
        final ItemGroupType group =(ItemGroupType) item;

        Context2 context2 = this.host;

        // The icon provider is a late-initialized property; if it is unset, this throws before any
        // icon lookup.
        if ((ItemIconProvider) context2.itemIconProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spItemsDrawables");
            throw null;
        }
        return ItemIconProvider.getGroupIcon((Context) context2.context, group.groupId);
    }

    @Override
    public void onItemSelected(final Object item) {

        final ItemGroupType group = (ItemGroupType) item;
        DispatchingCallback dispatchingCallback = (DispatchingCallback) host.callback;
        dispatchingCallback.invoke(group.groupId);
    }

    @Override
    public String toString(final Object item) {

        final ItemGroupType group = (ItemGroupType) item;
        return ((Context) this.host.context).getString(group.nameResId);
    }
}
