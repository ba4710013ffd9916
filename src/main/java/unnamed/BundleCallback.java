/*
 * Contract for receiving a Bundle together with a string in a single call.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback {
    void deliver(Bundle bundle, String str);
}
