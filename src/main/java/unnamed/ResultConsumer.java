/*
 * Rx consumer bound to a DataListFragment, with an action code that decides what an emission does.
 * Code 0 treats it only as a signal to reload the list; any other code takes it as the new item
 * list for the adapter.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import io.reactivex.functions.Consumer;
import com.jakewharton.rxrelay2.PublishRelay;

public final class ResultConsumer implements Consumer {
    public final int action;
    public final DataListFragment owner;

    public ResultConsumer(DataListFragment dataListFragment, int n) {
        this.action = n;
        this.owner = dataListFragment;
    }

    @Override
    public final void accept(Object discriminationResult) {
        switch (action) {
            case 0: {
                // Steps run in this order: reload items, emit Unit on the refresh relay, refresh
                // any selection, update the toolbar, then mark the list ready.
                this.owner.refreshItems();
                ((PublishRelay) this.owner.getRefreshEvents().relay).accept(Unit.INSTANCE);
                DashboardSelectionMenu selectionController = this.owner.selectionController;
                if (selectionController != null) {
                    selectionController.refreshSelection();
                }
                DashboardSelectionMenu currentController = this.owner.selectionController;
                // The toolbar update is skipped while a selection is active.
                if (currentController == null || !currentController.selectionState.isActive()) {
                    this.owner.updateToolbar();
                }
                this.owner.onListReady();
                return;
            }
            default: {
                // The cast throws ClassCastException unless the emission is a List.
                List items = (List) discriminationResult;

                this.owner.adapter.submitList(items);
                DashboardSelectionMenu selectionController2 = this.owner.selectionController;
                if (selectionController2 == null || !selectionController2.selectionState.isActive()) {
                    this.owner.updateToolbar();
                }
                return;
            }
        }
    }
}
