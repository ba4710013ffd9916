/*
 * Runs one of several deferred actions chosen by kind, carrying its inputs in five untyped slots
 * that run() casts back for that kind. Each typed constructor places its arguments into the slots
 * in the order the matching case reads them and fixes the kind, so a constructor and its case must
 * change together. Several cases read one-element arrays filled in by earlier steps, such as error
 * flags, return codes and exceptions, which is how results come back from other callbacks. Most
 * cases branch on those values to show dialogs and toasts, or forward the slots to another method.
 */
package unnamed;

import com.cyvatro.android.sync.CloudSync;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.dialogs.AsyncTaskDialog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.async.WaitScreenSession;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.spc.api.helpers.LocalSync;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcSyncException;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DeferredAction2 implements Runnable {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int kind;

    /**
     * Slot types must match what run() casts for the given kind, or a ClassCastException is thrown
     * when it runs.
     */
    public DeferredAction2(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    /**
     * Builds kind 1: syncRet goes to the third slot, the activity to the fourth and the task to
     * the fifth.
     */
    public DeferredAction2(ComponentBundle component, boolean[] hasError, VaultOperationWithWaitScreen.Sequence task, int[] syncRet, Activity activity) {
        this(component, hasError, syncRet, activity, task, 1);
    }

    /**
     * Builds kind 3, with the callback in the first slot, syncError in the third and syncRet in
     * the fifth.
     */
    public DeferredAction2(LocalSyncChecker ui, boolean[] hasError, Activity activity, CloudSync.CloudSyncResult callback, SpcException[] syncError, int[] syncRet) {
        this(callback, hasError, syncError, activity, syncRet, 3);
    }

    /**
     * Builds kind 6, moving the task to the fifth slot.
     */
    public DeferredAction2(AtomicBoolean shutdownRequested, VaultOperationWithWaitScreen.Sequence task, AsyncTaskDialog dialog, MenuItemBinding binding, DeviceInfo deviceInfo) {
        this(shutdownRequested, dialog, binding, deviceInfo, task, 6);
    }

    /**
     * Builds kind 10, which run() handles in its default branch. The error flags go to the second
     * slot.
     */
    public DeferredAction2(VaultOperationWithWaitScreen operation, Exception syncError, WaitScreenSession session, WaitScreenSession.Stage stage, boolean[] hasError) {
        this(operation, hasError, syncError, session, stage, 10);
    }

    /**
     * Builds kind 7, with the context in the fifth slot.
     */
    public DeferredAction2(final EditText editText, final SpAppManager spAppManager, final SPDialog dialog, ActionRunnable action, ErrorCallback2 errorCallback, Context context) {
        this(editText, spAppManager, dialog, action, context, 7);
    }

    @Override
    public void run() {
        Object first = this.first;
        switch (kind) {
            case 0:
                final ComponentBundle component = (ComponentBundle) first;
                final boolean[] hasError = (boolean[]) second;
                Runnable then = (Runnable) third;
                final Activity activity = (Activity) fourth;
                VaultOperationWithWaitScreen.Sequence task = (VaultOperationWithWaitScreen.Sequence) fifth;
                // With no error, the continuation runs at once. Otherwise the sync dialogs are
                // shown with a consumer that wraps the same continuation.
                if (!hasError[0]) {
                    then.run();
                } else {
                    component.syncDialogs.show(activity, task, new SequenceStepConsumer(component, task, then, 4));
                }
                return;

            case 1:
                final ComponentBundle component2 = (ComponentBundle) first;
                final boolean[] hasError2 = (boolean[]) second;
                final VaultOperationWithWaitScreen.Sequence task2 = (VaultOperationWithWaitScreen.Sequence) fifth;
                final int[] syncRet = (int[]) third;
                final Activity activity2 = (Activity) fourth;
                // An error finishes the task. Otherwise the sign of syncRet picks the path: a
                // positive value shows the sync dialogs, a negative value runs an OperationTask
                // step, and zero runs the TaskDispatcher2 step.
                if (hasError2[0]) {
                    task2.finish(new ErrorCallback2(8));
                } else {
                    if (syncRet[0] > 0) {
                        component2.syncDialogs.show(activity2, task2, new SequenceStepConsumer(component2, task2, activity2, 3));
                    } else if (syncRet[0] < 0) {
                        // A one-element array shared by the operation task and the follow-up
                        // runnable, so a flag set by the task can be read by the runnable.
                        boolean[] recreateScreen = new boolean[1];
                        task2.run(new OperationTask((Object) component2, (Object) null, (Object) recreateScreen, 8),
                                new DispatchRunnable6(component2, recreateScreen, activity2, task2, 6));
                    } else {
                        task2.run(new TaskDispatcher2(component2, 26), new SequenceResultHandler(component2, task2, activity2, 4));
                    }
                }
                return;

            case 2:
                final BaseFragment state = (ImportPasswordFragment) first;
                final View importBtn = (View) second;
                final AssetsFontTextView cancelBtn = (AssetsFontTextView) third;
                final SpcException exception = (SpcException) fourth;
                final TextView usersPasswordWarning = (TextView) fifth;

                // The screen is updated only while state.v() holds and the import button still has
                // a parent, so a result that arrives after the view is detached changes nothing.
                if (state.v() && importBtn.getParent() != null) {
                    cancelBtn.setEnabled(true);
                    usersPasswordWarning.setText(SpDialogs.getMessageForSpcException(exception));
                    usersPasswordWarning.setVisibility(View.VISIBLE);
                }
                return;

            case 3:
                final boolean[] hasError3 = (boolean[]) second;
                final Activity activity3 = (Activity) fourth;
                final CloudSync.CloudSyncResult callback = (CloudSync.CloudSyncResult) first;
                final SpcException[] syncError = (SpcException[]) third;
                final int[] syncRet2 = (int[]) fifth;

                // Checked in order: the error flag shows the wifi-unavailable alert, then a stored
                // exception is handled, then a syncRet of -1 is handled. Only when all pass does
                // onSuccess run.
                if (hasError3[0]) {
                    SpDialogs.showAlert(2, activity3.getString(StringResourceIds.error), activity3.getString(StringResourceIds.wifi_unavailable), activity3, false);
                    callback.onFail();
                }
                else if (syncError[0] != null) {
                    // A sync exception whose database is reported as not compatible goes to a
                    // FailureRunnable on the UI thread instead of an alert.
                    final boolean isIncompatibleError = syncError[0] instanceof SpcSyncException
                            && !((SpcSyncException)syncError[0]).isDbCompatible();
                    if (isIncompatibleError) {
                        UiThreadHelper.runOnUiThreadOrDirect(activity3, new FailureRunnable(callback, 1));
                    } else {
                        // Return codes 8 and 6 get a retry toast, and any other code gets the
                        // exception's own alert. Both paths end in onFail.
                        if (syncError[0].getSpcRet() == 8 || syncError[0].getSpcRet() == 6) {
                            SpDialogs.showToast(activity3, activity3.getString(StringResourceIds.sync_failed_try_again), true, SpDialogs.ToastStyle.ERROR);
                        } else {
                            SpDialogs.showAlertForSpcException(syncError[0], activity3);
                        }
                        callback.onFail();
                    }
                } else if (syncRet2[0] == -1) {
                    SpDialogs.showAlert(2, activity3.getString(StringResourceIds.error), activity3.getString(StringResourceIds.unexpected_error_try_again), activity3, false);
                    callback.onFail();
                } else {
                    // Codes 9250, 9252 and 9253 add a success toast, then onSuccess runs as for
                    // any other result.
                    if (syncRet2[0] == 9250 || syncRet2[0] == 9252 || syncRet2[0] == 9253) {
                        String msg = activity3.getString(StringResourceIds.err9250_msg);
                        SpDialogs.showToast(activity3, msg, true, SpDialogs.ToastStyle.SUCCESS);
                    }
                    callback.onSuccess();
                }
                return;

            case 4:
                // from LocalSync
                LocalSync.showPinAuthDialog((LocalSync) first, (Context) second, (ValueBox) third, (ValueBox) fourth, (ValueBox) fifth);
                return;

            case 5:
                // from LocalSync
                LocalSync.confirmPinApproved((SPDialog) first, (ValueBox) second, (EditText) third, (ValueBox) fourth, (ValueBox) fifth);
                return;

            case 6:
                AtomicBoolean shutdownRequested = (AtomicBoolean) first;
                VaultOperationWithWaitScreen.Sequence task3 = (VaultOperationWithWaitScreen.Sequence) fifth;
                AsyncTaskDialog dialog = (AsyncTaskDialog) second;
                MenuItemBinding syncDialog = (MenuItemBinding) third;
                DeviceInfo deviceInfo = (DeviceInfo) fourth;
                // Does nothing unless a shutdown was requested.
                if (shutdownRequested.get()) {
                    task3.interact(new DispatchRunnable2(dialog, syncDialog, deviceInfo, 18));
                }
                return;

            case 7:
                EditText passwordEditText = (EditText) first;
                SpAppManager spAppManager2 = (SpAppManager) second;
                SPDialog dialog2 = (SPDialog) third;
                ActionRunnable action = (ActionRunnable) fourth;
                Context context = (Context) fifth;

                String password = passwordEditText.getText().toString();

                // Null credentials count as a wrong password. On a match the dialog is dismissed
                // before the action runs. On a mismatch the dialog stays open and a retry toast is
                // shown.
                if (spAppManager2.getSpCredentials() != null && password.equals(spAppManager2.getSpCredentials().getMasterPassword())) {
                    //correct password
                    dialog2.dismiss();
                    action.run();
                } else {
                    //wrong password
                    String deviceStoredCode = SettingsActivity.SYNC_FRAGMENT_NAME;
                    SpDialogs.showToast(context, context.getString(StringResourceIds.try_again), true, SpDialogs.ToastStyle.ERROR);
                }
                return;

            case 8:
                ActionCallbackHolder callbacks = (ActionCallbackHolder) first;
                String securityUrl = (String)second;
                MyDataActivity activity4 = (MyDataActivity)third;
                AccountBase account = (AccountBase)fourth;
                View btn = (Button)fifth;

                SecurityInfoFragment state2 = (SecurityInfoFragment)callbacks.state;
                // A null or empty URL skips opening it and showing the item, but the button is
                // re-enabled either way.
                if (securityUrl != null && !securityUrl.isEmpty()) {
                    state2.dialogs.open(activity4, securityUrl);
                    activity4.showItemScreenById(account, state2.item.entry.id);
                }

                btn.setEnabled(true);
                return;

            case 9:
                ((SpAppManager) first).unlockAfterLock((String) second, (String) third, (String) fourth, (SecureValuesAesKey) fifth);
                return;

            // Kind 10 from the last constructor, and any unlisted kind, lands here.
            default:
                ((VaultOperationWithWaitScreen) first).handleCompletion((Exception) third,
                        (WaitScreenSession) fourth, (WaitScreenSession.Stage) fifth, (boolean[]) second);
                return;
        }
    }
}
