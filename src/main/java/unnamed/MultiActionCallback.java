/*
 * One class serves as an RxJava Consumer, a selection listener and a vault operation, with the
 * target and kind fixed at construction. onSelectionChanged passes the checked count to a
 * ShowBackupsActivity target, and run hands the SPDBManager to an SpAppManager target. accept
 * switches on kind: 2 forwards the value to a CallbackDispatcher, 13 to 16 to a
 * SecurityDashboardCallback, 17 applies a Boolean as the Window's secure-screen flag, and any
 * other kind does nothing. Each path casts the target, so its type must match the method and kind
 * in use.
 */
package unnamed;

import kotlin.Unit;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import android.app.Activity;
import android.view.MenuItem;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.common.BaseSelectionAdapter;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;
import com.cyvatro.android.spsl.SharedItemCache;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.model.SharedWebItem;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionCallback implements io.reactivex.functions.Consumer, BaseSelectionAdapter.OnSelectionChangedListener, VaultOperation.Operation {
    public final int kind;
    public final Object target;


    /**
     * The target must be a ShowBackupsActivity, or the cast throws.
     */
    @Override
    public final void onSelectionChanged(int checkedCount) {
        ((ShowBackupsActivity) this.target).updateSelectionUi(checkedCount);
    }

    @Override
    public final void accept(Object value) {
        // Kinds 23 to 26 and the default, the unnamed sharing fragments' callbacks, kinds 9
        // and 10, VaultStatusSync's, kind 4, SecurityItemListFragment's, and kinds 7, 8 and 12,
        // which nothing in the tree creates, stand in MultiActionCallbackUncalled, as do apply and
        // onMenuItemClick.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 2:
                ((CallbackDispatcher) obj).invoke(value);
                return;
            // Kinds 13 to 16 take identical steps: cast the target to SecurityDashboardCallback
            // and invoke it with the value.
            case 13: {
                SecurityDashboardCallback callback = (SecurityDashboardCallback) obj;
                boolean bool = SecurityDashboardService.running;
                callback.invoke(value);
                return;
            }
            case 14: {
                SecurityDashboardCallback callback = (SecurityDashboardCallback) obj;
                boolean bool = SecurityDashboardService.running;
                callback.invoke(value);
                return;
            }
            case 15: {
                SecurityDashboardCallback callback = (SecurityDashboardCallback) obj;
                boolean bool = SecurityDashboardService.running;
                callback.invoke(value);
                return;
            }
            case 16: {
                SecurityDashboardCallback callback = (SecurityDashboardCallback) obj;
                boolean bool = SecurityDashboardService.running;
                callback.invoke(value);
                return;
            }
            // The target is the Window and the value must be a Boolean; SettingsPref applies it as
            // the secure-screen flag.
            case 17:
                SettingsPref.setSecureScreenFlag((Window) obj, (Boolean) value);
                return;
        }
    }


    /**
     * The target must be an SpAppManager; the manager passed in goes straight to its
     * backup-manager reset.
     */
    @Override
    public final void run(SPDBManager manager) {
        ((SpAppManager) this.target).doResetBackupManager(manager);
    }

    /**
     * Kind and target are not checked against each other here, so a mismatch only appears as a
     * ClassCastException at call time.
     */
    public MultiActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
