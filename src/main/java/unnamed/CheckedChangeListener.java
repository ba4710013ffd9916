/*
 * Handles checkbox changes for a DataListFragment, with kind choosing the action. Kind 0 stores
 * the show-passwords setting. Any other kind sets the grouping flag, refreshes the owner's items
 * and pushes Unit into the relay held in the items source's trigger.
 */
package unnamed;

import kotlin.Unit;
import android.widget.CompoundButton;
import kotlin.Unit;
import com.jakewharton.rxrelay2.BehaviorRelay;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    public final int kind;
    public final DataListFragment owner;
    public CheckedChangeListener(final DataListFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        switch (this.kind) {
            default: {
                this.owner.setGroupedByPassword(isChecked);
                this.owner.refreshItems();
                ((BehaviorRelay)this.owner.createItemsSource().trigger).accept(Unit.INSTANCE);
                return;
            }
            case 0: {
                this.owner.settings.showPasswords = isChecked;
                final SecurityDashboardAdapter adapter = this.owner.adapter;
                // The adapter flag is compared before writing, so an unchanged value triggers no
                // change notification. A real change notifies every row, from 0 to itemCount.
                if (adapter.showPasswords != isChecked) {
                    adapter.showPasswords = isChecked;
                    final int itemCount = adapter.getItemCount();
                    adapter.mObservable.notifyItemRangeChanged(0, itemCount, null);
                }
            }
        }
    }
}
