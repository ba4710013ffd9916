/* Stand-in for the Samsung Pass SDK (not served by any registry): no Samsung fingerprint service
 * on this device, so no finger is ever registered. */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }
}
