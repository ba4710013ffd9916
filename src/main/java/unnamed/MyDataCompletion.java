/*
 * Completion callback for a vault operation that loads accounts and logins for a URL. It acts only
 * while the operation is current, the activity is alive, and the helper still points at the same
 * activity, session, selected item and screen. On success it resolves an account, creating a web
 * account named from the URL host or the session title when there are no logins. It then shows a
 * login selector or submits the single login. A failure other than cancellation is logged and
 * shown as an error.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MyDataCompletion implements VaultOperation.Completion {
    public final VaultOperation operation;
    public final FragmentActivity activity;
    public final ContactlessAutofillHelper controller;
    public final long requestId;
    public final SPItem selectedItem;
    public final HostContainer vaultItem;
    public final String url;
    public final ActivityRequest callback;
    /**
     * On success its value is a Pair of the accounts list and the logins list.
     */
    public final Holder result;

    public MyDataCompletion(VaultOperation operation, FragmentActivity activity, ContactlessAutofillHelper controller, long requestId, SPItem selectedItem, HostContainer vaultItem, String url, ActivityRequest callback, Holder result) {
        this.operation = operation;
        this.activity = activity;
        this.controller = controller;
        this.requestId = requestId;
        this.selectedItem = selectedItem;
        this.vaultItem = vaultItem;
        this.url = url;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void complete(final Exception exception) {
        // Stale results are dropped: if the operation was superseded or the activity is finishing
        // or destroyed, nothing is shown.
        if (operation.isCurrent() && !activity.isFinishing() && !activity.isDestroyed()) {
            MyDataActivity currentActivity = controller.activity;
            if (currentActivity == null) {
                // Kotlin lateinit guard: throws if the helper's activity was never set.
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            // Every value captured when the request started must still match, and the fragment
            // manager's O() must return false; otherwise the result is ignored silently.
            if (currentActivity == activity && controller.sessionId == requestId && controller.pendingRequest == selectedItem && currentActivity.screenStack.getCurrent() == vaultItem && !((MyDataActivity) activity).getSupportFragmentManager().O()) {
                if (exception == null) {
                    boolean selected = (selectedItem != null);
                    Pair accountsLogins = (Pair) result.value;
                    List accounts = (List) accountsLogins.getFirst();
                    List logins = (List) accountsLogins.getSecond();
                    AccountBase account;
                    // When logins exist, the first account is used, so the accounts list must then
                    // be non-empty.
                    if (!logins.isEmpty()) {
                        account = (AccountBase) accounts.get(0);
                    } else {
                        AccountWeb newAccount = new AccountWeb();
                        account = newAccount;
                        newAccount.setUrl(url);
                        long sessionId = controller.sessionId;
                        if (sessionId == 0) {
                            String host;
                            try {
                                host = new URI(url).getHost();
                                if (host.startsWith("www.")) {
                                    host = host.substring(4);
                                }
                            } catch (Exception e) {
                                // A malformed URL, or one with no host (a null host makes
                                // startsWith throw), falls back to the whole url as the name.
                                host = url;
                            }
                            account.setName(host);
                        } else {
                            String title;
                            try {
                                // contactlessGetTitle may throw SpcException without declaring it
                                if (false) {
                                    throw (SpcException) null;
                                }
                                title = controller.getSpAppManager().getSpcManager().contactlessGetTitle(sessionId);
                                // A null title fails here with a NullPointerException.
                                title.getClass();
                            } catch (SpcException e2) {
                                // The failure is logged, then rethrown unchanged out of complete.
                                Strings.logError("contactlessGetTitle. ", e2.getMessage(), "SpLog");
                                throw sneakyThrow(e2);
                            }
                            account.setName(title);
                        }
                    }
                    // Without a selected item, the selector is always shown with false. With a
                    // selected item and exactly one login, that login is submitted directly.
                    // Otherwise, including zero logins, the selector is shown with true.
                    if (!selected) {
                        controller.showLoginSelector(activity, account, logins, callback, false);
                    } else if (logins.size() == 1) {
                        controller.submitLogin(url, account, ((AccountLogin) logins.get(0)), activity);
                    } else {
                        controller.showLoginSelector(activity, account, logins, callback, true);
                    }
                } else if (!(exception instanceof CancellationException)) {
                    SpLog.logException(exception);
                    MyDataActivity errorActivity = controller.activity;
                    if (errorActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    ContactlessAutofillHelper.showContactlessError(errorActivity, 0, 0);
                }
            }
        }
    }

    // Rethrows a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception propagates as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e) to end the flow.
        throw (T) thrown;
    }
}
