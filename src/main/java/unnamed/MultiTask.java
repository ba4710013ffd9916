/*
 * Packs several small callbacks into one class. An int type picks the branch, and four untyped
 * slots carry that branch's inputs and the holders for its output. As an Rx Consumer, accept fades
 * out an overlay view at most once per shared flag. As a vault operation, run gets an SPDBManager
 * and either builds account-link rows, populates and restores a backup, removes backups, or
 * deletes log files. Results go back by mutating the arrays, lists or holder the caller supplied,
 * so the caller reads them after run returns.
 */
package unnamed;

import com.cyvatro.android.model.memo.Memo;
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

public final class MultiTask implements io.reactivex.functions.Consumer, VaultOperation.Operation {
    /**
     * In run, 9, 12 and 13 select their own branches; any other value, 14 included, falls to
     * log-file deletion. accept ignores the type.
     */
    public final int type;
    public final Object value;
    public final Object target;
    public final Object source;
    public final Object extra;

    /**
     * The parameter order is target, source, extra, value, type, which is not the order the fields
     * are assigned in; callers must match the casts of the branch they pick.
     */
    public MultiTask(Object target, Object source, Object extra, Object value, int type) {
        this.type = type;
        this.target = target;
        this.source = source;
        this.extra = extra;
        this.value = value;
    }

