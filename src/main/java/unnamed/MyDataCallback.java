/*
 * Kotlin function object that sends its single argument to one of ten handlers on an
 * ItemListFragment: types 0–8, plus a default for any other type. The handlers cover sync status
 * and the sync FAB, refreshing the import slate and breadcrumb, submitting a new item list,
 * storing feedback or import-prompt rules, item click and long-click selection, and visiting the
 * database-damage view. Most return Unit; type 7 returns a Boolean. A null fabController or
 * adapter is reported through PropertyChecks.throwUninitialized, and the throw null after each
 * call ensures the branch cannot continue.
 */
package unnamed;

import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.SpItemGroupScreenItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.logging.SpLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Обработчики событий списка; конкретный обработчик выбирается по type.
 */
public final class MyDataCallback implements Function1 {

    /**
     * Fixed at construction; selects the branch that invoke runs.
     */
    public final int type;
    public final ItemListFragment owner;

    public MyDataCallback(ItemListFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object p1) {
        boolean z = true;

        ItemListFragment itemListFragment = owner;

        final Object obj = p1;

        final Unit unit = Unit.INSTANCE;

        View view;

        switch (type) {
            case 0:
                SyncStatusEvent syncStatusEvent = (SyncStatusEvent) obj;
                FabController fabController = itemListFragment.fabController;

                if (fabController == null) {
                    PropertyChecks.throwUninitialized("fabHelper");
                    throw null;
                }

                // z stays true when either flag is set. For example, syncing=false and
                // pending=true leaves z true, so the sync FAB is shown; only when both flags are
                // false is it hidden.
                if (!syncStatusEvent.syncing && !syncStatusEvent.pending) {
                    z = false;
                }

                fabController.setSyncFabVisible(z);

                return unit;
            case 1:
                FabController fabController2 = itemListFragment.fabController;

                if (fabController2 == null) {
                    PropertyChecks.throwUninitialized("fabHelper");
                    throw null;
                }

                fabController2.updateSyncFab();

                return unit;
            case 2:
                itemListFragment.getImportSlateController().refresh();

                return unit;

            case 3:
                List list = (List) obj;
                Set set = null;

                // The lookup runs only while pendingKeys is null. Once a key set is found it is
                // stored, and later lists skip this block; if none is found, pendingKeys stays
                // null and the next list tries again.
                if (itemListFragment.pendingKeys == null) {
                    FragmentActivity hostActivity = itemListFragment.getHostActivity();
                    MyDataActivity dataActivity;
                    if (hostActivity instanceof MyDataActivity) {
                        dataActivity = ((MyDataActivity) hostActivity);
                    } else {
                        dataActivity = null;
                    }

                    if (dataActivity != null) {
                        long id = itemListFragment.getScreenItem().item.id;

                        HashSet set2 = dataActivity.selectedKeys;

                        SelectionSnapshot saved = null;

                        if (set2 != null && !set2.isEmpty()) {
                            // Keys are claimed only when the activity's saved selection belongs to
                            // this fragment's item id. The activity's copy is then cleared and its
                            // id reset to Long.MIN_VALUE, so a later check finds no saved
                            // selection.
                            if (dataActivity.selectedItemId == id) {
                                saved = new SelectionSnapshot(dataActivity.selectedKeys);

                                dataActivity.selectedKeys = null;
                                dataActivity.selectedItemId = Long.MIN_VALUE;
                            }
                        }

                        if (saved != null) {
                            set = saved.keys;
                        }
                    }

                    itemListFragment.pendingKeys = set;
                }

                ListAdapterBase listAdapterBase = itemListFragment.adapter;

                if (listAdapterBase != null) {
                    // The new list goes to the adapter's differ together with a DispatchRunnable5
                    // built from the fragment and the list. The FAB, import slate and breadcrumb
                    // are then updated in that order.
                    DispatchRunnable5 dispatchRunnable5 = new DispatchRunnable5(25, itemListFragment, list);

                    listAdapterBase.listDiffer.submitList(list, dispatchRunnable5);

                    FabController fabController3 = itemListFragment.fabController;

                    if (fabController3 != null) {
                        fabController3.applyStateToFab();

                        itemListFragment.getImportSlateController().refresh();

                        itemListFragment.updateBreadcrumb();

                        return unit;
                    }

                    PropertyChecks.throwUninitialized("fabHelper");

                    throw null;
                }

                PropertyChecks.throwUninitialized("adapter");

                throw null;

            case 4:
                itemListFragment.getImportSlateController().refresh();
                itemListFragment.updateBreadcrumb();

                return unit;

            case 5:
                FeedbackItemRule feedbackItemRule = (FeedbackItemRule) obj;
                // getClass() is called only to raise a NullPointerException for a null argument;
                // cases 6, 7 and 8 use the same idiom.
                feedbackItemRule.getClass();
                itemListFragment.feedbackItemRule = feedbackItemRule;
                itemListFragment.updateFeedbackItems();

                return unit;

            case 6:
                SPItem item = (SPItem) obj;
                item.getClass();

                SpLog.logInfo(ItemListFragment.class.getSimpleName() + ".onItemClick");

                // While a selection exists, a click toggles selection of a selectable item; a
                // group also has to pass isSelectableGroup. Without a selection, the click
                // navigates instead: a group opens as an SpItemGroupScreenItem, and any other item
                // opens through showSpItemScreen.
                if (itemListFragment.hasSelection()) {
                    if (ItemListFragment.isSelectable(item)) {
                        if (!(item instanceof SPItemsGroup) || ItemListFragment.isSelectableGroup((SPItemsGroup) item)) {
                            itemListFragment.toggleSelection(item);
                        }
                    }
                } else {
                    FragmentActivity hostActivity2 = itemListFragment.getHostActivity();
                    hostActivity2.getClass();

                    // The host is cast without a type check, so this path requires that a
                    // MyDataActivity hosts the fragment.
                    MyDataActivity myDataActivity = (MyDataActivity) hostActivity2;

                    if (item instanceof SPItemsGroup) {
                        myDataActivity.showScreenItem(new SpItemGroupScreenItem<>((SPItemsGroup) item));
                    } else {
                        myDataActivity.showSpItemScreen(item);
                    }
                }

                return unit;
            case 7:
                SPItem accountInfo = (SPItem) obj;
                accountInfo.getClass();

                SpLog.logInfo(ItemListFragment.class.getSimpleName() + ".onItemLongClick");

                // A long click returns FALSE for a group that fails isSelectableGroup or an item
                // that fails isSelectable, and selection is left unchanged. Otherwise it toggles
                // the item and returns TRUE, so a long click can start a selection even when none
                // exists.
                if (accountInfo instanceof SPItemsGroup && !ItemListFragment.isSelectableGroup((SPItemsGroup) accountInfo)) {
                    return Boolean.FALSE;
                }

                if (!ItemListFragment.isSelectable(accountInfo)) {
                    return Boolean.FALSE;
                }

                itemListFragment.toggleSelection(accountInfo);

                return Boolean.TRUE;
            case 8:
                ViewBinder viewBinder = (ViewBinder) obj;
                viewBinder.getClass();

                itemListFragment.importPromptRule = viewBinder;
                itemListFragment.updateFeedbackItems();

                return unit;
            default:
                // Any other type treats the argument as a ViewVisitor for the databaseDamageItem
                // view. If the root view or that child is absent, nothing is visited and feedback
                // items are not refreshed.
                ViewVisitor viewVisitor = (ViewVisitor) obj;

                View view2 = itemListFragment.rootView;

                if (view2 == null) {
                    view = null;
                } else {
                    view = view2.findViewById(ViewIds.databaseDamageItem);
                }

                if (view != null) {
                    viewVisitor.onView(view);
                    itemListFragment.updateFeedbackItems();
                }

                return unit;
        }
    }
}
