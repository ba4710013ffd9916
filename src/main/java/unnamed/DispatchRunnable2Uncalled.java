/*
 * Runs one of many UI, sync and start-up steps as a Runnable, with id choosing the step and three
 * untyped slots carrying its inputs. Each case casts obj1, obj2 and obj3 to the types it expects,
 * so a creator must fill the slots in the order that case reads them. The three constructors shown
 * fix ids 2, 7 and 13 and place their arguments to match. Many cases first re-check the state they
 * act on, such as an active fragment, a showing dialog or an unset flag, because the step may run
 * after that state has changed. Ids without a case fall to the default, which starts the WebView
 * set-up.
 */
package unnamed;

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

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
/**
 * The case of DispatchRunnable2.run() that the shrinker merged in and that nothing in the tree
 * creates: EmojiCompat's font-provider loader start (kind 9). It needs renamed library copies that
 * are not in the tree and stands aside from DispatchRunnable2 here. Kinds 16 to 18 are the device
 * search of the unnamed local sync (second copy of sync.LocalSync), created only by its pieces.
 * Kinds 7 (datatransport's event dispatch), 8 (a fragment view transition's end), 11 (a bottom
 * sheet's expansion) and the default (WebView start-up) are library code that nothing in the tree
 * creates either. Kinds 5 and 26 are created only by second copies: DialogController
 * (autofill.apis.a11y.AutofillWorkflow) and UnlockController (activity.unlock.UnlockController).
 * Kind 13, with its constructor, is created only by DelayedPromptHelper, a renamed copy of the
 * biometric prompt library's internals that stays out.
 */
public class DispatchRunnable2Uncalled implements Runnable {
    /**
     * Fixed at construction and switched on in run; values without a case reach the default
     * branch.
     */
    public final int id;
    /**
     * The slots have no fixed type, and what each one holds depends entirely on id.
     */
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;

    /**
     * Always selects case 2. The flag goes in obj2 and the login in obj3, which is the order case
     * 2 reads them back in.
     */
    public DispatchRunnable2Uncalled(AccountFragment accountFragment, AccountLogin loginItem, AtomicBoolean isSyncedBackupAvailable) {
        this.id = 2;
        this.obj1 = accountFragment;
        this.obj3 = loginItem;
        this.obj2 = isSyncedBackupAvailable;
    }

    /**
     * Always selects case 7. The mapper argument is accepted but not stored.
     */
    public DispatchRunnable2Uncalled(EventDispatcher eventDispatcher, EventEnvelope envelope, ValueMapper mapper, EventPayload payload) {
        this.id = 7;
        this.obj1 = eventDispatcher;
        this.obj2 = envelope;
        this.obj3 = payload;
    }

    /**
     * Always selects case 13. The adapter argument is accepted but not stored.
     */
    public DispatchRunnable2Uncalled(AtomicBoolean firstLaunch, SoftReference activityReference, WindowFocusListener focusListener, ComponentAdapter adapter) {
        this.id = 13;
        this.obj1 = firstLaunch;
        this.obj2 = activityReference;
        this.obj3 = focusListener;
    }

