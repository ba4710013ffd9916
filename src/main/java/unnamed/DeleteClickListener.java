/*
 * Click listener that passes its stored item to a one-argument delete action, unless it was built
 * in selection mode.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * The delete button of a history row: hands the row's entry to the delete action. In selection
 * mode the button is hidden and a tap does nothing.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final boolean selectionMode;
    public final Function1 onDelete;
    public final Object item;

    public DeleteClickListener(boolean selectionMode, Function1 onDelete, Object item) {
        this.selectionMode = selectionMode;
        this.onDelete = onDelete;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Both values are fixed at construction, so a change of mode needs a new listener.
        if (!selectionMode) {
            onDelete.invoke(item);
        }
    }
}
