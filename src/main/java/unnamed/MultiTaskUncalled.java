/*
 * Stores a type code and four untyped slots, and dispatches several unrelated callbacks on them.
 * The callbacks save a bookmark or memo through the database manager and the item cache, end a
 * cancelled fragment animation, pass on credential failures, handle an auth confirmation or launch
 * an app for autofill, and, in run, build autofill field entries, start a credential lookup or
 * gather web accounts with their logins. Each method reads the slots in the roles its type gives
 * them and casts them, so the constructor used must match the branch later taken. The credential
 * constructor, for instance, swaps value and extra. Results leave through return values, an
 * AtomicReference, or a Holder's value field.
 */
package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Backup.SpBackupManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.id.Identity;
import android.app.Activity;
import android.content.Context;
import android.os.CancellationSignal;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;
import androidx.credentials.provider.BeginGetCredentialRequest;
import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WBackupInfo;
import com.selvalix.spdb.iface.data.WString;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.credentials.CredentialManagerHandlerImpl;
import com.cyvatro.android.logging.SpLog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Pair;
import kotlin.Unit;
import io.reactivex.disposables.Disposable;

/**
 * Members moved aside from MultiTask that only library code calls, and that call renamed library
 * copies not in the tree: an androidx fragment animation's cancel (onCancel) and the credentials
 * play-services failure forwarding (onFailure). Also kinds created only by second copies: 1 of
 * accept() (AutofillLauncher, second copy of apps.AndroidAppLauncher) and 4 of run()
 * (ContactlessAutofillHelper, second copy of autofill.ContactlessAutofillManager). The fields are
 * what MultiTask held.
 */
public final class MultiTaskUncalled {
    /**
     * Chooses the branch in execute, onFailure, accept and run. onCancel ignores it.
     */
    public final int type;
    /**
     * Target, source, extra and value have no fixed meaning: target is a View in onCancel but the
     * deleter in execute's save branches.
     */
    public final Object target;
    public final Object source;
    public final Object extra;
    public final Object value;

    /**
     * Stores every argument in its own slot without checks, so the branch that later reads them
     * depends entirely on the caller's ordering.
     */
    public MultiTaskUncalled(Object target, Object source, Object extra, Object value, int type) {
        this.type = type;
        this.target = target;
        this.source = source;
        this.extra = extra;
        this.value = value;
    }

    // Moved from MultiTask: the bookmark/memo/account save (execute, types 0, 3 and the default, with
    // its constructor; created only by the unnamed editor family) and the credential lookup (type 5),
    // accept type 11 and run types 2 and 5: nothing in the tree creates these types.
    /**
     * Used by execute() for types 3 and above. The deleter goes into target, the manager into
     * source, the item into extra, and the message into value, which is used if the save fails.
     */
    public MultiTaskUncalled(SPDBManager spdbManager, SpItemDeleter spItemDeleter, SPItem accountInfo, String errorMessage, int type) {
        // Here the manager goes to source and the deleter to target, which is what execute's save
        // branches cast them back from.
        this.type = type;
        this.source = spdbManager;
        this.target = spItemDeleter;
        this.extra = accountInfo;
        this.value = errorMessage;
    }

    /**
     * Always type 5. Here value holds the Context and extra holds the request, the reverse of what
     * the parameter order suggests; run() case 5 reads them this way.
     */
    public MultiTaskUncalled(Holder holder, CredentialManagerHandlerImpl credentialManagerHandlerImpl, Context context, BeginGetCredentialRequest beginGetCredentialRequest) {
        // The type is fixed, so this object only takes run's type 5 branch or onFailure's default
        // branch.
        this.type = 5;
        this.target = holder;
        this.source = credentialManagerHandlerImpl;
        this.value = context;
        this.extra = beginGetCredentialRequest;
    }

