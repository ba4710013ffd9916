package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import android.app.Activity;
import android.view.MenuItem;
import android.view.Window;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.fragment.app.FragmentActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.common.BaseSelectionAdapter;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;
import com.cyvatro.android.spsl.SharedItemCache;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.model.SharedWebItem;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cases moved aside from MultiActionCallback.accept(): the callbacks of the unnamed sharing
 * fragments (SharedItemListFragment 23, SharingInvitationsFragment 24, PendingItemsFragment 25,
 * SharedItemsFragment 26, which was accept's default), second copies of fragment.sharing's
 * SharingCenter* fragments. Only those fragments create these kinds. Kinds 9 and 10 are
 * VaultStatusSync's (second copy of SecurityDashboardPasswordVerifier), kind 4 is
 * SecurityItemListFragment's (second copy of SecurityDashboardListFragment). Also onValue, the credentials
 * play-services signal-state callback, which only library code calls, and apply(Object), whose
 * kinds nothing creates: they are the compiled form of SharedItemManager's and SharedItemCache's
 * map lambdas, which the Kotlin sources hold themselves.
 */
public final class MultiActionCallbackUncalled {
    public static void accept(int kind, Object obj, Object arg0) {
        switch (kind) {
                case 4:
                SecurityItemListFragment securityItemListFragment = (SecurityItemListFragment) obj;
                Unit emptyResult = (Unit) arg0;
                // The refresh runs only once the fragment's adapter exists. A result delivered
                // earlier is dropped, not queued.
                if (securityItemListFragment.adapter != null) {
                    securityItemListFragment.refreshItems();
                    securityItemListFragment.onDataChanged();
                    return;
                }
                return;
            case 9:
                ((StatusListener) obj).invoke(arg0);
                return;
            case 10:
                ((StatusListener) obj).invoke(arg0);
                return;
            case 23:
                    final SharedItemListFragment sharedItemListFragment = (SharedItemListFragment) obj;
                    List list2 = (List) arg0;
                    FragmentActivity activity = sharedItemListFragment.requireActivity();
                    // A new adapter is built from each delivered list, so every delivery opens a
                    // dialog with fresh contents.
                    ItemAdapter itemAdapter = new ItemAdapter(activity, R.layout.sharing_shared_item_by_stickyid, R.id.sharedItemNameTextView, list2);
                    AppComponentImpl appComponent = AppComponents.from(activity);
                    itemAdapter.context = (FaviconLoader) appComponent.iconToViewLoaderProvider.get();
                    appComponent.sharedItemManagerProvider.get();
                    itemAdapter.iconLoader = (ItemIconProvider) appComponent.sPItemsDrawablesProvider.get();
                    sharedItemListFragment.showDialog(itemAdapter);
                    return;
                case 24:
                    final SharingInvitationsFragment sharingInvitationsFragment = (SharingInvitationsFragment) obj;
                    List list3 = (List) arg0;
                    FragmentActivity hostActivity = sharingInvitationsFragment.getHostActivity();
                    // The dialog appears only when the host is a MyDataActivity and listAdapter is
                    // set. Otherwise the list is ignored.
                    if (hostActivity instanceof MyDataActivity) {
                        MyDataActivity myDataActivity = (MyDataActivity) hostActivity;
                        if (sharingInvitationsFragment.listAdapter != null) {
                            // An empty invitation list navigates back instead of showing an empty
                            // dialog.
                            if (list3.isEmpty()) {
                                myDataActivity.navigateBack();
                                return;
                            } else {
                                sharingInvitationsFragment.showDialog(new ListHost(myDataActivity, list3, sharingInvitationsFragment));
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                case 25:
                    final PendingItemsFragment pendingItemsFragment = (PendingItemsFragment) obj;
                    List list4 = (List) arg0;
                    // Reverse, append, reverse puts a blank SharedWebItem first. For example, [a, b]
                    // becomes [b, a], then [b, a, X], then [X, a, b]. The delivered list is changed in
                    // place, so it must support add.
                    if (!pendingItemsFragment.sharedItemManager.getSharedItemPendingList().isEmpty()) {
                        Collections.reverse(list4);
                        list4.add(new SharedWebItem());
                        Collections.reverse(list4);
                    }
                    PendingItemsAdapter pendingItemsAdapter = pendingItemsFragment.adapter;
                    pendingItemsAdapter.items = list4;
                    pendingItemsAdapter.notifyDataSetChanged();
                    return;
                case 26:
                    final SharedItemsFragment sharedItemsFragment = (SharedItemsFragment) obj;
                    Map map = (Map) arg0;
                    // Entries come from the manager's current users map, not from the delivered
                    // argument. They are copied into a new list so the placeholder insert never
                    // touches the map.
                    ArrayList arrayList = new ArrayList(sharedItemsFragment.sharedItemManager.getSharedItemUsersMap().entrySet());
                    if (!sharedItemsFragment.sharedItemManager.getSharedItemPendingList().isEmpty()) {
                        Collections.reverse(arrayList);
                        // When pending items exist, an entry with null key and null value is placed
                        // first, using the same reverse trick as above.
                        arrayList.add(new AbstractMap.SimpleImmutableEntry<>(null, null));
                        Collections.reverse(arrayList);
                    }
                    UsersAdapter usersAdapter = sharedItemsFragment.adapter;
                    usersAdapter.items = arrayList;
                    usersAdapter.notifyDataSetChanged();
                    return;
        }
    }

    public static void onValue(Object target, Object obj) {
        SignalCredentialStateController.d((DispatchingFunction) target, obj);
    }

    public static Object apply(int kind, Object target, Object obj) {
        // Kinds 1, 6 and 11 null-check the argument before calling. The rest hand the argument to
        // static helpers as-is, and every unlisted kind reaches default.
        int i = kind;
        Object obj2 = target;
        switch (i) {
            case 1:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) obj2;
                obj.getClass();
                return (io.reactivex.Single) callbackDispatcher.invoke(obj);
            case 6:
                DispatchLambda dispatchLambda = (DispatchLambda) obj2;
                obj.getClass();
                return (List) dispatchLambda.invoke(obj);
            case 11:
                DispatchLambda dispatchLambda2 = (DispatchLambda) obj2;
                obj.getClass();
                return (List) dispatchLambda2.invoke(obj);
            case 18:
                return SharedItemCache.invokeSetFunction((DispatchLambda) obj2, obj);
            case 19:
                return SharedItemManager.invokeUserListFunction((CallbackDispatcher) obj2, obj);
            case 20:
                return SharedItemManager.invokeUserMapFunction((SharedItemFunction) obj2, obj);
            case 21:
                return SharedItemManager.invokePendingListFunction((SharedItemFunction) obj2, obj);
            default:
                return SharedItemManager.invokeItemListFunction((SharedItemFunction) obj2, obj);
        }
    }
}
