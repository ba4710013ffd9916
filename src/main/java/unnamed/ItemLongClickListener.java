/*
 * Holds the item fixed when the listener is built and passes that item, not the pressed view, to
 * the Kotlin function. So a recycled row needs a new listener when it is bound to another item.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Long press on a row (source 0) or on its password field (source 1): hands the row's item to the
 * action and consumes the press.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final Function1 action;
    public final Object item;
    public final int source;

    public ItemLongClickListener(Function1 action, Object item, int source) {
        this.action = action;
        this.item = item;
        this.source = source;
    }

    @Override
    public final boolean onLongClick(View v) {
        action.invoke(item);
        return true;
    }
}
