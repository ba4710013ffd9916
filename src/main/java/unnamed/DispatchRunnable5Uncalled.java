/*
 * Runs one small action against two untyped arguments, chosen by the integer kind fixed at
 * construction: adapter and list refreshes, import-flow steps, FAB and breadcrumb layout, menu
 * visibility, an unlock subscription, selection restore, and delivery of pending credentials. run
 * casts first and second to whatever its case expects, so a kind paired with the wrong arguments
 * fails with ClassCastException when run is called, not when the object is built. Many cases first
 * check that the fragment is still added and still has its root view, because the runnable may run
 * long after it was created. The fields are final, so each run reads the same kind and arguments,
 * and the cases share nothing apart from the two locals set up ahead of the switch.
 */
package unnamed;
import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.activity.exim.ImportProgressFragment;
import com.cyvatro.android.license.LicenseWaitSnapshot;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.credentials.providerevents.exception.ImportCredentialsException;
import androidx.credentials.providerevents.playservices.controller.ImportCredentialsController;
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse;
import androidx.fragment.app.FragmentActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.fab.FloatingActionButtonFrame;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.oreocompatible.internal.RenderCrashSafeWebView;
import com.cyvatro.android.spexim.api.ifc.EximSourceId;
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo;
import com.cyvatro.android.spph.api.ifc.Credential;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

/**
 * The kinds of DispatchRunnable5 that nothing in the build creates: their only creators are
 * second copies left out of the build or ExportImportTaskUncalled (ExportImportProgressRunnable, PostPurchaseLicenseWaitCoordinator,
 * MyDataCallback, MyDataListFragment, unnamed SecurityDashboardManager), or none. Moved here
 * verbatim from DispatchRunnable5.run; left out with that reason.
 */
public final class DispatchRunnable5Uncalled implements Runnable {

    /**
     * Target of the action, and its type depends on kind: a fragment, adapter, activity,
     * controller or service in most cases, a Holder in kind 15, and a UUID request id in kind 27.
     */
    public final Object first;
    /**
     * Argument paired with first, such as a list, callback, view, menu, Boolean or event type;
     * kind 19 tolerates null here because its continuation is checked before use.
     */
    public final Object second;
    /**
     * Picks the switch case in run; values with no case of their own, for example 4, 13, 17, 20
     * and 23, fall into the default branch.
     */
    public final int kind;

