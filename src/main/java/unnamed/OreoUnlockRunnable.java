/*
 * Runnable that performs one step of an autofill unlock activity, with the step chosen by kind.
 * Any kind other than 0 or 1 reads the login and password from the parsed request and asks the app
 * manager to add a login. It passes along a new kind 0 runnable over the same activity, request
 * and flag. Kind 0 starts the add-login flow on the activity's autofill helper, unless the
 * activity is gone, in which case it answers with an empty response. Kind 1 unlocks through the
 * overlay when the vault has any app or web account, and otherwise shows an empty-database alert.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;

public final class OreoUnlockRunnable implements Runnable {
    public final int kind;
    public final OreoUnlockActivity activity;
    public final Field2 request;
    public final boolean addLogin;

    public OreoUnlockRunnable(OreoUnlockActivity oreoUnlockActivity, Field2 autofillRequest, boolean z, int i) {
        this.kind = i;
        this.activity = oreoUnlockActivity;
        this.request = autofillRequest;
        this.addLogin = z;
    }

    public final void run() {
        int i = this.kind;
        OreoUnlockActivity oreoUnlockActivity = this.activity;
        Field2 autofillRequest = this.request;
        boolean z = this.addLogin;
        switch (i) {
            case 0:
                // When ViewUtils4.isActivityGone reports true, the request is still answered, with
                // an empty response, instead of the flow being started.
                if (ViewUtils4.isActivityGone(oreoUnlockActivity)) {
                    SpLog.logInfo("OreoUnlockActivity: Activity finished, sending empty response for add login");
                    oreoUnlockActivity.finishWithEmptyResponse();
                    return;
                }
                // Marks the add-login flow as started on the activity before the helper call is
                // made.
                oreoUnlockActivity.addLoginStarted = Boolean.TRUE;
                VaultContext autofillHelper = oreoUnlockActivity.autofillHelper;
                VaultScope vaultScope = oreoUnlockActivity.vaultScope;
                autofillHelper.startAddLogin(autofillRequest, vaultScope, KeyParameters.from(oreoUnlockActivity), new UnlockActivityAction(oreoUnlockActivity, 1), new AddLoginResultCallback(oreoUnlockActivity, autofillRequest, z), new UnlockActivityListener(oreoUnlockActivity, 1));
                return;
            case 1:
                VaultContext vaultContext = oreoUnlockActivity.autofillHelper;
                vaultContext.getClass();
                // App and web accounts are merged only to test whether any entry exists at all.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(vaultContext.accountSource.getAppAccounts());
                arrayList.addAll(vaultContext.accountSource.getWebAccounts());
                if (!arrayList.isEmpty()) {
                    VaultManager vaultManager = oreoUnlockActivity.overlayView;
                    // The unlock is flagged as pending before unlock is called.
                    vaultManager.unlockPending = true;
                    vaultManager.unlock(autofillRequest.parsed.appIdentity, null, new UnlockResultCallback(oreoUnlockActivity, autofillRequest, z), null, null, null);
                    return;
                }
                SpDialogs.showAlert(2, oreoUnlockActivity.getString(StringResourceIds.autofill_empty_db_title), oreoUnlockActivity.getString(StringResourceIds.autofill_empty_db_text, oreoUnlockActivity.getString(StringResourceIds.app_name)), oreoUnlockActivity, true);
                return;
            default:
                SpLog.logInfo("OreoUnlockActivity:  sendAddLogin - sendFillResponse");
                ParsedRequest parsed = autofillRequest.parsed;
                String loginValue = parsed.fields.getLoginField().value;
                String passwordValue = parsed.fields.getPasswordValue();
                AppIdentity appIdentity = parsed.appIdentity;
                boolean isWeb = appIdentity.isWeb;
                String applicationId = appIdentity.applicationId;
                OreoUnlockRunnable onCallback = new OreoUnlockRunnable(oreoUnlockActivity, autofillRequest, z, 0);
                oreoUnlockActivity.appManager.requestAddLogin(loginValue, passwordValue, isWeb, applicationId, onCallback);
                return;
        }
    }
}