    /**
     * Type 0 delegates to the fragment, type 3 saves a bookmark, and any other type saves a memo.
     * Every failure leaves unchecked.
     */
    public final Object execute() {
        try {
            switch (this.type) {
                case 0:
                    // Type 0 passes the manager, the account and the context to the fragment held
                    // in target and returns whatever it returns.
                    return ((AccountFragment) this.target).createAccountHelper((SPDBManager) this.source, (AccountBase) this.extra, (Context) this.value);
                case 3: {
                    final SPDBManager spdbManager = (SPDBManager) this.source;
                    final SpItemDeleter spItemDeleter = (SpItemDeleter) this.target;
                    final SPItem accountInfo = (Bookmark) this.extra;
                    final String str = (String) this.value;
                    try {
                        // Calling getClass on a null deleter throws NullPointerException, so a
                        // missing deleter fails before any database write.
                        spItemDeleter.getClass();
                        // The save runs as a callable on the manager. The cast assumes the
                        // callable returns the saved Bookmark, and an SpdbRetValException from it
                        // is caught below.
                        Bookmark bookmark = (Bookmark) spdbManager.runCallable(new SpdbCallable(accountInfo, spdbManager, 1));
                        // isNew is read from the item passed in, not from the returned one, so add
                        // versus update follows the state before saving.
                        boolean b = accountInfo.isNew();
                        SpItemManager spItemManager = spItemDeleter.spItemManager;
                        if (b) {
                            // The cache is touched only after the database call has returned, so a
                            // failed save leaves the item manager unchanged.
                            spItemManager.addBookmark(bookmark);
                        } else {
                            spItemManager.updateBookmark(bookmark);
                        }
                        return bookmark;
                    } catch (SpdbRetValException e) {
                        // The database failure is wrapped so the caller's message travels with the
                        // original cause.
                        throw new SpdbOperationException(str, e);
                    }
                }
                // Any type other than 0 and 3, including types meant for run or accept, saves a
                // memo if execute is called on it.
                default: {
                    final SPDBManager spdbManager = (SPDBManager) this.source;
                    final SpItemDeleter spItemDeleter = (SpItemDeleter) this.target;
                    final SPItem accountInfo = (Memo) this.extra;
                    final String str = (String) this.value;
                    try {
                        spItemDeleter.getClass();
                        // Same flow as the bookmark branch, with a callable built with 0 and the
                        // memo methods of the item manager.
                        Memo memo = (Memo) spdbManager.runCallable(new SpdbCallable(accountInfo, spdbManager, 0));
                        boolean b = accountInfo.isNew();
                        SpItemManager spItemManager = spItemDeleter.spItemManager;
                        if (b) {
                            spItemManager.addMemo(memo);
                        } else {
                            spItemManager.updateMemo(memo);
                        }
                        return memo;
                    } catch (SpdbRetValException e) {
                        throw new SpdbOperationException(str, e);
                    }
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws. The throw here only satisfies the method's return rules,
            // and checked exceptions pass through unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The slots are read as the animated view, the transition holder, the animation operation and
     * the entry used only in the log message.
     */
    public final void onCancel() {
        View view = (View) this.target;
        TransitionHolder transitionHolder = (TransitionHolder) this.source;
        AnimationOperation animationOperation = (AnimationOperation) this.extra;
        SpecialEffectsEntry specialEffectsEntry = (SpecialEffectsEntry) this.value;
        // Order matters: the animation is cleared before the container ends the view transition,
        // and the operation is completed last.
        view.clearAnimation();
        // The container that ends the transition comes from the transition holder, not from the
        // view's parent.
        transitionHolder.container.endViewTransition(view);
        animationOperation.complete();
        // The verbose message is written only when FragmentLog reports that level as loggable, and
        // it names the cancelled entry.
        if (FragmentLog.isLoggable(2)) {
            Log.v("FragmentManager", "Animation from operation " + specialEffectsEntry + " has been cancelled.");
        }
    }

    /**
     * Type 6 goes to the digital-credential controller. Every other type goes to the play-services
     * implementation with the same four slots plus the exception.
     */
    public final void onFailure(Exception exc) {
        // Both branches hand the exception on together with the signal, executor and callback this
        // task was built with.
        switch (this.type) {
            case 6:
                CredentialProviderGetDigitalCredentialController.f((CredentialProviderGetDigitalCredentialController) this.target, (CancellationSignal) this.source, (Executor) this.extra, (CredentialManagerCallback) this.value, exc);
                break;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y((CredentialProviderPlayServicesImpl) this.target, (CancellationSignal) this.source, (Executor) this.extra, (CredentialManagerCallback) this.value, exc);
                break;
        }
    }

    /**
     * Only types 11 and 1 do anything. Every other type ignores the emitted object.
     */
    public final void accept(Object obj) {
        switch (this.type) {
            case 11: {
                // For type 11 the slots are the confirmation to check, the action for a confirmed
                // result, the optional action otherwise, and the subscription to end.
                AuthConfirmation authConfirmation = (AuthConfirmation) this.target;
                Runnable runnable = (Runnable) this.source;
                Runnable runnable2 = (Runnable) this.extra;
                Disposable confirmAuthDisposable = (Disposable) this.value;
                Unit unit = (Unit) obj;
                // The second runnable may be null, in which case nothing runs for an unconfirmed
                // result. Disposal happens in every outcome, so only the first emission is
                // handled.
                if (authConfirmation.isConfirmed()) {
                    runnable.run();
                } else if (runnable2 != null) {
                    runnable2.run();
                }
                confirmAuthDisposable.dispose();
                return;
            }
            case 1: {
                // For type 1 the slots are the launcher, the activity that starts the app, the app
                // account and its login. The emitted object is the chosen app entry.
                AutofillLauncher autofillLauncher = (AutofillLauncher) this.target;
                Activity activity = (Activity) this.source;
                AccountApp appAccount = (AccountApp) this.extra;
                AccountLogin loginItem = (AccountLogin) this.value;
                AndroidAppInfo appEntry = (AndroidAppInfo) obj;
                // The app is started through its launch intent before any login flow is
                // considered.
                activity.startActivity(autofillLauncher.packageManager.getLaunchIntentForPackage(appEntry.getPackageName()));
                // The login flow starts here only when the setting reports inactive; otherwise
                // launching the app is all this does.
                if (!autofillLauncher.settings.isActive()) {
                    autofillLauncher.loginHelper.startLogin(activity, appAccount, loginItem, appEntry, null);
                }
                return;
            }
        }
    }

    /**
     * Types 2, 5 and 4 are handled and every other type returns at once. The passed manager is
     * used for login entries in type 2, passed on in type 5, and searched for web accounts in type
     * 4.
     */
    public final void run(SPDBManager spdbManager) {
        switch (this.type) {
            case 2: {
                VaultContext vaultContext = (VaultContext) this.target;
                AtomicReference atomicReference = (AtomicReference) this.source;
                Field2 field2 = (Field2) this.extra;
                Session session = (Session) this.value;
                // The nodes are the form elements to fill, and the state decides which kinds of
                // vault item are candidates.
                List nodes = field2.nodes;
                LoginState loginState = field2.state;
                SpLog.logInfo("AutofillData: nodes to Fill#2: " + nodes);
                // The enum constants are copied into locals only for the identity comparisons
                // below.
                LoginState stateIdentityBa = LoginState.IDENTITY_BA;
                LoginState stateIdentity = LoginState.IDENTITY;
                LoginState stateAccountLogin1Step = LoginState.ACCOUNT_LOGIN_1_STEP;
                LoginState stateAccountLogin = LoginState.ACCOUNT_LOGIN;
                LoginState stateIdentityCc = LoginState.IDENTITY_CC;
                LoginState stateIdentityCcBa = LoginState.IDENTITY_CC_BA;
                List entries;
                // With a session, only items whose id equals the session id are used. Without one,
                // every candidate for the form's state is gathered.
                if (session != null) {
                    // The session's int id is matched against item ids. Logins, identities, cards
                    // and accounts here come from the context's own manager, not from the
                    // argument.
                    int sessionId = session.id;
                    ArrayList found = new ArrayList();
                    if (loginState == stateAccountLogin || loginState == stateAccountLogin1Step) {
                        ArrayList logins = new ArrayList();
                        Iterator<AccountLogin> iterator = vaultContext.spdbManager.getLogins().iterator();
                        while (iterator.hasNext()) {
                            SPItem login = iterator.next();
                            if (login.id == sessionId) {
                                logins.add(login);
                            }
                        }
                        // Logins are sorted before wrapping, so entry order follows sortLogins.
                        VaultContext.sortLogins(logins);
                        // Each sorted login becomes its own single-item RequestSet.
                        for (AccountLogin loginItem : (ArrayList<AccountLogin>) logins) {
                            found.add(new RequestSet(loginItem));
                        }
                    } else if (loginState == stateIdentity) {
                        // Identities are kept in the manager's iteration order, and each match
                        // becomes its own entry.
                        Iterator<Identity> iterator = vaultContext.spdbManager.getIdentities().iterator();
                        while (iterator.hasNext()) {
                            SPItem item = iterator.next();
                            if (item.id == sessionId) {
                                found.add(new RequestSet(item));
                            }
                        }
                    } else if (loginState == stateIdentityBa || loginState == stateIdentityCc || loginState == stateIdentityCcBa) {
                        // The session id is widened to long to compare with card and bank account
                        // ids.
                        long itemId = sessionId;
                        // Either set may be null. Each state below checks for the null it can't
                        // handle before iterating.
                        Set<IdentityBankAccount> identityBankAccounts = vaultContext.spdbManager.getIdentityBankAccounts();
                        Set<IdentityCreditCard> identityCreditCards = vaultContext.spdbManager.getIdentityCreditCards();
                        RequestSet requestSet = null;
                        // Looks up the single card and/or bank account with the session's id
                        search:
                        {
                            // The first card whose id matches is bundled as [card, owner], where
                            // the owner is found by the card's identityID, and the labelled block
                            // is left.
                            if (loginState == stateIdentityCc && identityCreditCards != null) {
                                for (IdentityCreditCard cardDetails : identityCreditCards) {
                                    if (cardDetails.id == itemId) {
                                        Identity owner = vaultContext.getIdentityById(cardDetails.identityID);
                                        ArrayList bundle = new ArrayList();
                                        bundle.add(cardDetails);
                                        bundle.add(owner);
                                        requestSet = new RequestSet(bundle);
                                        break search;
                                    }
                                }
                            } else if (loginState == stateIdentityBa && identityBankAccounts != null) {
                                // For bank-account forms the same lookup is done on bank accounts,
                                // bundling [account, owner].
                                for (IdentityBankAccount bankAccountData : identityBankAccounts) {
                                    if (bankAccountData.id == itemId) {
                                        Identity owner = vaultContext.getIdentityById(bankAccountData.identityID);
                                        ArrayList bundle = new ArrayList();
                                        bundle.add(bankAccountData);
                                        bundle.add(owner);
                                        requestSet = new RequestSet(bundle);
                                        break search;
                                    }
                                }
                            } else if (loginState == stateIdentityCcBa) {
                                // For the combined state, whichever of the two sets is present is
                                // searched alone. When both are null, nothing is searched.
                                if (identityCreditCards == null && identityBankAccounts != null) {
                                    for (IdentityBankAccount bankAccountData : identityBankAccounts) {
                                        if (bankAccountData.id == itemId) {
                                            Identity owner = vaultContext.getIdentityById(bankAccountData.identityID);
                                            ArrayList bundle = new ArrayList();
                                            bundle.add(bankAccountData);
                                            bundle.add(owner);
                                            requestSet = new RequestSet(bundle);
                                            break search;
                                        }
                                    }
                                } else if (identityCreditCards != null && identityBankAccounts == null) {
                                    for (IdentityCreditCard cardDetails : identityCreditCards) {
                                        if (cardDetails.id == itemId) {
                                            Identity owner = vaultContext.getIdentityById(cardDetails.identityID);
                                            ArrayList bundle = new ArrayList();
                                            bundle.add(cardDetails);
                                            bundle.add(owner);
                                            requestSet = new RequestSet(bundle);
                                            break search;
                                        }
                                    }
                                } else if (identityCreditCards != null) {
                                    // A pair is taken as soon as either the card or the bank
                                    // account has the id, and the owner comes from the card.
                                    // Example: if card 7 matches, it is bundled with the first
                                    // bank account iterated, whatever that account's id is.
                                    for (IdentityBankAccount bankAccountData : identityBankAccounts) {
                                        for (IdentityCreditCard cardDetails : identityCreditCards) {
                                            if (cardDetails.id != itemId && bankAccountData.id != itemId) {
                                                continue;
                                            }
                                            Identity owner = vaultContext.getIdentityById(cardDetails.identityID);
                                            ArrayList bundle = new ArrayList();
                                            bundle.add(cardDetails);
                                            // The combined bundle is ordered card, bank account,
                                            // owner, unlike the two-item bundles above.
                                            bundle.add(bankAccountData);
                                            bundle.add(owner);
                                            requestSet = new RequestSet(bundle);
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                        // When nothing matched, requestSet is still null and a null entry is
                        // added. The logged count then includes it, and it is paired with every
                        // node below.
                        found.add(requestSet);
                    }
                    // The count is logged before the list is copied into entries.
                    SpLog.logInfo("AutofillData:getSpItemAutofillById: found " + found.size());
                    entries = new ArrayList(found);
                } else {
                    // Without a session, every candidate in the vault for the form's state is
                    // gathered instead of one id.
                    ArrayList allEntries = new ArrayList();
                    if (loginState == stateAccountLogin || loginState == stateAccountLogin1Step) {
                        // Login forms take their entries entirely from findLoginEntries, which
                        // gets the passed manager and the form data.
                        entries = vaultContext.findLoginEntries(spdbManager, field2);
                    } else if (loginState == stateIdentity) {
                        for (Identity identity : vaultContext.spdbManager.getIdentities()) {
                            // Every identity becomes a single-item entry, and login entries are
                            // appended after all of them.
                            allEntries.add(new RequestSet(identity));
                        }
                        allEntries.addAll(vaultContext.findLoginEntries(spdbManager, field2));
                        entries = allEntries;
                    } else if (loginState == stateIdentityBa || loginState == stateIdentityCc || loginState == stateIdentityCcBa) {
                        Iterator<Identity> iterator = vaultContext.spdbManager.getIdentities().iterator();
                        while (iterator.hasNext()) {
                            // For each identity, only cards and accounts whose identityID equals
                            // that identity's id are bundled with it.
                            SPItem identity = iterator.next();
                            // Both sets are fetched again for each identity.
                            Set<IdentityBankAccount> identityBankAccounts = vaultContext.spdbManager.getIdentityBankAccounts();
                            Set<IdentityCreditCard> identityCreditCards = vaultContext.spdbManager.getIdentityCreditCards();
                            ArrayList matches = new ArrayList();
                            if (loginState == stateIdentityCc && identityCreditCards != null) {
                                for (IdentityCreditCard cardDetails : identityCreditCards) {
                                    if (cardDetails.identityID == identity.id) {
                                        ArrayList bundle = new ArrayList();
                                        bundle.add(cardDetails);
                                        bundle.add(identity);
                                        // Bundles here are [card, identity] or [account,
                                        // identity], one entry per match, so an identity with 3
                                        // cards adds 3 entries.
                                        matches.add(new RequestSet(bundle));
                                    }
                                }
                            } else if (loginState == stateIdentityBa && identityBankAccounts != null) {
                                for (IdentityBankAccount bankAccountData : identityBankAccounts) {
                                    if (bankAccountData.identityID == identity.id) {
                                        ArrayList bundle = new ArrayList();
                                        bundle.add(bankAccountData);
                                        bundle.add(identity);
                                        matches.add(new RequestSet(bundle));
                                    }
                                }
                            } else if (loginState == stateIdentityCcBa) {
                                // As in the session path, the combined state searches whichever
                                // set is present alone, and adds nothing when both are null.
                                if (identityCreditCards == null && identityBankAccounts != null) {
                                    for (IdentityBankAccount bankAccountData : identityBankAccounts) {
                                        if (bankAccountData.identityID == identity.id) {
                                            ArrayList bundle = new ArrayList();
                                            bundle.add(bankAccountData);
                                            bundle.add(identity);
                                            matches.add(new RequestSet(bundle));
                                        }
                                    }
                                } else if (identityCreditCards != null && identityBankAccounts == null) {
                                    for (IdentityCreditCard cardDetails : identityCreditCards) {
                                        if (cardDetails.identityID == identity.id) {
                                            ArrayList bundle = new ArrayList();
                                            bundle.add(cardDetails);
                                            bundle.add(identity);
                                            matches.add(new RequestSet(bundle));
                                        }
                                    }
                                } else if (identityCreditCards != null) {
                                    for (IdentityBankAccount bankAccountData : identityBankAccounts) {
                                        for (IdentityCreditCard cardDetails : identityCreditCards) {
                                            long cardOwnerId = cardDetails.identityID;
                                            long identityId = identity.id;
                                            // A card and a bank account are bundled only when both
                                            // belong to this identity. Each such pair is one
                                            // entry, so 2 cards and 3 accounts give 6 entries.
                                            if (cardOwnerId == identityId && bankAccountData.identityID == identityId) {
                                                ArrayList bundle = new ArrayList();
                                                bundle.add(cardDetails);
                                                bundle.add(bankAccountData);
                                                bundle.add(identity);
                                                matches.add(new RequestSet(bundle));
                                            }
                                        }
                                    }
                                }
                            }
                            // Each identity's matches are appended in identity order, so entries
                            // are grouped by identity.
                            allEntries.addAll(matches);
                        }
                        // Login entries come after the identity-derived entries.
                        allEntries.addAll(vaultContext.findLoginEntries(spdbManager, field2));
                        entries = allEntries;
                    } else {
                        // Any other state yields no entries, so nothing is filled.
                        entries = allEntries;
                    }
                }
                // This is a cross product of nodes and entries. The index is the running position
                // in nodesToFill, so 2 nodes and 3 entries give indices 0 to 5, node-major.
                ArrayList nodesToFill = new ArrayList();
                for (FormElement formElement : (List<FormElement>) nodes) {
                    for (RequestSet requestSet : (List<RequestSet>) entries) {
                        // The size is read before adding, so the first FieldEntry gets index 0 and
                        // each later one the next number.
                        int size = nodesToFill.size();
                        nodesToFill.add(new FieldEntry(formElement, size, requestSet));
                    }
                }
                SpLog.logInfo("AutofillData: nodes to Fill#2: " + nodesToFill);
                // The result is published through the shared reference rather than returned.
                atomicReference.set(nodesToFill);
                return;
            }
            case 5:
                // Type 5 passes the holder, the handler, the Context from value and the request
                // from extra, with the passed manager, to the static handler.
                CredentialManagerHandlerImpl.handleBeginGetCredential((Holder) this.target, (CredentialManagerHandlerImpl) this.source, (Context) this.value, (BeginGetCredentialRequest) this.extra, spdbManager);
                return;
            case 4: {
                // For type 4 the slots are an optional account, the helper, the search string and
                // the holder that receives the result.
                SPItem accountInfo = (SPItem) this.target;
                ContactlessAutofillHelper contactlessAutofillHelper = (ContactlessAutofillHelper) this.source;
                String str = (String) this.extra;
                Holder holder = (Holder) this.value;
                Iterable accounts;
                // A null item means every web account matching the string is looked up; otherwise
                // only the given account is used.
                if (accountInfo == null) {
                    SpItemManager spItemManager = contactlessAutofillHelper.spItemManager;
                    if (spItemManager == null) {
                        PropertyChecks.throwUninitialized("spItemManager");
                        // throwUninitialized throws, so this line is never reached.
                        throw null;
                    }
                    // The ids come from the passed manager, searched with 0L and the string. Each
                    // id is then resolved through the cache rather than read again from the
                    // database.
                    ArrayList accountIds = spdbManager.findAccountWebIds(0L, str);
                    ArrayList matchedAccounts = new ArrayList();
                    for (Long id : (ArrayList<Long>) accountIds) {
                        AccountWeb accountWebById = spItemManager.getAccountWebById(id);
                        if (accountWebById != null) {
                            matchedAccounts.add(accountWebById);
                            continue;
                        }
                        // One id missing from the cache aborts the whole lookup, and holder.value
                        // is left as it was.
                        ErrorLog.report("Matched web account is missing from cache");
                        return;
                    }
                    accounts = matchedAccounts;
                } else {
                    // A given account is wrapped as a one-item list, so the loop below treats both
                    // paths alike.
                    accounts = ListUtils.listOf(accountInfo);
                }
                ArrayList logins = new ArrayList();
                // Every account, whether matched or given, adds all its logins. The uninitialized
                // check is repeated for each account.
                for (AccountBase secureEntry : (Iterable<AccountBase>) accounts) {
                    SpItemManager spItemManager = contactlessAutofillHelper.spItemManager;
                    if (spItemManager == null) {
                        PropertyChecks.throwUninitialized("spItemManager");
                        throw null;
                    }
                    MutableCollections.addAll(logins, spItemManager.getAccountLogins(secureEntry));
                }
                // Logins from all matched accounts are merged and sorted once.
                List sortedLogins = CollectionUtils.sortedWith(logins, new SortComparator(7));
                // The holder gets a Pair of the accounts, in lookup order, and the sorted logins.
                holder.value = new Pair(accounts, sortedLogins);
                return;
            }
        }
    }
}
