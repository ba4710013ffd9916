/*
 * Combines a context chain with one new element so that the result holds that element only once
 * and keeps the dispatcher element at the outer end. invoke first removes any element that shares
 * the new element's key. If a dispatcher is still present, it pulls the dispatcher out and adds it
 * back after the new element. The single field picks the case; only case 1 is handled, and any
 * other value throws.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.app.Activity;
import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.providerevents.playservices.controller.ImportCredentialsController;

import com.cyvatro.android.spunlock.api.impl.SpUnlockJniApiInitCallbackImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The case of DispatchFunction.invoke() that the shrinker merged in and that nothing in the tree
 * creates: kotlin coroutines' CoroutineContext addition that keeps the dispatcher last (case 1).
 * It needs renamed library copies that are not in the tree and stands aside from DispatchFunction
 * here.
 */
public class DispatchFunctionUncalled implements Function2 {
    /**
     * Fixed at construction and switched on during every call to invoke; only the value 1 yields a
     * result.
     */
    public final int caseId;

    public DispatchFunctionUncalled(int caseId) {
        this.caseId = caseId;
    }

    /**
     * The case 1 of DispatchFunction.invoke(): kotlin coroutines' context addition.
     */
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 1:
                ContextChain contextChain = (ContextChain) obj;
                ContextElement element2 = (ContextElement) obj2;
                // Calling getClass() on both arguments throws NullPointerException as soon as
                // either is null, before any chain is built.
                contextChain.getClass();
                element2.getClass();
                // Any element with the same key is replaced by the new one.
                ContextChain removed = contextChain.minusKey(element2.getKey());
                // The chain is recognised as empty by an identity comparison against this shared
                // instance.
                EmptyContext emptyContext = EmptyContext.SINGLETON;
                // Keep the dispatcher element last so it is found quickly
                if (removed != emptyContext) {
                    EdgeTreatment interceptorKey = EdgeTreatment.KEY;
                    TaskDispatcher interceptor = (TaskDispatcher) removed.get(interceptorKey);
                    // Without a dispatcher the new element is just appended, so a remaining A and
                    // a new B give (A, B).
                    if (interceptor == null) {
                        return new CombinedContext(removed, element2);
                    }
                    ContextChain left = removed.minusKey(interceptorKey);
                    // When the dispatcher was the only element left, the result is just (B, D).
                    if (left == emptyContext) {
                        return new CombinedContext(element2, interceptor);
                    }
                    // For example, left A, new element B and dispatcher D give ((A, B), D).
                    return new CombinedContext(new CombinedContext(left, element2), interceptor);
                }
                // If removing the key emptied the chain, for example a chain that held only an old
                // element with B's key, the new element alone is the result.
                return element2;
            default:
                // Any case id other than 1 ends here, and the message carries the id.
                throw new IllegalStateException("Unknown case " + this.caseId);
        }
    }
}
