/*
 * Decides whether an activity should hand off to the FRW screens. With no SPDB file and no launch
 * yet from this instance, it marks FRW as not completed and starts an install-source check. It
 * then opens FrwActivity_1 and finishes the calling activity. Otherwise it marks FRW as completed.
 * The three dependencies are taken from the app component when the object is built.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.cyvatro.android.activity.frw.FrwActivity_1;
import com.cyvatro.android.activity.frw.FrwInvoker;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.RefererManager;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

public final class FrwStarter {
    public boolean frwStarted;
    public final SpAppManager spAppManager;
    public final FrwInvoker frwInvoker;
    public final SettingsPref settingsPref;

    public FrwStarter(Activity context) {
        AppComponentImpl component = AppComponents.get(context);
        spAppManager = (SpAppManager) component.spAppManagerProvider.get();
        frwInvoker = component.frwInvoker();
        settingsPref = (SettingsPref) component.settingsPrefProvider.get();
    }

    public final void launchFrwIfNeeded(Activity context) {
        if (!frwStarted && !spAppManager.spdbFileExists()) {
            settingsPref.setFrwWasCompleted(false);
            SpLog.logInfo("SpActivity initiated FRW - no SPDB found");
            RefererManager refererManager = frwInvoker.refererManager;
            // The install-source check is requested before the new activity starts, with a
            // callback built from the invoker and the value 1.
            refererManager.checkInstallSourceSync(new InstallSourceCallback(frwInvoker, 1));
            Intent intent = new Intent(context, FrwActivity_1.class);
            // With CLEAR_TOP, an FrwActivity_1 already in the task has the activities above it
            // removed instead of being stacked again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            context.finish();
            // Set last, after finish(), so this instance launches FRW at most once.
            frwStarted = true;
        } else {
            settingsPref.setFrwWasCompleted(true);
        }
    }
}
