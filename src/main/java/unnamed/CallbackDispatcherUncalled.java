/*
 * A single invoke method that, chosen by kind, sends a callback value obj plus two captured
 * objects, first and second, to one of many handlers. Each kind casts first, second and obj to the
 * types it expects, so a mismatch fails with ClassCastException at the call. Some branches update
 * UI state (dialogs, progress, list category, item list and selection). Others forward to
 * credential-controller, passkey or sharing helpers and return their result, or build reactive
 * streams for searches. Kinds without a case, such as 0 and 16, fall through to the group fetch. A
 * few branches throw when a late-initialized property is still unset.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.id.IdentitiesGroup;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.memo.MemosGroup;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import android.app.Activity;
import android.app.PendingIntent;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.widget.ProgressBar;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;
import androidx.recyclerview.widget.RecyclerView;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.credentials.activity.PasskeyGetActivity;
import com.cyvatro.android.spsl.SharedItemManager;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Cases of CallbackDispatcher.invoke() that nothing in the tree creates (the Kotlin account-link
 * sheets create kinds 0 and 16; kinds 1, 2, 4, 13 and 15 only left-out second copies or cases that
 * nothing creates): the app-link dialog, app picker refresh, androidx.credentials play-services
 * relays, feedback result, import progress, list and selection updates and the group fetch. They need
 * classes that are not in the tree and stand aside from CallbackDispatcher here.
 */
public class CallbackDispatcherUncalled {
    /**
     * Read on every call, together with first and second, so all three must be set before invoke
     * runs.
     */
    public int kind;
    /**
     * first and second are the captured context, and their meaning and type differ per kind.
     */
    public Object first;
    public Object second;

