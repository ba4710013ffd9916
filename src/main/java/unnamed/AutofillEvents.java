/*
 * Holds one process-wide relay that carries package-check results from the dialog to the activity.
 */
package unnamed;

import com.cyvatro.android.autofill.apis.a11y.bw.BWResult;
import com.jakewharton.rxrelay2.PublishRelay;

/**
 * The answers of the package check that A11yUiActivity asks for ("pkg_verify"): ActivationTask's
 * dialog emits the user's choice here, and the activity's ActivationConsumer hands it on.
 */
public final class AutofillEvents {
    /**
     * A PublishRelay delivers only to subscribers present when a value is emitted, so the consumer
     * must subscribe before the dialog answers.
     */
    public static final PublishRelay<BWResult> activationEvents = PublishRelay.create();

    private AutofillEvents() {}
}
