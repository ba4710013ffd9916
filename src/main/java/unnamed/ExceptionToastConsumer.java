/*
 * Handles an exception by logging it and showing an error toast on the stored activity. Kind 0
 * shows the could-not-create-account message, and any other kind shows the sync-failed message.
 */
package unnamed;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.SpDialogs;
import android.app.Activity;

import com.cyvatro.android.logging.SpLog;

import java.util.function.Consumer;

public final class ExceptionToastConsumer implements Consumer {

    public final int kind;
    public final Activity activity;

    public ExceptionToastConsumer(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                // The argument is cast to Exception, so any other type throws ClassCastException
                // before anything is logged.
                Exception e = (Exception) o;
                SpLog.logException(e);
                SpDialogs.showToast(this.activity, this.activity.getString(R.string.could_not_create_account), false, SpDialogs.ToastStyle.ERROR);
                return;
            }
            // This branch covers every non-zero kind, not just 1.
            default: {
                Exception e = (Exception) o;
                SpLog.logException(e);
                SpDialogs.showToast(this.activity, this.activity.getString(R.string.sync_failed_try_again), false, SpDialogs.ToastStyle.ERROR);
                return;
            }
        }
    }
}
