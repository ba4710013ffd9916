/*
 * Dispatches by an int kind to fragment callbacks, function objects and menu handlers. accept
 * delivers a result to a listener or fragment: the list cases swap an adapter's items and redraw,
 * and the sharing cases build dialogs or navigate. apply and applyBinary invoke a function object
 * and cast its result, and onValue forwards a value to the credentials signal-state controller.
 * onMenuItemClick acts on a list's contextual selection or opens the info screen. Every branch
 * casts its target to the type its kind expects, so pairing a kind with the wrong target throws
 * ClassCastException.
 */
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
    /**
     * An unlisted kind matches no case and returns without acting on the target or the argument.
     */
    public static void accept(int kind, Object obj, Object arg0) {
        switch (kind) {
            // Kinds 7 and 8 behave the same: the argument goes unchanged to the ResultListener.
            case 7:
                ((ResultListener) obj).invoke(arg0);
                return;
            case 8:
                ((ResultListener) obj).invoke(arg0);
                return;
            case 12:
                SecurityInfoFragment securityInfoFragment = (SecurityInfoFragment) obj;
                List list = (List) arg0;
                // This requires the adapter to exist already. The delivered list replaces the
                // adapter's items as the same reference and the whole list is redrawn.
                SecurityInfoAdapter securityInfoAdapter = securityInfoFragment.adapter;
                securityInfoAdapter.items = list;
                securityInfoAdapter.notifyDataSetChanged();
                return;
                case 4:
                SecurityItemListFragment securityItemListFragment = (SecurityItemListFragment) obj;
                // The cast to Unit only checks the argument's type; its value is never read, so
                // the arrival itself is the signal.
                Unit emptyResult = (Unit) arg0;
                // The refresh runs only once the fragment's adapter exists. A result delivered
                // earlier is dropped, not queued.
                if (securityItemListFragment.adapter != null) {
                    securityItemListFragment.refreshItems();
                    securityItemListFragment.onDataChanged();
                    return;
                }
                return;
            // Kinds 9 and 10 likewise both pass the argument unchanged to a StatusListener.
            case 9:
                ((StatusListener) obj).invoke(arg0);
                return;
            case 10:
                ((StatusListener) obj).invoke(arg0);
                return;
            case 23:
                    final SharedItemListFragment sharedItemListFragment = (SharedItemListFragment) obj;
                    List list2 = (List) arg0;
                    // requireActivity throws IllegalStateException if the fragment has been
                    // detached by the time the list arrives.
                    FragmentActivity activity = sharedItemListFragment.requireActivity();
                    // A new adapter is built from each delivered list, so every delivery opens a
                    // dialog with fresh contents.
                    ItemAdapter itemAdapter = new ItemAdapter(activity, R.layout.sharing_shared_item_by_stickyid, R.id.sharedItemNameTextView, list2);
                    // Both loaders come from the activity's component: the icon-to-view loader is
                    // stored in the adapter's context field and the drawables provider's object in
                    // iconLoader, after the adapter is built.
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
                                // A new ListHost is built from the activity, the delivered list
                                // and this fragment on each non-empty delivery.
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
                    // The adapter must already be set; if it is null the field write throws
                    // NullPointerException. Its items then refer to the same, possibly prepended,
                    // list.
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
                    // Like kind 25, this writes through the adapter without a null check and
                    // redraws the whole list.
                    UsersAdapter usersAdapter = sharedItemsFragment.adapter;
                    usersAdapter.items = arrayList;
                    usersAdapter.notifyDataSetChanged();
                    return;
        }
    }

    /**
     * The target is cast to DispatchingFunction and passed with the value to
     * SignalCredentialStateController.d, so a target of another type throws ClassCastException.
     */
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
                // getClass() here serves only as a null check: it throws NullPointerException for
                // a null argument, and its result is dropped.
                obj.getClass();
                // The result is cast to io.reactivex.Single, so the function must return one or
                // null; kinds 6 and 11 likewise require a List.
                return (io.reactivex.Single) callbackDispatcher.invoke(obj);
            case 6:
                DispatchLambda dispatchLambda = (DispatchLambda) obj2;
                obj.getClass();
                return (List) dispatchLambda.invoke(obj);
            // Kind 11 repeats kind 6 step for step.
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
            // Any other kind, 0 for example, lands here and is treated as an item-list function,
            // so its target must be a SharedItemFunction.
            default:
                return SharedItemManager.invokeItemListFunction((SharedItemFunction) obj2, obj);
        }
    }

    /** MultiActionCallback.apply (BinaryFunction): nothing in the tree creates a MultiActionCallback used as one. */
    public static Object applyBinary(Object target, Object arg0, Object arg1) {
        // A target that is not a DispatchFunction throws ClassCastException before either argument
        // is checked.
        DispatchFunction dispatchFunction = (DispatchFunction) target;
        // Both arguments are null-checked before dispatch, so a null argument throws
        // NullPointerException instead of reaching the function.
        arg0.getClass();
        arg1.getClass();
        // The result is cast to String, so the function must return a String or null.
        return (String) dispatchFunction.invoke(arg0, arg1);
    }

    /** MultiActionCallback.onMenuItemClick: kind 3 (SpItemListFragment) and the info-menu default; nothing in the tree creates them. */
    public static boolean onMenuItemClick(int kind, Object target, MenuItem menuItem) {
        int i = kind;
        boolean z = false;
        Object obj = target;
        // Kind 3 handles the contextual menu of the item list. Every other kind handles only the
        // info item.
        switch (i) {
            case 3: {
                SpItemListFragment spItemListFragment = (SpItemListFragment) obj;
                int id = menuItem.getItemId();
                // The tracker is read once here and used by every menu branch below.
                final ItemSelectionTracker selectionTracker = spItemListFragment.selectionTracker;
                if (id == R.id.menu_select_all) {
                    // The adapter is read from the fragment on each click, so a fragment whose
                    // adapter is not yet set throws below rather than selecting nothing.
                    SelectableItemAdapter adapter = spItemListFragment.adapter;
                    if (adapter != null) {
                        // Every item the adapter returns that passes isSelectable is added to the
                        // tracker. Items that fail the check are skipped silently.
                        List<SPItem> items = adapter.getSelectedItems();
                        // getClass() only null-checks the tracker; the filtered items are then
                        // written straight into its selectedItems map.
                        selectionTracker.getClass();
                        // Filtering into a separate list finishes before any put, so the tracker
                        // is not changed while the adapter's list is being walked.
                        List<SPItem> selectableItems = new ArrayList<>();
                        for (SPItem item : items) {
                            if (ItemSelectionTracker.isSelectable(item)) {
                                selectableItems.add(item);
                            }
                        }
                        for (SPItem item : selectableItems) {
                            // The key pairs class with id, so items of different types that share
                            // an id stay separate entries.
                            selectionTracker.selectedItems.put(new ItemKey(item.getClass(), item.id), item);
                        }
                        // The fragment is notified only if the tracker ends up with a selection.
                        // Selecting all from a list with nothing selectable changes nothing.
                        if (selectionTracker.hasSelection()) {
                            spItemListFragment.onSelectionChanged();
                            spItemListFragment.updateMenu();
                        }
                    } else {
                        // Intrinsics throws UninitializedPropertyAccessException naming adapter,
                        // so the throw null that follows is never reached and only ends the
                        // branch.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                } else if (id == R.id.menu_deselect_all) {
                    // Deselect all does not clear the tracker itself; it only calls
                    // exitContextualMode.
                    spItemListFragment.exitContextualMode();
                } else if (id == R.id.menu_delete) {
                    List<SPItem> itemsToRemove = selectionTracker.getSelectedItems();
                    // With an empty selection, delete does nothing, but the click still counts as
                    // handled.
                    if (!itemsToRemove.isEmpty()) {
                        spItemListFragment.deleteItems(itemsToRemove, false);
                    }
                } else if (id == R.id.menu_move) {
                    // Only AccountWeb, AccountApp, Bookmark and Memo items are passed on. Only the
                    // first of them chooses the target groups in the move dialog, so a mixed
                    // selection is offered that first item's kind of groups.
                    List itemsToMove = new ArrayList();
                    for (Object obj2 : selectionTracker.getSelectedItems()) {
                        SPItem item2 = (SPItem) obj2;
                        // getClass() null-checks each entry before the type test.
                        item2.getClass();
                        // Only these four item types can be moved. Any other selected type is left
                        // out of the move without notice.
                        if ((item2 instanceof AccountWeb) || (item2 instanceof AccountApp) || (item2 instanceof Bookmark) || (item2 instanceof Memo)) {
                            itemsToMove.add(obj2);
                        }
                    }
                    // With no movable item in the selection the dialog is not opened, yet the
                    // click still reports handled.
                    if (!itemsToMove.isEmpty()) {
                        FragmentActivity hostActivity = spItemListFragment.getHostActivity();
                        // The null check comes first, then the cast requires the host to be a
                        // MyDataActivity, else ClassCastException.
                        hostActivity.getClass();
                        ((MyDataActivity) hostActivity).showMoveToGroupDialog(itemsToMove, new IndexedCallback(spItemListFragment, 21));
                    }
                } else if (id == R.id.menu_show_in) {
                    // The first selected item is read before exitContextualMode, so it survives
                    // whatever leaving the mode does to the tracker.
                    SPItem item3 = (SPItem) CollectionUtils.firstOrNull(selectionTracker.getSelectedItems());
                    spItemListFragment.exitContextualMode();
                    if (item3 != null) {
                        FragmentActivity hostActivity = spItemListFragment.getHostActivity();
                        hostActivity.getClass();
                        MyDataActivity activity = (MyDataActivity) hostActivity;
                        // restoreSelection receives a one-element immutable list holding just that
                        // item.
                        activity.restoreSelection(Collections.singletonList(item3));
                    }
                } else if (id == R.id.menu_edit) {
                    // Edit reads the first selected item before leaving contextual mode, in the
                    // same order as Show In.
                    SPItem item4 = (SPItem) CollectionUtils.firstOrNull(selectionTracker.getSelectedItems());
                    spItemListFragment.exitContextualMode();
                    // If the selection was empty, leaving contextual mode is the only effect.
                    if (item4 != null) {
                        FragmentActivity hostActivity2 = spItemListFragment.getHostActivity();
                        hostActivity2.getClass();
                        MyDataActivity activity2 = (MyDataActivity) hostActivity2;
                        activity2.showItemScreen(item4);
                        // This assumes showItemScreen has just pushed an editor fragment onto
                        // screenStack. Editing starts only if peek returns one.
                        AbstractItemEditorFragment fragment = (AbstractItemEditorFragment) activity2.screenStack.peek();
                        if (fragment != null) {
                            fragment.startEditing();
                        }
                    }
                } else if (id == R.id.menu_launch || id == R.id.menu_open_with) {
                    SPItem item5 = (SPItem) CollectionUtils.firstOrNull(selectionTracker.getSelectedItems());
                    spItemListFragment.exitContextualMode();
                    if (item5 != null) {
                        // Launch and Open With share this path. The only difference is this flag,
                        // which is handed to the launch task.
                        final boolean openWith = id == R.id.menu_open_with;
                        // App accounts go to autofillEnableWorkflow.start, while web accounts and
                        // bookmarks post a BrowserLaunchTask. Any other item type is ignored,
                        // though the click still counts as handled.
                        if (item5 instanceof AccountApp) {
                            AutofillEnableWorkflow autofillEnableWorkflow = spItemListFragment.autofillEnableWorkflow;
                            if (autofillEnableWorkflow != null) {
                                // The host activity is passed as returned, without the null check
                                // or cast the other branches apply.
                                autofillEnableWorkflow.start(spItemListFragment.getHostActivity(), (AccountApp) item5);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("autofillEnableWorkflow");
                                throw null;
                            }
                        } else if (item5 instanceof AccountWeb) {
                            // A web account with no logins is not launched at all.
                            if (!spItemListFragment.getSpItemManager().getAccountLogins((AccountBase) item5).isEmpty()) {
                                // Like the app branch, this throws when autofillEnableWorkflow was
                                // never set, but only after the login list proved non-empty.
                                AutofillEnableWorkflow autofillEnableWorkflow3 = spItemListFragment.autofillEnableWorkflow;
                                if (autofillEnableWorkflow3 != null) {
                                    FragmentActivity hostActivity3 = spItemListFragment.getHostActivity();
                                    hostActivity3.getClass();
                                    Activity activity3 = (MyDataActivity) hostActivity3;
                                    AccountWeb webAccount = (AccountWeb) item5;
                                    // The launcher is used only to reach its preferences for the
                                    // remember-choice setting.
                                    BrowserLauncher browserLauncher = autofillEnableWorkflow3.browserLauncher;
                                    // The web and bookmark branches differ only in the item and
                                    // the kind number given to DispatchingFunction; both wrap it
                                    // in an IndexedAction and read the remember-choice preference
                                    // at click time.
                                    DispatchingFunction launchAction = new DispatchingFunction(autofillEnableWorkflow3, activity3, webAccount, 3);
                                    IndexedAction action = new IndexedAction(launchAction, 6);
                                    ChoicePreference rememberChoiceBrowserPreference = browserLauncher.preferences.getRememberChoiceBrowserPreference();
                                    // The launch is posted to the UI thread together with the
                                    // preference that remembers the browser choice.
                                    activity3.runOnUiThread(new BrowserLaunchTask(1, activity3, rememberChoiceBrowserPreference, action, openWith));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("autofillEnableWorkflow");
                                    throw null;
                                }
                            }
                        } else if (item5 instanceof Bookmark) {
                            AutofillEnableWorkflow autofillEnableWorkflow5 = spItemListFragment.autofillEnableWorkflow;
                            if (autofillEnableWorkflow5 != null) {
                                FragmentActivity hostActivity4 = spItemListFragment.getHostActivity();
                                hostActivity4.getClass();
                                Activity activity4 = (MyDataActivity) hostActivity4;
                                Bookmark bookmark = (Bookmark) item5;
                                BrowserLauncher browserLauncher = autofillEnableWorkflow5.browserLauncher;
                                DispatchingFunction launchAction = new DispatchingFunction(autofillEnableWorkflow5, activity4, bookmark, 2);
                                IndexedAction action = new IndexedAction(launchAction, 6);
                                ChoicePreference rememberChoiceBrowserPreference = browserLauncher.preferences.getRememberChoiceBrowserPreference();
                                // Bookmarks post the same kind of task as web accounts, with no
                                // login check first.
                                activity4.runOnUiThread(new BrowserLaunchTask(1, activity4, rememberChoiceBrowserPreference, action, openWith));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("autofillEnableWorkflow");
                                throw null;
                            }
                        }
                    }
                } else {
                    // An unknown menu id returns false so other handlers can take the click.
                    return z;
                }
                // Every recognised id reports the click as handled, even when the selection was
                // empty and nothing happened.
                return true;
            }
            // Every kind other than 3 reaches here and must have an InfoMenuCallback target.
            default: {
                InfoMenuCallback infoMenuCallback = (InfoMenuCallback) obj;
                // Any menu id other than menu_info does nothing here.
                if (menuItem.getItemId() == R.id.menu_info) {
                    // The callback's host is cast to FragmentActivity, so a host of another type
                    // throws ClassCastException.
                    InfoSupport support = InfoSupport.of((FragmentActivity) infoMenuCallback.host);
                    int index = infoMenuCallback.index;
                    InfoPanel panel = new InfoPanel();
                    ScreenRouter router = (ScreenRouter) support.state.router;
                    // getClass() null-checks the router before the screen is built.
                    router.getClass();
                    // The screen carries the callback's index and a new InfoPanel, and opens
                    // through the router's dispatcher.
                    InfoScreen screen = new InfoScreen(index);
                    screen.panel = panel;
                    router.dispatcher.open(screen);
                }
                // This returns false even after the info screen has opened.
                return false;
            }
        }
    }
}
