/*
 * An Rx Consumer that sends a trigger value to the accessibility service, picking the action by
 * the kind fixed at construction.
 */
package unnamed;

import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.logging.SpLog;

import io.reactivex.functions.Consumer;

/**
 * Handles the accessibility service's two static triggers. Kind 0 takes primaryTrigger: TRUE when
 * the Android autofill service delivered a response (the screen counts as filled by that API),
 * FALSE when one of the app's own autofill screens opens; either way the accessibility popup is
 * dismissed. Kind 1 takes secondaryTrigger: the service disables itself, as AutofillManager asks
 * before it opens the accessibility settings.
 */
public final class ServiceTriggerConsumer implements Consumer<Object> {
    public final AutofillServiceA11y service;
    public final int kind;

    public ServiceTriggerConsumer(AutofillServiceA11y service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Kind 0 dismisses the dialog. Every other kind, not only 1, falls through to disableSelf.
        if (kind == 0) {
            // Only Boolean.TRUE marks the app as filled by another API. FALSE, null or any other
            // value goes straight to the dismissal.
            if (Boolean.TRUE.equals(value)) {
                service.dialogManager.appFilledByAnotherAPI();
            }
            SpLog.logInfo("AutofillA11y (Service): dismissDialog cause of trigger");
            service.dialogManager.dismissDialog();
            // This return keeps kind 0 from reaching disableSelf.
            return;
        }
        SpLog.logInfo("AutofillA11y (Service): disableSelf");
        service.disableSelf();
    }
}
