package unnamed;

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
 * Multi-purpose holder whose `kind` decides what `primary`, `secondary` and `tertiary` hold and
 * which methods apply. Each constructor fixes one layout, and each method casts the fields to the
 * types that layout stored. Calling a method meant for another kind fails with a
 * ClassCastException.
 */
public class TaggedHolder implements Provider, Holdable, CBCredentialsList {

    public static TaggedHolder instance;
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public TaggedHolder(Object object, Object object2, Object object3, int i) {
        this.kind = i;
        this.primary = object;
        this.secondary = object2;
        this.tertiary = object3;
    }

    public TaggedHolder(int i) {
        this.kind = i;
    }

    public TaggedHolder(VaultSource vaultSource, SpItemManager spItemManager, ItemObserver itemObserver) {
        this.kind = 3;
        this.primary = vaultSource;
        this.secondary = itemObserver;
        this.tertiary = spItemManager;
    }

    /**
     * The handler is bound to the main looper, so anything posted through it runs on the UI thread
     * whichever thread built this holder.
     */
    public TaggedHolder(Activity activity) {
        this.kind = 14;
        this.primary = new Handler(Looper.getMainLooper());
        this.tertiary = null;
        this.secondary = activity;
    }

    public TaggedHolder(DeliveryContext deliveryContext, PayloadEncoding payloadEncoding, ViewModelKey viewModelKey, TransportRunner transportRunner) {
        this.kind = 9;
        this.primary = deliveryContext;
        this.secondary = payloadEncoding;
        this.tertiary = transportRunner;
    }

    /**
     * Each holder gets its own LocationState, so state is never shared between instances.
     */
    public TaggedHolder(Context context, LocationManager locationManager) {
        this.kind = 11;
        this.tertiary = new LocationState();
        this.primary = context;
        this.secondary = locationManager;
    }

    public TaggedHolder(ReflectiveOwner reflectiveOwner, List[] listArr, Method method) {
        this.kind = 13;
        this.primary = reflectiveOwner;
        this.secondary = listArr;
        this.tertiary = method;
    }

    /**
     * Kind 17 starts a linked list with an empty kind-16 sentinel: `secondary` stays on the head
     * and `tertiary` tracks the tail. Every other kind does the same with a DataSourceHolder
     * sentinel. Head and tail start as the same node, so an empty list prints as "name{}".
     */
    public TaggedHolder(String str, int i) {
        this.kind = i;
        switch (i) {
            case 17:
                TaggedHolder taggedHolder = new TaggedHolder(16);
                this.secondary = taggedHolder;
                this.tertiary = taggedHolder;
                this.primary = str;
                return;
            default:
                DataSourceHolder dataSourceHolder = new DataSourceHolder(20, false);
                this.secondary = dataSourceHolder;
                this.tertiary = dataSourceHolder;
                this.primary = str;
                return;
        }
    }