    /**
     * Fixes the type at 14, which run handles in its default branch: delete the named files from
     * logDir and then list what remains.
     */
    public MultiTask(ShowLogsActivity activity, ArrayList fileNames, File logDir, boolean[] failed, ArrayList remainingFiles) {
        this.type = 14;
        this.target = fileNames;
        this.source = logDir;
        this.extra = failed;
        this.value = remainingFiles;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            default: {
                View view = (View) this.target;
                boolean[] dismissed = (boolean[]) this.source;
                WindowManager windowManager = (WindowManager) this.extra;
                Disposable[] disposables = (Disposable[]) this.value;
                Unit unit = (Unit) obj;
                // Setting dismissed[0] before the animation starts means later emissions sharing
                // the same array start no second fade. A view that has no parent is left alone.
                if (view.getParent() != null && !dismissed[0]) {
                    dismissed[0] = true;
                    // After a 300 ms fade to transparent, the end action receives the view, window
                    // manager and disposables.
                    view.animate().alpha(0.0f).setDuration(300L).withEndAction(new DispatchRunnable2(view, windowManager, disposables, 21)).start();
                }
                return;
            }
        }
    }

    @Override
    public final void run(SPDBManager spdbManager) {
        switch (this.type) {
            case 9: {
                Holder holder = (Holder) this.target;
                BaseAccountLinkBottomSheet accountProvider = (BaseAccountLinkBottomSheet) this.source;
                // loginIds and accountIds are parallel: index i pairs one login with one account,
                // so accountIds must be at least as long as loginIds.
                long[] loginIds = (long[]) this.extra;
                long[] accountIds = (long[]) this.value;
                ArrayList rows = new ArrayList(loginIds.length);
                HashSet seenAccountIds = new HashSet(loginIds.length);
                for (int i = 0; i < loginIds.length; i++) {
                    long loginId = loginIds[i];
                    long accountId = accountIds[i];
                    // Only the first pair for each account id is used. For loginIds {5, 6} and
                    // accountIds {1, 1}, only login 5 of account 1 is looked up. An id is recorded
                    // as seen even when its account is not found.
                    if (seenAccountIds.add(accountId)) {
                        AccountBase account = accountProvider.findAccountById(accountId);
                        if (account != null) {
                            Iterator<AccountLogin> iterator = accountProvider.getSpItemManager().getAccountLogins(account).iterator();
                            Object next;
                            // This is a linear search for the login whose id matches; when no
                            // login matches, next is left null and no row is added for that pair.
                            do {
                                if (!iterator.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator.next();
                            } while (((AccountLogin) next).id != loginId);
                            AccountLogin loginItem = (AccountLogin) next;
                            if (loginItem != null) {
                                boolean loginLinked = accountProvider.getSpItemManager().isLoginLinked(loginId);
                                rows.add(new AccountLinkRow(account, loginItem, true, loginLinked));
                            }
                        }
                    }
                }
                Object result;
                // Unit is used when no selected pair resolved to a row.
                if (rows.isEmpty()) {
                    result = Unit.INSTANCE;
                } else {
                    // Candidates come only from the first selected row's login, whatever other
                    // rows exist.
                    AccountLogin firstLogin = ((AccountLinkRow) CollectionUtils.first(rows)).login;
                    Iterable candidates = accountProvider.getSpItemManager().enumerateLinkCandidates(firstLogin);
                    ArrayList candidateRows = new ArrayList();
                    for (AccountLogin candidate : (Iterable<AccountLogin>) candidates) {
                        AccountBase candidateAccount = accountProvider.findAccountById(candidate.accountID);
                        AccountLinkRow accountLinkRow;
                        // Candidates are skipped when their account cannot be found or is already
                        // among the selected accounts, so no account shows up twice.
                        if (candidateAccount == null || seenAccountIds.contains(candidateAccount.id)) {
                            accountLinkRow = null;
                        } else {
                            boolean loginLinked = accountProvider.getSpItemManager().isLoginLinked(candidate.id);
                            accountLinkRow = new AccountLinkRow(candidateAccount, candidate, false, loginLinked);
                        }
                        if (accountLinkRow != null) {
                            candidateRows.add(accountLinkRow);
                        }
                    }
                    // Selected rows keep their input order, and the candidate rows, sorted by
                    // SortComparator(19), follow them.
                    result = CollectionUtils.plus(rows, CollectionUtils.sortedWith(candidateRows, new SortComparator(19)));
                }
                // The caller reads holder.value, which is either Unit or the combined row list.
                holder.value = result;
                return;
            }
            case 12: {
                ShowBackupsActivity showBackupsActivity = (ShowBackupsActivity) this.target;
                String backupPassword = (String) this.source;
                WBackupInfo backupInfo = (WBackupInfo) this.extra;
                int[] resultCode = (int[]) this.value;
                // Result codes: 1002 when no password can be resolved; a nonzero Backup_Populate
                // return is passed through as is; 1001 when the integrity flag is set after a
                // successful populate; 1000 after restoreBackup runs.
                String resolvedPassword = showBackupsActivity.resolveBackupPassword(backupPassword, backupInfo, true);
                if (resolvedPassword == null) {
                    resultCode[0] = 1002;
                } else {
                    int retVal = spdbManager.spdb.Backup_Populate(spdbManager.dbHandle, backupInfo, new WString(resolvedPassword));
                    if (retVal != 0) {
                        resultCode[0] = retVal;
                    } else if (backupInfo.getHasIntegrityCheckFailed()) {
                        resultCode[0] = 1001;
                    } else {
                        showBackupsActivity.restoreBackup(backupInfo);
                        resultCode[0] = 1000;
                    }
                }
                return;
            }
            case 13: {
                ShowBackupsActivity showBackupsActivity = (ShowBackupsActivity) this.target;
                ArrayList backupsToRemove = (ArrayList) this.source;
                ArrayList errors = (ArrayList) this.extra;
                ArrayList remainingBackups = (ArrayList) this.value;
                SpBackupManager backupManager = showBackupsActivity.spAppManager.getBackupManager();
                if (backupManager != null) {
                    // Each removal is attempted on its own. A failure is logged and collected in
                    // errors, and the loop moves on to the next backup.
                    for (WBackupInfo backupInfo : (ArrayList<WBackupInfo>) backupsToRemove) {
                        try {
                            SPDBManager database = backupManager.spdbManager;
                            RetVal.checkRetValOk(database.spdb.Backup_Remove(database.dbHandle, backupInfo));
                        } catch (Exception e) {
                            SpLog.logException(e);
                            errors.add(e);
                        }
                    }
                    try {
                        // The sync still runs after any removal failures; its own failure is
                        // collected the same way.
                        backupManager.syncBackupsWithExternalBackupsDir();
                    } catch (Exception e) {
                        SpLog.logException(e);
                        errors.add(e);
                    }
                    // The list is rebuilt from the spdbManager passed to run, not from the backup
                    // manager's, and is appended to the caller's list.
                    remainingBackups.addAll(ShowBackupsActivity.listBackups(spdbManager));
                } else {
                    // When no backup manager exists, nothing is removed and neither errors nor
                    // remainingBackups changes.
                    ErrorLog.report("Backup manager is unavailable");
                }
                return;
            }
            default: {
                ArrayList fileNames = (ArrayList) this.target;
                File logDir = (File) this.source;
                boolean[] failed = (boolean[]) this.extra;
                ArrayList remainingFiles = (ArrayList) this.value;
                for (String fileName : (ArrayList<String>) fileNames) {
                    try {
                        File logFile = new File(logDir, fileName);
                        // A file counts as failed only if delete returns false and the file still
                        // exists, so a file that is already gone is not an error.
                        if (!logFile.delete() && logFile.exists()) {
                            throw new IOException("Cannot delete log file: " + fileName);
                        }
                    } catch (Exception e) {
                        SpLog.logException(e);
                        // Any single failure sets the flag, and the loop still tries every
                        // remaining file.
                        failed[0] = true;
                    }
                }
                // The caller gets the directory's files as listed after all deletions, whether or
                // not some failed.
                remainingFiles.addAll(ShowLogsActivity.listLogFiles(logDir));
                return;
            }
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
