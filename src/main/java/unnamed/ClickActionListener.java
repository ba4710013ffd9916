/*
 * Handles clicks for a search and list screen, using a kind fixed at construction to pick the
 * action on the shared SearchBindings. Kind 0 opens a sort menu, kinds 1 and 2 switch the
 * selection mode, and any other kind toggles the content view.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final SearchBindings presenter;

    public ClickActionListener(SearchBindings searchBindings, int i) {
        this.kind = i;
        this.presenter = searchBindings;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SearchBindings searchBindings = this.presenter;
        switch (i) {
            case 0:
                AccountsItemSource source = (AccountsItemSource) searchBindings.itemSource;
                FragmentManager activityContext = (FragmentManager) searchBindings.manager;
                // Skipping once state is saved keeps the fragment manager from rejecting the show.
                // The tag lookup stops a second copy of the menu from opening on repeated clicks.
                if (!activityContext.isStateSaved() && activityContext.findFragmentByTag("AccountLoginSortDialog") == null) {
                    ActionItem byName = searchBindings.sortItem(ItemMeta.NAME);
                    ActionItem byModified = searchBindings.sortItem(ItemMeta.MODIFIED);
                    ActionItem byCreated = searchBindings.sortItem(ItemMeta.CREATED);
                    // The current order gets the check icon and 0 means no icon, so exactly one of
                    // ascending or descending is marked.
                    ActionItem ascending = new ActionItem(source.sortAscending ? DrawableResources.ic_check : 0, StringResourceIds.login_sort_ascending, new SortOrderAction(searchBindings, true), null, 24);
                    ActionItem descending = new ActionItem(!source.sortAscending ? DrawableResources.ic_check : 0, StringResourceIds.login_sort_descending, new SortOrderAction(searchBindings, false), null, 24);
                    // The separator divides the three sort keys from the two order choices.
                    List list = Arrays.asList(new ActionEntry[]{byName, byModified, byCreated, ActionSeparator.INSTANCE, ascending, descending});
                    Integer title = StringResourceIds.login_sort_by;
                    list.getClass();
                    BottomMenuDialogFragment bottomMenuDialogFragment = new BottomMenuDialogFragment();
                    bottomMenuDialogFragment.titleRes = title;
                    bottomMenuDialogFragment.items = list;
                    bottomMenuDialogFragment.show(activityContext, "AccountLoginSortDialog");
                }
                return;
            case 1:
                searchBindings.selectMode(1);
                return;
            case 2:
                searchBindings.selectMode(2);
                return;
            default:
                // 0 is View.VISIBLE, so a visible content view is hidden and a hidden or gone one
                // is shown.
                searchBindings.setContentVisible(((View) searchBindings.content).getVisibility() != 0);
                return;
        }
    }
}
