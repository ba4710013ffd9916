/*
 * Runs one piece of work in the background behind a wait screen, with the work chosen by kind.
 * Kinds 0, 1 and 2 all run the stored Runnable. The fragment constructor sets kind 3, which calls
 * SpcConnection.spcConnect with the fragment's activity and a callback built from the fragment.
 * doInBackground returns null in every case.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.spc.SpcConnection;

public final class WaitScreenBackgroundTask extends BackgroundOperationWithWaitScreen {
    public final int kind;
    /**
     * Holds a Runnable for kinds 0 to 2 and an AppProtectionPreferenceFragment for any other kind;
     * the casts in doInBackground depend on this.
     */
    public final Object target;

    /**
     * kind must be 0, 1 or 2 here, because any other value sends the Runnable into the fragment
     * cast, which throws.
     */
    public WaitScreenBackgroundTask(Context context, Runnable runnable, int kind) {
        super(context);
        this.kind = kind;
        this.target = runnable;
    }

    public WaitScreenBackgroundTask(AppProtectionPreferenceFragment appProtectionPreferenceFragment, Activity activity) {
        super(activity);
        this.kind = 3;
        this.target = appProtectionPreferenceFragment;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((Runnable) obj).run();
                return null;
            case 1:
                ((Runnable) obj).run();
                return null;
            case 2:
                ((Runnable) obj).run();
                return null;
            default:
                AppProtectionPreferenceFragment appProtectionPreferenceFragment = (AppProtectionPreferenceFragment) obj;
                // getActivity is read when the task runs in the background, not when the task was
                // built.
                SpcConnection.spcConnect(appProtectionPreferenceFragment.getActivity(), new SpcConnectCallback(appProtectionPreferenceFragment));
                return null;
        }
    }
}
