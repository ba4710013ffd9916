/*
 * Hooks activity creation: each newly created activity is passed to a static helper after a static
 * field read.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class AppLifecycleCallbacks extends ActivityCallbacks
{
    @Override
    public void onActivityCreated(final Activity activity, final Bundle bundle) {
        int ignored = cm3.b;
        am3.b(activity);
    }
}
