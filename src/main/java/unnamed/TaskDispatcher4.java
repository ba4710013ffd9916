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

/**
 * One class serves many single-method interfaces. kind selects the behaviour, and the types of
 * first and second depend on it. A kind paired with the wrong operands fails with
 * ClassCastException.
 */
public final class TaskDispatcher4 implements VaultOperation.Operation, ResultConsumer3, Toolbar.OnMenuItemClickListener, BaseSelectionAdapter.OnSelectionChangedListener, VaultOperation.SessionOperation {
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
        // Kinds not listed here fall through to submitting an operation on a sequence.
        switch (i) {
            case 1:
                ((AtomicReference) obj).set((SPItem) ((VaultOperationTarget) obj2).execute());
                return;
            case 8:
                SpItemListFragment spItemListFragment = (SpItemListFragment) obj;
                List list2 = (List) obj2;
                SpItemDeleter spItemDeleter3 = spItemListFragment.settingsStore;
                if (spItemDeleter3 != null) {
                    spItemDeleter3.deleteItems(spdbManager, list2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("itemsController");
                throw null;
            case 11:
                ((OperationResult) obj).result = spdbManager.isMergeable((ArrayList) obj2);
                return;
            case 12:
                SecurityDashboardManager securityDashboardManager = (SecurityDashboardManager) obj;
                LinkedHashMap linkedHashMap = (LinkedHashMap) obj2;
                LoginSaver loginSaver = securityDashboardManager.vaultAccessHelper;
                if (loginSaver != null) {
                    loginSaver.deleteAccounts(spdbManager, linkedHashMap);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("accountsController");
                throw null;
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

    /**
     * Returns true when the item was handled. Kind 5 serves the item list, and any other kind
     * serves the security dashboard.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        boolean z = true;
        switch (i) {
            default:
                DashboardSelectionMenu dashboardSelectionMenu = (DashboardSelectionMenu) obj;
                MyDataActivity myDataActivity2 = dashboardSelectionMenu.activity;
                SecurityDashboardItem loginRecord = (SecurityDashboardItem) obj2;
                if (!dashboardSelectionMenu.onMenuItemSelected(menuItem.getItemId())) {
                    int itemId2 = menuItem.getItemId();
                    SecurityDashboardManager securityDashboardManager = dashboardSelectionMenu.controller;
                    if (itemId2 == ViewIds.menu_launch) {
                        // App accounts are autofilled directly. Web accounts first go through the
                        // remembered browser choice on the UI thread. Other entry types launch
                        // nothing, but the selection is still cleared.
                        AccountBase secureEntry = loginRecord.account;
                        if (secureEntry instanceof AccountApp) {
                            securityDashboardManager.getAndroidAppLauncher().autofill(myDataActivity2, (AccountApp) secureEntry);
                        } else if (secureEntry instanceof AccountWeb) {
                            AutofillLauncher androidAppLauncher = securityDashboardManager.getAndroidAppLauncher();
                            AccountWeb webAccount = (AccountWeb) secureEntry;
                            DispatchingFunction dispatchingFunction = new DispatchingFunction(androidAppLauncher, webAccount, myDataActivity2, 0);
                            RememberChoicePreference rememberChoiceBrowserPreference = androidAppLauncher.preferences.getRememberChoiceBrowserPreference();
                            myDataActivity2.runOnUiThread(new BackgroundTask(1, myDataActivity2, rememberChoiceBrowserPreference, dispatchingFunction, false));
                        }
                        dashboardSelectionMenu.clearSelection();
                    } else if (itemId2 == ViewIds.menu_edit) {
                        myDataActivity2.showItemScreenById(loginRecord.account, loginRecord.accountlogin.id);
                        dashboardSelectionMenu.clearSelection();
                    } else if (itemId2 == ViewIds.menu_show_in) {
                        // If no owning account is found, nothing happens and the selection is
                        // kept.
                        AccountBase findAccountOfItem = securityDashboardManager.findAccountOfItem(loginRecord);
                        if (findAccountOfItem != null) {
                            dashboardSelectionMenu.clearSelection();
                            myDataActivity2.restoreSelection(Collections.singletonList(findAccountOfItem));
                        }
                    } else if (itemId2 == ViewIds.menu_delete) {
                        SecurityDashboardManager.confirmDeleteLogins(securityDashboardManager, CloseUtils.asList(loginRecord), myDataActivity2, new SelectionCallback(dashboardSelectionMenu, 1));
                    } else if (itemId2 == ViewIds.menu_mark_safe) {
                        dashboardSelectionMenu.setMarkedSafe(true);
                    } else if (itemId2 == ViewIds.menu_unmark_safe) {
                        dashboardSelectionMenu.setMarkedSafe(false);
                    } else {
                        // Only ids not handled above report false.
                        z = false;
                    }
                }
                return z;
        }
    }
}
