/*
 * Dagger provider that builds one of four objects, chosen by caseId, on each get() call. Each case
 * combines the Application with one dependency taken from the delegate provider, so the delegate's
 * type must match the case. Nothing is cached, and every call creates a new object.
 */
package unnamed;

import android.app.Application;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.SpcManager;
import dagger.internal.Provider;

public final class ModuleProvider implements Provider {
    /**
     * Selects what get() builds: 0 builds a LoginSaver, 1 an AboutFragmentContext, 2 an
     * EximManager, and any other value a FaviconLoader.
     */
    public final int caseId;
    public final ApplicationModule module;
    public final Provider delegate;

    public ModuleProvider(ApplicationModule applicationModule, Provider provider3, int i) {
        this.caseId = i;
        this.module = applicationModule;
        this.delegate = provider3;
    }

    @Override
    public final Object get() {
        int caseId = this.caseId;
        Provider provider = this.delegate;
        ApplicationModule applicationModule = this.module;

        switch (caseId) {
            case 0:
                LoginSaver loginSaver = new LoginSaver();
                loginSaver.application = (Application) applicationModule.get();
                // The delegate's value is cast to the type this case needs. A provider of another
                // type fails here with ClassCastException.
                loginSaver.itemManager = (SpItemManager) provider.get();
                return loginSaver;
            case 1:
                AboutFragmentContext aboutFragmentContext = new AboutFragmentContext();
                aboutFragmentContext.application = (Application) applicationModule.get();
                aboutFragmentContext.spcManager = (SpcManager) provider.get();
                return aboutFragmentContext;
            case 2:
                Application application = (Application) applicationModule.get();
                SpAppManager appManager = (SpAppManager) provider.get();
                return new EximManager(appManager, application);
            default:
                // Unlike the other cases, this one reads the app from the module's owner instead
                // of calling applicationModule.get().
                CyvaTroApp app = applicationModule.owner.app;
                FaviconLoader faviconLoader = new FaviconLoader(app);
                faviconLoader.settingsPref = (SettingsPref) provider.get();
                return faviconLoader;
        }
    }
}
