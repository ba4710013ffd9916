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
    public final int type;
    public final Object target;
    public final Object source;
    public final Object extra;
    public final Object value;

    public MultiTaskUncalled(Object target, Object source, Object extra, Object value, int type) {
        this.type = type;
        this.target = target;
        this.source = source;
        this.extra = extra;
        this.value = value;
    }

    public final void onCancel() {
        View view = (View) this.target;
        TransitionHolder transitionHolder = (TransitionHolder) this.source;
        AnimationOperation animationOperation = (AnimationOperation) this.extra;
        SpecialEffectsEntry specialEffectsEntry = (SpecialEffectsEntry) this.value;
        // Order matters: the animation is cleared before the container ends the view transition,
        // and the operation is completed last.
        view.clearAnimation();
        transitionHolder.container.endViewTransition(view);
        animationOperation.complete();
        if (FragmentLog.isLoggable(2)) {
            Log.v("FragmentManager", "Animation from operation " + specialEffectsEntry + " has been cancelled.");
        }
    }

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

    public final void accept(Object obj) {
        switch (this.type) {
            case 1: {
                AutofillLauncher autofillLauncher = (AutofillLauncher) this.target;
                Activity activity = (Activity) this.source;
                AccountApp appAccount = (AccountApp) this.extra;
                AccountLogin loginItem = (AccountLogin) this.value;
                AndroidAppInfo appEntry = (AndroidAppInfo) obj;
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

    public final void run(SPDBManager spdbManager) {
        switch (this.type) {
            case 4: {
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
                    accounts = ListUtils.listOf(accountInfo);
                }
                ArrayList logins = new ArrayList();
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
                holder.value = new Pair(accounts, sortedLogins);
                return;
            }
        }
    }
}
