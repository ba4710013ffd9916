/*
 * One callback object serves three interfaces, and kind decides what the untyped first and second
 * hold and what each callback does with them. The no-argument run either hands an operation to
 * VaultOperation.runWithSpdb with an app manager, for kind 20, or submits a session operation to a
 * sequence. The manager-taking run stores a result, restores a backup or submits an operation with
 * that manager to a sequence. A kind that does not match the objects given to the constructor
 * shows up only as a ClassCastException when the callback fires.
 */
package unnamed;

import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.activity.preferences.common.BaseSelectionAdapter;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.apps.RememberChoicePreference;
import android.view.MenuItem;

import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;

public final class TaskDispatcher4 implements VaultOperation.Operation, BaseSelectionAdapter.OnSelectionChangedListener, VaultOperation.SessionOperation {
    /**
     * Kind 20 and kinds 1 and 13 are special-cased; any other value takes the sequence-submitting
     * branches.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskDispatcher4(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object operation = this.second;
        Object executor = this.first;
        switch (i) {
            case 20:
                VaultOperation.runWithSpdb((SpAppManager) executor, (VaultOperation.Operation) operation);
                return;
            default:
                ((VaultOperationWithWaitScreen.Sequence) executor).submitSessionInternal((VaultOperation.SessionOperation) operation);
                return;
        }
    }

    @Override
    public final void run(SPDBManager spdbManager) {
        int i = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        // Kinds not listed here fall through to submitting an operation on a sequence. Kinds 8, 11
        // and 12, which nothing in the tree creates, stand in TaskDispatcher4Uncalled.
        switch (i) {
            case 1:
                ((AtomicReference) obj).set((SPItem) ((VaultOperationTarget) obj2).execute());
                return;
            case 13:
                ((ShowBackupsActivity) obj).restoreBackup((WBackupInfo) obj2);
                return;
            default:
                ((VaultOperationWithWaitScreen.Sequence) obj).submitOperationInternal((VaultOperation.Operation) obj2, spdbManager);
                return;
        }
    }

    @Override
    public final void onSelectionChanged(int checkedCount) {
        // Kind is not checked here, so this works only when first is the activity and second the
        // adapter.
        ShowLogsActivity showLogsActivity = (ShowLogsActivity) this.first;
        SelectionAdapter adapter = (SelectionAdapter) this.second;
        // The adapter's row count is read when the event fires, not when this object was built.
        showLogsActivity.updateSelectionUi(checkedCount, adapter.getItemCount());
    }
}
