/*
 * Binder client, built on BaseGmsClient, for the service named by the IClientTelemetryService
 * descriptor and started with the telemetry START action. The constructor passes 270 and the given
 * callbacks to the base class and keeps the options object for e().
 */
package unnamed;

import com.google.android.gms.common.Feature;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryClient extends com.google.android.gms.common.internal.BaseGmsClient {

    public final ClientOptions settings;

    public TelemetryClient(Context context, Looper looper, ClientSettings connectionCallbacks, ClientOptions clientSettings, ConnectionCallbacks onConnectionFailedListener, ConnectionCallbacks onConnectionFailedListener2) {
        super(context, looper, 270, connectionCallbacks, onConnectionFailedListener, onConnectionFailedListener2, 0);
        this.settings = clientSettings;
    }

    @Override
    public final IInterface a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // When the binder is local and already of the proxy type, its local interface is reused;
        // otherwise the remote binder is wrapped in a new TelemetryServiceProxy for the same
        // descriptor.
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final Feature[] d() {
        return Intrinsics.FEATURES;
    }

    @Override
    public final Bundle e() {
        // getClass() throws a NullPointerException if settings is null; otherwise the options
        // contribute nothing and an empty Bundle is returned.
        this.settings.getClass();
        return new Bundle();
    }

    @Override
    public final int f() {
        return 203400000;
    }

    @Override
    public final String i() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String j() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean k() {
        return true;
    }
}
