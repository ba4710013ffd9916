/*
 * A single ServiceConnection class that serves two owners, chosen by kind: 0 drives the face-ID
 * helper, and any other value drives the billing override connection. For kind 0, connecting
 * registers the helper's settings holder with the face-ID service, then either answers a pending
 * callback with INTERRUPTED or starts face lock on the module's anchor view. Disconnecting
 * unregisters and clears the helper's flags. For other kinds, connecting stores an interface for
 * the binder, sets the state to 2 and logs a success event; disconnecting clears the interface and
 * sets the state back to 0.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.View;

import java.util.Objects;

public final class ServiceConnectionAdapter implements ServiceConnection {

    /**
     * Cast to FaceIdHelper when kind is 0 and to BillingConnection otherwise, so a mismatched pair
     * fails with a ClassCastException.
     */
    public final Object owner;
    public final int kind;

    public ServiceConnectionAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int i = this.kind;
        OverrideServiceApi billingService = null;
        switch (i) {
            case 0:
                Log.d("app", "FaceIdHelper.ServiceConnection.onServiceConnected");
                FaceIdHelper helper = (FaceIdHelper) this.owner;
                // bound is set before registering. If registration throws, bound is reset to false
                // and checkedIds is cleared.
                helper.bound = true;
                try {
                    ((FaceIdService) helper.checkedIds).register((SettingsHolder) helper.chipGroupHolder);
                } catch (Exception e) {
                    // A registration failure is logged and the helper drops back to unbound, but
                    // the module below is still notified.
                    FaceIdHelper.logException((FaceIdHelper) this.owner, e);
                    FaceIdHelper failedHelper = (FaceIdHelper) this.owner;
                    failedHelper.checkedIds = null;
                    failedHelper.bound = false;
                }
                // chipMap holds the ProviderAdapter whose target is the FaceIdModule waiting on
                // this connection.
                ProviderAdapter adapter = (ProviderAdapter) ((FaceIdHelper) this.owner).chipMap;
                Log.d("app", "FaceIdModuleFaceIdInterface.onConnected");
                FaceIdModule module = (FaceIdModule) adapter.target;
                SwitchCallback callback = module.pendingCallback;
                // A callback that is pending at connect time is answered with INTERRUPTED and
                // cleared, and the helper is reset, instead of starting authorization.
                if (callback != null) {
                    callback.onResult(FaceIdStatus.INTERRUPTED, module);
                    FaceIdModule connectedModule = (FaceIdModule) adapter.target;
                    connectedModule.pendingCallback = null;
                    connectedModule.helper.reset();
                    return;
                }
                Log.d("app", "FaceIdModuleauthorize: " + ((FaceIdModule) adapter.target).anchorView.get());
                FaceIdModule authorizingModule = (FaceIdModule) adapter.target;
                FaceIdHelper faceHelper = authorizingModule.helper;
                // If get() returns null, no face lock starts and nothing is reported.
                View view = (View) authorizingModule.anchorView.get();
                // Face lock starts while holding the helper's monitor, so it cannot overlap other
                // code that synchronizes on the same helper.
                synchronized (faceHelper) {
                    Log.d("app", "FaceIdHelper.startFaceLockWithUi");
                    if (view != null) {
                        faceHelper.startFaceLock(view);
                        return;
                    }
                    return;
                }
            default:
                BillingLog.info("BillingClientTesting", "Billing Override Service connected.");
                BillingConnection billingConnection = (BillingConnection) this.owner;
                int stubVersion = OverrideServiceStub.stubVersion;
                // A null binder leaves billingService null, and that null is still stored below.
                if (iBinder != null) {
                    // A binder in the same process returns its local implementation, which is used
                    // directly. Otherwise a proxy wraps the remote binder under the same interface
                    // descriptor.
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService");
                    if (queryLocalInterface instanceof OverrideServiceApi) {
                        billingService = (OverrideServiceApi) queryLocalInterface;
                    } else {
                        billingService = new OverrideServiceProxy(iBinder, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", 4);
                    }
                }
                billingConnection.overrideService = billingService;
                // The state becomes 2 only after the service is stored; disconnect sets it back to
                // 0.
                billingConnection.overrideState = 2;
                int eventVersion = BillingEventFactory.eventVersion;
                StringPayload success = BillingEventFactory.create(26, BroadcastAction.BROADCAST_ACTION_UNSPECIFIED);
                Objects.requireNonNull(success, "ApiSuccess should not be null");
                DataSourceHolder logger = billingConnection.logger;
                // Any Throwable from the logger is caught and logged, so a logging failure never
                // escapes onServiceConnected.
                try {
                    logger.log(success, (ConfigOptions) logger.value);
                    return;
                } catch (Throwable th) {
                    BillingLog.error("BillingLogger", "Unable to log.", th);
                    return;
                }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.kind) {
            case 0:
                FaceIdHelper helper = (FaceIdHelper) this.owner;
                Log.d("app", "FaceIdHelper.ServiceConnection.onServiceDisconnected");
                // An unregister error is only logged. The cleanup after it runs in either case.
                try {
                    ((FaceIdService) helper.checkedIds).unregister((SettingsHolder) helper.chipGroupHolder);
                } catch (Exception e) {
                    FaceIdHelper.logException(helper, e);
                }
                // All three flags are cleared, including running, which the connect path never
                // touches.
                helper.checkedIds = null;
                helper.running = false;
                helper.bound = false;
                ProviderAdapter adapter = (ProviderAdapter) helper.chipMap;
                Log.d("app", "FaceIdModuleFaceIdInterface.onDisconnected");
                FaceIdModule module = (FaceIdModule) adapter.target;
                SwitchCallback callback = module.pendingCallback;
                // As on connect, a waiting callback gets INTERRUPTED, is cleared, and the helper
                // is reset. With no callback, nothing else happens.
                if (callback != null) {
                    callback.onResult(FaceIdStatus.INTERRUPTED, module);
                    module.pendingCallback = null;
                    module.helper.reset();
                    return;
                }
                return;
            default:
                BillingLog.warn("BillingClientTesting", "Billing Override Service disconnected.");
                BillingConnection billingConnection = (BillingConnection) this.owner;
                // Only the interface and the state are cleared; unlike the connect path, no event
                // is logged.
                billingConnection.overrideService = null;
                billingConnection.overrideState = 0;
                return;
        }
    }
}
