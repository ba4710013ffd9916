/*
 * Shows the items shared by one user in a list with a toolbar. onAttach fetches the
 * SharedItemManager from the app component, onCreateView titles the toolbar with sharedUserId, and
 * onViewCreated adds an empty view and styles the list. observeSharedItemUser subscribes to the
 * manager's observable for that user and returns the subscription so the caller can dispose of it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.spsl.SharedItemManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

public class SharedItemListFragment extends BaseListFragment implements ContentHost {
    public ItemAdapter itemAdapter;

    public SharedItemManager sharedItemManager;

    /**
     * Serves as the toolbar title and as the user key for observeSharedItemUser; nothing in this
     * class assigns it.
     */
    public String sharedUserId;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.sharedItemManager = (SharedItemManager) VisibilityPropagation.getAppComponent(context).sharedItemManagerProvider.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds2.fragment_spitem_list_with_toolbar, container, false);
        Toolbar toolbar2 = (Toolbar) view.findViewById(ViewIds.toolbar_actionbar);
        CompatUtils.setupToolbarNavigation(toolbar2, requireActivity());
        toolbar2.setTitle(this.sharedUserId);
        com.cyvatro.android.misc.WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll((ViewGroup) view.findViewById(android.R.id.list));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureList();
        ListView listView = this.listView;
        // The empty view is inflated against the list's parent for its layout parameters but not
        // attached by inflate. It is therefore added to that parent explicitly before
        // setEmptyView, which shows it while the list has no items.
        View emptyView = getLayoutInflater().inflate(LayoutIds2.empty_list_view_sharingcenter, (ViewGroup) listView.getParent(), false);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        listView.setCacheColorHint(0);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setDivider(null);
        listView.setFastScrollEnabled(true);
        listView.setScrollBarStyle(33554432);
        listView.setSelector(new ColorDrawable(0));
    }

    @Override
    public final HostContainer getItemAdapter() {
        return this.itemAdapter;
    }

    @Override
    public final Disposable observeSharedItemUser() {
        Observable observable = this.sharedItemManager.getSharedItemUserByUserObservable(this.sharedUserId);
        // Next values go to a MultiActionCallback with code 23, errors go to
        // CloseUtils.errorHandler, completion goes to an empty action, and the subscribe hook goes
        // to an empty consumer.
        LambdaObserver subscription = new LambdaObserver(new MultiActionCallback(this, 23), CloseUtils.errorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(subscription);
        return subscription;
    }
}
