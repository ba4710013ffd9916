/*
 * Acts as a Kotlin one-argument function whose behaviour depends on the kind code fixed at
 * construction. The first and second fields hold values captured when the callback was built, and
 * each branch casts them to the types it needs. Kind 0 takes a loaded list of items and fills an
 * account-link sheet's recycler view with a new adapter over them. Kind 16 takes a database
 * manager, saves a batch of logins in one transaction, and then reloads them once per account. Any
 * other kind returns null.
 */
package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;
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
 * Instances never change after construction and can be invoked repeatedly. Each call casts first,
 * second and the argument again, so a kind paired with the wrong captures fails with
 * ClassCastException when invoked, not when built.
 */
public final class CallbackDispatcher implements Function1 {
    /**
     * Selects the branch in invoke; only 0 and 16 produce a value.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                BaseAccountLinkBottomSheet sheet = (BaseAccountLinkBottomSheet) this.first;
                FragmentAccountLinkBinding binding = (FragmentAccountLinkBinding) this.second;
                List items = (List) obj;
                Unit unit = Unit.INSTANCE;
                // A null list throws NullPointerException here, before the sheet is touched.
                items.getClass();
                // Binds only when the sheet still holds the same binding that was captured. If the
                // view was replaced or torn down while the items loaded, the result is dropped and
                // Unit is returned with nothing changed.
                if (sheet.getBinding() == binding) {
                    IconToViewLoader faviconLoader = sheet.getVaultSession();
                    SPItemsDrawables itemIconProvider = sheet.getAccountRepository();
                    // The lambda lets the adapter ask the sheet to recompute its button state, and
                    // it always returns Unit.
                    AccountLinkAdapter accountLinkAdapter = new AccountLinkAdapter(items, faviconLoader, itemIconProvider, () -> { sheet.updateButtonState(); return Unit.INSTANCE; });
                    // The adapter is stored on the sheet before being attached to the list.
                    // updateButtonState then runs once for the initial contents.
                    sheet.setAccountLinkAdapter(accountLinkAdapter);
                    binding.accountsRecyclerView.setAdapter(accountLinkAdapter);
                    sheet.updateButtonState();
                }
                return unit;
            case 16:
                List logins = (List) this.first;
                LoginSaver loginSaver = (LoginSaver) this.second;
                SPDBManager db = (SPDBManager) obj;
                // A null database manager throws here, before any size check.
                db.getClass();
                boolean saved = false;
                // Fewer than two logins, including an empty list, returns false without opening a
                // transaction. For example, a single login gives FALSE.
                if (logins.size() < 2) {
                    return Boolean.FALSE;
                }
                if (logins.size() >= 2) {
                    // All logins are written inside one transaction. Caches are refreshed only
                    // when it returns true; otherwise saved stays false.
                    if (db.runInTransaction(new SaveAccountsTransaction(loginSaver, db, logins)).booleanValue()) {
                        // The LinkedHashSet drops repeated account IDs and keeps first-seen order.
                        // For example, logins with IDs 5, 7, 5 reload account 5 and then 7, each
                        // once.
                        LinkedHashSet<Long> accountIds = new LinkedHashSet();
                        Iterator iterator = logins.iterator();
                        while (iterator.hasNext()) {
                            accountIds.add(Long.valueOf(((AccountLogin) iterator.next()).accountID));
                        }
                        for (Long accountId : accountIds) {
                            // Reloading runs only after runInTransaction has returned true, one
                            // call per distinct account.
                            loginSaver.itemManager.reloadLoginsForAccount(accountId);
                        }
                        saved = true;
                    }
                }
                return Boolean.valueOf(saved);
        }
        // The other kinds stand aside in CallbackDispatcherUncalled: nothing in the tree creates them.
        return null;
    }
}
