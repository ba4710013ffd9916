package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.cyvatro.android.di.AndroidModule;
import dagger.internal.Provider;

/**
 * Kind 0 supplies the held context; any other kind supplies the context's WifiManager.
 */
public final class ServiceSupplier implements Provider {
    public final int kind;
    public final AndroidModule owner;

    public ServiceSupplier(AndroidModule contextHolder2, int i) {
        this.kind = i;
        this.owner = contextHolder2;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        AndroidModule contextHolder2 = this.owner;
        switch (i) {
            case 0:
                return contextHolder2.context;
            default:
                Object systemService = contextHolder2.context.getSystemService(Context.WIFI_SERVICE);
                // Throws NullPointerException if no wifi service is returned, instead of passing
                // null on.
                systemService.getClass();
                return (WifiManager) systemService;
        }
    }
}
