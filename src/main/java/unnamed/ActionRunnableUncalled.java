/*
 * Runs one deferred UI action chosen by kind, using a target object, an argument object and an int
 * position whose meaning changes with the kind. The actions are: forwarding a result to a
 * listener, handling a drawer-menu pick, starting a sync sequence, setting import progress,
 * centring a list row, opening a data category screen, or selecting a settings header. Two
 * constructors with swapped middle parameters fill the same four final fields, and run() reads
 * those fields once and switches on kind. Each branch casts target and argument to the types its
 * kind needs, so a mismatched pairing fails with ClassCastException when run, not when built.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.id.IdentitiesGroup;
import com.cyvatro.android.model.memo.MemosGroup;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * The cases of ActionRunnable.run() that nothing in the tree creates, or only copies do (kinds 0,
 * 1, 3 to 6 and the default): profileinstaller's diagnostic result posting (only AssetFileLoader,
 * a library copy, creates kind 0), the drawer of an older MyDataActivity, the sync-method picker, import progress, list
 * centring, the second copy MyDataListFragment's category click and SettingsActivity's header
 * pick. They need classes that are not in the tree and stand aside from ActionRunnable here.
 */
public class ActionRunnableUncalled implements Runnable {
    /**
     * Selects the branch in run(). Kinds 0, 1 and 3 to 6 are handled explicitly; 2 and every other
     * value go to the SettingsActivity branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Its meaning depends on kind: an index into the adapter or list in kinds 1, 5 and 6, the
     * progress value in kind 4, the sync method to save in kind 3, the header position in the
     * default branch, and a value passed through unchanged in kind 0.
     */
    public final int position;
    /**
     * The second object, cast per kind to an adapter, an activity, a progress bar, a fragment, a
     * view or a preference header.
     */
    public final Object argument;

    public ActionRunnableUncalled(Object target, Object argument, int pos, int type) {
        this.kind = type;
        this.target = target;
        this.argument = argument;
        this.position = pos;
    }

