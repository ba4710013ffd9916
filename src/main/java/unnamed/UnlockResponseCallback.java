/*
 * Builds the FillResponse on the calling thread, then applies it on the UI thread. The response is
 * built only when the request is not marked to be skipped and the app's lock generation still
 * equals the one captured at construction. The UI-thread step checks again that the activity's
 * request counter matches and that the activity is still alive, then finishes either with an empty
 * response or with the response as the authentication result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.service.autofill.FillResponse;
import android.view.autofill.AutofillManager;

import com.cyvatro.android.autofill.AutofillRequest;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.autofill.HistoryFillEvent;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.autofill.interfaces.AutofillResponseInterface;
import com.cyvatro.android.logging.SpLog;

/**
 * Answers the autofill authentication that OreoUnlockActivity ran: after the unlock the window is
 * analysed again and the datasets go back to the platform as the authentication result. A result
 * for an older request, or after the vault locked again, is dropped; no dataset finishes with an
 * empty response.
 */
public final class UnlockResponseCallback implements AutofillResponseInterface {
    public final OreoUnlockActivity activity;
    /**
     * Values of zero or below mean no history login, so getHistoryFillEvent returns null for them.
     */
    public final int historyLoginId;
    public final int requestId;
    /**
     * Captured when the authentication started; if the vault locks again the generation changes,
     * and no response is built.
     */
    public final long lockGeneration;
    public final boolean compatibilityMode;

    public UnlockResponseCallback(OreoUnlockActivity activity, int historyLoginId, int requestId, long lockGeneration, boolean compatibilityMode) {
        this.activity = activity;
        this.historyLoginId = historyLoginId;
        this.requestId = requestId;
        this.lockGeneration = lockGeneration;
        this.compatibilityMode = compatibilityMode;
    }

    /** The login picked from the fill history, when the authentication named one. */
    @Override
    public HistoryFillEvent getHistoryFillEvent(String url, String browser) {
        return historyLoginId > 0 ? new HistoryFillEvent(historyLoginId) : null;
    }

    @Override
    public AutofillType getAutofillType() {
        return AutofillType.OREO_AUTOFILL;
    }

    @Override
    public void onAutoFillResult(AutofillRequest autofillRequest) {
        FillResponse response = null;
        // A Throwable raised while building is logged and leaves response null, so a live, current
        // activity still finishes with an empty response.
        try {
            if (!autofillRequest.getShouldSkipResponse() && activity.appManager.getLockGeneration() == lockGeneration) {
                response = FillResponseCallback.buildResponse(activity, activity.autofillData, autofillRequest);
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        // A final copy is needed because the UI-thread lambda captures it.
        FillResponse result = response;
        activity.runOnUiThread(() -> {
            // A mismatched counter means this callback belongs to an earlier request; it returns
            // without setting a result or finishing, and the activity is left to the newer
            // request.
            if (activity.requestCounter != requestId || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (result == null) {
                activity.finishWithEmptyResponse();
                return;
            }
            Intent data = new Intent();
            // The FillResponse goes back under the platform's authentication-result extra with
            // RESULT_OK, and finish then returns it.
            data.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, result);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        });
    }
}
