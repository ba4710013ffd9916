/*
 * Dagger provider backed by an AndroidModule. Kind 0 returns the module's context, and any other
 * kind asks that context for the Wi-Fi system service and returns it as a WifiManager.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.cyvatro.android.di.AndroidModule;
import dagger.internal.Provider;

public final class ServiceSupplier implements Provider {
    public final int kind;
    public final AndroidModule owner;

    public ServiceSupplier(AndroidModule owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        AndroidModule module = this.owner;
        switch (i) {
            case 0:
                return module.context;
            default:
                Object systemService = module.context.getSystemService(Context.WIFI_SERVICE);
                // getClass throws NullPointerException when no Wi-Fi service is returned, before
                // the cast is reached.
                systemService.getClass();
                return (WifiManager) systemService;
        }
    }
}
