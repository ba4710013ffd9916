/*
 * Packs several unrelated jobs into one object: kind is fixed by the constructor used, and the
 * three Object slots hold whatever that job needs. Every method casts the slots to its own types,
 * so a method only works on a holder whose slots were filled with exactly those types, and a
 * mismatch throws ClassCastException. encodeTo reads an encoder map and a fallback encoder.
 * callback reads a dashboard manager, a result list and an error holder. startBillingFlow reads
 * the kind 9 layout, and get builds a new object from the providers held in the slots.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ResourcesCompat;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.spph.api.ifc.CBCredentialsList;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.Login;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import dagger.internal.Provider;

/**
 * Members that the shrinker merged into TaggedHolder and that nothing in the tree calls or whose
 * kinds nothing creates: the Firebase/datatransport object encoder entry point and billing event
 * scheduling, the main-looper handler, location, reflective-owner and transport-runner kinds, the
 * credential-list callback and the provider get. They need classes that are not in the tree and
 * stand aside from TaggedHolder here.
 */
public class TaggedHolderUncalled implements CBCredentialsList, Provider {
    /**
     * Assigned once in each constructor and never changed. get switches on it, and every value
     * other than 2, 4 and 6 builds a TransportRunner.
     */
    public final int kind;
    /**
     * Untyped slots, cast at each use, so their meaning depends on kind. For example, with kind 9
     * primary is the DeliveryContext that startBillingFlow copies.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Encoders are looked up by class in the map in `primary`. A ResultBundle with no registered
     * encoder throws EncodingFailure before anything is written to the stream.
     */
    public void encodeTo(ResultBundle resultBundle, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        // The context gets both maps and the TypeEncoder in tertiary, so nested encoders called
        // through it see the same registry.
        HashMap hashMap = (HashMap) this.primary;
        ProtoEncodingContext context = new ProtoEncodingContext(byteArrayOutputStream, hashMap, (HashMap) this.secondary, (TypeEncoder) this.tertiary);
        // HashMap.get matches the exact key ResultBundle.class, so an encoder registered only for
        // a superclass or interface is not found.
        BaseEncoder encoder = (TypeEncoder) hashMap.get(ResultBundle.class);
        if (encoder == null) {
            throw new EncodingFailure(Messages.withClass(ResultBundle.class, "No encoder for "));
        }
        // The encoder writes through the context into byteArrayOutputStream. Any IOException it
        // raises propagates to the caller unchanged.
        encoder.encode(resultBundle, context);
    }

    // Moved from TaggedHolder as well: the security dashboard's credential-list callback (created
    // only by the second copy unnamed.SecurityDashboardManager; the named SecurityDashboardManager
    // has its own), the billing library's datatransport logger (called only by the library copy
    // MultiListener), and holders of an activity handler, a location state and a reflective owner
    // that no code creates.

    /**
     * The handler is bound to the main looper, so anything posted through it runs on the UI thread
     * whichever thread built this holder.
     */
    public TaggedHolderUncalled(Activity activity) {
        // Kind 14 needs only the handler and the activity, so tertiary stays null.
        this.kind = 14;
        this.primary = new Handler(Looper.getMainLooper());
        this.tertiary = null;
        this.secondary = activity;
    }

    public TaggedHolderUncalled(DeliveryContext deliveryContext, PayloadEncoding payloadEncoding, ViewModelKey viewModelKey, TransportRunner transportRunner) {
        // Kind 9 fills the slots in the order startBillingFlow casts them: primary is the delivery
        // context, secondary the payload encoding, tertiary the runner.
        this.kind = 9;
        this.primary = deliveryContext;
        this.secondary = payloadEncoding;
        this.tertiary = transportRunner;
    }

    /**
     * Each holder gets its own LocationState, so state is never shared between instances.
     */
    public TaggedHolderUncalled(Context context, LocationManager locationManager) {
        // Kind 11.
        this.kind = 11;
        this.tertiary = new LocationState();
        this.primary = context;
        this.secondary = locationManager;
    }

    public TaggedHolderUncalled(ReflectiveOwner reflectiveOwner, List[] listArr, Method method) {
        // Kind 13 keeps the owner together with its list array and the Method.
        this.kind = 13;
        this.primary = reflectiveOwner;
        this.secondary = listArr;
        this.tertiary = method;
    }

