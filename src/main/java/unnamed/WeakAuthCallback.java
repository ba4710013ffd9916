/*
 * Relays authentication callbacks to an AuthFragment held through a weak reference, so the
 * callback does not keep the fragment alive; once it is collected, both callbacks do nothing.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakAuthCallback extends AuthCallbackBase {
    public final WeakReference ownerRef;

    public WeakAuthCallback(AuthFragment owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void onAuthenticationError(int i, CharSequence charSequence) {
        WeakReference weakReference = this.ownerRef;
        // An error reaches the fragment only when it is not canceled and is still listening.
        if (weakReference.get() != null && !((AuthFragment) weakReference.get()).canceled && ((AuthFragment) weakReference.get()).listening) {
            ((AuthFragment) weakReference.get()).notifyError(new ResourceText(i, charSequence));
        }
    }

    @Override
    public final void onAuthenticationSucceeded(AuthResult result) {
        WeakReference weakReference = this.ownerRef;
        // Unlike errors, success ignores the canceled flag and needs only that the fragment exists
        // and is listening.
        if (weakReference.get() != null && ((AuthFragment) weakReference.get()).listening) {
            if (result.type == -1) {
                int flags = ((AuthFragment) weakReference.get()).getAuthFlags();
                // an untyped result becomes type 2 when authenticator bits are set and the flag check fails
                result = new AuthResult(result.crypto, (flags & 0x7fff) != 0 && !AuthenticatorFlags.isStrongOnly(flags) ? 2 : -1);
            }
            AuthFragment owner = (AuthFragment) weakReference.get();
            // The activation group is created on the first success that finds none and is then
            // reused for later results.
            if (owner.activationGroup == null) {
                owner.activationGroup = new ActivationGroup();
            }
            AuthFragment.dispatchResult(owner.activationGroup, result);
        }
    }
}
