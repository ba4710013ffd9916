/*
 * Obtains a two-factor key while blocking the calling thread, with its dialogs running on the
 * Android main thread. fetchTfaKey() loops between asking for a code, or for a bypass code that
 * the SPC manager sends, and turning the entered code into a key through spcManager.getTfaKey().
 * The dialog callbacks store the entered text in tfaCode before they emit, and the loop then reads
 * it. The resulting key stays cached in tfaKey until clearCachedTfaKey() or an SPC error resets
 * both fields.
 */
package com.cyvatro.android.unlockdatabasehelper;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.unlockdatabasehelper.dialog.BypassCodeDialogHelper;
import com.cyvatro.android.unlockdatabasehelper.dialog.TfaDialogHelper;
import com.cyvatro.android.unlockdatabasehelper.dialog.TfaNeedInternetDialogHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TfaFlow {

    @NonNull
    public final SpcManager spcManager;

    public final AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
    public final TfaNeedInternetDialogHelper needInternetDlg = new TfaNeedInternetDialogHelper();

    /**
     * The dialog callbacks write this, and fetchTfaKey() reads it right after a TFA_CODE_ENTERED
     * result. It holds either a normal code or a bypass code.
     */
    @Nullable
    public XString tfaCode = null;

    @Nullable
    public XString tfaKey = null;

    @Inject
    public TfaFlow() {
        this.spcManager = CyvaTroApp.getAppContext().getSpAppManager().getSpcManager();
    }

    /**
     * Makes the next fetchTfaKey() call prompt again, because the loop returns early only while
     * tfaKey is set.
     */
    public void clearCachedTfaKey() {
        tfaCode = null;
        tfaKey = null;
    }

    @Nullable
    public XString fetchTfaKey(@NonNull Activity activity) {
        // Becomes true once a bypass code has been requested and stays true. From then on, every
        // pass shows the bypass-code dialog instead of the normal one.
        boolean bypass = false;
        try {
            do {
                // While a key is cached, fetchTfaKey() returns it without showing any dialog.
                if(tfaKey != null) {
                    return tfaKey;
                }

                TfaDialogResult tfaRequestDialogResult;
                if(bypass) {
                    tfaRequestDialogResult = showBypassCodeDialogAndWaitForResult(activity);
                } else if(spcManager.getTfaStatus() == 1) {
                    tfaRequestDialogResult = showTfaDialogAndWaitForResult(activity);
                } else {
                    tfaRequestDialogResult = TfaDialogResult.BYPASS_REQUIRED;
                }

                switch (tfaRequestDialogResult) {
                    case CANCELLED:
                        return null;
                    case TFA_CODE_ENTERED:
                        // Example: the user enters a code, the key is computed and stored here,
                        // and the next pass returns it at the cache check above.
                        tfaKey = new XString(spcManager.getTfaKey(tfaCode.toString()));
                        break;
                    case BYPASS_REQUIRED:
                        spcManager.sendTfaBypassCode();
                        bypass = true;
                        break;
                }
            } while(true);
        } catch (SpcException e) {
            // Any SPC failure drops the code and any key computed earlier. I/O errors get the
            // need-internet dialog and other errors get an error dialog, and the result is null,
            // as for a cancel.
            tfaCode = null;
            tfaKey = null;
            if (e.isIoError()) {
                needInternetDlg.showTfaNeedInternetDialogBlocking(activity);
            } else {
                alertDialogHelper.showErrorDialogBlocking(activity, activity.getString(R.string.tfa_title), SpDialogs.getMessageForSpcException(e));
            }
            return null;
        }
    }

    public enum TfaDialogResult {
        TFA_CODE_ENTERED,
        BYPASS_REQUIRED,
        CANCELLED
    }

    @NonNull
    public final TfaDialogResult showTfaDialogAndWaitForResult(@NonNull final Activity activity) {
        // The Single posts dialog creation to the main thread, and blockingGet() parks the caller
        // until one callback emits. The caller must therefore not itself be the main thread.
        return Single.<TfaDialogResult>create(emitter -> {
            new TfaDialogHelper().displayTfaRequest(activity, new TfaDialogHelper.ResultCallback() {
                @Override
                public void tfaCodeEntered(@NonNull String tfaCodeEntered) {
                    tfaCode = new XString(tfaCodeEntered);
                    emitter.onSuccess(TfaDialogResult.TFA_CODE_ENTERED);
                }

                @Override
                public void bypassRequired() {
                    emitter.onSuccess(TfaDialogResult.BYPASS_REQUIRED);
                }

                @Override
                public void cancel() {
                    emitter.onSuccess(TfaDialogResult.CANCELLED);
                }
            });
        }).subscribeOn(AndroidSchedulers.mainThread()).blockingGet();
    }

    @NonNull
    public final TfaDialogResult showBypassCodeDialogAndWaitForResult(@NonNull final Activity activity) {
        // An entered bypass code is reported as TFA_CODE_ENTERED, so the loop converts it to a key
        // in the same way as a normal code.
        return Single.<TfaDialogResult>create(emitter -> {
            new BypassCodeDialogHelper().showBypassCodeDialog(activity, new BypassCodeDialogHelper.ResultCallback() {
                @Override
                public void bypassCodeEntered(@NonNull String bypassCode) {
                    tfaCode = new XString(bypassCode);
                    emitter.onSuccess(TfaDialogResult.TFA_CODE_ENTERED);
                }

                @Override
                public void cancel() {
                    emitter.onSuccess(TfaDialogResult.CANCELLED);
                }
            });
        }).subscribeOn(AndroidSchedulers.mainThread()).blockingGet();
    }
}
