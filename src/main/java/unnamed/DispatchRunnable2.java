package unnamed;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.dialogs.AsyncTaskDialog;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;
import com.cyvatro.android.widget.SpTextInputEditText;

import java.io.File;
import java.lang.ref.SoftReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import io.reactivex.disposables.Disposable;

/**
 * Runs one of 28 actions, chosen by id. Each case casts obj1 to obj3 to the types that case needs.
 * An id paired with the wrong values fails with ClassCastException when run() is called, not when
 * the object is built. Any id outside 0 to 27 falls to the default branch.
 */
public final class DispatchRunnable2 implements Runnable {

    public final int id;
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;

    // The id selects which action run() performs with the three values.
    public DispatchRunnable2(Object first, Object second, Object third, int id) {
        this.id = id;
        this.obj1 = first;
        this.obj2 = second;
        this.obj3 = third;
    }

    /**
     * Always selects case 2. The flag goes in obj2 and the login in obj3, which is the order case
     * 2 reads them back in.
     */
    public DispatchRunnable2(AccountFragment accountFragment, AccountLogin loginItem, AtomicBoolean isSyncedBackupAvailable) {
        this.id = 2;
        this.obj1 = accountFragment;
        this.obj3 = loginItem;
        this.obj2 = isSyncedBackupAvailable;
    }

