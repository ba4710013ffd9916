/*
 * Holds twelve untyped slots that are read in two different ways. The constructor fills them with
 * four ArcCornerTreatment corners, four zero FixedCornerSize sizes and four EdgeShape edges, and
 * buildGraph casts them into a ShapeModel. get instead casts every slot to a provider and
 * assembles a ComponentBundle from their results. Each slot must therefore hold an object that
 * passes the casts of whichever method is called, or a ClassCastException is thrown.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import android.app.Application;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.SpcManager;
import dagger.internal.Provider;

public final class AppComponentProvider implements Provider {

    public Object contextProvider;
    public Object dispatcherProvider;
    public Object schedulerProvider;
    public Object clockProvider;

    public Object settingsPrefProvider;
    public Object appManagerProvider;
    public Object spcManagerProvider;
    public Object healthMonitorProvider;

    public Object cipherProvider;
    public Object tokenProvider;
    public Object keyProvider;
    public Object networkProvider;

    /**
     * Starts with arc corners, zero-sized corners and EdgeShape(0) edges, the values buildGraph
     * reads until setScale or direct field writes replace them.
     */
    public AppComponentProvider() {
        contextProvider = new ArcCornerTreatment();
        dispatcherProvider = new ArcCornerTreatment();
        schedulerProvider = new ArcCornerTreatment();
        clockProvider = new ArcCornerTreatment();

        settingsPrefProvider = new FixedCornerSize(0.0f);
        appManagerProvider = new FixedCornerSize(0.0f);
        spcManagerProvider = new FixedCornerSize(0.0f);
        healthMonitorProvider = new FixedCornerSize(0.0f);

        cipherProvider = new EdgeShape(0);
        tokenProvider = new EdgeShape(0);
        keyProvider = new EdgeShape(0);
        networkProvider = new EdgeShape(0);
    }

    public ShapeModel buildGraph() {
        // Slots are copied by reference into a new model each call; setScale later assigns new
        // objects to the slots, so a model built earlier keeps its old sizes.
        ShapeModel model = new ShapeModel(0);

        model.firstCorner = (ViewUtils4) contextProvider;
        model.secondCorner = (ViewUtils4) dispatcherProvider;
        model.thirdCorner = (ViewUtils4) schedulerProvider;
        model.fourthCorner = (ViewUtils4) clockProvider;

        model.firstCornerSize = (CornerSizeBase) settingsPrefProvider;
        model.secondCornerSize = (CornerSizeBase) appManagerProvider;
        model.thirdCornerSize = (CornerSizeBase) spcManagerProvider;
        model.fourthCornerSize = (CornerSizeBase) healthMonitorProvider;

        model.firstEdge = (EdgeShape) cipherProvider;
        model.secondEdge = (EdgeShape) tokenProvider;
        model.thirdEdge = (EdgeShape) keyProvider;
        model.fourthEdge = (EdgeShape) networkProvider;

        return model;
    }

    /**
     * Only the four corner-size slots change; corners and edges keep their current objects, so
     * setScale must run before buildGraph for the new size to appear in a model.
     */
    public void setScale(float scale) {
        settingsPrefProvider = new FixedCornerSize(scale);
        appManagerProvider = new FixedCornerSize(scale);
        spcManagerProvider = new FixedCornerSize(scale);
        healthMonitorProvider = new FixedCornerSize(scale);
    }

    @Override
    public Object get() {
        // A fresh bundle is built on every call, and each slot's get is called once, in field
        // order.
        ComponentBundle graph = new ComponentBundle();

        // The context slot alone is read through ServiceSupplier rather than Provider, so it must
        // hold an object that implements that type.
        graph.application = (Application) ((ServiceSupplier) contextProvider).get();
        graph.brandSyncDetails = (BrandSyncDetails) ((Provider) dispatcherProvider).get();
        graph.networkMonitor = (NetworkMonitor) ((Provider) schedulerProvider).get();
        graph.injectedService = (InjectedService) ((Provider) clockProvider).get();

        graph.settingsPref = (SettingsPref) ((Provider) settingsPrefProvider).get();
        graph.appManager = (SpAppManager) ((Provider) appManagerProvider).get();
        graph.spcManager = (SpcManager) ((Provider) spcManagerProvider).get();
        graph.syncManager = (SyncManager) ((Provider) healthMonitorProvider).get();

        graph.emergencyCallbackRegistrar = (EmergencyCallbackRegistrar) ((Provider) cipherProvider).get();
        graph.securityDashboardManager = (SecurityDashboardManager) ((Provider) tokenProvider).get();
        graph.tfaKeyProvider = (TfaKeyProvider) ((Provider) keyProvider).get();
        graph.injectedModule = (InjectedModule) ((Provider) networkProvider).get();

        return graph;
    }

    // Leaves all providers unset.
    public AppComponentProvider(int i) {}
}
