/*
 * Reacts to a verification result for an autofill owner. It either stages a pending overlay and
 * sets the owner's dismissing flag, or clears both. The constructor's parameter order sets kind:
 * (provider, source) gives 0 and (source, provider) gives 1.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StateUpdater {
    public final AutofillDialogManager owner;
    public final RequestSet provider;
    public final Field2 source;
    public final int kind;

    public StateUpdater(AutofillDialogManager autofillDialogManager, RequestSet provider, Field2 source) {
        this.kind = 0;
        this.owner = autofillDialogManager;
        this.provider = provider;
        this.source = source;
    }

    public StateUpdater(AutofillDialogManager autofillDialogManager, Field2 source, RequestSet provider) {
        this.kind = 1;
        this.owner = autofillDialogManager;
        this.source = source;
        this.provider = provider;
    }

    public void apply(boolean multiple, VerificationResult result) {

        switch (this.kind) {
            case 1:
                final AtomicBoolean dismissing = owner.dismissing;
                // Only result kind 1 counts as success. With multiple set, an overlay is staged
                // and dismissing set true; otherwise the form is filled at once and the overlay
                // and flag are left as they were.
                if (result.kind == 1) {
                    if (multiple) {
                        owner.pendingOverlay = new AutofillWindowHelper(22, this.source.context.view, provider, false);
                        dismissing.getAndSet(true);
                    } else {
                        owner.fillForm(this.source, this.provider);
                    }

                } else {
                    owner.pendingOverlay = null;
                    dismissing.getAndSet(false);
                }
                break;
            default:
                final AtomicBoolean dismissed = owner.dismissing;
                // Kind 0 ignores multiple and stages the overlay only on success with a count
                // above zero, so an empty provider clears the overlay and flag just like a
                // failure.
                if (result.kind == 1 && this.provider.count() > 0L) {
                    owner.pendingOverlay = new AutofillWindowHelper(22, this.source.context.view, provider, false);
                    dismissed.getAndSet(true);
                } else {
                    owner.pendingOverlay = null;
                    dismissed.getAndSet(false);
                }
        }
    }
}
