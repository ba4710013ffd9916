/*
 * Loads a fragment's items and posts the outcome to the UI thread, tagged with the request id. On
 * success the list goes to DeferredTaskUncalled with mode 2. On failure the error is logged and,
 * unless handleLoadError returns true, DiscoverItemsErrorTask is posted. When host.g() returns
 * null in either branch, nothing is posted.
 */
package unnamed;

import android.app.Activity;

import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import io.reactivex.functions.Action;

public final class DiscoverItemsTask implements Action
{
    public final EximItemsBaseFragment host;
    public final long requestId;
    
    public DiscoverItemsTask(final EximItemsBaseFragment host, final long requestId) {
        this.host = host;
        this.requestId = requestId;
    }
    
    @Override
    public final void run() {
        final EximItemsBaseFragment host = this.host;
        final long requestId = this.requestId;
        ArrayList itemsList;
        try {
            itemsList = host.getItems();
        }
        catch (Exception ex) {
            SpLog.logError(host.getLogTag() + ": discover items failed", ex);
            // A true result means the host handled the error itself, so no error task is queued.
            if (!host.handleLoadError(ex)) {
                final Activity activity = host.g();
                if (activity != null) {
                    activity.runOnUiThread(new DiscoverItemsErrorTask(host, requestId));
                }
            }
            return;
        }
        final Activity activity2 = host.g();
        if (activity2 != null) {
            activity2.runOnUiThread(new DeferredTaskUncalled(host, requestId, itemsList, 2));
        }
    }
}
