/*
 * Turns error and status calls from the unlock core into user-facing feedback for one Activity.
 * Most error callbacks post to a main-looper Handler, so they may be called from any thread and
 * their alerts still open on the UI thread. For an invalid TFA code or bypass code, the alert's
 * click listener reopens the matching entry dialog. A newly entered code then goes back to the
 * core through spUnlockJniApiView.tfaEntered on a background task. Cancelling a dialog calls
 * viewCancel instead. The limit and already-set errors show a fixed numeric result code in the
 * title and take their message from SpDialogs for that same code.
 */
package com.cyvatro.android.unlocklibhelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyvatro.android.R;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.dbincompatible.DatabaseIncompatibleDialog;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.spunlock.api.ifc.SPUnlockJniApiOptionalCallback;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;
import com.cyvatro.android.unlockdatabasehelper.dialog.BypassCodeDialogHelper;
import com.cyvatro.android.unlockdatabasehelper.dialog.TfaDialogHelper;
import com.cyvatro.android.unlockdatabasehelper.dialog.TfaNeedInternetDialogHelper;

/**
 * Adds implementation to methods that can be possibly not implemented by any other callback
 */
public abstract class SpUnlockJniApiOptionalCallbackImpl implements SPUnlockJniApiOptionalCallback {

    public final Activity activity;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread; six of the error
     * callbacks below route their alerts through it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TfaDialogHelper tfaDialogHelper;
    public final BypassCodeDialogHelper bypassCodeDialogHelper;
    /**
     * Used only by communicationStatusChanged.
     */
    public final TfaNeedInternetDialogHelper tfaNeedInternetDialogHelper = new TfaNeedInternetDialogHelper();
    /**
     * The target for every code or cancel coming back from the retry dialogs below: tfaEntered for
     * codes, viewBypassTfaCode for a bypass request and viewCancel for a cancel.
     */
    public final SpUnlockJniApiView spUnlockJniApiView;

    public SpUnlockJniApiOptionalCallbackImpl(Activity activity, SpUnlockJniApiView spUnlockJniApiView) {
        this.activity = activity;
        this.spUnlockJniApiView = spUnlockJniApiView;
        this.tfaDialogHelper = new TfaDialogHelper();
        this.bypassCodeDialogHelper = new BypassCodeDialogHelper();
    }

    @Override
    public void errorIncompatibleFile() {
        // Unlike the other error callbacks, this one is not posted to the handler, so the snackbar
        // is built on whichever thread makes the call.
        SpDialogs.makeSnackbar(activity, DatabaseIncompatibleDialog.createDBIncompatibleSnackbar(activity, null));
    }

    @Override
    public void errorDamagedFile() {
        SpLog.logError("The database file is damaged");
    }

    @Override
    public void errorGeneral() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A plain alert with no click listener, so no retry follows; the unlock flow gets
                // no further input from here.
                SpDialogs.showAlert(2, activity.getString(R.string.authentication_failed), activity.getString(R.string.general_error),
                        activity);
            }
        });
    }

    @Override
    public void errorInvalidCode() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The retry starts only when the user clicks the alert. The click reopens the TFA
                // dialog, so a wrong code can be corrected without restarting the unlock.
                SpDialogs.showAlert(2, activity.getString(R.string.authentication_failed),
                        activity.getResources().getString(R.string.tfa_code_error), activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tfaDialogHelper.displayTfaRequest(activity, new TfaDialogHelper.ResultCallback() {
                            @Override
                            public void tfaCodeEntered(final String tfaCode) {
                                // tfaEntered runs inside doInBackground so the call into the core
                                // stays off the UI thread while a wait dialog is shown.
                                new AsyncTaskWithDialog(activity) {
                                    @Override
                                    public Object doInBackground(Object... params) {
                                        spUnlockJniApiView.tfaEntered(tfaCode);
                                        return null;
                                    }
                                }.execute();
                            }
                            @Override
                            public void bypassRequired() {
                                // The user chose to use a bypass code instead, so the view is told
                                // to switch to that path rather than being sent a code.
                                spUnlockJniApiView.viewBypassTfaCode();
                            }
                            @Override
                            public void cancel() {
                                spUnlockJniApiView.viewCancel();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void errorInvalidPin() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SpDialogs.showAlert(2, activity.getString(R.string.authentication_failed),
                        activity.getResources().getString(R.string.bypass_tfa_error), activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After a rejected bypass code, the click reopens the bypass dialog. The
                        // new bypass code is passed to the same tfaEntered call that TFA codes
                        // use.
                        bypassCodeDialogHelper.showBypassCodeDialog(activity, new BypassCodeDialogHelper.ResultCallback() {
                            @Override
                            public void bypassCodeEntered(final String bypassCode) {
                                new AsyncTaskWithDialog(activity) {
                                    @Override
                                    public Object doInBackground(Object... params) {
                                        spUnlockJniApiView.tfaEntered(bypassCode);
                                        return null;
                                    }
                                }.execute();
                            }
                            @Override
                            public void cancel() {
                                spUnlockJniApiView.viewCancel();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void errorTfaCodeLimitExceed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The single errorCode feeds both the title (through R.string.error_X, for example
                // "5005" filled into that string) and the message lookup, so the two always
                // describe the same result code.
                final int errorCode = 5005;
                SpDialogs.showAlert(2,
                        activity.getResources().getString(R.string.error_X, String.valueOf(errorCode)),
                        SpDialogs.getMessageForSpcResultCode(errorCode, null), activity);
            }
        });
    }

    @Override
    public void errorBypassLimitExceed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same pattern as the TFA limit error, differing only in the result code.
                final int errorCode = 5007;
                SpDialogs.showAlert(2,
                        activity.getResources().getString(R.string.error_X, String.valueOf(errorCode)),
                        SpDialogs.getMessageForSpcResultCode(errorCode, null), activity);
            }
        });
    }

    @Override
    public void errorAlreadySet() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same pattern again, with its own result code.
                final int errorCode = 5002;
                SpDialogs.showAlert(2,
                        activity.getResources().getString(R.string.error_X, String.valueOf(errorCode)),
                        SpDialogs.getMessageForSpcResultCode(errorCode, null), activity);
            }
        });
    }

    @Override
    public void communicationStatusChanged(int status) {
        // Only status 0 needs a reaction: two-factor authentication requires an internet connection
        if (status != 0) {
            return;
        }
        // Called directly on the calling thread rather than posted to the handler, and the
        // helper's name says it blocks.
        tfaNeedInternetDialogHelper.showTfaNeedInternetDialogBlocking(activity);
    }

    /**
     * Every TFA status change is ignored here; a subclass that needs one must override this.
     */
    @Override
    public void tfaStatusChanged(int status) {

    }

}
