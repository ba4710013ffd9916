/*
 * Takes an untyped answer, casts it to a BWResult, hands it to the shared black/whitelist consumer
 * and then removes the activity's task.
 */
package unnamed;

import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.autofill.apis.a11y.bw.BWResult;

import io.reactivex.functions.Consumer;

/**
 * Kind 0: hands the package check's answer to the waiting accessibility workflow and closes
 * A11yUiActivity.
 */
public final class ActivationConsumer implements Consumer<Object> {
    public final A11yUiActivity activity;
    public final int kind;

    public ActivationConsumer(A11yUiActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        // The flag is set first, so it already reads true when the workflow gets the answer and
        // while the task is being removed.
        activity.responseSent = true;
        // Any value that is not a BWResult throws ClassCastException here, after responseSent is
        // already true and before the activity finishes.
        A11yUiActivity.getBlackWhitelistApp().accept((BWResult) result);
        activity.finishAndRemoveTask();
    }
}
