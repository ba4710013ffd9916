/*
 * Bound function reference whose invoke calls updateEnabledCallbacks2 on the receiver as a
 * BackNavigationHandler and returns Unit.INSTANCE. kind, taken from methodId, picks a branch, and
 * both branches make that same call.
 */
package unnamed;

import kotlin.Unit;

public final class UnitFunctionReference extends BoundFunctionReference implements Provider4 {
    public final int kind;

    /**
     * Every argument except methodId is passed to BoundFunctionReference.
     */
    public UnitFunctionReference(int varTypes, Object callable, Class methodCallable, String nullabilityClassName, String nullabilityMethodName, int interface2, int methodId) {
        super(varTypes, callable, methodCallable, nullabilityClassName, nullabilityMethodName, interface2);
        this.kind = methodId;
    }

    @Override
    public final Object invoke() {
        int a = this.kind;
        Unit nullabilityDefault = Unit.INSTANCE;
        switch (a) {
            case 0:
                ((BackNavigationHandler) this.receiver).updateEnabledCallbacks2();
                return nullabilityDefault;
            default:
                ((BackNavigationHandler) this.receiver).updateEnabledCallbacks2();
                return nullabilityDefault;
        }
    }
}