    /**
     * Returns 0 when every login was processed and 1 on any exception. The exception goes into the
     * Holder in `tertiary` for the caller to read. Null login records are skipped rather than
     * added.
     */
    @Override
    public int callback(Credential credential) {
        // The slot layout is fixed for this callback: primary is the dashboard manager, secondary
        // the ArrayList that collects items, tertiary a Holder that receives the error.
        SecurityDashboardManager securityDashboardManager = (SecurityDashboardManager) this.primary;
        try {
            // Status is refreshed before the logins are read, so items are built from the
            // refreshed credential. If the refresh throws, the loop never runs and 1 is returned.
            credential.refreshStatus(securityDashboardManager.getVaultHandle());
            for (Login item : credential.getLogins(securityDashboardManager.getVaultHandle())) {
                // Items are appended in login order. If an exception occurs part way through,
                // items already added stay in the list even though 1 is returned.
                SecurityDashboardItem createLoginItem = securityDashboardManager.createLoginItem(credential, item);
                if (createLoginItem != null) {
                    ((ArrayList) this.secondary).add(createLoginItem);
                }
            }
            return 0;
        } catch (Exception e) {
            ((Holder) this.tertiary).value = e;
            return 1;
        }
    }

    /**
     * Copies the backend name and extras but always sends at DEFAULT priority. The event is
     * stamped with both wall-clock and uptime times. Scheduling runs on the scheduler's executor,
     * so this returns before the event is stored.
     */
    public void startBillingFlow(LogEvent logRecord) {
        // A new completion callback is made for each event and handed to the scheduled task
        // together with the event.
        ScheduleCallback callback = new ScheduleCallback(10);
        TransportRunner runner = (TransportRunner) this.tertiary;
        DeliveryContext context = (DeliveryContext) this.primary;
        PayloadEncoding encoding = (PayloadEncoding) this.secondary;
        // The scheduler and both clocks come from the runner in tertiary, so every event from this
        // holder goes through the same executor.
        EventScheduler scheduler = runner.scheduler;
        DeliveryContextBuilder contextBuilder = DeliveryContext.builder();
        contextBuilder.setBackendName(context.backendName);
        contextBuilder.priority = DeliveryPriority.DEFAULT;
        contextBuilder.extras = context.extras;
        // A new DeliveryContext is built instead of changing the held one, so the stored context
        // keeps its own priority across calls.
        DeliveryContext prioritized = contextBuilder.build();
        EventBuilder builder = new EventBuilder(4);
        builder.metadata = new HashMap<>();
        builder.eventMillis = runner.wallClock.getTime();
        builder.uptimeMillis = runner.uptimeClock.getTime();
        builder.transportName = "PLAY_BILLING_LIBRARY";
        // The message is serialized to bytes at this point and paired with the stored encoding, so
        // later changes to logRecord do not reach the event.
        builder.payload = new PayloadBytes(encoding, logRecord.message.toByteArray());
        builder.code = null;
        TransportEvent event = builder.build();
        scheduler.executor.execute(new ScheduleTask(scheduler, prioritized, callback, event));
    }

    // Moved from TaggedHolder as well: its Provider.get, which builds an autofill dependency set, a
    // context helper, a clipboard notifier or a datatransport runtime for kinds 2, 4, 6 and 9 -
    // kinds no code creates (the creators make kinds 0, 3, 7, 12, 15 and 17).

    @Override
    public Object get() {
        // Each call creates a new object and calls get on the providers in the slots again, so
        // nothing is cached between calls.
        switch (this.kind) {
            case 2:
                AutofillDependencies dependencies = new AutofillDependencies();
                dependencies.appManager = (SpAppManager) ((Provider) this.primary).get();
                SettingsValue settingsValue = (SettingsValue) ((SettingsSource) this.secondary).get();
                dependencies.autofillLauncher = (AutofillLauncher) ((Provider) this.tertiary).get();
                return dependencies;
            case 4:
                // Kind 4 passes the three provider results in slot order to Context2, with fixed
                // first and last arguments.
                return new Context2(18, (Context) ((ValueProvider) this.primary).get(), (EventStore) ((ValueProvider) this.secondary).get(), (CallbackSink) ((BoundedCache) this.tertiary).get(), false);
            case 6:
                // Kind 6 reads the app from two component providers. Primary's app backs the
                // resource access, secondary's becomes the notifier's app, and tertiary supplies
                // the Resources.
                CyvaTroApp app = ((AppComponentProvider) this.primary).component.app;
                ClipboardNotifier notifier = new ClipboardNotifier();
                notifier.resourceAccess = new AppResourceAccess(app);
                notifier.app = ((AppComponentProvider) this.secondary).component.app;
                notifier.resources = (Resources) ((ContextServiceProvider) this.tertiary).get();
                return notifier;
            default:
                // Every other kind, including 9, ends here. The scheduler, uploader and callback
                // holder come from the slots, while the pool and the key are new on every call.
                return new TransportRunner(new ObjectPool2(7), new ViewModelKey(1), (EventScheduler) ((SchedulerProvider) this.primary).get(), (EventUploader) ((TypeMapper) this.secondary).get(), (ActionCallbackHolder) ((ActionCallbackHolder) this.tertiary).get());
        }
    }

}
