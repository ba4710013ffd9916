/*
 * Provider whose kind picks what get builds from the supplier's application: kind 0 builds a
 * FaviconRepository, any other kind a NagScreenManager.
 */
package unnamed;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.misc.NagScreenManager;
import dagger.internal.Provider;

public final class ServiceProvider2 implements Provider {

    public final ServiceSupplier supplier;
    public final int kind;

    public ServiceProvider2(ServiceSupplier serviceSupplier, int kind) {
        this.kind = kind;
        this.supplier = serviceSupplier;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        ServiceSupplier serviceSupplier = this.supplier;
        switch (i) {
            case 0:
                CyvaTroApp cyvaTroApp = serviceSupplier.appModule.application;
                return new FaviconRepository(cyvaTroApp);
            default:
                CyvaTroApp cyvaTroApp2 = serviceSupplier.appModule.application;
                return new NagScreenManager(cyvaTroApp2);
        }
    }
}
