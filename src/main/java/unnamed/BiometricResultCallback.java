/*
 * Routes one callback result to the owner `mu`, with the branch fixed by the kind given at
 * construction. Kind 0 takes an AuthResult, passes it to the owner's j0 and then writes null into
 * the view model's state p. Any other kind takes a Boolean, and on true it may show a
 * not-recognized message, dispatch a BiometricRunnable through the view model's executor, and
 * write false into state s.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executor;

public final class BiometricResultCallback implements ResultCallback3 {
    public final int kind;
    public final mu owner;

    @Override
    public final void onResult(Object obj) {
        // Kind 0 casts obj to AuthResult; every other kind casts it to Boolean, so the kind must
        // match the value's type.
        int i = this.kind;
        mu biometricFragment = this.owner;
        switch (i) {
            case 0:
                AuthResult authResult = (AuthResult) obj;
                // A null result returns without touching the owner or the view model.
                if (authResult != null) {
                    biometricFragment.j0(authResult);
                    lv biometricViewModel = biometricFragment.h0;
                    // State p is created lazily here, so lv.h always receives a non-null holder.
                    if (biometricViewModel.p == null) {
                        biometricViewModel.p = new MutableState();
                    }
                    lv.h(biometricViewModel.p, null);
                    return;
                }
                return;
            default:
                // Only true goes on; false returns at once, and a null obj would throw on
                // unboxing.
                if (((Boolean) obj).booleanValue()) {
                    if (biometricFragment.f0()) {
                        biometricFragment.k0(biometricFragment.p(StringRes.fingerprint_not_recognized));
                    }
                    lv biometricViewModel2 = biometricFragment.h0;
                    // When l is false, the failure is only logged and no runnable is dispatched.
                    if (!biometricViewModel2.l) {
                        Log.w("BiometricFragment", "Failure not sent to client. Client is not awaiting a result.");
                    } else {
                        Executor executor = biometricViewModel2.b;
                        // With no executor set on the view model, a new DirectExecutor(2) runs the
                        // runnable instead.
                        if (executor == null) {
                            executor = new DirectExecutor(2);
                        }
                        executor.execute(new BiometricRunnable(biometricFragment, 0));
                    }
                    lv biometricViewModel3 = biometricFragment.h0;
                    // State s is created lazily, the same way as p above.
                    if (biometricViewModel3.s == null) {
                        biometricViewModel3.s = new MutableState();
                    }
                    lv.h(biometricViewModel3.s, Boolean.FALSE);
                    return;
                }
                return;
        }
    }

    public BiometricResultCallback(mu biometricFragment, int i) {
        this.kind = i;
        this.owner = biometricFragment;
    }
}
