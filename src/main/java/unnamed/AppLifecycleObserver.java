/*
 * Fans process and activity lifecycle events out to every CyvaTroApp held in the apps list. As a
 * DefaultLifecycleObserver, its onStart and onStop mark each app foreground or background. As an
 * ActivityLifecycleCallbacks, its per-activity hooks only touch each entry or do nothing. onStart
 * and onStop act as a pair: they toggle isInitialized and make mirrored SpAppManager calls.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;

public final class AppLifecycleObserver implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Raw list shared by all callbacks; each loop casts its elements to CyvaTroApp, so anything
     * else added here fails with ClassCastException when iterated.
     */
    public final ArrayList apps = new ArrayList<>();

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // getClass() only dereferences each entry, so a null element throws NullPointerException;
        // no other work is done per created activity.
        for (CyvaTroApp app : (ArrayList<CyvaTroApp>) this.apps) {
            app.getClass();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        for (CyvaTroApp app : (ArrayList<CyvaTroApp>) this.apps) {
            app.getClass();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        for (CyvaTroApp entry : (ArrayList<CyvaTroApp>) this.apps) {
            entry.getClass();
            SpLog.logInfo("CyvaTroApp.onEnterForeground");
            // isInitialized is true only from a foreground event until the next background event,
            // where onStop clears it.
            entry.isInitialized = true;
            SpAppManager spAppManager = entry.spAppManager;
            // An app without an SpAppManager still gets its log line and flag change; only the
            // manager calls are skipped.
            if (spAppManager != null) {
                spAppManager.blockKeepAliveUntilForegroundCheck();
                entry.spAppManager.getSpAutolock().restoreLockScheduledTimestamp();
            }
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        for (CyvaTroApp entry : (ArrayList<CyvaTroApp>) this.apps) {
            entry.getClass();
            SpLog.logInfo("CyvaTroApp.onEnterBackground");
            entry.isInitialized = false;
            // Mirrors onStart: the keep-alive unblock pairs with the block, and saving the lock
            // scheduled timestamp pairs with restoring it.
            SpAppManager spAppManager = entry.spAppManager;
            if (spAppManager != null) {
                spAppManager.unblockKeepAliveAfterForegroundCheck();
                entry.spAppManager.getSpAutolock().saveLockScheduledTimestamp();
            }
        }
    }
}
