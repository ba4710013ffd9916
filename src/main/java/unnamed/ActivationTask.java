/*
 * Builds the confirmation dialog from the activity's intent extras and maps each way out of it to
 * one BWResult for the same package. Because it runs as a Runnable, possibly after the activity
 * began closing, it checks the activity's state before touching the window.
 */
package unnamed;

import android.app.AlertDialog;

import com.cyvatro.android.R;

import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.autofill.apis.a11y.bw.BWResult;
import com.cyvatro.android.autofill.apis.a11y.bw.BWState;
import com.cyvatro.android.autofill.apptools.PkgInfo;

/**
 * Kind 0: asks whether a package whose screen is at risk (or still being checked) may be filled.
 * "Fill" answers ALLOWED; "Cancel", back or touching outside answer DECLINED. The answer goes to
 * AutofillEvents.activationEvents.
 */
public final class ActivationTask implements Runnable {
    public final int kind;
    public final A11yUiActivity activity;
    public final PkgInfo pkgInfo;

    public ActivationTask(int kind, A11yUiActivity activity, PkgInfo pkgInfo) {
        this.kind = kind;
        this.activity = activity;
        this.pkgInfo = pkgInfo;
    }

    @Override
    public final void run() {
        // Showing a dialog on a finishing or destroyed activity fails with a window-token error,
        // so the run is skipped and no answer is sent.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A missing extra reads as false, which selects the at-risk message.
        boolean inProgress = activity.getIntent().getBooleanExtra("inprogress", false);
        String title = activity.getIntent().getStringExtra("title");
        // A null or empty title falls back to the package name. The buttons dismiss rather than
        // cancel, so the cancel listener fires only for back or an outside touch; each exit emits
        // one result, and only Fill yields ALLOWED.
        new AlertDialog.Builder(activity)
                .setTitle(StringUtils.isEmpty(title) ? pkgInfo.getPkgName() : title)
                .setMessage(inProgress ? R.string.autofill_verify_in_progress : R.string.autofill_verify_at_risk)
                .setPositiveButton(R.string.autofill_verify_fill, (dialog, which) ->
                        AutofillEvents.activationEvents.accept(new BWResult(BWState.ALLOWED, pkgInfo)))
                .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                        AutofillEvents.activationEvents.accept(new BWResult(BWState.DECLINED, pkgInfo)))
                .setOnCancelListener(dialog ->
                        AutofillEvents.activationEvents.accept(new BWResult(BWState.DECLINED, pkgInfo)))
                .show();
    }
}