    /**
     * The case 9 of DispatchRunnable2.run(): EmojiCompat's font-provider loading.
     */
    public final void run() {
        switch (id) {
            case 0: {
                AccountFragment accountFragment = (AccountFragment) obj1;
                RecyclerView mValue = (RecyclerView) obj2;
                // The fragment's list, the edited login and this login are compared by identity,
                // so a replaced list or an equal but different login object does not match.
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

                // Each login in the copy is handled on its own, so the adapter is notified once
                // for each login found.
                for (Object oItem : loginItemsToDeleteCopy) {
                    AccountLogin loginItem = (AccountLogin) oItem;
                    // The filter state is read again for each login rather than once for the whole
                    // batch.
                    boolean withFilter = accountFragment.isFiltered();
                    ArrayList loginItems = accountFragment.loginItems;
                    // The index is read before the removal. A value of -1 means the login was not
                    // in the list: the adapter is then left alone, but onLoginRemoved still runs.
                    int index = loginItems.indexOf(loginItem);

                    // remove and indexOf both use equals, so the first equal entry is the one
                    // removed and the one whose index was taken.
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
                    // Called for every login in the copy, whether or not it was found in the list.
                    accountFragment.onLoginRemoved();
                }
                // Called once after the loop, even when the copy is empty.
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

                // The restore entry's visibility comes from the flag value read above.
                ActionItem restoreItem = new ActionItem(DrawableResources.ic_restore_24, StringResourceIds.password_history,
                        new ItemActionHandler(accountFragment, loginItem, 0), new VisibilityFlag(isSyncBackupAvailable), 16);
                ActionItem insertUrlItem = new ActionItem(DrawableResources.ic_share, StringResourceIds.share_login,
                        new DispatchHandler(1), new DispatchHandler(2), 16);
                // Both delete entries pass the red text color resource in the last argument, where
                // the first two entries pass 16.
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
                // The listener's delegate must be an AccountPreferencesFragment, or the cast
                // throws.
                AccountPreferencesFragment fragment = (AccountPreferencesFragment) mWrapUpdaterListener.delegate;
                View rootView = fragment.getView();
                // Only one unlock task is allowed at a time. Input that arrives while a task is
                // set, or after the view is gone, is discarded.
                if (rootView != null && fragment.waitScreen == null) {
                    Activity activity = fragment.activity;
                    // Setting waitScreen before execute makes the null check above reject any
                    // later input until the field is cleared again.
                    fragment.waitScreen = new UnlockRequestTask(fragment, activity, masterPassword, rootView);
                    fragment.waitScreen.execute();
                }
                break;
            }
            case 6: {
                BackgroundOperationWithWaitScreen backgroundOperationWithWaitScreen = (BackgroundOperationWithWaitScreen) obj1;
                Exception error = (Exception) obj2;
                Object result = obj3;
                // The error and the result are passed unchanged to the static completion handler
                // together with the operation.
                BackgroundOperationWithWaitScreen.onCompleteResult(backgroundOperationWithWaitScreen, error, result);
                break;
            }
            case 10: {
                ItemDetailsBottomSheet itemDetailsBottomSheet = (ItemDetailsBottomSheet) obj1;
                SpTextInputEditText passwordField1 = (SpTextInputEditText) obj2;
                // The text arrives ready in obj3; this case only sets it and applies masking.
                String transformedPassword = (String) obj3;

                // The field is touched only while the sheet is active. The masking transformation
                // is applied after the text is set.
                if (itemDetailsBottomSheet.isActive()) {
                    passwordField1.setText(transformedPassword);
                    passwordField1.setTransformationMethod(PasswordTransformationMethod.getInstance());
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
                        // Each of the two database paths is combined with the four suffixes below,
                        // which gives eight files to check.
                        String[] dbNames = {
                                AccountFilter.getPrimaryDatabasePath(componentBundle.dbPath),
                                AccountFilter.getSecondaryDatabasePath(componentBundle.dbPath)
                        };
                        // The empty suffix deletes the database file itself. The others delete the
                        // SQLite journal, write-ahead log and shared-memory files beside it.
                        String[] dbExtensions = {
                                "", "-journal", "-wal", "-shm"
                        };

                        // Missing files are skipped, so a partly cleaned set of files causes no
                        // error.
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

                        // Secure values are cleared only after all eight files have been deleted
                        // or found absent.
                        componentBundle.appManager.getSecureValueManager().clearAll();

                        SpAppManager appManager = componentBundle.appManager;
                        Handler mainHandler = FileCopier.mainHandler;
                        // A fresh random 16-byte salt is made on each run, so the same password
                        // yields a different key each time.
                        byte[] salt = new byte[16];
                        new SecureRandom().nextBytes(salt);
                        // The account name and password are passed together with a key built from
                        // that password and the new salt; the third argument is null.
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
                    // The name is stored even when it is blank, although the view is then hidden.
                    importFileFragment.importFileName = importFilename;
                    // A null or blank name hides the text view.
                    importFilenameTextView.setVisibility(importFilename != null && !KotlinStringUtils.isBlank(importFilename) ? View.VISIBLE : View.GONE);
                }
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

                // The message's action runs after removal has been attempted, and only if an
                // action is set.
                Runnable action = snackMessage.action;
                if (action != null) {
                    action.run();
                }

                // The counter drops by one per dismissal. Once it reaches zero or below, colors
                // built from two nulls are emitted.
                Messages.emitDefault.set(Messages.emitDefault.get() - 1);
                // With the counter at 1, this dismissal sets it to 0 and the null colors are sent;
                // at 2 it becomes 1 and nothing is sent.
                if (Messages.emitDefault.get() <= 0) {
                    Messages.errorQueue.accept(new SystemBarColors(null, null));
                }
                break;
            }
            case 23: {
                SearchDialogBuilder builder = (SearchDialogBuilder) obj1;
                SPDialog dialog = (SPDialog) obj2;
                AssetsFontEditText searchEditText = (AssetsFontEditText) obj3;
                // The builder's context is used to load both tinted icons below.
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
                    // syncEnabled is read when this runs, not when the builder was created.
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
                    // The runnable wraps the search field. If either flag is unset at this moment,
                    // nothing is posted.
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
                    // For example, two cancels on a counter of 3 leave it at 2, not 1.
                    activeLocks.decrementAndGet();
                }
                break;
            }
            case 16: {
                AtomicBoolean isServerAlive = (AtomicBoolean) obj1;
                AsyncTaskDialog importProcessWaitDialog = (AsyncTaskDialog) obj2;
                MenuItemBinding importBluetoothDialogInfo = (MenuItemBinding) obj3;
                // The flag is cleared before either dialog is dismissed.
                isServerAlive.set(false);
                importProcessWaitDialog.dismiss();
                ((SPDialog) importBluetoothDialogInfo.dialog).dismiss();
                break;
            }
            case 17: {
                AtomicBoolean setUp = (AtomicBoolean) obj1;
                ConnectivityManager wifiConnectivityManager = (ConnectivityManager) obj2;
                WifiNetworkCallback wifiNetworkCallback = (WifiNetworkCallback) obj3;
                // compareAndSet ensures the callback is unregistered at most once.
                // ConnectivityManager throws if the same callback is unregistered twice.
                if (setUp.compareAndSet(true, false)) {
                    // The flag goes back to false first, so a concurrent run of this case fails
                    // the compareAndSet and skips the call.
                    wifiConnectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                }
                break;
            }
            case 18: {
                AsyncTaskDialog waitDialog = (AsyncTaskDialog) obj1;
                MenuItemBinding binder = (MenuItemBinding) obj2;
                DeviceInfo device = (DeviceInfo) obj3;

                // Only the first device found swaps the wait dialog for the list dialog. Every
                // device is appended and the list refreshed.
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    ((SPDialog) binder.dialog).show();
                }
                ((ArrayList) binder.devices).add(device);
                ((ItemAdapter) binder.adapter).notifyDataSetChanged();
                break;
            }
            case 7: {
                EventDispatcher eventDispatcher = (EventDispatcher) obj1;
                EventEnvelope envelope = (EventEnvelope) obj2;
                // The backend name is read before the try, so a null envelope throws outside the
                // catch and propagates.
                String dn = envelope.backendName;
                EventPayload payload = (EventPayload) obj3;

                try {
                    // An unregistered backend is logged and the event is dropped. Any exception
                    // from encoding or scheduling is logged and swallowed, so nothing propagates
                    // from here.
                    TransportBackend backend = eventDispatcher.backends.get(dn);
                    if (backend == null) {
                        String s = "Transport backend '" + dn + "' is not registered";
                        EventDispatcher.logger.warning(s);
                        new IllegalArgumentException(s);
                    } else {
                        // The backend encodes the payload first, and the scheduled task carries
                        // the encoded form.
                        EventPayload encodedPayload = ((EventEncoder) backend).encode(payload);
                        eventDispatcher.scheduler.schedule(new OperationTask(eventDispatcher, envelope, encodedPayload, 4));
                    }
                } catch (Exception e) {
                    EventDispatcher.logger.warning("Error scheduling event " + e.getMessage());
                }
                break;
            }
            case 8: {
                ViewTransitionHolder viewTransitionHolder = (ViewTransitionHolder) obj1;
                View view = (View) obj2;
                TransitionCallback transitionCallback = (TransitionCallback) obj3;

                // The view is released from the container before the callback runs.
                viewTransitionHolder.container.endViewTransition(view);
                // The callback runs only after endViewTransition has returned.
                transitionCallback.onTransitionEnd();
                break;
            }
            case 11: {
                View view = (View) obj1;
                FrameLayout bottomSheetInternal = (FrameLayout) obj2;
                BottomSheetBehavior behavior = (BottomSheetBehavior) obj3;

                WeakHashMap viewProperties = aw4.a;
                pv4.c(view);
                // A layout pass is requested on the sheet before the behavior is updated.
                bottomSheetInternal.requestLayout();
                behavior.O(3);
                break;
            }
            case 5: {
                AutofillDialogManager autofillDialogManager = (AutofillDialogManager) obj1;
                Rect visibleFrame = (Rect) obj2;
                Rect currentVisibleFrame = (Rect) obj3;

                // The frames are passed in slot order, obj2 first and obj3 second.
                autofillDialogManager.onVisibleFrameChanged(visibleFrame, currentVisibleFrame);
                break;
            }
            case 26: {
                SpUnlockJniApiViewUnlock activity1 = (SpUnlockJniApiViewUnlock) obj1;
                String masterPasswordText = (String) obj2;
                String mWrapBooleanArray = (String) obj3;
                // Both strings are passed straight to the unlock view in slot order.
                activity1.masterPasswordEntered(masterPasswordText, mWrapBooleanArray);
                break;
            }
            case 13: {
                AtomicBoolean isFirstLaunch = (AtomicBoolean) obj1;
                SoftReference activityReference = (SoftReference) obj2;
                WindowFocusListener windowFocusListener = (WindowFocusListener) obj3;

                try {
                    // Acts only once the first-launch flag is false. If the soft reference has
                    // been cleared, the activity is null; the resulting exception is caught and
                    // logged, and nothing is shown.
                    if (!isFirstLaunch.get()) {
                        Activity activity = (Activity) activityReference.get();
                        Log.d("app", "WindowFocusChangedListenerActivity.hasFocus(2) - " + ActivityHelper.describe(activity));
                        activity.findViewById(android.R.id.content).getViewTreeObserver()
                                .removeOnWindowFocusChangeListener(windowFocusListener);
                        // The focus listener is removed before pending prompts are shown, so this
                        // view tree no longer notifies it.
                        DelayedPromptHelper.showPending(activity);
                    }
                } catch (Throwable e) {
                    Log.e("app", e.toString());
                }
                break;
            }
            case 9: {
                EmojiInitTask emojiInitTask = (EmojiInitTask) obj1;
                TypeFactory creationReceipt = (TypeFactory) obj2;
                ThreadPoolExecutor myExecutor = (ThreadPoolExecutor) obj3;

                try {
                    // A missing provider is thrown into the catch below. Every failure therefore
                    // reports onFailed and shuts the executor down.
                    ProviderInfo providerInAndroidManifest = ViewUtils4.findEmojiFontProvider(emojiInitTask.context);
                    if (providerInAndroidManifest == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    // The loader is read from the provider's layoutManager field, and the same
                    // object is later cast to ResultCallback to start loading.
                    EmojiLoader mEmojiLoader = (EmojiLoader) providerInAndroidManifest.layoutManager;

                    // The executor is set under the loader's own lock, so code holding that lock
                    // sees a consistent value.
                    synchronized (mEmojiLoader.lock) {
                        mEmojiLoader.executor = myExecutor;
                    }

                    ((ResultCallback) providerInAndroidManifest.layoutManager).load(new ExecutorClosingObserver(creationReceipt, myExecutor));
                } catch (Throwable throwable) {
                    creationReceipt.onFailed(throwable);
                    // The executor is shut down here only on failure. On success it is passed to
                    // the observer together with the receipt.
                    myExecutor.shutdown();
                }
                break;
            }
            default: {
                SearchBarTransitionAdapter searchBarMotionHelper = (SearchBarTransitionAdapter) obj1;
                // The callback is handed on inside a wrapper in both branches, never called
                // directly here.
                WebViewInitCallback callback = (WebViewInitCallback) obj2;
                Context context = (Context) obj3;
                zz4.b();
                if (wz4.e.b()) {
                    yz4.a.n(searchBarMotionHelper, new MultiActionHandler(callback, 17));
                } else {
                    // The user agent result is discarded. The callback is then posted to the main
                    // thread.
                    WebSettings.getDefaultUserAgent(context.getApplicationContext());
                    // If run is already on the main thread, the posted action runs only after run
                    // returns.
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable3(callback, 20));
                }
                break;
            }
        }
    }
}