    @Override
    public final void run() {
        int gone = View.GONE;

        switch (id) {
            case 0: {
                AccountFragment accountFragment = (AccountFragment) obj1;
                RecyclerView mValue = (RecyclerView) obj2;
                AccountLogin loginItem = (AccountLogin) obj3;

                // This may run after the list, the edit mode or the edited login has changed. If
                // any of the three no longer matches, nothing happens.
                if (accountFragment.loginsRecyclerView == mValue && accountFragment.editMode == 5
                        && accountFragment.getEditedLogin() == loginItem) {
                    mValue.i0(1);
                    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = mValue.J(1);
                    // The holder may be null or of another type; instanceof rejects both.
                    if (viewHolder instanceof LoginRowHolder) {
                        accountFragment.scrollLoginIntoView((LoginRowHolder) viewHolder);
                    }
                }
                break;
            }
            case 1: {
                AccountFragment accountFragment = (AccountFragment) obj1;
                AccountBase secureEntry = (AccountBase) obj2;
                ArrayList loginItemsToDeleteCopy = (ArrayList) obj3;

                // If the entry has left the fragment's list, no login is removed and
                // onLoginsDeleted is not called.
                if (!accountFragment.secureEntries.contains(secureEntry)) {
                    accountFragment.handleMissingEntry();
                    break;
                }

                for (Object oItem : loginItemsToDeleteCopy) {
                    AccountLogin loginItem = (AccountLogin) oItem;
                    boolean withFilter = accountFragment.isFiltered();
                    ArrayList loginItems = accountFragment.loginItems;
                    // The index is read before the removal. A value of -1 means the login was not
                    // in the list: the adapter is then left alone, but onLoginRemoved still runs.
                    int index = loginItems.indexOf(loginItem);

                    loginItems.remove(loginItem);
                    accountFragment.refreshLoginState();
                    RecyclerView.Adapter adapter = accountFragment.loginsAdapter;
                    if (adapter != null && index >= 0) {
                        // When a filter is active, this list index is not passed to the adapter.
                        if (withFilter) {
                            adapter.d();
                        } else {
                            adapter.a.f(index, 1);

                            // This counts the items from the removed position to the end of the
                            // shortened list. With 10 items and index 3, there are 9 left, so 6
                            // items are passed.
                            int itemCount = loginItems.size() - index;
                            accountFragment.loginsAdapter.a.d(index, itemCount, null);
                        }
                    }
                    accountFragment.onLoginRemoved();
                }
                accountFragment.onLoginsDeleted();
                break;
            }
            case 2: {
                AccountFragment accountFragment = (AccountFragment) obj1;
                AccountLogin loginItem = (AccountLogin) obj3;
                // The flag is read once here, so the restore item's visibility is fixed when the
                // menu is built.
                boolean isSyncBackupAvailable = ((AtomicBoolean) obj2).get();
                FragmentHost host = accountFragment.getFragmentHost();

                ActionItem restoreItem = new ActionItem(DrawableResources.ic_restore_24, StringResourceIds.password_history,
                        new ItemActionHandler(accountFragment, loginItem, 0), new VisibilityFlag(isSyncBackupAvailable), 16);
                ActionItem insertUrlItem = new ActionItem(DrawableResources.ic_share, StringResourceIds.share_login,
                        new DispatchHandler(1), new DispatchHandler(2), 16);
                ActionItem deleteItem = new ActionItem(DrawableResources.ic_trash, StringResourceIds.delete_login,
                        new ItemActionHandler(accountFragment, loginItem, 1), new LoginActionHandler(accountFragment, 14),
                        Integer.valueOf(ColorResources.textColor_red));
                ActionItem emptyItem = new ActionItem(DrawableResources.ic_trash, StringResourceIds.delete_account,
                        new LoginActionHandler(accountFragment, 9), new LoginActionHandler(accountFragment, 15),
                        Integer.valueOf(ColorResources.textColor_red));

                // The entries appear in this order, with the separator between the share item and
                // the two delete items.
                List<ActionEntry> items = Arrays.asList(new ActionEntry[]{
                        restoreItem,
                        insertUrlItem,
                        ActionSeparator.INSTANCE,
                        deleteItem,
                        emptyItem
                });
                BottomMenuDialogFragment.show(host, items);
                break;
            }
            case 3: {
                EditText password = (EditText) obj1;
                SPDialog dialog = (SPDialog) obj2;
                ComponentAdapter mWrapUpdaterListener = (ComponentAdapter) obj3;
                // Whitespace around the password is dropped. The dialog closes before the unlock
                // task starts.
                String masterPassword = password.getText().toString().trim();
                dialog.dismiss();
                AccountPreferencesFragment fragment = (AccountPreferencesFragment) mWrapUpdaterListener.delegate;
                View rootView = fragment.getView();
                // Only one unlock task is allowed at a time. Input that arrives while a task is
                // set, or after the view is gone, is discarded.
                if (rootView != null && fragment.waitScreen == null) {
                    Activity activity = fragment.activity;
                    fragment.waitScreen = new UnlockRequestTask(fragment, activity, masterPassword, rootView);
                    fragment.waitScreen.execute();
                }
                break;
            }
            case 4: {
                AutofillManager autofillManagerHelper = (AutofillManager) obj1;
                AutofillType autofillType = (AutofillType) obj2;
                Activity fragmentActivity = (Activity) obj3;

                // Legacy autofill is turned on only when the given type is already enabled;
                // otherwise nothing happens.
                if (autofillManagerHelper.isAutofillEngineEnabled(autofillType)) {
                    autofillManagerHelper.openAutofillSettings(fragmentActivity, AutofillType.LEGACY_AUTOFILL, null);
                    break;
                }
                break;
            }
            case 6: {
                BackgroundOperationWithWaitScreen backgroundOperationWithWaitScreen = (BackgroundOperationWithWaitScreen) obj1;
                Exception error = (Exception) obj2;
                Object result = obj3;
                BackgroundOperationWithWaitScreen.onCompleteResult(backgroundOperationWithWaitScreen, error, result);
                break;
            }
            case 10: {
                ItemDetailsBottomSheet itemDetailsBottomSheet = (ItemDetailsBottomSheet) obj1;
                SpTextInputEditText passwordField1 = (SpTextInputEditText) obj2;
                String transformedPassword = (String) obj3;

                // The field is touched only while the sheet is active. The masking transformation
                // is applied after the text is set.
                if (itemDetailsBottomSheet.isActive()) {
                    passwordField1.setText(transformedPassword);
                    passwordField1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            }
            case 12: {
                PopupWindow popupWindow = (PopupWindow) obj1;
                FabManager fabManager = (FabManager) obj2;
                View finalContent = (View) obj3;
                try {
                    // Any failure while positioning or showing is logged, and the popup stays
                    // unshown.
                    popupWindow.setAttachedInDecor(false);
                    PopupPosition popupPosition = fabManager.computePosition(popupWindow);
                    // Records whether the computed position puts the popup above.
                    fabManager.fabActive = popupPosition.showAbove;
                    popupWindow.showAsDropDown(finalContent, 0, popupPosition.yOffset, popupPosition.gravity);
                    popupWindow.update(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Throwable e) {
                    SpLog.logException(e);
                }
                break;
            }
            case 14: {
                ComponentBundle componentBundle = (ComponentBundle) obj1;
                String accountName = (String) obj2;
                String masterPassword = (String) obj3;

                // Cleanup runs only while the app is locked and no database manager exists. With a
                // manager present, the case is reported and skipped.
                if (componentBundle.appManager.isLocked()) {
                    if (componentBundle.appManager.getSpdbManager() == null) {
                        String[] dbNames = {
                                AccountFilter.getPrimaryDatabasePath(componentBundle.dbPath),
                                AccountFilter.getSecondaryDatabasePath(componentBundle.dbPath)
                        };
                        // The empty suffix deletes the database file itself. The others delete the
                        // SQLite journal, write-ahead log and shared-memory files beside it.
                        String[] dbExtensions = {
                                "", "-journal", "-wal", "-shm"
                        };

                        for (String dbName : dbNames) {
                            for (String dbExtension : dbExtensions) {
                                File file = new File(Strings.concatPlain(dbName, dbExtension));
                                // A file that exists but cannot be deleted aborts everything.
                                // Secure values are then not cleared and unlock is not attempted.
                                if (file.exists() && !file.delete()) {
                                    throw new SpUnexpectedStateException("Could not delete first-run database file: " + file.getName());
                                }
                            }
                        }

                        componentBundle.appManager.getSecureValueManager().clearAll();

                        SpAppManager appManager = componentBundle.appManager;
                        Handler mainHandler = FileCopier.mainHandler;
                        // A fresh random 16-byte salt is made on each run, so the same password
                        // yields a different key each time.
                        byte[] salt = new byte[16];
                        new SecureRandom().nextBytes(salt);
                        appManager.unlock(accountName, masterPassword, null, new SecureValuesAesKey(masterPassword, salt));
                    } else {
                        DebugLog.report("Cannot clean first-run files while a database manager exists");
                    }
                }
                break;
            }
            case 15: {
                ImportFileFragment importFileFragment = (ImportFileFragment) obj1;
                String importFilename = (String) obj2;
                AssetsFontTextView importFilenameTextView = (AssetsFontTextView) obj3;
                // The filename is stored and shown only while the fragment is active and its view
                // exists.
                if (importFileFragment.isActive() && importFileFragment.contentView != null) {
                    importFileFragment.importFileName = importFilename;
                    // A null or blank name hides the text view.
                    importFilenameTextView.setVisibility(importFilename != null && !StringUtils2.isBlank(importFilename) ? View.VISIBLE : gone);
                }
                break;
            }
            case 19: {
                ShowBackupsActivity activity = (ShowBackupsActivity) obj1;
                SelectionAdapter mAdapter = (SelectionAdapter) obj2;
                ArrayList listSortedByDateDesc = (ArrayList) obj3;

                int selectionIndex = ShowBackupsActivity.DEFAULT_INDEX;

                mAdapter.setItems(listSortedByDateDesc);
                // Selection resets to index 0 of the newly set list.
                activity.updateSelectionUi(0);
                activity.runDeleteWithMasterPassword(listSortedByDateDesc);
                break;
            }
            case 20: {
                View clickToDismissViewSnack = (View) obj1;
                WindowManager windowManagerSnack = (WindowManager) obj2;
                SnackMessage snackMessage = (SnackMessage) obj3;

                // The view is hidden first, so it disappears even if removal below fails.
                clickToDismissViewSnack.setVisibility(View.INVISIBLE);

                try {
                    // A view with no parent is not attached and is skipped. Removal errors are
                    // ignored.
                    if (clickToDismissViewSnack.getParent() != null) {
                        windowManagerSnack.removeView(clickToDismissViewSnack);
                    }
                } catch (Exception ignored) {
                }

                Runnable action = snackMessage.action;
                if (action != null) {
                    action.run();
                }

                // The counter drops by one per dismissal. Once it reaches zero or below, colors
                // built from two nulls are emitted.
                Messages.emitDefault.set(Messages.emitDefault.get() - 1);
                if (Messages.emitDefault.get() <= 0) {
                    Messages.errorQueue.accept(new SystemBarColors(null, null));
                }
                break;
            }
            case 21: {
                View clickToDismissView = (View) obj1;
                WindowManager windowManager = (WindowManager) obj2;
                Disposable[] disposables = (Disposable[]) obj3;

                try {
                    if (clickToDismissView.getParent() != null) {
                        windowManager.removeView(clickToDismissView);
                    }
                } catch (Exception ignored) {
                }
                // Only slot 0 is used. It may still be null if nothing was stored yet.
                Disposable childDisposable = disposables[0];
                if (childDisposable != null) {
                    childDisposable.dispose();
                }
                break;
            }
            case 22: {
                WindowManager windowManagerMaster = (WindowManager) obj1;
                View masterInputClickOutsideView = (View) obj2;
                AtomicBoolean isMasterPasswordInputViewShowing = (AtomicBoolean) obj3;
                try {
                    // A failed removal is logged, and the showing flag is still cleared below.
                    windowManagerMaster.removeViewImmediate(masterInputClickOutsideView);
                } catch (Exception e) {
                    SpLog.logException(e);
                }

                FileCopier.mainHandler.removeCallbacks(null);
                isMasterPasswordInputViewShowing.set(false);
                break;
            }
            case 23: {
                SearchDialogBuilder builder = (SearchDialogBuilder) obj1;
                SPDialog dialog = (SPDialog) obj2;
                AssetsFontEditText searchEditText = (AssetsFontEditText) obj3;
                Context context = builder.context;

                // Each view is looked up and null-checked, so a layout without it is tolerated.
                View buttonsLayout = dialog.findViewById(ViewIds.buttonsLayout);
                if (buttonsLayout != null) {
                    buttonsLayout.setVisibility(View.GONE);
                }

                ImageView iconView = (ImageView) dialog.findViewById(ViewIds.iconView);
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(DrawableUtils.loadTintedDrawable(context, DrawableResources.ic_clear, ColorResources.icon_tint_secondary));
                    iconView.setOnClickListener(new DialogButtonClickListener(dialog, 5));
                }

                ImageView syncIconView = (ImageView) dialog.findViewById(ViewIds.syncIconView);
                if (syncIconView != null) {
                    // The view is stored even when sync is disabled and the view is hidden.
                    builder.clearUjsButt = syncIconView;
                    if (builder.syncEnabled) {
                        syncIconView.setVisibility(View.VISIBLE);
                        syncIconView.setImageDrawable(DrawableUtils.loadTintedDrawable(context, DrawableResources.ic_sync, ColorResources.icon_tint_secondary));
                        syncIconView.setOnClickListener(new SyncClickListener(builder, 17));
                    } else {
                        syncIconView.setVisibility(View.GONE);
                    }
                }

                // The delayed action is posted only when both flags are set, 250 ms later.
                if (builder.focusOnShow && builder.keyboardRequested) {
                    searchEditText.postDelayed(new ActionRunnable3(searchEditText, 3), 250L);
                }
                break;
            }
            case 24: {
                fc0 expireDisposables = (fc0) obj1;
                AtomicBoolean isCancelledProgress = (AtomicBoolean) obj2;
                AtomicInteger activeLocks = (AtomicInteger) obj3;
                // Disposal always runs. The counter drops only on the first cancel, since
                // compareAndSet succeeds once.
                expireDisposables.dispose();
                if (isCancelledProgress.compareAndSet(false, true)) {
                    activeLocks.decrementAndGet();
                }
                break;
            }
            case 25: {
                AtomicBoolean onPostExecuteResultHandled = (AtomicBoolean) obj1;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) obj2;
                Consumer onPostExecuteResult = (Consumer) obj3;
                // The result handler is queued at most once, however many times this runs.
                if (onPostExecuteResultHandled.compareAndSet(false, true)) {
                    sequence.afterOperations(new ConsumerRunnable(onPostExecuteResult, 0));
                }
                break;
            }
            case 27: {
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) obj1;
                Callable operationTask = (Callable) obj2;
                Consumer onPostExecuteResult = (Consumer) obj3;
                sequence.runBackgroundTask(operationTask, onPostExecuteResult);
                break;
            }
        }
    }
}