    /**
     * Returns 0 when every login was processed and 1 on any exception. The exception goes into the
     * Holder in `tertiary` for the caller to read. Null login records are skipped rather than
     * added.
     */
    @Override
    public int callback(Credential credential) {
        SecurityDashboardManager securityDashboardManager = (SecurityDashboardManager) this.primary;
        try {
            credential.refreshStatus(securityDashboardManager.getVaultHandle());
            for (Login item : credential.getLogins(securityDashboardManager.getVaultHandle())) {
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

    @Override
    public Object get() {
        switch (this.kind) {
            case 2:
                AutofillDependencies dependencies = new AutofillDependencies();
                dependencies.appManager = (SpAppManager) ((Provider) this.primary).get();
                SettingsValue settingsValue = (SettingsValue) ((SettingsSource) this.secondary).get();
                dependencies.autofillLauncher = (AutofillLauncher) ((Provider) this.tertiary).get();
                return dependencies;
            case 4:
                return new Context2(18, (Context) ((ValueProvider) this.primary).get(), (EventStore) ((ValueProvider) this.secondary).get(), (CallbackSink) ((BoundedCache) this.tertiary).get(), false);
            case 6:
                CyvaTroApp app = ((AppComponentProvider) this.primary).component.app;
                ClipboardNotifier notifier = new ClipboardNotifier();
                notifier.resourceAccess = new AppResourceAccess(app);
                notifier.app = ((AppComponentProvider) this.secondary).component.app;
                notifier.resources = (Resources) ((ContextServiceProvider) this.tertiary).get();
                return notifier;
            default:
                return new TransportRunner(new ObjectPool2(7), new ViewModelKey(1), (EventScheduler) ((SchedulerProvider) this.primary).get(), (EventUploader) ((TypeMapper) this.secondary).get(), (ActionCallbackHolder) ((ActionCallbackHolder) this.tertiary).get());
        }
    }

    /**
     * Copies the backend name and extras but always sends at DEFAULT priority. The event is
     * stamped with both wall-clock and uptime times. Scheduling runs on the scheduler's executor,
     * so this returns before the event is stored.
     */
    public void startBillingFlow(LogEvent logRecord) {
        ScheduleCallback callback = new ScheduleCallback(10);
        TransportRunner runner = (TransportRunner) this.tertiary;
        DeliveryContext context = (DeliveryContext) this.primary;
        PayloadEncoding encoding = (PayloadEncoding) this.secondary;
        EventScheduler scheduler = runner.scheduler;
        DeliveryContextBuilder contextBuilder = DeliveryContext.builder();
        contextBuilder.setBackendName(context.backendName);
        contextBuilder.priority = DeliveryPriority.DEFAULT;
        contextBuilder.extras = context.extras;
        DeliveryContext prioritized = contextBuilder.build();
        EventBuilder builder = new EventBuilder(4);
        builder.metadata = new HashMap<>();
        builder.eventMillis = runner.wallClock.getTime();
        builder.uptimeMillis = runner.uptimeClock.getTime();
        builder.transportName = "PLAY_BILLING_LIBRARY";
        builder.payload = new PayloadBytes(encoding, logRecord.message.toByteArray());
        builder.code = null;
        TransportEvent event = builder.build();
        scheduler.executor.execute(new ScheduleTask(scheduler, prioritized, callback, event));
    }

    /**
     * Links a new node after the current tail and moves the tail to it. The head sentinel never
     * changes, so insertion order is kept.
     */
    public void appendChild(Object obj, String str) {
        TaggedHolder taggedHolder = new TaggedHolder(16);
        TaggedHolder taggedHolder2 = (TaggedHolder) this.tertiary;
        taggedHolder2.tertiary = taggedHolder;
        this.tertiary = taggedHolder;
        taggedHolder.secondary = obj;
        taggedHolder.primary = str;
    }

    @Override
    public String toString() {
        String str2 = "";
        switch (this.kind) {
            case 15:
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.primary);
                sb.append('{');
                DataSourceHolder dataSourceHolder = (DataSourceHolder) ((DataSourceHolder) this.secondary).next;
                while (dataSourceHolder != null) {
                    Object obj = dataSourceHolder.value;
                    sb.append(str2);
                    if (obj != null && obj.getClass().isArray()) {
                        // Wrapping the array in an Object[] lets deepToString handle primitive and
                        // nested arrays alike. Trimming the outer brackets leaves one level, e.g.
                        // int[]{1, 2} gives "[[1, 2]]" trimmed to "[1, 2]".
                        String format = Arrays.deepToString(new Object[]{obj});
                        sb.append(format, 1, format.length() - 1);
                    } else {
                        sb.append(obj);
                    }
                    dataSourceHolder = (DataSourceHolder) dataSourceHolder.next;
                    str2 = ", ";
                }
                sb.append('}');
                return sb.toString();
            case 17:
                StringBuilder sb2 = new StringBuilder(32);
                sb2.append((String) this.primary);
                sb2.append('{');
                // Printing starts at the node after the head sentinel. Entries with a null name
                // are printed as the bare value, without "=".
                TaggedHolder taggedHolder = (TaggedHolder) ((TaggedHolder) this.secondary).tertiary;
                while (taggedHolder != null) {
                    Object obj2 = taggedHolder.secondary;
                    sb2.append(str2);
                    String str3 = (String) taggedHolder.primary;
                    if (str3 != null) {
                        sb2.append(str3);
                        sb2.append('=');
                    }
                    if (obj2 == null || !obj2.getClass().isArray()) {
                        sb2.append(obj2);
                    } else {
                        String format2 = Arrays.deepToString(new Object[]{obj2});
                        sb2.append(format2, 1, format2.length() - 1);
                    }
                    taggedHolder = (TaggedHolder) taggedHolder.tertiary;
                    str2 = ", ";
                }
                sb2.append('}');
                return sb2.toString();
            default:
                return super.toString();
        }
    }
}
