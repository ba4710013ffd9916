package unnamed;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.activity.preferences.common.BaseSelectionAdapter;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.apps.RememberChoicePreference;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.data.WBackupInfo;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.selvalix.spdb.iface.fn.FNIdentityValues;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.spph.api.SpphWrapper;
import com.cyvatro.android.spph.api.ifc.CBCredentials;
import com.cyvatro.android.spph.api.ifc.CBCredentialsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves many single-method interfaces. kind selects the behaviour, and the types of
 * first and second depend on it. A kind paired with the wrong operands fails with
 * ClassCastException.
 */
public final class TaskDispatcher4 implements VaultOperation.Operation, BaseSelectionAdapter.OnSelectionChangedListener, VaultOperation.SessionOperation {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskDispatcher4(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        // Only kind 20 runs an operation directly with the manager. Every other kind is treated as
        // a sequence submission.
        switch (i) {
            case 20:
                VaultOperation.runWithSpdb((SpAppManager) obj2, (VaultOperation.Operation) obj);
                return;
            default:
                ((VaultOperationWithWaitScreen.Sequence) obj2).submitSessionInternal((VaultOperation.SessionOperation) obj);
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
    public final void onSelectionChanged(int i) {
        ShowLogsActivity showLogsActivity = (ShowLogsActivity) this.first;
        SelectionAdapter adapter = (SelectionAdapter) this.second;
        // The adapter's row count is read when the event fires, not when this object was built.
        showLogsActivity.updateSelectionUi(i, adapter.getItemCount());
    }
}
