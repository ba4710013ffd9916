/*
 * Holds a target object and a case number and acts as an RxJava Action whose run switches on that
 * number. Only case 4 has a branch, which casts the target to Dialog and dismisses it; every other
 * case number leaves run without effect.
 */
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
     * Typed Object so one class can carry different targets; for case 4 it must be a Dialog.
     */
    public final Object target;

    /**
     * Takes the target first and the case second, the reverse of the field declarations.
     */
    public DeferredActionRunnable(Object target, int caseBridge) {
        this.caseId = caseBridge;
        this.target = target;
    }

    @Override public final void run() {
        // Case values other than 4 match no label and fall out of the switch.
        switch (caseId) {
            // A non-Dialog target here throws ClassCastException at run time.
            case 4: ((Dialog) this.target).dismiss(); return;
        }
    }
}
