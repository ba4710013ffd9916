/*
 * Callback for the master-password step of an unlock flow. It supplies the stored cloud master
 * password and forwards a password the user entered to the view. It reports an invalid password by
 * posting ActionRunnable3 with code 7.
 */
package unnamed;

import android.app.Activity;

import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewConnectSpcCallback;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewConnectSpc;

public final class MasterPasswordCallback extends SpUnlockViewCallback implements SpUnlockJniApiViewConnectSpcCallback {
    @Override
    public final String getMasterPassword() {
        return view.getSpUnlockManager().getSpUnlockCredentials().getCloudMasterPassword();
    }

    /**
     * The cast requires the inherited view to be a SpUnlockJniApiViewConnectSpc; any other view
     * type throws ClassCastException.
     */
    @Override
    public final void onMasterPasswordEntered(String str) {
        ((SpUnlockJniApiViewConnectSpc) view).masterPasswordEntered(str);
    }

    @Override
    public final void errorInvalidMasterPassword() {
        post(new ActionRunnable3(this, 7));
    }

    public MasterPasswordCallback(Activity activity, SpUnlockJniApiView spUnlockJniApiView, UnlockFlowListener listener) {
        super(activity, spUnlockJniApiView, listener);
    }
}
