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
 * The kinds of CallbackDispatcher that nothing in the tree creates: the package scan (3, for
 * PackageScanner, which nothing extends), the Credential Manager play-services controllers'
 * result handlers (5 to 11, shrinker-named library members), and the list search and load
 * operation built on renamed RxJava copies (20, 22). They need classes that are not in the tree
 * and stand aside from CallbackDispatcher here.
 */
public final class CallbackDispatcherUncalled implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackDispatcherUncalled(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 3:
                PackageScanner scanner = (PackageScanner) this.first;
                SearchDialogBuilder builder = (SearchDialogBuilder) this.second;
                LoadState state = (LoadState) obj;
                // Same guard as the dialog branch, but scanned packages are passed on only when
                // the finished state also has no error.
                if (scanner.currentTask == builder && state == scanner.getPackageManagerHelper().state.error) {
                    builder.setLoading(state.loading);
                    if (!state.loading && state.error == null) {
                        List scannedItems = state.items;
                        if (scannedItems != null) {
                            scanner.onPackagesScanned(scannedItems);
                        }
                    }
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
                return CredentialProviderCreatePublicKeyCredentialController.x((CancellationSignal) this.first, (CredentialProviderCreatePublicKeyCredentialController) this.second, (PendingIntent) obj);
            case 10:
                return CredentialProviderGetDigitalCredentialController.c((CancellationSignal) this.first, (CredentialProviderGetDigitalCredentialController) this.second, (DigitalCredentialResult) obj);
            case 11:
                return CredentialProviderGetSignInIntentController.i((CancellationSignal) this.first, (CredentialProviderGetSignInIntentController) this.second, (PendingIntent) obj);
            case 20:
                Function1 callback = (Function1) this.first;
                Converter converter = (Converter) this.second;
                CompositeDisposable disposables = (CompositeDisposable) obj;
                disposables.getClass();
                // The disposable set must be non-null; it is captured in the returned wrapper
                // together with the callback and converter.
                return new SubscribeWrapper(new OperationTask(callback, disposables, converter, 11), 1);
            case 22:
                SpItemListFragment spItemList = (SpItemListFragment) this.second;
                String term = (String) obj;
                // An empty term returns the whole snapshot unfiltered. A null term throws here.
                term.getClass();
                // The provider's collection is copied first, so later changes to it do not affect
                // this search.
                Collection items2 = (Collection) ((Function0) this.first).invoke();
                ArrayList snapshot = SourceUtils.snapshot(new ArrayList(items2));
                AutofillWindowHelper accountsFilter = spItemList.accountsFilter;
                if (accountsFilter != null) {
                    if (TextUtils.isEmpty(term)) {
                        return new SubscribeWrapper(snapshot, 3).observeOn(ChangeFilter.scheduler);
                    }
                    // The term is normalized once and then reused for every item the filter
                    // checks.
                    String normalizeText = accountsFilter.normalizeText(term.toString());
                    SwitchCallback switchCallback = new SwitchCallback(new FilterFunction(accountsFilter, normalizeText, 1), 4);
                    ValidationUtils.verifyPositive(16, "capacityHint");
                    return new ObservableWrapper(new ProcessorListener(new SourceObservable(snapshot, 2), switchCallback, 0)).observeOn(ChangeFilter.scheduler);
                }
                Intrinsics.throwUninitializedPropertyAccessException("accountsFilter");
                throw null;
        }
    }
}
