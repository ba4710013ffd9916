/* Stand-in for the Samsung Pass SDK (not served by any registry), written from its callers: this
 * device has no Samsung fingerprint service, so every feature reports itself absent. */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class Spass {
    /**
     * Returns quietly here, whereas the Pass SDK's initialize throws SsdkUnsupportedException on a
     * device without the service.
     */
    public void initialize(Context context) {
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }
}
