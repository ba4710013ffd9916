/*
 * Stateless completion callback for vault operations that reports each failure through the app
 * manager's backup-failure logging.
 */
package unnamed;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;

/**
 * Every completion hands its exception to SpAppManager.logBackupFailure.
 */
public final class ErrorLoggingCompletion implements VaultOperation.Completion {
    @Override
    public final void complete(Exception e) {
        SpAppManager.logBackupFailure(e);
    }
}
