/*
 * Click listener bound to one list fragment and one items group; a click asks the fragment to
 * ungroup that group.
 */
package unnamed;

import com.cyvatro.android.model.SPItemsGroup;
import android.view.View;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final ItemListFragment owner;
    public final SPItemsGroup item;

    public ClickAction(ItemListFragment itemListFragment, SPItemsGroup group, int kind) {
        this.kind = kind;
        this.owner = itemListFragment;
        this.item = group;
    }

    @Override
    public final void onClick(View view) {
        ItemListFragment itemListFragment = this.owner;
        SPItemsGroup group = this.item;
        // Every kind value, 0 or otherwise, ends in the same ungroupGroup call, so kind does not
        // change what a click does.
        switch (this.kind) {
            case 0:
                itemListFragment.ungroupGroup(group);
                return;
            default:
                itemListFragment.ungroupGroup(group);
                return;
        }
    }
}
