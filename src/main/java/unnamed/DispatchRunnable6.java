/*
 * Runnable that carries four untyped arguments and a case number, and casts the arguments in run
 * according to that number. Cases 0 and 1 fill option selector preferences of an account
 * preferences fragment. Case 2 hands a result to a BackgroundOperation. Cases 12 and 13 refresh
 * the backup and log lists of their activities. Every other number submits a vault operation
 * sequence with a wait screen. The casts fix the argument order for each case, so arguments that
 * don't match the caseId fail with ClassCastException.
 */
package unnamed;

import com.cyvatro.android.sync.CloudSync;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.dialogs.AsyncTaskDialog;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.MultiOptionSelectorPreference;
import com.cyvatro.android.activity.preferences.TwoOptionSelectorPreference;
import com.cyvatro.android.activity.preferences.PriceOption;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.helpers.LocalSync;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.model.SpcProductType;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class DispatchRunnable6 implements Runnable {
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchRunnable6(Object first, Object second, Object third, Object fourth, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0: {
                AccountPreferencesFragment fragment = (AccountPreferencesFragment) this.first;
                TwoOptionSelectorPreference configurer = (TwoOptionSelectorPreference) this.second;
                String[] optionLabels = (String[]) this.third;
                SpcProductType[] optionValues = (SpcProductType[]) this.fourth;
                // Skips the update once the fragment is detached or has lost its activity, and
                // also when the selector already has a selectorView, so options are set only
                // before that view exists.
                if (fragment.isDetached() || fragment.activity == null || configurer.selectorView != null) {
                    return;
                }
                // Whatever arrays are passed, the second option is selected and none is promoted.
                configurer.options = optionLabels;
                configurer.optionValues = optionValues;
                configurer.selectedOption = PriceOption.SecondOption;
                configurer.promotedOption = PriceOption.Unknown;
                configurer.selectedKey = "";
                return;
            }
            case 1: {
                AccountPreferencesFragment fragment = (AccountPreferencesFragment) this.first;
                MultiOptionSelectorPreference configurer = (MultiOptionSelectorPreference) this.second;
                ArrayList options = (ArrayList) this.third;
                String selectedItemValue = (String) this.fourth;
                // Same lifecycle guard as case 0 but without the selectorView check;
                // selectedItemValue goes to setOptions as given.
                if (fragment.isDetached() || fragment.activity == null) {
                    return;
                }
                configurer.setOptions(options, selectedItemValue);
                return;
            }
            case 2:
                ((BackgroundOperation) this.first).deliverResult((BiConsumer) this.second, this.third, (Exception) this.fourth);
                return;
            case 12: {
                ShowBackupsActivity activity = (ShowBackupsActivity) this.first;
                SelectionAdapter boxedAdapter = (SelectionAdapter) this.second;
                ArrayList backupSuccess = (ArrayList) this.third;
                ArrayList backupFailure = (ArrayList) this.fourth;
                // The adapter is refilled with only the successful backups, and those same entries
                // go to runDeleteWithMasterPassword, so failed backups do not appear in the list.
                boxedAdapter.setItems(backupSuccess);
                activity.runDeleteWithMasterPassword(backupSuccess);
                // A single error toast covers any number of failures; an empty failure list shows
                // nothing.
                if (!backupFailure.isEmpty()) {
                    SpDialogs.showToast(activity, activity.getString(StringResourceIds.error_occured), false, SpDialogs.ToastStyle.ERROR);
                    return;
                }
                return;
            }
            case 13: {
                ShowLogsActivity activity = (ShowLogsActivity) this.first;
                SelectionAdapter boxedAdapter = (SelectionAdapter) this.second;
                ArrayList logsFiles = (ArrayList) this.third;
                // One-element array used as a flag; only index 0 is read.
                boolean[] logsLoadError = (boolean[]) this.fourth;
                boxedAdapter.setItems(logsFiles);
                // Passes 0 and the new list length to updateSelectionUi; with 5 log files the call
                // is (0, 5).
                activity.updateSelectionUi(0, logsFiles.size());
                if (logsLoadError[0]) {
                    SpDialogs.showToast(activity, activity.getString(StringResourceIds.error_occured), false, SpDialogs.ToastStyle.ERROR);
                    return;
                }
                return;
            }
            // Any caseId other than 0, 1, 2, 12 or 13 lands here and passes the runnable, session
            // operation and operation to submitWithScreen.
            default:
                ((VaultOperationWithWaitScreen.Sequence) this.first).submitWithScreen(
                        (Runnable) this.second, (VaultOperation.SessionOperation) this.third, (VaultOperation.Operation) this.fourth);
                return;
        }
    }
}
