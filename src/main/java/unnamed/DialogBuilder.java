/*
 * Collects settings for a dialog and turns them into a SearchDialogBuilder once a context and
 * title are set; the items list is kept non-null.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DialogBuilder {
    public final Context context;
    public String title;
    public List items;
    public boolean autoDismiss;
    public View contentView;
    public Object customView;
    public SelectableItemSource iconDrawable;
    public ItemViewFactory listener;
    public SizePredicate positiveButton;
    public SizePredicate negativeButton;
    public ValueFormatter neutralButton;
    public FilterProvider progressConfig;
    public DialogInterface.OnDismissListener footerConfig;
    public SelectionProvider animationConfig;
    public SelectionCallback dismissConfig;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public Runnable onDismissAction;

    public DialogBuilder(Context context) {
        // Starts as an empty list so build never sees null from a fresh builder.
        this.items = Collections.emptyList();
        this.context = context;
    }

    /**
     * Missing context or title goes to ExceptionThrower.error, and null is returned if that call
     * returns; a null items list left by direct field access is swapped for an empty one first.
     */
    public final SearchDialogBuilder build() {
        if(this.context != null) {
            if(this.title != null) {
                if(this.items == null) {
                    this.items = Collections.emptyList();
                }
                return new SearchDialogBuilder(this);
            }
            ExceptionThrower.error("Title must be provided");
        }
        else {
            ExceptionThrower.error("Context must not be null");
        }
        return null;
    }

    /**
     * Copies the list, so later changes by the caller do not reach the builder; null becomes an
     * empty list.
     */
    public final void setItems(List list) {
        this.items = list == null ? Collections.emptyList() : new ArrayList(list);
    }
}