    /**
     * obj is the value delivered by the callback source. Its type depends on kind, and several
     * branches null-check it with getClass() before use.
     */
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                AppAccountFragment appAccountFragment = (AppAccountFragment) this.first;
                AppEntry initialAccount = (AppEntry) this.second;
                AccountWeb it = (AccountWeb) obj;
                // The delivered web account is bound to the fragment along with the initial app
                // entry captured in second.
                appAccountFragment.bindAccount(it, initialAccount);
                return Unit.INSTANCE;
            case 2:
                AccountLinkBinding binding2 = (AccountLinkBinding) this.first;
                SearchDialogBuilder searchDialog = (SearchDialogBuilder) this.second;
                LoadState loadState = (LoadState) obj;
                // Acts only while this dialog is still the bound one and the state is the same
                // instance the view model holds now, so older emissions are ignored. Items are
                // shown only after loading ends and when they are non-null.
                if ((SearchDialogBuilder) binding2.searchDialog == searchDialog && loadState == binding2.getViewModel().state.error) {
                    // The loading flag is forwarded on every accepted emission, even before any
                    // items arrive.
                    searchDialog.setLoading(loadState.loading);
                    if (!loadState.loading) {
                        List loadedItems = loadState.items;
                        // Unlike the scanner branch, the dialog shows items even when the finished
                        // state carries an error.
                        if (loadedItems != null) {
                            searchDialog.setItems(loadedItems);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 3:
                PackageScanner scanner = (PackageScanner) this.first;
                SearchDialogBuilder builder = (SearchDialogBuilder) this.second;
                LoadState state = (LoadState) obj;
                // Same guard as the dialog branch, but scanned packages are passed on only when
                // the finished state also has no error.
                if (scanner.currentTask == builder && state == scanner.getPackageManagerHelper().state.error) {
                    builder.setLoading(state.loading);
                    // A finished state with an error still clears the loading flag, but its items
                    // are not passed on.
                    if (!state.loading && state.error == null) {
                        List scannedItems = state.items;
                        if (scannedItems != null) {
                            scanner.onPackagesScanned(scannedItems);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 4:
                ActivityRequest request = (ActivityRequest) this.first;
                AccountBase item = (AccountBase) this.second;
                AccountLogin login = (AccountLogin) obj;
                // login and item must be non-null; getClass throws NullPointerException before
                // anything is dispatched.
                login.getClass();
                int index = request.index;
                item.getClass();
                login.getClass();
                switch (index) {
                    case 0:
                        request.source.dispatch(request.tag, item, login, request.activity);
                        break;
                    default:
                        request.source.dispatch(request.tag, item, login, request.activity);
                        break;
                }
                return Unit.INSTANCE;
            case 5:
                // Kinds 5 to 11 forward to the credential controllers' handlers with the
                // cancellation signal and controller captured when the dispatcher was created.
                return CreateDigitalCredentialController.f((CancellationSignal) this.first, (CreateDigitalCredentialController) this.second, (CreateResult) obj);
            case 6:
                return CreatePasswordCredentialController.p((CancellationSignal) this.first, (CreatePasswordCredentialController) this.second, (CreateResult) obj);
            case 7:
                return CredentialProviderBeginSignInController.d((CancellationSignal) this.first, (CredentialProviderBeginSignInController) this.second, (BeginSignInResult) obj);
            case 8:
                return CredentialProviderCreatePasswordController.j((CancellationSignal) this.first, (CredentialProviderCreatePasswordController) this.second, (PendingIntentParcelable) obj);
            case 9:
                // Kinds 9 and 11 receive a plain PendingIntent, while kind 8 receives a
                // PendingIntentParcelable.
                return CredentialProviderCreatePublicKeyCredentialController.x((CancellationSignal) this.first, (CredentialProviderCreatePublicKeyCredentialController) this.second, (PendingIntent) obj);
            case 10:
                return CredentialProviderGetDigitalCredentialController.c((CancellationSignal) this.first, (CredentialProviderGetDigitalCredentialController) this.second, (DigitalCredentialResult) obj);
            case 11:
                return CredentialProviderGetSignInIntentController.i((CancellationSignal) this.first, (CredentialProviderGetSignInIntentController) this.second, (PendingIntent) obj);
            case 12:
                LockObject lock = (LockObject) this.first;
                Deferred deferred = (Deferred) this.second;
                IOException error = (IOException) obj;
                // The exception is only null-checked; whatever it says, the deferred is completed.
                error.getClass();
                // Completion happens under the lock, so it is ordered with other code that
                // synchronizes on the same object.
                synchronized (lock) {
                    deferred.complete();
                }
                return Unit.INSTANCE;
            case 13:
                MyDataActivity myDataActivity = (MyDataActivity) this.first;
                FeedbackInputFragment feedbackFragment = (FeedbackInputFragment) this.second;
                // The Unit value carries no data; only its arrival triggers the steps below.
                Unit feedbackResult = (Unit) obj;
                // Order is message, then back navigation, then never-ask. If the rating controller
                // is unset, the throw comes after the first two steps have already run.
                SpDialogs.showToast(myDataActivity, myDataActivity.getString(StringResourceIds.app_feedback_sent_message), true, SpDialogs.ToastStyle.SUCCESS);
                myDataActivity.navigateBack();
                RatingPromptManager ratingPromptManager = feedbackFragment.feedbackSlateController;
                if (ratingPromptManager != null) {
                    ratingPromptManager.onNeverAsk();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("feedbackSlateController");
                throw null;
            case 14:
                HandlerHolder holder = (HandlerHolder) this.first;
                TaskRunnable3 task = (TaskRunnable3) this.second;
                Throwable cause = (Throwable) obj;
                // The pending task is removed whatever the cause, including null, so it does not
                // run later.
                holder.handler.removeCallbacks(task);
                return Unit.INSTANCE;
            case 15:
                BaseFragment importFragment = (ImportProgressFragment) this.first;
                ProgressBar loginsProgressBar = (ProgressBar) this.second;
                // Unboxing a null progress value throws NullPointerException, even before the
                // activity check.
                int progress = (Integer) obj;
                Activity activity = importFragment.getActivity();
                // Views are touched only on the UI thread. When the fragment has no activity, the
                // progress value is dropped.
                if (activity != null) {
                    // The fragment, bar and progress are handed to an ActionRunnable of kind 4,
                    // which runs on the UI thread.
                    activity.runOnUiThread(new ActionRunnable(importFragment, loginsProgressBar, progress, 4));
                }
                return Unit.INSTANCE;
            case 17:
                VaultManager vaultManager = (VaultManager) this.first;
                TypedHolder2 holder2 = (TypedHolder2) this.second;
                AccountLogin login2 = (AccountLogin) obj;
                // The login must be non-null. It is mapped to its vault item through the current
                // vault session, and the listener held by holder2 receives both.
                login2.getClass();
                AccountBase spItemForAccountLogin = vaultManager.getVaultSession().getSpItemForAccountLogin(login2);
                ((ActionListener) holder2.target).onAction(spItemForAccountLogin, login2);
                return Unit.INSTANCE;
            case 18:
                // Returns the passkey handler's own result rather than Unit. The handler receives
                // the weak activity reference, the bytes captured in second and the JSON response.
                return PasskeyGetActivity.onPasskeyAssertionSuccess((WeakReference) this.first, (byte[]) this.second, (JSONObject) obj);
            case 19:
                Executor executor = (Executor) this.first;
                // The retrieval error is relayed to the captured callback through ResponseUtils,
                // together with the executor captured in first.
                return ResponseUtils.Companion.e(executor, (CredentialManagerCallback) this.second, (GetCredentialException) obj);
            case 20:
                Function1 callback = (Function1) this.first;
                Converter converter = (Converter) this.second;
                CompositeDisposable disposables = (CompositeDisposable) obj;
                disposables.getClass();
                // The disposable set must be non-null; it is captured in the returned wrapper
                // together with the callback and converter.
                return new SubscribeWrapper(new OperationTask(callback, disposables, converter, 11), 1);
            case 21:
                MyDataListFragment listFragment = (MyDataListFragment) this.first;
                MyDataActivity screenActivity = (MyDataActivity) this.second;
                BaseFragment fragment = (BaseFragment) obj;
                // The screen stack is peeked, not popped, so the current screen stays on top.
                HostContainer peek = screenActivity.screenStack.peek();
                // The top of the screen stack must be non-null, or getClass throws.
                peek.getClass();
                // The top screen can supply an item, a group, both or neither; each value is null
                // when the top is not of that type.
                UnlockState unlockState = peek instanceof UnlockState ? (UnlockState) peek : null;
                SPItem accountInfo = unlockState != null ? unlockState.item : null;
                DelegatingSource delegatingSource = peek instanceof DelegatingSource ? (DelegatingSource) peek : null;
                SPItemsGroup group = delegatingSource != null ? delegatingSource.source : null;
                ListHost listHost = listFragment.adapter;
                if (listHost != null) {
                    SettingsCategory category;
                    // Rules are tried in order and the first match wins. If no item, group or
                    // marker matches, the category is null.
                    if ((accountInfo instanceof AccountApp) || (group instanceof AccountsAppGroup)) {
                        category = SettingsCategory.AppAccounts;
                    } else if ((accountInfo instanceof AccountWeb) || (group instanceof AccountsWebGroup)) {
                        category = SettingsCategory.WebAccounts;
                    } else if ((accountInfo instanceof BookmarkItem) || (group instanceof BookmarksGroup)) {
                        category = SettingsCategory.Bookmarks;
                    } else if ((accountInfo instanceof Identity) || (group instanceof IdentitiesGroup) || (accountInfo instanceof IdentityCreditCard) || (accountInfo instanceof IdentityBankAccount)) {
                        category = SettingsCategory.Identities;
                    } else if ((accountInfo instanceof Memo) || (group instanceof MemosGroup)) {
                        category = SettingsCategory.Memos;
                    } else if (peek instanceof SharingMarker) {
                        category = SettingsCategory.Sharing;
                    } else if (peek instanceof KeyMarker) {
                        category = SettingsCategory.SecurityDashboard;
                    } else {
                        category = null;
                    }
                    // Both change notifications follow the assignment, so anything reacting to
                    // them reads the new category.
                    listHost.category = category;
                    listHost.notifyDataSetChanged();
                    listHost.notifyDataSetInvalidated();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            case 22:
                // first is a provider function that is called on every search to get the current
                // items.
                SpItemListFragment spItemList = (SpItemListFragment) this.second;
                String term = (String) obj;
                // An empty term returns the whole snapshot unfiltered. A null term throws here.
                term.getClass();
                // The provider's collection is copied first, so later changes to it do not affect
                // this search.
                Collection items2 = (Collection) ((Function0) this.first).invoke();
                ArrayList snapshot = SourceUtils.toArrayList(new ArrayList(items2));
                AutofillWindowHelper accountsFilter = spItemList.accountsFilter;
                if (accountsFilter != null) {
                    if (TextUtils.isEmpty(term)) {
                        // The unfiltered result is emitted on ChangeFilter.scheduler just like the
                        // filtered one, so subscribers see the same threading either way.
                        return new SubscribeWrapper(snapshot, 3).observeOn(ChangeFilter.scheduler);
                    }
                    // The term is normalized once and then reused for every item the filter
                    // checks.
                    String normalizeText = accountsFilter.normalizeText(term.toString());
                    SwitchCallback switchCallback = new SwitchCallback(new FilterFunction(accountsFilter, normalizeText, 1), 4);
                    ValidationUtils.verifyPositive(16, "capacityHint");
                    // The filtered stream is built over the same snapshot, so all matching uses
                    // the copy taken above.
                    return new ObservableWrapper(new ProcessorListener(new SourceObservable(snapshot, 2), switchCallback, 0)).observeOn(ChangeFilter.scheduler);
                }
                // An unset accountsFilter throws even for an empty term, because its null check
                // comes before the empty-term shortcut.
                Intrinsics.throwUninitializedPropertyAccessException("accountsFilter");
                throw null;
            case 23:
                Function1 onSuggestions = (Function1) this.first;
                SpItemListFragment spItemList2 = (SpItemListFragment) this.second;
                List suggestions = (List) obj;
                // suggestions must be non-null, or getClass throws before the callback runs.
                suggestions.getClass();
                // The caller's callback sees the suggestions before the list and selection are
                // rebuilt.
                onSuggestions.invoke(suggestions);
                // Each group is paired with its header text. Note that pendingItemsD goes under
                // identities and pendingItemsC under bookmarks.
                Map mapOf = MapsKt.mapOf(new Pair[]{new Pair(spItemList2.requireContext().getString(StringResourceIds.web_accounts), spItemList2.pendingItemsA), new Pair(spItemList2.requireContext().getString(StringResourceIds.app_accounts), spItemList2.pendingItemsB), new Pair(spItemList2.requireContext().getString(StringResourceIds.identities), spItemList2.pendingItemsD), new Pair(spItemList2.requireContext().getString(StringResourceIds.bookmarks), spItemList2.pendingItemsC), new Pair(spItemList2.requireContext().getString(StringResourceIds.memos), spItemList2.pendingItemsE)});
                // The adapter check comes after the callback, so an unset adapter throws only
                // after the callback has already run.
                ListAdapterBase listAdapterBase = spItemList2.adapter;
                if (listAdapterBase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                ArrayList arrayList = new ArrayList();
                // mapOf keeps insertion order, so sections appear as web accounts, app accounts,
                // identities, bookmarks, memos. If two header strings were equal, the later group
                // would replace the earlier one.
                Iterator it9 = mapOf.entrySet().iterator();
                while (it9.hasNext()) {
                    Map.Entry entry = (Map.Entry) it9.next();
                    String str2 = (String) entry.getKey();
                    List list = (List) entry.getValue();
                    // Empty groups get no header. Two web items, no app items and one memo give
                    // five rows: header, 2 items, header, 1 item.
                    if (!list.isEmpty()) {
                        arrayList.add(new SectionHeaderItem(str2));
                        Iterator it10 = list.iterator();
                        while (it10.hasNext()) {
                            arrayList.add(new ItemHolder((SPItem) it10.next()));
                        }
                    }
                }
                // The adapter receives a new list on every call, and empty groups are skipped
                // entirely.
                listAdapterBase.submitList(arrayList);
                // list2 collects the items of every group, headers excluded, as the set that
                // existing selections may still point to.
                ArrayList list2 = new ArrayList();
                for (Object groupItems : mapOf.values()) {
                    list2.addAll((List) groupItems);
                }
                SelectionTracker selectionTracker = spItemList2.selectionTracker;
                selectionTracker.getClass();
                LinkedHashMap linkedHashMap = selectionTracker.selections;
                boolean selectionChanged = false;
                // With nothing selected, no rebuild happens and selectionChanged stays false.
                if (!linkedHashMap.isEmpty()) {
                    int capacity = MapsKt.mapCapacity(IterableUtils.sizeOrDefault(list2, 10));
                    // The map never starts smaller than 16 entries
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap(capacity >= 16 ? capacity : 16);
                    Iterator it11 = list2.iterator();
                    while (it11.hasNext()) {
                        Object next = it11.next();
                        SPItem accountInfo2 = (SPItem) next;
                        accountInfo2.getClass();
                        // Keys combine the concrete class and the id, so items of different types
                        // that share an id stay distinct.
                        linkedHashMap2.put(new TypeIdKey(accountInfo2.getClass(), accountInfo2.id), next);
                    }
                    // Selections with no matching item are removed. Matching ones are replaced
                    // with the fresh instance, so the selection holds current data.
                    Iterator it12 = linkedHashMap.entrySet().iterator();
                    while (it12.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it12.next();
                        // Example: selections {A#1, B#2} with fresh items {A#1'} keep A#1 pointing
                        // at A#1', drop B#2 and set selectionChanged to true.
                        SPItem accountInfo3 = (SPItem) linkedHashMap2.get(entry2.getKey());
                        if (accountInfo3 == null) {
                            it12.remove();
                            selectionChanged = true;
                        } else {
                            // Replacing a value alone leaves selectionChanged false, so the menu
                            // is refreshed only when something was removed.
                            entry2.setValue(accountInfo3);
                        }
                    }
                }
                // After pruning, a remaining selection refreshes the contextual menu; an empty one
                // ends contextual mode.
                if (selectionChanged) {
                    if (selectionTracker.hasSelection()) {
                        spItemList2.updateContextualMenu();
                        return Unit.INSTANCE;
                    }
                    spItemList2.exitContextualMode();
                }
                return Unit.INSTANCE;
            case 24:
                // Returns the sharing helper's result for the email captured in second and the set
                // delivered as obj.
                return SharedItemManager.getSharedItemUsersForEmail((SharedItemManager) this.first, (String) this.second, (Set) obj);
            // Every kind not listed above, including negative values and values over 24, ends up
            // here.
            default:
                return SpItemManager.fetchGroupItems((SpItemManager) this.first, (SPItemsGroup) this.second, (Unit) obj);
        }
    }
}
