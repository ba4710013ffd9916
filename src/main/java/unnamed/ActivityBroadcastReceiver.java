/*
 * Watches for storage removal for the file chooser and ends it, so no selection is made from
 * storage that is no longer mounted.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvatro.android.filechooser.FileChooserActivity;

/**
 * FileChooserActivity's receiver, picked by index. Case 2 gets ACTION_MEDIA_REMOVED: the listed
 * storage is gone, so the chooser closes without a result.
 */
public final class ActivityBroadcastReceiver extends BroadcastReceiver {
    public final FileChooserActivity activity;
    public final int index;

    public ActivityBroadcastReceiver(FileChooserActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Only ACTION_MEDIA_REMOVED finishes the activity; any other broadcast delivered to this
        // receiver is ignored.
        if (Intent.ACTION_MEDIA_REMOVED.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
