/*
 * Credential callback that, for every kind, adds one to a shared Ref.IntRef counter, calls
 * refresh(false) on the security dashboard and returns 0.
 */
package unnamed;

import kotlin.jvm.internal.Ref;
import com.cyvatro.android.spph.api.CBCredentialsWrapper;
import com.cyvatro.android.spph.api.ifc.Credential;

public final class CredentialCallback implements CBCredentialsWrapper {
    public final int kind;
    /**
     * Mutable box shared with whoever created this callback, so the count made here is visible to
     * that creator.
     */
    public final Ref.IntRef counter;
    public final SecurityDashboard dashboard;

    public CredentialCallback(Ref.IntRef breachCounter, SecurityDashboard securityDashboard, int i) {
        this.kind = i;
        this.counter = breachCounter;
        this.dashboard = securityDashboard;
    }

    @Override
    public final int callback(Credential credential, Object obj) {
        // Both branches do the same work, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                this.counter.element++;
                this.dashboard.refresh(false);
                return 0;
            default:
                this.counter.element++;
                this.dashboard.refresh(false);
                return 0;
        }
    }
}
