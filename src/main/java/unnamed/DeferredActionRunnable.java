package unnamed;

import com.cyvatro.android.R;

import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.frw.FrwActivity_3_1_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.PinVerificationActivity;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.SpAutolock;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import io.reactivex.functions.Action;

// Runs one of several deferred actions on a target object.
public final class DeferredActionRunnable implements Action {

    /** Selects which action {@link #run()} performs on {@link #target}. */
    public final int caseId;
    /**
     * Its runtime type must match caseId. A mismatch throws ClassCastException only when run
     * executes.
     */
    public final Object target;

    public DeferredActionRunnable(Object target, int caseBridge) {
        this.caseId = caseBridge;
        this.target = target;
    }

    @Override public final void run() {
        switch (caseId) {
            case 3: final Activity activity = (Activity) ((WeakReference) ((UnlockRequestTask) this.target).activityRef).get(); if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) { SpDialogs.showSnackbar(activity, activity.getString(StringResourceIds.db_download_failed), true, SpDialogs.ToastStyle.ERROR); }
                    return;
            case 4: ((Dialog) this.target).dismiss(); return;
            case 11: final SearchDialogBuilder builderRef = (SearchDialogBuilder) (this.target); try { if (builderRef.dialog != null) { builderRef.dialog.dismiss(); } } catch (Exception e) { SpLog.logError("LoginSelectHelper: failed to dismiss selection dialog", e); }
                    return;
            case 20: Worker worker = (Worker) (this.target); worker.getClass(); SpLog.logInfo("UDP Server Starting read loop"); while (worker.lock != null) { try { byte[] buf = new byte[4096]; DatagramPacket packet = new DatagramPacket(buf, buf.length); DatagramSocket socket = (DatagramSocket) worker.lock; socket.receive(packet); SpLog.logInfo("UDP from " + packet.getAddress().toString() + ":" + packet.getPort()); worker.handleDiscoveryPacket(packet.getData()); } catch (IOException e) { SpLog.logException(e); DatagramSocket closedSocket = (DatagramSocket) worker.lock; if (closedSocket != null && closedSocket.isClosed()) { SpLog.logInfo("UDP socket has been closed"); break; } } } SpLog.logInfo("UDP Server read loop finished"); return;
        }
    }
}
