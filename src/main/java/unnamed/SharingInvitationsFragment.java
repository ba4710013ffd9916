/*
 * Shows pending sharing invitations and runs the accept or decline for one of them. onAttach pulls
 * the three managers from the app component, so they are set before the view is built or any
 * operation runs. onCreateView inflates a toolbar layout, and onViewCreated configures the list
 * and adds its empty view. createPendingListObservable subscribes to the pending list and hands
 * each result to a MultiActionCallback, while performSharedItemOperation runs the chosen operation
 * behind a wait screen.
 */
package unnamed;

import com.cyvatro.android.sync.SyncManager;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import com.cyvatro.android.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class SharingInvitationsFragment extends FragmentBase implements ContentHost {
    /**
     * Holds the SyncManager that each SharedItemOperation receives.
     */
    public SyncManager factory;

    public SpAppManager spAppManager;

    public SharedItemManager sharedItemManager;

    public InvitationAdapter adapter;
    /**
     * One state per fragment instance, passed to every VaultOperationWithWaitScreen.run call from
     * this fragment.
     */
    public final VaultOperationWithWaitScreen.State waitScreenState = new VaultOperationWithWaitScreen.State();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AppComponentImpl appComponent = AppComponents.from(context);
        this.sharedItemManager = (SharedItemManager) appComponent.sharedItemManagerProvider.get();
        this.spAppManager = (SpAppManager) appComponent.spAppManagerProvider.get();
        this.factory = (SyncManager) appComponent.syncManagerProvider.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_spitem_list_with_toolbar, container, false);
        Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.toolbar_actionbar);
        // Navigation is wired through CompatUtils using the value from R().
        CompatUtils.setupToolbarNavigation(toolbar, R());
        toolbar.setTitle(R.string.sharing_pending_invitations);
        inflate.setBackgroundColor(T().getColor(R.color.background_second));
        // The same list id is looked up again in onViewCreated to style that list.
        VersionCheck.configure((ViewGroup) inflate.findViewById(16908298));
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(16908298);
        ViewGroup viewGroup = (ViewGroup) listView.getParent();
        // Inflated against the list's parent with attach false, then added explicitly, so it sits
        // beside the list and ListView shows it whenever the adapter is empty.
        View viewInflate = getLayoutInflater().inflate(R.layout.empty_list_view_sharingcenter, viewGroup, false);
        viewGroup.addView(viewInflate);
        listView.setEmptyView(viewInflate);
        // Color 0 is fully transparent, so neither the cache hint nor the selector below paints a
        // highlight.
        listView.setCacheColorHint(0);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setDivider(null);
        listView.setFastScrollEnabled(true);
        listView.setScrollBarStyle(33554432);
        listView.setSelector(new ColorDrawable(0));
    }

    @Override
    public final HostContainer getAdapter() {
        return this.adapter;
    }

    @Override
    public final Disposable createPendingListObservable() {
        EventStream sharedItemPendingListObservable = this.sharedItemManager.getSharedItemPendingListObservable();
        MultiActionCallback callback = new MultiActionCallback(this, 24);
        io.reactivex.functions.Consumer<Throwable> errorHandler = Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver observer = new ConsumerSingleObserver(callback, errorHandler);
        sharedItemPendingListObservable.subscribe(observer);
        return observer;
    }

    public final void performSharedItemOperation(SharedItem item, boolean invitationAccepted) {
        FragmentActivity activity = getActivity();
        View view = O;
        // Does nothing when the fragment has no activity or O is null.
        if (activity == null || view == null) {
            return;
        }
        SharedItemManager sharedItemManager = this.sharedItemManager;
        SyncManager syncManager = this.factory;
        SpAppManager spAppManager = this.spAppManager;
        ProgressCallback progressCallback = new ProgressCallback(this, view, 4);
        // The operation gets the accept flag, the item and both managers; the result callback gets
        // the same flag.
        SharedItemOperation sharedItemOperation = new SharedItemOperation(invitationAccepted, sharedItemManager, item, syncManager);
        ErrorCallback2 errorCallback2 = new ErrorCallback2(8);
        InvitationResultCallback resultCallback = new InvitationResultCallback(this, activity, invitationAccepted);
        VaultOperationWithWaitScreen.State state = this.waitScreenState;
        VaultOperationWithWaitScreen.run(activity, spAppManager, state, progressCallback, sharedItemOperation, errorCallback2, resultCallback);
    }
}
