/*
 * List fragment for shared items. B fetches the SharedItemManager from the component provider. D
 * inflates the layout and installs a SharedItemsAdapter, and N sets up the list's empty view and
 * styling. subscribeUsers feeds the manager's user-map observable into MultiActionCallback type
 * 26. In c0, a click on row 0 while pending shared items exist opens the pending-items screen. A
 * click on any other row whose entry has a key opens the user screen for that key.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spsl.SharedItemManager;

import java.util.Map;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

public class SharedItemsFragment extends BaseListFragment
{
    public SharedItemManager sharedItemManager;
    public SharedItemsAdapter adapter;

    /**
     * The returned observer is the handle that cancels the subscription. Errors go to Functions.ON_ERROR_MISSING.
     */
    @Override
    public final io.reactivex.disposables.Disposable subscribeUsers() {
        final io.reactivex.Observable sharedItemUsersMapObservable = this.sharedItemManager.getSharedItemUsersMapObservable();
        final MultiActionCallback onUsers = new MultiActionCallback(this, 26);
        final io.reactivex.functions.Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        // Only emissions and errors are handled; completion runs the empty action and the
        // subscription hook is a no-op consumer.
        final LambdaObserver observer = new LambdaObserver(onUsers, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        sharedItemUsersMapObservable.subscribe(observer);
        return observer;
    }

    @Override
    public final void B(final Context context) {
        super.B(context);
        // Sets sharedItemManager, which subscribeUsers and c0 read; the field stays null until
        // this runs.
        this.sharedItemManager = (SharedItemManager) ComponentProvider.from(context).sharedItemManagerProvider.get();
    }

    @Override
    public final View D(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(LayoutRes.fragment_shared_item_overview, viewGroup, false);
        // The adapter is kept in a field because c0 looks up entries in adapter.items by row
        // position.
        this.d0(this.adapter = new SharedItemsAdapter(this.T()));
        com.cyvatro.android.misc.WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll((ViewGroup) inflate.findViewById(android.R.id.list));
        return inflate;
    }

    @Override
    public final void c0(final ListView listView, final View view, final int n) {
        SpLog.logInfo(this.getClass().getSimpleName().concat(".onListItemClick"));
        // Row 0 opens the pending screen only while the pending list is not empty; otherwise it
        // falls through to the key lookup like any other row.
        if (n == 0 && !this.sharedItemManager.getSharedItemPendingList().isEmpty()) {
            final MyDataNavigator navigator = ((MyDataActivity) (SharedItemsHost) this.R()).navigator;
            final PendingSharedItemsScreen screen = new PendingSharedItemsScreen();
            final ScreenRouter router = (ScreenRouter) navigator.host.router;
            final PendingSharedItemsFragment fragment = new PendingSharedItemsFragment();
            fragment.screen = screen;
            ((FragmentStack) router.fragmentStack).push(fragment);
            return;
        }
        final BaseListAdapter adapter = this.adapter;
        // A click before the adapter exists is ignored, and so is a null entry or a null key.
        if (adapter != null) {
            final Map.Entry entry = (Map.Entry) adapter.items.get(n);
            if (entry != null && entry.getKey() != null) {
                final MyDataNavigator navigator2 = ((MyDataActivity) (SharedItemsHost) this.R()).navigator;
                final String key = (String) entry.getKey();
                final SharedItemUsersScreen screen2 = new SharedItemUsersScreen(key);
                final ScreenRouter router2 = (ScreenRouter) navigator2.host.router;
                final SharedItemUsersFragment fragment2 = new SharedItemUsersFragment();
                fragment2.screen = screen2;
                // The key is passed both to the screen and directly to the fragment.
                fragment2.itemKey = key;
                ((FragmentStack) router2.fragmentStack).push(fragment2);
            }
        }
    }

    @Override
    public final void N(final View view, final Bundle bundle) {
        super.N(view, bundle);
        this.b0();
        final ListView listView = this.k0;
        final ViewGroup viewGroup = (ViewGroup) listView.getParent();
        // The empty view is attached to the ListView's parent, so the list must already have a
        // parent at this point.
        final View inflate = this.l().inflate(LayoutRes.empty_list_view_sharingcenter, viewGroup, false);
        viewGroup.addView(inflate);
        listView.setEmptyView(inflate);
        listView.setCacheColorHint(0);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setDivider(null);
        listView.setFastScrollEnabled(true);
        listView.setScrollBarStyle(33554432);
        // A ColorDrawable of colour 0 is fully transparent, so pressed rows show no visible
        // selector.
        listView.setSelector(new ColorDrawable(0));
    }
}