    /**
     * Stores the three values without any check; nothing is cast or validated until run.
     */
    public DispatchRunnable5Uncalled(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Each call performs exactly one action for kind and then returns; nothing here writes the
     * fields, so calling run again repeats the same action on the same arguments.
     */
    @Override
    public final void run() {
        // Used only by kind 25, as a flag that at least one selected item was dropped.
        int i = 0;
        // Stays null unless kind 11 finds that the host activity is an ImportActivity.
        ImportActivity importActivity = null;
        // Every case ends in return, so control never falls through from one case into the next.
        switch (this.kind) {
            case 0: {
                // first is the fragment and second a zero-argument Kotlin function whose result is
                // ignored.
                EximItemsBaseFragment fragment = (EximItemsBaseFragment) this.first;
                Function0 function = (Function0) this.second;
                // The callback can arrive after the fragment was detached or its view destroyed,
                // so it runs only while the view still exists.
                if (fragment.isAdded() && fragment.rootView != null) {
                    function.invoke();
                }
                return;
            }
            case 1: {
                // second is the raw item list, which is grouped here and not stored as given.
                EximItemsBaseFragment fragment = (EximItemsBaseFragment) this.first;
                List items = (List) this.second;
                if (fragment.isAdded() && fragment.rootView != null) {
                    // Items are grouped by key before the title state is rebuilt, and updateUi
                    // reads itemsState, so the assignment must come first.
                    fragment.itemsState = BaseItemTitle.fromItems(EximItemsBaseFragment.groupItemsByKey(items));
                    fragment.updateUi();
                }
                return;
            }
            case 2: {
                // first is the adapter being updated and second the replacement list.
                SourceListAdapter sourceListAdapter = (SourceListAdapter) this.first;
                List newItems = (List) this.second;
                // The old list is captured before the swap so the diff compares previous against
                // new contents.
                List oldItems = sourceListAdapter.items;
                // The new list is assigned before updates are dispatched, so the adapter already
                // reports the new items when the notifications arrive.
                sourceListAdapter.items = newItems;
                // The diff is computed from the captured old list and the new one, and its updates
                // are dispatched through a ComponentAdapter built around sourceListAdapter and 5.
                TaskScheduler.calculateDiff(new SourceListDiffCallback(oldItems, newItems))
                        .dispatchUpdatesTo(new ComponentAdapter(sourceListAdapter, 5));
                return;
            }
            case 3: {
                FabController controller = (FabController) this.first;
                // Unboxing this Boolean throws NullPointerException if second is null.
                Boolean visible = (Boolean) this.second;
                boolean booleanValue = visible.booleanValue();
                // The same button is passed to the animation task and to resetButton, so both
                // branches act on syncFab.
                FloatingActionButton floatingActionButton = controller.syncFab;
                if (booleanValue) {
                    // The animationRunning guard means repeated true values schedule only one
                    // animation task, which first runs after 1000 ms.
                    if (!controller.animationRunning) {
                        controller.animationRunning = true;
                        controller.handler.postDelayed(new FabAnimationTask(controller, floatingActionButton, 0), 1000L);
                    }
                } else {
                    // A false value resets the button straight away.
                    controller.resetButton(floatingActionButton);
                }
                return;
            }
            case 5: {
                // first holds the config holder, and second is the activity that gets replaced by
                // FrwActivity_6.
                ComponentBundle bundle = (ComponentBundle) this.first;
                Activity activity = (Activity) this.second;
                FrwConfigHolder configHolder = bundle.configHolder;
                // The config must be initialized before the activity is started. Otherwise this
                // throws and nothing is started, and the throw null is never reached.
                if (configHolder.config == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("config");
                    throw null;
                }
                // The new Intent targets FrwActivity_6 and uses the current activity as its
                // context.
                activity.startActivity(new Intent(activity, FrwActivity_6.class));
                // finish comes after startActivity, so the current activity leaves the back stack
                // once the next one is launched.
                activity.finish();
                return;
            }
            case 6: {
                // first holds both the scroll view and its content container, and second holds the
                // crumb views in display order, so the last element is the rightmost crumb.
                BreadcrumbController controller = (BreadcrumbController) this.first;
                ArrayList views = (ArrayList) this.second;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) controller.scrollView;
                // Nothing happens with no crumbs, or while the scroll view has width 0 and is not
                // laid out yet.
                if (!views.isEmpty() && horizontalScrollView.getWidth() != 0) {
                    if (views.size() == 1) {
                        // A single crumb is always shown from the left edge, whatever its width.
                        horizontalScrollView.scrollTo(0, 0);
                    } else {
                        TextView lastView = (TextView) CollectionUtils.last(views);
                        // This width is known to be nonzero, because a zero width was rejected
                        // above.
                        int width = horizontalScrollView.getWidth();
                        // The furthest valid scroll is the content width minus the viewport width,
                        // never below 0.
                        int max = Math.max(0, ((LinearLayout) controller.container).getWidth() - width);
                        // If the last crumb fits in 60% of the viewport, scroll to the end (66 is
                        // View.FOCUS_RIGHT).
                        if (lastView.getWidth() <= width * 0.6f) {
                            horizontalScrollView.fullScroll(66);
                        } else {
                            // The second element from the end, the crumb just left of the last
                            // one.
                            TextView previousView = (TextView) TextUtil.fromEnd(views, 2);
                            // Otherwise previousView's right edge is placed 30% in from the left.
                            // For example, width 1000 and right edge 1500 give offset 300 and
                            // scroll 1200, clamped to max.
                            int offset = ActivityHelper.roundToInt(width * 0.3f);
                            horizontalScrollView.scrollTo(Math.min(max, Math.max(0, previousView.getRight() - offset)), 0);
                        }
                    }
                }
                return;
            }
            case 7:
                // first is the controller and second a successful response; both go to the
                // controller's static g.
                ImportCredentialsController.g((ImportCredentialsController) this.first, (ProviderImportCredentialsResponse) this.second);
                return;
            case 8:
                // The failure path: first is the controller and second the exception, both passed
                // to the static c.
                ImportCredentialsController.c((ImportCredentialsController) this.first, (ImportCredentialsException) this.second);
                return;
            case 9: {
                ImportFileFragment fragment = (ImportFileFragment) this.first;
                // second is the view that shows the chosen file name, hidden together with the
                // name being cleared.
                AssetsFontTextView fileNameView = (AssetsFontTextView) this.second;
                // The name is cleared and the view hidden only while the fragment's view exists. 8
                // is View.GONE, so the view takes no space.
                if (fragment.isAdded() && fragment.rootView != null) {
                    fragment.selectedFileName = null;
                    fileNameView.setVisibility(8);
                }
                return;
            }
            case 10: {
                ImportFileFragment fragment = (ImportFileFragment) this.first;
                // second is the path of the file the user picked.
                String filePath = (String) this.second;
                FragmentActivity activity = fragment.getActivity();
                // Cast only when the host really is an ImportActivity; any other host or a
                // detached fragment gives null.
                ImportActivity importActivity2 = activity instanceof ImportActivity ? (ImportActivity) activity : null;
                // Nothing happens unless the fragment is hosted by an ImportActivity.
                if (importActivity2 != null) {
                    EximManager eximManager = fragment.eximManager;
                    // Reading an unset eximManager throws here, before any path or step changes.
                    if (eximManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("eximManager");
                        throw null;
                    }
                    EximSourceInfo eximSourceInfo = eximManager.sourceInfo;
                    // An Spdb source goes straight to the password step. Any other source,
                    // including missing source info, goes through selectSource.
                    if (Intrinsics.areEqual(eximSourceInfo != null ? eximSourceInfo.getSourceId() : null, EximSourceId.Spdb)) {
                        // The path is kept on the manager the activity returns from
                        // getEximManager, while the source check above used fragment.eximManager.
                        EximManager exim = importActivity2.getEximManager();
                        // The same path keeps the existing file. A different path first deletes
                        // the earlier sandbox copy, unless that path is blank.
                        if (!filePath.equals(exim.importFilePath)) {
                            // Remove the previously copied import file before replacing it
                            if (!KotlinStringUtils.isBlank(exim.importFilePath)) {
                                exim.deleteSandboxFile(exim.importFilePath, "sp_import_", "import");
                            }
                            // Assigned only after the delete, so the old path is still known when
                            // its copy is removed.
                            exim.importFilePath = filePath;
                        }
                        importActivity2.showStep(ImportStep.PASSWORD, false);
                    } else {
                        // selectSource gets the raw path and decides the next step itself.
                        importActivity2.selectSource(filePath);
                    }
                }
                return;
            }
            case 11: {
                ImportProgressFragment fragment = (ImportProgressFragment) this.first;
                // second carries the imported, selected and failed counts of the finished import.
                ImportExecutionResult executionResult = (ImportExecutionResult) this.second;
                // The result is ignored once the fragment is no longer added.
                if (fragment.isAdded()) {
                    // Any imported item counts as success. Zero imported shows the error step and
                    // logs the counts.
                    if (executionResult.importedCount > 0) {
                        // Fills the importActivity local from before the switch; with any other
                        // host it stays null and no step is shown.
                        FragmentActivity activity = fragment.getActivity();
                        if (activity instanceof ImportActivity) {
                            importActivity = (ImportActivity) activity;
                        }
                        if (importActivity != null) {
                            importActivity.showStep(ImportStep.SUCCESS, false);
                        }
                    } else {
                        // For example, selected=5 and failed=5 with nothing imported is logged
                        // under the tag SpLog, and then the ERROR step is shown.
                        Log.e("SpLog", "ImportProgressFragment: no items were imported (selected=" + executionResult.selectedCount + ", failed=" + executionResult.failedCount + ")");
                        FragmentActivity activity = fragment.getActivity();
                        if (activity instanceof ImportActivity) {
                            importActivity = (ImportActivity) activity;
                        }
                        if (importActivity != null) {
                            importActivity.showStep(ImportStep.ERROR, false);
                        }
                    }
                }
                return;
            }
            case 12: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.first;
                // first is the scheduler service and second the parameters of the job that was
                // running.
                JobParameters jobParameters = (JobParameters) this.second;
                // false tells JobScheduler not to reschedule the job.
                service.jobFinished(jobParameters, false);
                return;
            }
            case 14: {
                MaterialButton button = (MaterialButton) this.first;
                // second is the action to run before the button's layout is refreshed.
                Runnable action = (Runnable) this.second;
                // The action runs before the saved layout params are restored.
                action.run();
                LinearLayout.LayoutParams params = button.K;
                // A non-null K means params are waiting to be restored. Clearing it afterwards
                // makes the restore happen only once.
                if (params != null) {
                    button.setLayoutParams(params);
                    button.K = null;
                    button.H = -2.1474836E09F;
                }
                // Layout is requested whether or not anything was restored.
                button.requestLayout();
                return;
            }
            case 15: {
                Holder holder = (Holder) this.first;
                // first is a Holder whose value may hold the current Request, and second the
                // fragment that performs the move.
                MoveToGroupFragment fragment = (MoveToGroupFragment) this.second;
                Request request = (Request) holder.value;
                // Items move only when a request exists and nothing is left pending. Otherwise a
                // later run must do it.
                if (request != null && request.pending.isEmpty()) {
                    // The request's result is what gets moved, and only after every pending part
                    // is done.
                    fragment.moveItems(request.result);
                }
                return;
            }
            case 16:
                ((MyDataActivity) this.first).colorTransformer.accept((SystemBarColors) this.second);
                return;
            case 18: {
                OreoUnlockActivity activity = (OreoUnlockActivity) this.first;
                // second is the continuation to run once the subscription is in place.
                UnlockContinuation callback = (UnlockContinuation) this.second;
                // unlockResult stays false until the subscription is stored. If subscribe throws,
                // it remains false and the callback never runs.
                activity.unlockResult = Boolean.FALSE;
                AbstractSource source = AppEvents.unlockEvents;
                UnlockMessageHandler onMessage = new UnlockMessageHandler(activity, 0);
                ObjectFactory errorConsumer = CloseUtils.errorConsumer;
                // Each unlock event goes to UnlockMessageHandler, and errors go to
                // CloseUtils.errorConsumer; the completion action and the on-subscribe consumer do
                // nothing.
                LambdaObserver subscription = new LambdaObserver(onMessage, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                source.subscribe(subscription);
                // The subscription is stored on the activity only after subscribe returns, and
                // only then is unlockResult set to TRUE.
                activity.pendingJob = subscription;
                activity.unlockResult = Boolean.TRUE;
                // The callback runs last, when pendingJob is set and unlockResult is TRUE.
                callback.run();
                return;
            }
            case 19: {
                PermissionChecker3 permissionChecker3 = (PermissionChecker3) this.first;
                // second is an optional continuation; null simply skips it.
                Runnable continuation = (Runnable) this.second;
                // The target is marked as checked before the optional continuation runs.
                PermissionHelper.markChecked(permissionChecker3.target);
                if (continuation != null) {
                    continuation.run();
                }
                return;
            }
            case 21:
                ((PasswordHistoryView) this.first).showItems((List) ((Holder) this.second).value);
                return;
            case 22: {
                PostPurchaseLicenseWaitCoordinator coordinator = (PostPurchaseLicenseWaitCoordinator) this.first;
                LicenseEventType eventType = (LicenseEventType) this.second;
                // The event type is wrapped in a new snapshot and handed to the coordinator's
                // scheduler, which decides what happens next.
                coordinator.scheduler.accept(new LicenseWaitSnapshot(eventType));
                return;
            }
            case 24:
                ((AbstractItemEditorFragment) this.first).runAction((Runnable) this.second);
                return;
            case 25: {
                ItemListFragment fragment = (ItemListFragment) this.first;
                // items is the new list seen as a plain Iterable; below it only refreshes
                // selectedItems, while the selection restore reads adapter.differ.currentList.
                Iterable items = (List) this.second;
                // The handler and update runnable are read up front for the reschedule that
                // follows a restore.
                UpdateRunnable updateRunnable = fragment.updateRunnable;
                Handler handler = fragment.handler;
                Set pendingKeys = fragment.pendingKeys;
                // pendingKeys is a selection waiting to be restored. An empty set is simply
                // dropped. A non-empty set waits until at least one key appears in the list, and
                // breaking out leaves it for a later run.
                restoreSelection:
                {
                    if (pendingKeys != null) {
                        if (pendingKeys.isEmpty()) {
                            fragment.pendingKeys = null;
                        } else {
                            ListAdapterBase listAdapterBase = fragment.adapter;
                            if (listAdapterBase == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            List currentList = listAdapterBase.differ.currentList;
                            // An empty list keeps the keys pending.
                            if (!currentList.isEmpty()) {
                                // Keep waiting until one of the pending items shows up in the list
                                Iterator iterator = currentList.iterator();
                                // An item's key is its runtime class paired with its id, so two
                                // items of different classes that share an id count as different
                                // keys.
                                Class itemClass;
                                long itemId;
                                do {
                                    if (!iterator.hasNext()) {
                                        break restoreSelection;
                                    }
                                    SPItem info = (SPItem) iterator.next();
                                    itemClass = info.getClass();
                                    itemId = info.id;
                                } while (!pendingKeys.contains(new ItemKey(itemClass, itemId)));
                                // Cleared on the first match, so the restore happens only once.
                                fragment.pendingKeys = null;
                                SpItemAdapter spItemAdapter = fragment.adapter;
                                if (spItemAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                // The old selection is kept so listeners can be told which keys
                                // were added or removed.
                                Set oldSelection = spItemAdapter.selectedKeys;
                                // Listeners are notified only when the selection actually changed.
                                if (!Intrinsics.areEqual(oldSelection, pendingKeys)) {
                                    // The pending set itself becomes the adapter's selection; the
                                    // reference is assigned, not a copy.
                                    spItemAdapter.selectedKeys = pendingKeys;
                                    spItemAdapter.notifySelectionChanges(oldSelection, pendingKeys);
                                }
                                ListAdapterBase listAdapterBase2 = fragment.adapter;
                                if (listAdapterBase2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                // The list is read again after the selection change, and the scan
                                // below matches with the same class-and-id key.
                                List currentList2 = listAdapterBase2.differ.currentList;
                                Iterator iterator2 = currentList2.iterator();
                                // This finds the index of the first list item whose key is
                                // pending, or -1 if none is pending.
                                int position = 0;
                                while (true) {
                                    if (!iterator2.hasNext()) {
                                        // -1 means no pending key is in the list, and then no
                                        // scroll is posted.
                                        position = -1;
                                        break;
                                    }
                                    SPItem info = (SPItem) iterator2.next();
                                    Class infoClass = info.getClass();
                                    long infoId = info.id;
                                    if (pendingKeys.contains(new ItemKey(infoClass, infoId))) {
                                        break;
                                    }
                                    position++;
                                }
                                if (position >= 0) {
                                    View recyclerView = fragment.recyclerView;
                                    if (recyclerView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                        throw null;
                                    }
                                    // The scroll is posted to the recycler view, so it runs after
                                    // the current work on that view's queue.
                                    recyclerView.post(new PositionTask(position, 4, fragment));
                                }
                                // This restarts the update runnable so it fires 10 s from now, not
                                // at its earlier scheduled time.
                                handler.removeCallbacks(updateRunnable);
                                handler.postDelayed(updateRunnable, 10000L);
                            }
                        }
                    }
                }
                // This runs on every call, whether or not a restore happened. It refreshes the
                // selected items against the new list.
                LinkedHashMap selectedItems = fragment.selectedItems;
                if (!selectedItems.isEmpty()) {
                    // For example, 30 items give mapCapacity 41, which is used as is, while 5
                    // items give 7, which the line below raises to 16.
                    int capacity = MapsKt.mapCapacity(IterableUtils.collectionSizeOrDefault(items, 10));
                    // Capacity comes from the item count, using 10 when items is not a collection,
                    // and is never below 16.
                    LinkedHashMap itemsByKey = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                    for (Object item : items) {
                        SPItem info = (SPItem) item;
                        Class infoClass = info.getClass();
                        long infoId = info.id;
                        // If two items share a key, the later one replaces the earlier, so the
                        // last occurrence wins.
                        itemsByKey.put(new ItemKey(infoClass, infoId), item);
                    }
                    // Replace selected items with their current versions and drop the ones that are gone
                    Iterator iterator = selectedItems.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // The lookup uses the entry key directly, so selectedItems has to be keyed
                        // by the same ItemKey form built above.
                        SPItem current = (SPItem) itemsByKey.get(entry.getKey());
                        if (current == null) {
                            // Removing through the iterator keeps the loop valid while the map
                            // shrinks.
                            iterator.remove();
                            i = 1;
                            continue;
                        }
                        // The value is replaced in place, so a kept entry keeps its position in
                        // the LinkedHashMap's order and the refresh counts as no change.
                        entry.setValue(current);
                    }
                    // The UI is touched only when something was dropped. If nothing selected
                    // remains, the selection is cleared entirely.
                    if (i != 0) {
                        if (selectedItems.isEmpty()) {
                            // Every selected item disappeared, so the whole selection mode is
                            // cleared instead of only being redrawn.
                            fragment.clearSelection();
                        } else {
                            fragment.updateSelectionUi();
                        }
                    }
                }
                return;
            }
            case 26: {
                MyDataListFragment myDataListFragment = (MyDataListFragment) this.first;
                // second is the toolbar menu whose FAB and contactless items are updated.
                Menu menu = (Menu) this.second;
                // Runs only while the fragment's view exists. Without a context, the FAB part is
                // skipped but the contactless part still runs.
                if (myDataListFragment.isAdded() && myDataListFragment.rootView != null) {
                    Context context = myDataListFragment.getContext();
                    if (context != null) {
                        // Declined means the user was asked earlier and the FAB is still disabled.
                        boolean fabDeclined = !myDataListFragment.getSettings().isEnabledFab() && myDataListFragment.getSettings().isEnableFabWasAsked();
                        MenuItem fabItem = menu.findItem(ViewIds.menu_fab);
                        MenuItem fabSpaceItem = menu.findItem(ViewIds.menu_fab_space);
                        if (fabItem != null) {
                            // Once the user has been asked, the icon uses the toolbar tint; before
                            // that, it uses the accent tint to stand out.
                            int tint = myDataListFragment.getSettings().isEnableFabWasAsked() ? ColorResources.toolbar_icon_tint : ColorResources.icon_tint_accent;
                            fabItem.setIcon(DrawableUtils.loadTintedDrawable(context, DrawableResources.ic_fab, tint));
                            boolean showFab;
                            // The FAB item shows only when not declined and the FAB is not in the
                            // foreground. The space item follows the same value.
                            if (!fabDeclined) {
                                // fabManager is read only when not declined, so a declined FAB
                                // never reaches the uninitialized-property check.
                                FabManager fabManager = myDataListFragment.fabManager;
                                if (fabManager == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("fabManager");
                                    throw null;
                                }
                                showFab = !fabManager.isInForeground();
                            } else {
                                showFab = false;
                            }
                            fabItem.setVisible(showFab);
                            if (fabSpaceItem != null) {
                                fabSpaceItem.setVisible(showFab);
                            }
                            View toolbar = myDataListFragment.toolbar;
                            if (toolbar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                                throw null;
                            }
                            View fabView = toolbar.findViewById(ViewIds.menu_fab);
                            if (fabView != null) {
                                // Whenever the FAB item exists, its toolbar view loses any
                                // long-click listener, whichever way visibility went.
                                fabView.setOnLongClickListener(null);
                            }
                        }
                    }
                    // When hideContactlessMenu is set, this whole part is skipped and both
                    // contactless items keep their current state.
                    if (!myDataListFragment.hideContactlessMenu) {
                        MenuItem contactlessMenuItem = menu.findItem(ViewIds.menu_contactless_autofill);
                        MenuItem spaceMenuItem = menu.findItem(ViewIds.menu_cc_space);
                        // Both items must exist before either one is changed.
                        if (contactlessMenuItem != null && spaceMenuItem != null) {
                            if (myDataListFragment.getSettings().isEnabledContactlessAutofill()) {
                                contactlessMenuItem.setVisible(true);
                                spaceMenuItem.setVisible(true);
                                View toolbar = myDataListFragment.toolbar;
                                if (toolbar == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                                    throw null;
                                }
                                View contactlessView = toolbar.findViewById(ViewIds.menu_contactless_autofill);
                                if (contactlessView != null) {
                                    // The long-click listener exists only while contactless
                                    // autofill is enabled. It is cleared when disabled.
                                    contactlessView.setOnLongClickListener(new ContactlessLongClickListener(0, myDataListFragment, contactlessView));
                                }
                            } else {
                                contactlessMenuItem.setVisible(false);
                                spaceMenuItem.setVisible(false);
                                View toolbar = myDataListFragment.toolbar;
                                if (toolbar == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                                    throw null;
                                }
                                View contactlessView = toolbar.findViewById(ViewIds.menu_contactless_autofill);
                                if (contactlessView != null) {
                                    contactlessView.setOnLongClickListener(null);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 27: {
                UUID requestId = (UUID) this.first;
                // first is the id of the request to deliver first, and second is the manager that
                // holds the pending requests and makes credentials.
                SecurityDashboardManager manager = (SecurityDashboardManager) this.second;
                boolean repeat;
                // Each pass builds a credential for the request's account. If the same request
                // still points to that account, it removes the request and delivers the
                // credential. The loop returns when the request is gone, no credential is made or
                // no requests remain.
                do {
                    Map pendingCallbacks = manager.pendingCallbacks;
                    // The map is keyed by request id, and a missing entry ends the whole loop
                    // straight away.
                    PendingCredentialRequest pendingRequest = (PendingCredentialRequest) pendingCallbacks.get(requestId);
                    if (pendingRequest == null) {
                        return;
                    }
                    String accountId = pendingRequest.accountId;
                    // The credential is built from the account id captured from the request as it
                    // was before this call.
                    Credential credential = manager.makeCredential(accountId);
                    // A null credential ends the loop and leaves the request pending; an empty map
                    // ends it too.
                    if (credential == null || pendingCallbacks.isEmpty()) {
                        return;
                    }
                    // Read again after makeCredential. If the account now differs, the loop
                    // repeats with the same id.
                    PendingCredentialRequest currentRequest = (PendingCredentialRequest) pendingCallbacks.get(requestId);
                    if (currentRequest == null) {
                        return;
                    }
                    if (Intrinsics.areEqual(currentRequest.accountId, accountId)) {
                        // Removed before delivery, so a later pass or call never sends this
                        // request's credential twice.
                        kotlin.jvm.internal.TypeIntrinsics.asMutableMap(pendingCallbacks).remove(requestId);
                        PasswordVerifyTask verifyTask = currentRequest.verifyTask;
                        // The verify task carries the weak view reference, account, item id, wait
                        // flag and new password used in the delivery below.
                        Reference viewRef = verifyTask.viewRef;
                        AccountLogin account = verifyTask.account;
                        int itemsId = verifyTask.itemsId;
                        boolean waitForResult = verifyTask.waitForResult;
                        String newPassword = verifyTask.newPassword;
                        LoginDetailsView detailsView = (LoginDetailsView) viewRef.get();
                        // The view is held weakly and may be gone or showing another item. In that
                        // case the credential is dropped, and the request is already removed.
                        if (detailsView != null && detailsView.isShowing(account, itemsId)) {
                            if (waitForResult) {
                                // The credential is applied in both branches, and the wait flag
                                // only decides whether a waiter may also be registered.
                                detailsView.applyCredential(account, itemsId, newPassword, credential);
                                // While the credential is still in progress, a waiter is
                                // registered to receive the final value.
                                if (credential.getInProgress()) {
                                    // The waiter gets the account and new password so it can apply
                                    // the final credential when it arrives.
                                    detailsView.awaitCredential(account, itemsId, new CredentialWaitHandler(0, account, newPassword));
                                }
                            } else {
                                detailsView.applyCredential(account, itemsId, newPassword, credential);
                            }
                        }
                        // Go on with the next pending request, if any
                        if (pendingCallbacks.isEmpty()) {
                            repeat = false;
                            continue;
                        }
                        // The next request is whichever entry the map yields first.
                        Map.Entry entry = (Map.Entry) CollectionUtils.firstOrNull(pendingCallbacks.entrySet());
                        if (entry != null) {
                            // Switching requestId makes the next pass serve another request
                            // without returning to the caller.
                            requestId = (UUID) entry.getKey();
                        } else {
                            requestId = null;
                        }
                        if (requestId == null) {
                            repeat = false;
                            continue;
                        }
                    }
                    // Reached when the account changed under the same id or a new id was picked,
                    // so another pass runs.
                    repeat = true;
                } while (repeat);
                return;
            }
            case 28:
                ((MenuVisibilityUpdater) this.first).invoke(((ResultHolder) this.second).value);
                return;
            default: {
                // Any kind without a case of its own lands here, so first must be a
                // SecurityDashboardManager and second a MyDataActivity, or the casts throw.
                SecurityDashboardManager manager = (SecurityDashboardManager) this.first;
                MyDataActivity dataActivity = (MyDataActivity) this.second;
                // The log text starts with the manager's runtime class name, followed by the
                // permission note.
                SpLog.logInfo(manager.getClass().getName().concat(" ask for notification permission"));
                // The request is made against the activity, not the manager, so the activity is
                // the one that must be able to show it.
                NotificationPermissionRequester.request(dataActivity);
                return;
            }
        }
    }
}
