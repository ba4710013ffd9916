/*
 * List fragment showing the users a shared web item is shared with. onAttach pulls an icon loader
 * and the item manager from the app component. onCreateView builds a toolbar from the item's name,
 * login and favicon. onViewCreated fills the list with the item's users, sorted by the manager.
 * The sharedItem field must be set before the view is created.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedWebItem;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.util.ArrayList;

public class SharedItemFragment extends BaseListFragment implements ContentHost
{
    public SharedItemPresenter presenter;
    public SharedItem sharedItem;
    public FaviconLoader imageLoader;
    public SharedItemManager itemManager;
    
    @Override
    public final HostContainer getPresenter() {
        return this.presenter;
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        final AppComponentImpl component = pl1.appComponent(context);
        this.imageLoader = (FaviconLoader)component.iconToViewLoaderProvider.get();
        this.itemManager = (SharedItemManager)component.sharedItemManagerProvider.get();
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(LayoutIds2.fragment_spitem_list_with_toolbar_sharing_detail, viewGroup, false);
        // The cast requires sharedItem to be a SharedWebItem; a null field or another subtype
        // fails here.
        final SharedWebItem item = (SharedWebItem)this.sharedItem;
        final Toolbar toolbar = (Toolbar)inflate.findViewById(ViewIds.toolbar_actionbar);
        CompatUtils.setupToolbarNavigation(toolbar, this.requireHostContext());
        toolbar.setTitle(item.getName());
        toolbar.setSubtitle(item.getLogin());
        this.imageLoader.loadFavicon(item.getUrl(), (ImageView)inflate.findViewById(ViewIds.toolbarImageView));
        return inflate;
    }
    
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        this.ensureListView();
        // Copies the user set into a new list, so it can be sorted without touching the item's own
        // set.
        final ArrayList list = new ArrayList<>(this.sharedItem.getSharedItemUserSet());
        list.sort(this.itemManager.getSortByUserComparator());
        final MixedItemAdapter sharedItemAdapter = new MixedItemAdapter(this.requireHostContext(), LayoutIds2.sharing_shared_item_by_item, ViewIds.sharedItemStickyIdTextView, list);
        sharedItemAdapter.source = this.sharedItem.getRole();
        this.setAdapter(sharedItemAdapter);
        // Ensures listView is present before the field is read below.
        this.ensureListView();
        final ListView listView = this.listView;
        final ViewGroup viewGroup = (ViewGroup)listView.getParent();
        // The empty view is inflated against the list's parent and added to it, so it is in the
        // hierarchy; setEmptyView then shows it in place of the list while the adapter has no
        // rows.
        final View inflate = this.layoutInflater().inflate(LayoutIds2.empty_list_view_sharingcenter, viewGroup, false);
        viewGroup.addView(inflate);
        listView.setEmptyView(inflate);
        // A zero cache hint and a zero-colour selector drawable keep the list and pressed rows
        // free of a solid background colour.
        listView.setCacheColorHint(0);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setDivider(null);
        listView.setFastScrollEnabled(true);
        listView.setScrollBarStyle(33554432);
        listView.setSelector(new ColorDrawable(0));
        com.cyvatro.android.misc.WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(listView);
    }
}
