/*
 * Kotlin Function0 that runs one ContactlessAutofillHelper action chosen by kind and returns Unit.
 * Kinds 0 and 1 call trackElapsedTime with 5109 or 5110 and the helper's stateManager. Any other
 * kind starts a transaction with the helper's pendingRequest.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SyncAction implements Function0 {
    public final ContactlessAutofillHelper helper;
    public final int kind;

    public SyncAction(ContactlessAutofillHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit result = Unit.INSTANCE;
        ContactlessAutofillHelper helper = this.helper;

        switch (kind) {
            case 0:
                helper.trackElapsedTime(5109, helper.stateManager);
                return result;
            case 1:
                helper.trackElapsedTime(5110, helper.stateManager);
                return result;
            default:
                helper.startTransaction(helper.pendingRequest);
                return result;
        }

    }
}
