/*
 * Obtains a two-factor key through the SpcManager and caches it. getTfaKey loops over blocking
 * user workflows until a key is fetched, the flow is aborted or an SpcException ends it, and
 * stores a fetched key in tfaKey. runTfaOperation hands an already cached key to the consumer
 * after the sequence's operations. Otherwise it starts a background status call whose outcome is
 * handled by TfaResultHandler and BackgroundTask.
 */
package unnamed;

import com.cyvatro.android.R;

import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.util.function.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class TfaKeyProvider {

    public final SpcManager spcManager;
    public XString pendingPan = null;
    public XString tfaKey = null;

    public TfaKeyProvider() {
        spcManager = CyvaTroApp.getInstance().getSpAppManager().getSpcManager();
    }

    public final XString getTfaKey(Activity activity) {
        // Becomes true once a bypass code has been sent, so later rounds run the emitter with kind
        // 1 instead of checking the status again.
        boolean askForPan = false;
        try {
            while (true) {
                if (tfaKey != null) {
                    // key already obtained, don't query again
                    return tfaKey;
                }

                TfaOutcome tfaOutcome;
                if (askForPan) {
                    // blockingGet holds the calling thread until the emitter, subscribed on the
                    // main thread, produces an outcome.
                    tfaOutcome = (TfaOutcome) new DeferredSingle(new TfaWorkflowEmitter(this, activity, 1), 1)
                            .subscribeOn(AndroidSchedulers.mainThread()).blockingGet();
                } else if (spcManager.getTfaStatus() == 1) {
                    tfaOutcome = (TfaOutcome) new DeferredSingle(new TfaWorkflowEmitter(this, activity, 0), 1)
                            .subscribeOn(AndroidSchedulers.mainThread()).blockingGet();
                } else {
                    // Any status other than 1 skips the emitter and takes the bypass path
                    // directly.
                    tfaOutcome = TfaOutcome.BYPASS_REQUIRED;
                }

                // ordinals: 0 key can be fetched, 1 bypass code needed, 2 aborted; anything else asks again
                switch (tfaOutcome.ordinal()) {
                    case 0:
                        // pendingPan must be non-null by this point, because its text is passed to
                        // getTfaKey.
                        tfaKey = new XString(spcManager.getTfaKey(pendingPan.toString()));
                        return tfaKey;
                    case 1:
                        spcManager.sendTfaBypassCode();
                        askForPan = true;
                        break;
                    case 2:
                        return null;
                }
            }
        } catch (SpcException e) {
            // Any SpcException clears both cached values, so the next call starts from the
            // beginning.
            pendingPan = null;
            tfaKey = null;
            if (e.isIoError()) {
                CallbackLambda callback = new CallbackLambda(18);
                TypeChecks.ensureArity(2, callback);
                KeyParameters.createDialog(activity, callback).subscribeOn(AndroidSchedulers.mainThread()).blockingGet();
            } else {
                DialogUtils.showMessage(activity, activity.getString(R.string.tfa_title), SpDialogs.getMessageForSpcException(e));
            }
            return null;
        }
    }

    public final void runTfaOperation(Activity activity, VaultOperationWithWaitScreen.Sequence sequence, Consumer tfaKeyConsumer) {
        XString key = tfaKey;
        if (key != null) {
            sequence.afterOperations(new TaskRunnable(15, tfaKeyConsumer, key));
        } else {
            LambdaCall statusCall = new LambdaCall(spcManager, 6);
            TfaResultHandler resultHandler = new TfaResultHandler(this, activity, sequence, tfaKeyConsumer);
            sequence.runBackground(new LambdaCall(statusCall, 7), new BackgroundTask(this, resultHandler, sequence, activity, tfaKeyConsumer));
        }
    }
}