    /**
     * Differs from the other constructor only in the order of its parameters; both fill the same
     * fields.
     */
    public ActionRunnableUncalled(Object target, int pos, Object argument, int type) {
        this.kind = type;
        this.target = target;
        this.position = pos;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int pos = this.position;
        Object arg = this.argument;
        Object target = this.target;
        switch (kind) {
            // Forwards position and argument unchanged to the loader listener's onResult.
            case 0:
                ((AssetFileLoader) target).listener.onResult(pos, arg);
                return;
            case 1:
                ActivityCallback callback = (ActivityCallback) target;
                // The adapter's item is cast to DrawerMenuItem, so the adapter must hold one at
                // pos, or null.
                DrawerMenuItem drawerMenuItem = (DrawerMenuItem) ((MixedItemAdapter) arg).getItem(pos);
                MyDataActivity myDataActivity = callback.activity;
                // The drawer closes first, even when no item exists at pos.
                myDataActivity.drawerLayout.closeDrawer();
                if (drawerMenuItem != null) {
                    int action = drawerMenuItem.titleId;
                    // The item's title string id selects the action. Ids not listed here only
                    // close the drawer.
                    if (action == StringResourceIds.settings) {
                        SettingsActivity.start(myDataActivity, null);
                    } else if (action == StringResourceIds.sync_now) {
                        myDataActivity.syncManager.startSyncFromMyData(myDataActivity);
                    } else if (action == StringResourceIds.autofill_pass_gen) {
                        ScreenNavigator screenNavigator = myDataActivity.dialogNavigator.navigator;
                        // A new marker screen is pushed unless the current back stack entry
                        // already is one, so repeated taps do not stack duplicates.
                        if (((ArrayList) screenNavigator.backStack).size() <= 0 || !(screenNavigator.current() instanceof EmptyMarker)) {
                            NavigationHost navigationHost = (NavigationHost) screenNavigator.host;
                            EmptyMarker emptyMarker = new EmptyMarker();
                            // Calling getClass() throws NullPointerException when the host is
                            // null, before any fragment is built.
                            navigationHost.getClass();
                            MarkerFragment markerFragment = new MarkerFragment();
                            markerFragment.marker = emptyMarker;
                            navigationHost.controller.push(markerFragment);
                        }
                    } else if (action == StringResourceIds.log_out) {
                        // The flag is set before locking. With protection DISABLED, the current
                        // credentials are forgotten first; otherwise they are kept.
                        UnlockActivity.appLockedManually = true;
                        if (myDataActivity.spAppManager.getProtectionMethod() == ProtectionMethod.DISABLED) {
                            myDataActivity.spAppManager.getUnlockEncryptedValueManager().forgetCurrentCredentials();
                        }
                        myDataActivity.spAppManager.lock();
                    }
                }
                return;
            case 3:
                // The bundle supplies the sync state, the vault and the settings. The argument
                // must be the Activity that the sequence and its error toasts run against.
                ComponentBundle componentBundle = (ComponentBundle) target;
                Activity activity = (Activity) arg;
                VaultOperationWithWaitScreen.State state = componentBundle.syncState;
                // Does nothing while a sync is running or the vault is locked. The sync method pos
                // is saved only when a sequence actually starts.
                if (!state.isRunning() && !componentBundle.vault.isLocked()) {
                    // Errors during the sequence go to an ExceptionToastConsumer bound to the
                    // activity. A null return means no sequence was started.
                    VaultOperationWithWaitScreen.Sequence startSequence = VaultOperationWithWaitScreen.startSequence(activity, componentBundle.vault, state, new ExceptionToastConsumer(activity, 0));
                    if (startSequence != null) {
                        // The sync method is written before runBackground is called, so the stored
                        // setting is already updated when the background task begins.
                        componentBundle.settingsPref.setSyncMethod(pos);
                        startSequence.runBackground(new BundleTask(componentBundle, 3), new SequenceStepConsumer(componentBundle, startSequence, activity, 0));
                    }
                }
                return;
            case 4:
                ImportProgressFragment importProgressFragment = (ImportProgressFragment) target;
                ProgressBar progressBar = (ProgressBar) arg;
                // Progress changes only while v() returns true; otherwise the update is dropped.
                if (importProgressFragment.v()) {
                    // Here pos is the progress value itself; for example, 40 sets the bar to 40
                    // out of its maximum.
                    progressBar.setProgress(pos);
                    return;
                }
                return;
            case 5:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) target;
                ItemListFragment itemListFragment = (ItemListFragment) arg;
                // Looks up the child view at pos. When it is null, nothing scrolls.
                View child = linearLayoutManager.q(pos);
                if (child != null) {
                    View recyclerView2 = itemListFragment.recyclerView;
                    // A child taller than the list gives a negative offset; for example, a list of
                    // 500 and a child of 800 give -150.
                    if (recyclerView2 != null) {
                        // Centres the child: offset = (list height - child height) / 2, e.g. 1000
                        // and 200 give 400. Applies only when q returns a view for pos.
                        linearLayoutManager.d1(pos, (recyclerView2.getHeight() - child.getHeight()) / 2);
                        return;
                    } else {
                        // A recyclerView lateinit property that was never assigned throws Kotlin's
                        // uninitialized-property error here instead of scrolling.
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                }
                return;
            case 6:
                MyDataListFragment myDataListFragment = (MyDataListFragment) target;
                View v = (View) arg;
                ArrayAdapter adapter = myDataListFragment.adapter;
                // An unassigned adapter throws the lateinit error rather than a
                // NullPointerException, before any lookup happens.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                Object item = adapter.getItem(pos);
                // Throws NullPointerException on a null item before the ordinal is read. The cast
                // that follows requires the adapter to hold SettingsCategory values.
                item.getClass();
                HostContainer hostContainer;
                // Ordinals 0 to 4 wrap an item group in DelegatingSource. Any ordinal past 6 calls
                // f92.a() and returns without showing anything or marking v.
                switch (((SettingsCategory) item).ordinal()) {
                    case 0:
                        hostContainer = new DelegatingSource(new AccountsWebGroup());
                        break;
                    case 1:
                        hostContainer = new DelegatingSource(new AccountsAppGroup());
                        break;
                    case 2:
                        hostContainer = new DelegatingSource(new IdentitiesGroup());
                        break;
                    case 3:
                        hostContainer = new DelegatingSource(new BookmarksGroup());
                        break;
                    case 4:
                        hostContainer = new DelegatingSource(new MemosGroup());
                        break;
                    case 5:
                        // Ordinals 5 and 6 build their containers directly instead of wrapping an
                        // item group.
                        hostContainer = new StandaloneContainer();
                        break;
                    case 6:
                        hostContainer = new EmptyFeature();
                        break;
                    default:
                        BranchErrors.noWhenBranchMatched();
                        return;
                }
                myDataListFragment.b0();
                ListView listView = myDataListFragment.k0;
                myDataListFragment.b0();
                listView.smoothScrollToPosition(myDataListFragment.k0.getFirstVisiblePosition());
                // g() gives the host activity. The getClass() call throws if it is null, and the
                // cast requires it to be a MyDataActivity.
                FragmentActivity fragmentActivity = myDataListFragment.g();
                fragmentActivity.getClass();
                MyDataActivity myDataActivity2 = (MyDataActivity) fragmentActivity;
                // The stack is cleared before the new screen is shown, so the clear does not
                // remove the new screen.
                if (myDataListFragment.clearStackOnSelect) {
                    myDataActivity2.screenStack.clear();
                }
                myDataActivity2.showScreen(hostContainer);
                // The clicked row is marked selected only after the new screen is shown, and only
                // for ordinals 0 to 6.
                v.setSelected(true);
                return;
            default:
                // Covers every kind not listed above, so any such kind needs a SettingsActivity
                // target.
                SettingsActivity settingsActivity = (SettingsActivity) target;
                String tag = SettingsActivity.TAG;
                // The header and its position go straight to selectHeader on the target activity.
                settingsActivity.selectHeader((PreferenceActivity.Header) arg, pos);
                return;
        }
    }
}
