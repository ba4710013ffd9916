/*
 * Adapts a stored target object into a java.util.function.Function whose apply forwards to one of
 * ten credential-utility helpers, chosen by an integer selector. The selector is fixed at
 * construction, so an instance always calls the same helper, passing its target together with the
 * argument given to apply.
 */
package unnamed;

import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import java.util.function.Function;

public final class FunctionDispatcher implements Function {

    /**
     * Cast on every apply to CredentialConverter or FunctionWrapper, depending on the selector, so
     * a target of the other type throws ClassCastException.
     */
    public final LambdaBase target;
    /**
     * Values 0 to 8 each pick their own case; any other value, negative ones included, falls to
     * the default branch.
     */
    public final int selector;

    public FunctionDispatcher(LambdaBase target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object object) {
        switch (selector) {
            case 0:
                return ((BeginCreateCredentialUtil.Companion) null).a((CredentialConverter) target, object);
            case 1:
                return ((BeginCreateCredentialUtil.Companion) null).c((FunctionWrapper) target, object);
            case 2:
                return ((BeginGetCredentialUtil.Companion) null).e((FunctionWrapper) target, object);
            case 3:
                return ((BeginGetCredentialUtil.Companion) null).c((CredentialConverter) target, object);
            case 4:
                return ((BeginGetCredentialUtil.Companion) null).s((FunctionWrapper) target, object);
            case 5:
                return ((BeginGetCredentialUtil.Companion) null).q((CredentialConverter) target, object);
            case 6:
                return ((BeginGetCredentialUtil.Companion) null).h((FunctionWrapper) target, object);
            case 7:
                return ((BeginGetCredentialUtil.Companion) null).f((CredentialConverter) target, object);
            case 8:
                return ((BeginGetCredentialUtil.Companion) null).b((FunctionWrapper) target, object);
            default:
                return ((PendingIntentHandler.Api34Impl.Companion) null).b((CredentialConverter) target, object);
        }
    }
}
