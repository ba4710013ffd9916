/*
 * Immutable holder that carries one PostPurchaseLicenseWaitCoordinator reference as a single
 * object.
 */
package unnamed;

import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;

public final class Wrapper2 {
    public final PostPurchaseLicenseWaitCoordinator delegate;

    public Wrapper2(PostPurchaseLicenseWaitCoordinator delegate) {
        this.delegate = delegate;
    }
}
