/*
 * Handles the end of a vault lookup for accounts matching a security dashboard entry. The result
 * is read from timestampHolder as a list of pairs, each holding an account and its list of logins.
 * A single account with a single login is submitted directly through operationTask, and other
 * outcomes invoke the supplied match callbacks. Results of an operation that is no longer current
 * are dropped.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.misc.SpDialogs;
import android.content.Context;

import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class SecurityDashboardCompletion implements VaultOperation.Completion {

    public final VaultOperation operation;
    public final VaultManager vaultManager;
    public final Holder timestampHolder;
    public final OperationTask operationTask;
    public final Function0 onMultipleMatches;
    public final Function0 onNoMatch;

    public SecurityDashboardCompletion(VaultOperation operation, VaultManager vaultManager, Holder timestampHolder, OperationTask operationTask, Function0 onMultipleMatches, Function0 onNoMatch) {
        this.operation = operation;
        this.vaultManager = vaultManager;
        this.timestampHolder = timestampHolder;
        this.operationTask = operationTask;
        this.onMultipleMatches = onMultipleMatches;
        this.onNoMatch = onNoMatch;
    }

    @Override
    public final void complete(Exception error) {
        // Stale completions are ignored, so they do not disturb a newer operation's screen.
        if (operation.isCurrent()) {
            VaultManager vaultManager = this.vaultManager;
            if (error == null) {
                final List list = (List) timestampHolder.value;
                List accounts = new ArrayList(IterableUtils.collectionSizeOrDefault(list, 10));

                // Collects the first element of each pair. The cast fails if an item is not a Pair
                // whose first element is an AccountBase.
                for (final Object item : list) {
                    accounts.add((AccountBase) ((Pair) item).getFirst());
                }

                // For example, one account with one login auto-submits and returns, while one
                // account with no logins reaches onNoMatch.
                if (accounts.size() == 1) {
                    List logins = (List) ((Pair) list.get(0)).getSecond();
                    if (logins.size() == 1) {
                        SpLog.logInfo("SecurityDashboardService: Auto-submitting single account with single login");
                        operationTask.onAction((AccountBase) accounts.get(0), (AccountLogin) logins.get(0));
                        return;
                    } else if (logins.size() > 1) {
                        onMultipleMatches.invoke();
                    }
                } else if (accounts.size() > 1) {
                    onMultipleMatches.invoke();
                }

                SpLog.logInfo("SecurityDashboardService: No auto-match found, showing manual select dialog");
                onNoMatch.invoke();
            } else {
                // Cancellation is silent. Other errors are logged and shown as a general error
                // toast, using the vault manager's context.
                if (!(error instanceof CancellationException)) {
                    // Show general error
                    SpLog.logException(error);
                    Context context = vaultManager.context;
                    SpDialogs.showToast(context, context.getString(StringResourceIds.general_error), false, SpDialogs.ToastStyle.ERROR);
                }
            }
        }
    }
}
