/*
 * Splash screen fragment that gets its navigator and FabManager from the activity's app component
 * on attach and keeps the activity only behind a SoftReference. On view creation it inflates the
 * splash layout and asks FabManager to run an ActionRunnable3 once autofill is ready. A
 * DialogRunnable is held as a timeout task for the main-thread Handler and is removed on pause.
 * The lifecycle callbacks set superCalled themselves rather than calling the superclass.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.lang.ref.SoftReference;

public class SplashFragment extends BaseFragment {
    public PermissionRequester navigator;
    public FabManager fabManager;
    public TaskRunnable router;
    public SoftReference activityRef;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DialogRunnable timeoutTask;

    public SplashFragment() {
        this.activityRef = new SoftReference(null);
        this.timeoutTask = new DialogRunnable(this, 23);
    }

    /**
     * Stores the flag under "enable_logging" in the arguments Bundle, which the framework keeps
     * when it re-creates the fragment.
     */
    public SplashFragment(boolean enableLogging) {
        this.activityRef = new SoftReference(null);
        this.timeoutTask = new DialogRunnable(this, 23);
        Bundle args = new Bundle();
        args.putBoolean("enable_logging", enableLogging);
        setArguments(args);
    }

    @Override
    public final void onAttach(Activity activity) {
        this.superCalled = true;
        AppComponentImpl appComponent = AppComponents.from(activity);
        this.navigator = (PermissionRequester) appComponent.navigatorProvider.get();
        PermissionChecker permissionChecker = (PermissionChecker) appComponent.permissionCheckerProvider.get();
        this.fabManager = (FabManager) appComponent.fabManagerProvider.get();

        // The soft reference lets the activity be reclaimed; onCreateView checks it before use.
        this.activityRef = new SoftReference(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpLog.logInfo("SplashFragment. onCreateView");
        View inflate = inflater.inflate(LayoutRes.activity_splash, container, false);
        try {
            Activity activity = (Activity) this.activityRef.get();
            // A missing or finished activity is thrown and caught just below, so it is only
            // logged, the autofill callback is not registered, and the inflated view is still
            // returned.
            if (activity == null || ErrorPlugins.isActivityGone(activity)) {
                throw new RuntimeException("SplashFragment. No relevant Activity context");
            }
            this.fabManager.runWhenAutofillReady(inflate.getContext(), new ActionRunnable3(this, 9));
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return inflate;
    }

    @Override
    public final void onPause() {
        Handler handler = this.mainHandler;
        // Removes a pending timeout so it cannot fire while the fragment is paused.
        handler.removeCallbacks(this.timeoutTask);
        this.superCalled = true;
    }

    @Override
    public final void onDetach() {
        // Clearing the reference makes a later onCreateView without a new attach fail its activity
        // check instead of using the old activity.
        this.activityRef = new SoftReference(null);
        this.superCalled = true;
    }
}
