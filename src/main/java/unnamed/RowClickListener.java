/*
 * Handles clicks on a login row. The action number fixed at construction picks one row behaviour:
 * copying the username or password, opening link, passkey, generator or history screens, or
 * forwarding the click to another control. Many actions first check whether the hosting editor has
 * a selection and, if so, only toggle this login's selection. Asynchronous work gets the row's
 * current load generation together with a weak reference to the row, never a strong one.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;

import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.misc.SPDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class RowClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; numbers without a case, such as 21, fall to the default
     * branch, which only toggles selection.
     */
    public final int action;
    public final LoginDetailsView row;

    public RowClickListener(LoginDetailsView loginDetailsView, int i) {
        this.action = i;
        this.row = loginDetailsView;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        LoginDetailsView loginDetailsView = this.row;
        switch (i) {
            case 0: {
                // Explains sharing limits in a message-only dialog with an empty title and one
                // neutral button that has no listener.
                BaseFragment baseFragment = loginDetailsView.host;
                SPDialog messageDialog = new SPDialog(baseFragment.getActivity());
                messageDialog.setTitle("");
                messageDialog.setMessage(baseFragment.getString(StringResourceIds.sharing_limited_login_limitations));
                messageDialog.neutralButtonText = baseFragment.getString(StringResourceIds.ok);
                messageDialog.neutralButtonOnClickListener = null;
                messageDialog.show();
                return;
            }
            case 1:
                // Forwards the tap to the sharing container, so that container's own click
                // handling runs.
                loginDetailsView.sharingContainer.performClick();
                return;
            case 2: {
                AccountFragment accountEditorBase = loginDetailsView.host;
                // While logins are being selected, tapping the row does nothing instead of opening
                // the editor for this login.
                if (accountEditorBase.hasSelection()) {
                    return;
                }
                accountEditorBase.editLogin(loginDetailsView.loginItem);
                return;
            }
            // Cases 3 to 6 all open the row's data screen the same way.
            case 3:
                loginDetailsView.openMyData();
                return;
            case 4:
                loginDetailsView.openMyData();
                return;
            case 5:
                loginDetailsView.openMyData();
                return;
            case 6:
                loginDetailsView.openMyData();
                return;
            case 7:
                loginDetailsView.toggleDetails();
                return;
            case 8: {
                AccountFragment accountEditorBase2 = loginDetailsView.host;
                // In selection mode the tap toggles this login; otherwise the username field's
                // current text is copied.
                if (accountEditorBase2.hasSelection()) {
                    AccountFragment.toggleLoginSelection(accountEditorBase2, loginDetailsView.loginItem);
                    return;
                } else {
                    ParcelWriter.copyToClipboard(accountEditorBase2.getActivity(), loginDetailsView.usernameField.getText().toString());
                    return;
                }
            }
            case 9: {
                AccountFragment accountEditorBase3 = loginDetailsView.host;
                if (accountEditorBase3.hasSelection()) {
                    AccountFragment.toggleLoginSelection(accountEditorBase3, loginDetailsView.loginItem);
                    return;
                }
                // Locked rows, a missing login and new logins ignore the tap.
                if (loginDetailsView.isLocked()) {
                    return;
                }
                SPItem listItem = loginDetailsView.loginItem;
                if (listItem == null || listItem.isNew()) {
                    return;
                }
                // pendingChangeFlag is checked before saveNeededFlag. The first opens the unlink
                // dialog and the second the link dialog, each given the login id and the current
                // account id as one-element arrays. With neither flag set, nothing happens.
                if (loginDetailsView.pendingChangeFlag) {
                    long j = loginDetailsView.loginItem.id;
                    long accountId = ((AccountBase) accountEditorBase3.getCurrentItem()).id;
                    LinkedAccountsFragment linkedAccountsFragment = new LinkedAccountsFragment();
                    long[] jArr = {j};
                    long[] jArr2 = {accountId};
                    Bundle bundle = new Bundle();
                    bundle.putLongArray("login_ids", jArr);
                    bundle.putLongArray("account_ids", jArr2);
                    linkedAccountsFragment.setArguments(bundle);
                    linkedAccountsFragment.show(accountEditorBase3.getActivityContext(), "UnlinkAccountsDialogFragment");
                    return;
                }
                if (loginDetailsView.saveNeededFlag) {
                    long j2 = loginDetailsView.loginItem.id;
                    long accountId2 = ((AccountBase) accountEditorBase3.getCurrentItem()).id;
                    long[] jArr3 = {j2};
                    long[] jArr4 = {accountId2};
                    LinkLoginsFragment linkLoginsFragment = new LinkLoginsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putLongArray("login_ids", jArr3);
                    bundle2.putLongArray("account_ids", jArr4);
                    linkLoginsFragment.setArguments(bundle2);
                    linkLoginsFragment.show(accountEditorBase3.getActivityContext(), "LinkAccountsDialogFragment");
                    return;
                }
                return;
            }
            case 10: {
                AtomicInteger atomicInteger = loginDetailsView.loadGeneration;
                AccountFragment accountEditorBase4 = loginDetailsView.host;
                if (accountEditorBase4.hasSelection()) {
                    AccountFragment.toggleLoginSelection(accountEditorBase4, loginDetailsView.loginItem);
                    return;
                }
                // Without a dashboard record, the login's password is copied straight to the
                // clipboard and no check runs.
                AccountLogin listItem2 = loginDetailsView.loginItem;
                String password = listItem2.getPassword();
                SecurityDashboardItem createLoginRecord = loginDetailsView.createLoginRecord();
                if (createLoginRecord == null) {
                    ParcelWriter.copyToClipboard(accountEditorBase4.getActivity(), password);
                    return;
                }
                SecurityDashboardManager securityDashboardManager = accountEditorBase4.dashboardManager;
                ActivityContext activityContext = accountEditorBase4.getActivityContext();
                int i2 = atomicInteger.get();
                WeakReference weakReference = new WeakReference<>(loginDetailsView);
                // The two tasks differ only in their final flag, true or false; each snapshots the
                // load generation and holds the row weakly.
                PasswordCheckTask passwordCheckTask = new PasswordCheckTask(i2, listItem2, password, weakReference, true);
                PasswordCheckTask passwordCheckTask2 = new PasswordCheckTask(atomicInteger.get(), listItem2, password, new WeakReference<>(loginDetailsView), false);
                securityDashboardManager.getClass();
                activityContext.getClass();
                // The info dialog is shown only when automatic caching is on and the record does
                // not skip the check; its two callbacks wrap the true and false tasks. Otherwise
                // the false task runs at once.
                if (securityDashboardManager.isAutomaticCacheEnabled() && !createLoginRecord.skipCheck) {
                    new SecurityInfoDialog(createLoginRecord, new CheckResultCallback(passwordCheckTask, 0), new CheckResultCallback(passwordCheckTask2, 1)).show(activityContext, "SecurityInfoDialogFragment");
                    return;
                } else {
                    passwordCheckTask2.run();
                    return;
                }
            }
            case 11: {
                AccountLogin listItem3 = loginDetailsView.loginItem;
                Config config = listItem3.config;
                // A login without its own config uses Config.defaults(), so the dialog always gets
                // a non-null config.
                if (config == null) {
                    config = Config.defaults();
                }
                Config config2 = config;
                int i3 = loginDetailsView.loadGeneration.get();
                WeakReference weakReference2 = new WeakReference<>(loginDetailsView);
                KeyParameters.showPasskeyDialog(loginDetailsView.host.getActivity(), config2, new PasskeyCallback(weakReference2, listItem3, i3, 1), new ErrorCallback2(8));
                return;
            }
            case 12: {
                AccountLogin listItem4 = loginDetailsView.loginItem;
                // Acts as a toggle: a set config is cleared and the expiration display is rebound
                // with null, while an unset one clicks the expiration field to open its own
                // handling.
                if (listItem4.config != null) {
                    listItem4.config = null;
                    loginDetailsView.bindExpiration(null);
                    return;
                } else {
                    loginDetailsView.expirationField.performClick();
                    return;
                }
            }
            case 13: {
                AccountFragment accountEditorBase5 = loginDetailsView.host;
                // Skipped in selection mode, without a login, without an activity or root view, or
                // while the editor's running task is still running.
                if (accountEditorBase5.hasSelection()) {
                    return;
                }
                AccountLogin loginItem = loginDetailsView.loginItem;
                int i4 = loginDetailsView.loadGeneration.get();
                WeakReference weakReference3 = new WeakReference<>(loginDetailsView);
                if (loginItem == null) {
                    return;
                }
                WeakBooleanSupplier weakBooleanSupplier = new WeakBooleanSupplier(weakReference3, loginItem, i4);
                FragmentActivity activity = accountEditorBase5.getActivity();
                View view = accountEditorBase5.rootView;
                if (activity != null && view != null && !accountEditorBase5.runningTask.isRunning()) {
                    AccountBase secureEntry = (AccountBase) accountEditorBase5.getCurrentItem();
                    long j3 = loginItem.id;
                    // One AtomicBoolean is shared by the CancelCondition and the
                    // DispatchRunnable2, alongside this login's id.
                    AtomicBoolean atomicBoolean = new AtomicBoolean();
                    VaultOperationWithWaitScreen.run(activity, accountEditorBase5.vaultAccess, accountEditorBase5.waitScreenOptions,
                            new OperationRunner(accountEditorBase5, activity, view, secureEntry, weakBooleanSupplier),
                            new CancelCondition(atomicBoolean, j3, 0), new DispatchRunnable2(accountEditorBase5, loginItem, atomicBoolean),
                            StringResourceIds.general_error);
                }
                return;
            }
            case 14: {
                AccountLogin listItem5 = loginDetailsView.loginItem;
                int i6 = loginDetailsView.loadGeneration.get();
                WeakReference weakReference4 = new WeakReference<>(loginDetailsView);
                BaseFragment baseFragment2 = loginDetailsView.host;
                SPDialog messageDialog2 = new SPDialog(baseFragment2.getActivity());
                // Confirmation dialog with delete as the negative button and cancel as the neutral
                // one; only the delete listener gets the login, the weak row reference and the
                // load generation.
                messageDialog2.setCancelable(true);
                messageDialog2.setTitle(baseFragment2.getResources().getString(StringResourceIds.realy_delete_passkey_title));
                messageDialog2.setMessage(baseFragment2.getResources().getString(StringResourceIds.realy_delete_passkey, listItem5.getUsername()));
                String string = baseFragment2.getResources().getString(StringResourceIds.delete);
                TextClickListener textClickListener = new TextClickListener(weakReference4, listItem5, i6, 2);
                messageDialog2.negativeButtonText = string;
                messageDialog2.negativeButtonOnClickListener = textClickListener;
                String string1 = baseFragment2.getResources().getString(StringResourceIds.cancel);
                DismissClickListener dismissClickListener = new DismissClickListener(0);
                messageDialog2.neutralButtonText = string1;
                messageDialog2.neutralButtonOnClickListener = dismissClickListener;
                messageDialog2.show();
                return;
            }
            case 15:
                // Cases 15 and 16 forward the tap to the favourite and more buttons.
                loginDetailsView.favoriteButton.performClick();
                return;
            case 16:
                loginDetailsView.moreButton.performClick();
                return;
            case 17: {
                AccountFragment accountEditorBase6 = loginDetailsView.host;
                // Outside selection mode this tap does nothing.
                if (accountEditorBase6.hasSelection()) {
                    AccountFragment.toggleLoginSelection(accountEditorBase6, loginDetailsView.loginItem);
                    return;
                }
                return;
            }
            case 18: {
                AccountFragment accountEditorBase7 = loginDetailsView.host;
                // Unlike the selection checks above, this toggles only when isNormalMode is true.
                if (accountEditorBase7.isNormalMode()) {
                    AccountFragment.toggleLoginSelection(accountEditorBase7, loginDetailsView.loginItem);
                    return;
                }
                return;
            }
            case 19: {
                AccountFragment accountEditorBase8 = loginDetailsView.host;
                // Focus is cleared before the generator dialog opens; its callback gets the load
                // generation, the weak row reference and the login.
                accountEditorBase8.clearFocusFromActivity();
                AccountLogin listItem6 = loginDetailsView.loginItem;
                int i7 = loginDetailsView.loadGeneration.get();
                WeakReference weakReference5 = new WeakReference<>(loginDetailsView);
                new PasswordGeneratorDialog(new SharedUsersCallback(i7, weakReference5, listItem6)).show(accountEditorBase8.getActivityContext(), "PasswordGeneratorDialog");
                return;
            }
            case 20: {
                AccountFragment accountEditorBase9 = loginDetailsView.host;
                // History opens only once it has been loaded and the row's unlock generation is
                // still current; otherwise the tap is ignored.
                if (loginDetailsView.sharedUsers == null || !accountEditorBase9.vaultAccess.isCurrentUnlock(loginDetailsView.lastUnlockGeneration)) {
                    return;
                }
                accountEditorBase9.clearFocusFromActivity();
                // Only MyDataActivity can navigate to password history.
                if (!(accountEditorBase9.getActivity() instanceof MyDataActivity)) {
                    return;
                }
                accountEditorBase9.getNavigationState().autoFocus = true;
                AccountLogin selectedLogin = accountEditorBase9.selectedLogin;
                // -1 marks no saved login: it is used for the selected login id when that login is
                // new, and for the history item when the row's login is missing or new.
                long j4 = -1L;
                if (selectedLogin != null) {
                    accountEditorBase9.getNavigationState().selectedLoginId = accountEditorBase9.selectedLogin.isNew() ? -1L : accountEditorBase9.selectedLogin.id;
                }
                AccountBase entry = (AccountBase) accountEditorBase9.getCurrentItem();
                boolean z2 = entry instanceof AccountWeb;
                // Non-web accounts pass an empty URL; a null name, URL or username text becomes an
                // empty string, so none of these three values is null.
                String url = z2 ? entry.getUrl() : "";
                String obj3 = loginDetailsView.usernameField.getText() != null ? loginDetailsView.usernameField.getText().toString() : "";
                SPItem listItem7 = loginDetailsView.loginItem;
                long j5 = listItem7 != null && !listItem7.isNew() ? loginDetailsView.loginItem.id : j4;
                PasswordHistoryItemField passwordHistoryItemField = new PasswordHistoryItemField(entry.id, j5, z2, entry.getName() != null ? entry.getName() : "", url != null ? url : "", obj3);
                List sharedUsers = loginDetailsView.sharedUsers;
                long j6 = loginDetailsView.lastUnlockGeneration;
                sharedUsers.getClass();
                // The screen gets a copy of the loaded history tagged with the unlock generation
                // it was loaded under.
                passwordHistoryItemField.cachedHistory = CollectionUtils.toList(sharedUsers);
                passwordHistoryItemField.cachedLockGeneration = j6;
                ((MyDataActivity) accountEditorBase9.getActivity()).showScreenItem(passwordHistoryItemField);
                return;
            }
            default: {
                // Any other action number only toggles selection, and only while a selection
                // exists.
                AccountFragment accountEditorBase10 = loginDetailsView.host;
                if (!accountEditorBase10.hasSelection()) {
                    return;
                }
                AccountFragment.toggleLoginSelection(accountEditorBase10, loginDetailsView.loginItem);
                return;
            }
        }
    }
}
