/*
 * Background operation that registers an account with the given username and password and then
 * calls unlockFrw with the same credentials. doInBackground records an SpcException instead of
 * throwing it. onPostExecute then either shows the error as a snackbar and stays on the screen, or
 * calls wipeData, finishes the activity and starts FrwActivity_4.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Intent;

import com.cyvatro.android.activity.frw.FrwActivity_3_4;
import com.cyvatro.android.activity.frw.FrwActivity_4;
import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.spc.api.ifc.SpcException;

public final class RegisterAccountTask extends BackgroundOperationWithWaitScreen {
    public SpcException error;
    public final FrwActivity_3_4 activity;
    public final String username;
    public final String password;

    public RegisterAccountTask(FrwActivity_3_4 activity, FrwActivity_3_4 ownerActivity, String username, String password) {
        super(ownerActivity);
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String username = this.username;
        String password = this.password;
        FrwActivity_3_4 activity = this.activity;
        try {
            // If registerAccount throws, unlockFrw is skipped. Only SpcException is caught; any
            // other exception propagates.
            activity.spcManager.registerAccount(username, password);
            activity.frwSyncController.unlockFrw(username, password);
            return null;
        } catch (SpcException e) {
            // Kept for onPostExecute, which runs afterwards. The result is null on both paths, so
            // error is the only success signal.
            this.error = e;
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute(result);
        SpcException spcException = this.error;
        FrwActivity_3_4 activity = this.activity;
        // On error nothing is wiped and no navigation happens.
        if (spcException != null) {
            SpDialogs.showSnackbar(activity, Messages.getErrorMessage(spcException), true, SpDialogs.ToastStyle.ERROR);
            return;
        }
        activity.frwCreateController.wipeData();
        activity.frwInvoker.getClass();
        this.username.getClass();
        this.password.getClass();
        // finish is called before startActivity, and both act on the same activity object.
        activity.finish();
        activity.startActivity(new Intent(activity, FrwActivity_4.class));
    }
}
