/*
 * Base editor screen for one vault item that switches between a view mode and an edit mode.
 * onCreateView wraps the subclass's content view inside a toolbar layout. onResume refreshes the
 * toolbar and fills the views through loadItem. startEditing and leaveEditMode flip editMode,
 * mirror it onto the shared UnlockState, and re-run updateToolbar and onEditModeChanged. Saving
 * and deleting go through VaultOperationWithWaitScreen with the one waitScreenState, which also
 * makes back presses and repeat saves return early while it runs. item and screenItem must be set
 * before onCreate, because requireItem and getScreenItem throw when either is null.
 */
package unnamed;

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.sync.SyncManager;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.misc.SpDialogs;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spsl.SharedItemManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractItemEditorFragment<T extends SPItem> extends BaseFragment implements ContentHost, BackPressHandler {

    public SpItemManager itemManager;
    public SpItemDeleter keyManager;
    public SettingsPref settingsPref;
    public SyncManager lockHelper;
    public ContactlessAutofillHelper sessionTimer;
    public MenuIconsHelper toolbarMenuHelper;
    public DeleteDialogHelper accountDialogs;
    public AutofillEnableWorkflow vaultRepository;
    public SharedItemManager sharedItemManager;
    public ItemIconProvider editorHelper;
    public AppSettings passwordGenerator;
    public SpAppManager appManager;
    public UnlockState screenItem;
    /**
     * Read from the UnlockState in onCreate so the mode survives recreation; in this class it
     * changes only in onCreate, startEditing and leaveEditMode.
     */
    public boolean editMode = false;
    public SPItem item;
    public Toolbar toolbar;
    /**
     * True once loadItem has filled the current view hierarchy. onDestroyView resets it so a new
     * view is filled again. While editing it stays true, so onResume does not overwrite unsaved
     * input.
     */
    public boolean itemLoaded = false;
    /**
     * Shared by saving and deleting. While it reports running, onBackPressed consumes the press
     * and saveAndRun returns without starting a second operation.
     */
    public final VaultOperationWithWaitScreen.State waitScreenState = new VaultOperationWithWaitScreen.State();

    public AbstractItemEditorFragment() {
    }

    /**
     * Passes the MessageException through sneakyThrow, so callers get it without a throws clause;
     * the method never returns normally.
     */
    public static void throwError(String message) {
        try {
            throw new MessageException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getScreenItem throws if screenItem or item is still null, so both must be assigned
        // before the fragment is created.
        editMode = getScreenItem().editing;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(LayoutIds2.fragment_spitem_editor_toolbar_and_container, container, false);
        toolbar = layout.findViewById(ViewIds.toolbar);
        ViewGroup content = layout.findViewById(ViewIds.innerContainer);
        View contentView = this.createContentView(inflater, content);
        // The subclass may return a view that already has a parent; it is detached first because
        // ViewGroup.addView throws for a child that is already attached.
        if (contentView.getParent() != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        content.addView(contentView);
        return layout;
    }

    @Override
    public void onDestroyView() {
        this.itemLoaded = false;
        // With toolbar null, updateToolbar does nothing until a new view sets it again.
        this.toolbar = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToolbar();

        // Reloads when the view is fresh or in view mode. In edit mode on an already filled view
        // the reload is skipped, so the user's input is kept across pause and resume.
        if (!itemLoaded || !editMode) {
            loadItem(requireItem());
            itemLoaded = true;
        }

        // Runs on every resume so subclasses can re-apply mode-specific view state.
        this.onEditModeChanged(this.editMode);
    }

    /**
     * When isLockRequired is true, the action is wrapped in an EditorTask and delivered later on
     * CloseUtils.mainScheduler from a Single built on the activity; with no activity it is
     * dropped. Otherwise it runs at once on the calling thread.
     */
    public final void runIfUnlocked(final Runnable action) {
        if (isLockRequired()) {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            Preconditions3.mapOnActivity(activity, new ActivityMapper(12)).subscribe(new ConsumerSingleObserver(
                    new EditorTask(3, this, action), CloseUtils.mainScheduler)
            );
        } else {
            action.run();
        }
    }

    public final void runDeleteWithWaitScreen(final FragmentActivity activity, final SPItem item) {
        // could_not_delete_record is passed as the operation's message resource;
        // WaitScreenErrorHandler receives the activity for error handling.
        VaultOperationWithWaitScreen.run(activity, appManager, waitScreenState, new ItemOperation(this, activity, item, 1),
                new EditorTask(2, this, item), new ActionRunnable4(this, 1), StringResourceIds.could_not_delete_record, new WaitScreenErrorHandler(this, activity, 1));
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the press while a save or delete runs, so the screen cannot close
        // mid-operation.
        if (waitScreenState.isRunning())
            return true;

        // In edit mode the press hides the keyboard and runs ActionRunnable4 behind runIfUnlocked,
        // and is consumed either way; returning false lets the host handle it.
        if (editMode) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return true;
            }
            KeyboardUtils.hideKeyboard(activity);
            runIfUnlocked(new ActionRunnable4(this, 1));
            return true;
        }

        return false;
    }

    public abstract void onDataChanged();

    public void leaveEditMode() {
        editMode = false;

        UnlockState screenItem;
        if ((screenItem = this.screenItem) != null) {
            screenItem.editing = false;
            // The timestamp is reset to -1 together with the editing flag whenever edit mode ends.
            screenItem.timestamp = -1L;
        }

        // A new item is not shown again in view mode. Instead the screen closes: MyDataActivity
        // pops its own navigation, and any other activity is closed.
        if (isNewItem()) {
            // Should close
            FragmentActivity activity = getActivity();
            if (activity instanceof MyDataActivity) {
                ((MyDataActivity) activity).navigateBack();
            } else if (activity != null) {
                ActivityHelper.closeActivity(activity);
            }
        } else if (getView() != null) {
            updateToolbar();
            loadItem(requireItem());
            this.onEditModeChanged(editMode);
        }

        // Runs in both branches, including after the screen has been asked to close.
        onDataChanged();
    }

    public final SPItem requireItem() {
        SPItem item = this.item;
        Objects.requireNonNull(item, "Item must be set before using the fragment");
        return item;
    }

    @Override
    public final UnlockState getScreenItem() {
        UnlockState screenItem = this.screenItem;
        Objects.requireNonNull(screenItem, "Screen item must be set before using the fragment");
        // Also writes the current item into the screen item on every call, which keeps the two in
        // step.
        screenItem.item = requireItem();
        return screenItem;
    }

    /**
     * In view mode the title is always empty. In edit mode: a new Bookmark gives add_new_bookmark;
     * any saved item gives edit; a new item of an unlisted type keeps its name, or "" when the
     * name is null.
     */
    public String getTitle() {
        SPItem item = requireItem();
        if(editMode) {
            String title = item.getName();
            if (title == null) {
                title = "";
            }

            if (item.isNew()) {
                if (item instanceof AccountWeb || item instanceof AccountApp)
                    title = requireContext().getString(StringResourceIds.add_new_account_short);
                else if (item instanceof Bookmark)
                    title = requireContext().getString(StringResourceIds.add_new_bookmark);
                else if (item instanceof Identity)
                    title = requireContext().getString(StringResourceIds.add_new_identity);
                else if (item instanceof Memo)
                    title = requireContext().getString(StringResourceIds.add_new_memo_short);
                else if (item instanceof SPItemsGroup)
                    title = requireContext().getString(StringResourceIds.add_new_group);
            }
            else
                title = requireContext().getString(StringResourceIds.edit);

            return title;
        }
        else
            return "";
    }

    public abstract boolean isLockRequired();

    /**
     * Creates inner content of the fragment.
     *
     * @param inflater  inflater from onCreateView
     * @param container container from onCreateView
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Prepares object to be saved.
     *
     * @throws PrepareSaveException if an exception happens
     */
    public SaveOperation buildItemToSave() throws PrepareSaveException {
        return new ItemSaver(this, 0);
    }

    public SPItem saveItem() {
        // Throws on every call, so a subclass whose save path reaches this method must override
        // it.
        throw new UnsupportedOperationException("Override prepareSave or saveSPItem");
    }

    public final void saveAndRun(final Runnable runnable) {
        if (this.waitScreenState.isRunning())
            return;

        // An existing item with no lock requirement skips saving, and the runnable runs at once. A
        // save is started only when a lock is required or the item is new.
        if (!isLockRequired() && !requireItem().isNew()) {
            runnable.run();
            return;
        }

        SaveOperation operation;
        try {
            // On a preparation failure the exception is logged and its reason is shown as an error
            // snackbar. Nothing is saved and the runnable never runs.
            operation = buildItemToSave();
        } catch (PrepareSaveException exc) {
            SpLog.logException(exc);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                SpDialogs.showSnackbar(activity, exc.getReason().toString(), false, SpDialogs.ToastStyle.ERROR);
            }
            return;
        }

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final SPItem itemToSave = requireItem();
        final UnlockState mainItem = this.screenItem;
        // The lock generation and screen item are captured now and handed to
        // SaveCompletionRunnable together with the caller's runnable.
        final long lockGeneration = appManager.getLockGeneration();
        // sharedLogins and the one-element finished array are mutable holders that EditorTask,
        // Retrier and SaveCompletionRunnable all share during the operation.
        final AtomicReference sharedLogins = new AtomicReference<>();
        final boolean[] finished = new boolean[]{false};

        VaultOperationWithWaitScreen.run(activity, this.appManager, waitScreenState, new ItemOperation(this, activity, itemToSave, 0), new EditorTask(1, sharedLogins, operation), new Retrier(this, sharedLogins, operation, finished, 11), new RetryLoop(5, this, activity), new SaveCompletionRunnable(this, sharedLogins, activity, lockGeneration, mainItem, runnable, finished));
    }

    public void runDirect(final Runnable runnable) {
        runnable.run();
    }

    public void setItem(SPItem item) {
        this.item = item;
    }

    public boolean isNewItem() {
        // Counts as new when the manager does not hold the item, even if the item itself does not
        // report isNew.
        return !itemManager.contains(requireItem()) || requireItem().isNew();
    }

    /**
     * Indicates if can leave Edit mode (to view mode).
     *
     * @return true if can leave
     */
    public boolean canLeave() {
        return true;
    }

    public final void showDeleteDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        final SPItem itemToDelete = requireItem();
        if (itemToDelete instanceof SPItemsGroup) {
            final SPItemsGroup group = (SPItemsGroup) itemToDelete;
            // A group gets its own dialog with two separate listeners, and no generic confirmation
            // follows.
            accountDialogs.showDeleteGroupDialog(activity, group, new GroupDeleteListener(this, activity, group, 0), new GroupDeleteListener(this, activity, group, 1));
            return;
        }

        DeleteConfirmListener deleteAction = new DeleteConfirmListener(this, activity, itemToDelete, 10);
        if (itemToDelete instanceof AccountBase) {
            // Counts how many of the account's logins are shared
            List<AccountLogin> accountLogins = accountDialogs.getItemManager().getAccountLogins((AccountBase) itemToDelete);
            int sharedCount = 0;
            for (AccountLogin login : accountLogins) {
                if (accountDialogs.sharedItemManager.isSharedLogin(login.id)) {
                    sharedCount++;
                }
            }
            // For example, an account with 3 logins of which 1 is shared passes 3 and 1 to the
            // dialog.
            DeleteDialogHelper.showDeleteAccountDialog(activity, accountLogins.size(), sharedCount, 1, deleteAction);
            return;
        }

        // Any other item type gets a plain cancelable confirmation whose positive button runs the
        // same delete listener.
        SPDialog dialog = new SPDialog(activity);
        dialog.setCancelable(true);
        dialog.setTitle(activity.getString(StringResourceIds.delete));
        dialog.setMessage(activity.getString(StringResourceIds.really_detete_record));
        dialog.positiveButtonText = activity.getString(StringResourceIds.delete);
        dialog.positiveButtonOnClickListener = deleteAction;
        String cancelText = activity.getString(StringResourceIds.cancel);
        DialogAction cancelAction = new DialogAction(0);
        dialog.negativeButtonText = cancelText;
        dialog.negativeButtonOnClickListener = cancelAction;
        dialog.show();
    }

    /**
     * Unlike leaveEditMode this does not call loadItem, so the views keep their current values on
     * entering edit mode.
     */
    public void startEditing() {
        editMode = true;

        UnlockState screenItem;
        if ((screenItem = this.screenItem) != null) {
            screenItem.editing = true;
        }
        updateToolbar();
        onEditModeChanged(editMode);
    }

    public void updateToolbar() {
        FragmentActivity activity = getActivity();
        // Does nothing until the view exists and the fragment is attached to an activity.
        if (toolbar == null || activity == null) {
            return;
        }

        String title = getTitle();
        CompatUtils.setToolbarTitleFont(toolbar, title);

        // The navigation icon shows while editing, or when MyDataActivity has more than one screen
        // stacked; otherwise it is removed.
        if ((activity instanceof MyDataActivity && ((ArrayList) ((MyDataActivity) activity).navigator.screens).size() > 1) || editMode) {
            CompatUtils.setupToolbarNavigation(toolbar, activity);
        } else {
            toolbar.setNavigationIcon(null);
        }

        FragmentActivity activity1 = getActivity();
        if (toolbar == null || activity1 == null) {
            return;
        }

        final SPItem item = requireItem();

        // Cleared first because Toolbar.inflateMenu adds to the existing menu; without the clear,
        // entries would repeat on each call.
        toolbar.getMenu().clear();
        if (editMode)
            toolbar.inflateMenu(MenuRes.activity_account_edit);
        else
            toolbar.inflateMenu(MenuRes.activity_account);

        Menu menu = toolbar.getMenu();
        if (menu != null) {
            SPItem accountItem = requireItem();

            MenuItem menuItem = menu.findItem(ViewIds.menu_edit);
            if (menuItem != null) {
                // The edit entry is hidden for accounts, bookmarks, memos and identities, so among
                // the types named here only other items such as groups show it.
                menuItem.setVisible(!(accountItem instanceof AccountBase)
                        && !(accountItem instanceof Bookmark) && !(accountItem instanceof Memo)
                        && !(accountItem instanceof Identity)
                );
            }

            menuItem = menu.findItem(ViewIds.menu_contactless_autofill);
            if (menuItem != null) {
                // Contactless autofill appears only for accounts, and only when the setting is
                // enabled.
                menuItem.setVisible(accountItem instanceof AccountBase && settingsPref.isEnabledContactlessAutofill());
            }

            menuItem = menu.findItem(ViewIds.menu_launch);
            if (menuItem != null) {
                menuItem.setVisible(accountItem instanceof AccountBase || accountItem instanceof Bookmark);
            }
        }

        toolbarMenuHelper.applyMenuIcons(toolbar.getMenu(), activity1);
        // One OperationTask bound to this item and activity handles all menu clicks.
        toolbar.setOnMenuItemClickListener(new OperationTask(this, item, activity1, 12));
    }

    public void onEditModeChanged(boolean isEditing) {
    }

    public abstract void loadItem(SPItem item);

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
