/*
 * Background operation that calls uaUpgrade on the owner's connector and, if that succeeds, saves
 * the user name and session key in the owner's session store. doInBackground stores any
 * SpcException in the error field instead of throwing, and onPostExecute branches on that field.
 * On success it finishes the activity and opens FrwActivity_4. On failure it hands the error to
 * the activity, then shows a message or starts a follow-up step depending on the error's last SPC
 * code.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;
import android.content.Intent;

import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity;
import com.cyvatro.android.activity.frw.FrwActivity_4;
import com.cyvatro.android.activity.frw.PinVerificationActivity;
import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.spc.api.ifc.SpcException;

public final class UaUpgradeTask extends BackgroundOperationWithWaitScreen {
    public SpcException error;
	public final ConnectController owner;
	public final String userName;
    public final String password;
    public final String sessionKey;
    public final String deviceId;
    public final FrwAbstractConnectActivity activity;
	
	
	public UaUpgradeTask(ConnectController owner, final FrwAbstractConnectActivity activity,
					   final String userName,
					   final String password,
					   final String sessionKey,
					   final String deviceId,
					   FrwAbstractConnectActivity activity1) {
		// The superclass receives the first activity argument, while the field that onPostExecute
		// uses stores activity1.
		super(activity);
        this.owner = owner;
		this.userName = userName;
        this.password = password;
        this.sessionKey = sessionKey;
        this.deviceId = deviceId;
        this.activity=activity1;
	}

	@Override
	public final Object doInBackground(final Object... params) {
        try {
            owner.connector.uaUpgrade(userName, password, sessionKey, deviceId);
            // Reached only when uaUpgrade returns without throwing, so the session is never saved
            // for a failed upgrade.
            owner.sessionStore.save(userName, sessionKey);
        } catch (final SpcException e) {
            error = e;
        }
        return null;
    }

	@Override
	public final void onPostExecute(final Object result) {
        super.onPostExecute(result);

        if (error == null) {
            activity.setResult(Activity.RESULT_CANCELED);

			activity.finish();
			activity.startActivity(new Intent(activity, FrwActivity_4.class));
        } else {
            activity.handleSpcError(error);

            switch (error.getLastSpcCode()) {
                case 1001:
                    SpDialogs.showSnackbar(activity, activity.getString(StringIds.err1001_msg, activity.getString(StringIds.brand_pass)), true, SpDialogs.ToastStyle.ERROR);
                    break;
                case 4001:
                    activity.showAuthDisabledDialog();
                    break;
                // Code 4002 stores the credentials on the owner with an empty PIN, then starts
                // PinVerificationActivity with request code 1 so that its result comes back to
                // this activity.
                case 4002: {
					owner.pendingUserName = userName;
					owner.pendingSessionKey = sessionKey;
					owner.pendingPassword = password;
					owner.pendingPin = "";

                    final Intent intent = new Intent(activity, PinVerificationActivity.class);
                    activity.startActivityForResult(intent, 1);
                    break;
                }

                default:
                    SpDialogs.showSnackbar(activity, Messages.getErrorMessage(error), true, SpDialogs.ToastStyle.ERROR);
            }
        }
    }
}
