package unnamed;

import com.cyvatro.android.SPDBManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.DatabaseDamageDetector;
import com.cyvatro.android.core.SpAppManager;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import dagger.internal.Provider;

/**
 * One adapter class serves many unrelated interfaces. The constructor sets kind and stores a
 * delegate of a matching runtime type, and each method casts delegate to the type it expects.
 * Calling a method on an instance built for another role throws ClassCastException.
 */
public final class ComponentAdapter implements CursorProvider, MenuPresenterCallback, ItemRangeListener, Provider, DrawerViewCommand, KeyedFactory, ResultCallback4, ObjectCreator, InstanceProvider, IntegrityCheckCallback {

    public static ComponentAdapter instance;
    public static final Object LOCK = new Object();
    public static final String[] DATA_PROJECTION = {"_data"};
    /**
     * This is a shared instance whose delegate starts null. getRemoteCreator fills it on first use
     * and reuses it after that.
     */
    public static final ComponentAdapter BUTTON_CREATOR = new ComponentAdapter(2, false);

    public final int kind;
    public Object delegate;

    public ComponentAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public ComponentAdapter(Activity activity, int component, ActivityResultHandler callback) {
        this.kind = 9;
        // The activity is only checked for null and is not stored. Only the callback is kept.
        Objects.requireNonNull(activity);
        this.delegate = callback;
    }

    public ComponentAdapter(Context context, String str, DispatchingCallback callback) {
        this.kind = 10;
        Objects.requireNonNull(context);
        this.delegate = callback;
    }

    public ComponentAdapter(Activity activity) {
        this.kind = 24;
        Objects.requireNonNull(activity);
        this.delegate = activity;
    }

    /**
     * delegate stays null here. BUTTON_CREATOR depends on that so its creator is loaded lazily.
     */
    public ComponentAdapter(int id, boolean flag) {
        this.kind = id;
    }

    public ComponentAdapter(TypeMapper global) {
        this.kind = 0;
        Context context = (Context) global.context;
        String keysetName = (String) global.keysetName;
        String preferencesName = (String) global.preferencesName;
        // keysetName is required. A null value is reported and the constructor throws.
        if (keysetName == null) {
            ErrorHelper.reportNull("keysetName cannot be null");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        if (preferencesName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(preferencesName, 0).edit();
        }
        this.delegate = (ProviderAdapter) global.manager;
    }

    public ComponentAdapter(int mode) {
        this.kind = mode;
        switch (mode) {
            case 14:
                this.delegate = new StateContainer();
                return;
            case 22:
                this.delegate = new ContentInfoWrapper(CodecField.DEFAULT_FIELD, 29);
                return;
            case 8:
                this.delegate = new AtomicReference(null);
                return;
            default:
                // Flag 2 is Pattern.CASE_INSENSITIVE. Group 1 is the URL alternative, which needs
                // an http or https scheme, at least one dotted segment and at least one more
                // non-space character. Group 6 is the e-mail alternative. redactSensitive relies
                // on these group numbers, so adding a capturing group before them shifts both.
                this.delegate = Pattern.compile("(\\b((http|https)://)[-_A-Za-z0-9]+(\\.[_A-Za-z0-9]+)+([^\\s]+)\\b)|(\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}\\b)", 2);
        }
    }

    public static View getSignInButton(Context context, int size, int color) throws RemoteCreatorException {
        ComponentAdapter creatorHolder = ComponentAdapter.BUTTON_CREATOR;
        try {
            SignInButtonConfig config = new SignInButtonConfig(1, size, color, null);
            BinderWrapper wrapper = new BinderWrapper(context);
            return (View) BinderWrapper.unwrap(((SignInButtonCreatorProxy) creatorHolder.getRemoteCreator(context)).newButton(wrapper, config));
        } catch (Exception e) {
            // 42 is the length of the two fixed text pieces (31 + 11). For size 1 and color 2 the
            // capacity is 1 + 42 + 1 = 44, exactly the message length.
            int capacity = String.valueOf(size).length() + 42 + String.valueOf(color).length();
            String message = new StringBuilder(capacity).append("Could not get button with size ").append(size).append(" and color ")
                    .append(color).toString();
            throw new RemoteCreatorException(message, e);
        }
    }

    public static SignInButtonCreatorProxy asCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Within the same process the binder returns the local implementation. Otherwise it is
        // wrapped in a proxy that calls across the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
        return (queryLocalInterface instanceof SignInButtonCreatorProxy) ? (SignInButtonCreatorProxy) queryLocalInterface : new SignInButtonCreatorProxy(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator", 0);
    }

    public void clearStaleEntry(String str) {
        AppsPrefs prefs = (AppsPrefs) this.delegate;
        // 1209600000 ms is 14 days. A key that has never been stamped reads as 0, so its expiry
        // lies in the past and the first call clears it. After a clear the stamp is reset to now,
        // which restarts the 14-day window.
        Timestamp expiry = Timestamp.ofMillis(prefs.getLong("tsLastChecked-".concat(str), 0L) + 1209600000L);
        if (Timestamp.now().compareWith(expiry) > 0) {
            Log.e("SpLog", "AppsPref.clear storage - ".concat(str));
            ((AppsPrefsEditor) prefs.edit()).remove(str).putLong("tsLastChecked-".concat(str), Timestamp.now().toMillis()).apply();
        }
    }

    @Override
    public Cursor query2(Uri uri) {
        // "kind = 1" selects MINI_KIND thumbnails. The image id is taken from the last path
        // segment of the content URI.
        return ((ContentResolver) this.delegate).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND image_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }

    @Override
    public Object create() {
        ComponentPair holder = (ComponentPair) this.delegate;
        return new PairedComponent((PrimaryComponent) holder.primary, (Context2) holder.secondary);
    }

    /**
     * Obscures URLs and e-mail addresses in free text. A URL keeps its scheme, path, query and
     * fragment, but its whole authority becomes "host-" plus a hash, so user info and port are
     * dropped too. An address keeps its local part and its domain becomes "email-" plus a hash.
     * Text with no match is returned unchanged.
     */
    public String redactSensitive(String str) {
        Matcher matcher = ((Pattern) this.delegate).matcher(str);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                String group = matcher.group();
                try {
                    URI uri = new URI(group);
                    // hosts the URI parser cannot read (e.g. with underscores) fall back to the raw authority
                    String host = uri.getHost() != null ? uri.getHost() : uri.getAuthority();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("host-");
                    sb2.append(Objects.hashCode(host));
                    group = new URI(uri.getScheme(), sb2.toString(), uri.getPath(), uri.getQuery(), uri.getFragment()).toString();
                } catch (URISyntaxException e) {
                }
                // quoteReplacement is needed because a '$' or '\' in the matched text would
                // otherwise be read as a group reference by appendReplacement.
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(group));
            } else if (matcher.group(6) != null) {
                String group2 = matcher.group();
                String[] split = group2.split("@");
                if (split.length == 2) {
                    group2 = split[0] + "@" + ("email-" + split[1].hashCode());
                }
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(group2));
            }
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    @Override
    public void notifyMenuChanged(MenuModel menu, boolean z) {
        // Closing a submenu also closes the whole menu tree from its root before the callback is
        // told.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((androidx.appcompat.widget.a) this.delegate).m;
        if (callback != null) {
            callback.notifyMenuChanged(menu, z);
        }
    }

    @Override
    public void onItemRangeChanged(int i, int i2, Object obj) {
        ((androidx.recyclerview.widget.f) this.delegate).f(i, i2, obj);
    }

    @Override
    public void onItemRangeInserted(int i, int i2) {
        ((androidx.recyclerview.widget.f) this.delegate).a.c(i, i2);
    }

    @Override
    public void onItemRangeMoved(int i, int i2) {
        ((androidx.recyclerview.widget.f) this.delegate).a.f(i, i2);
    }

    @Override
    public void onItemRangeRemoved(int i, int i2) {
        ((androidx.recyclerview.widget.f) this.delegate).a.e(i, i2);
    }

    @Override
    public void onFail() {
        UnlockRequestTask unlockRequestTask = (UnlockRequestTask) this.delegate;
        SourceUtils.post(new DeferredActionRunnable(unlockRequestTask, 3));
    }

    @Override
    public void onSuccess() {
        // The dialog is held weakly, so a collected dialog makes success a no-op. A null database
        // manager also skips the integrity check.
        DatabaseDamageDialog databaseDamageDialog = (DatabaseDamageDialog) ((WeakReference) ((UnlockRequestTask) this.delegate).dialogRef).get();
        if (databaseDamageDialog != null) {
            SpAppManager spAppManager = databaseDamageDialog.spAppManager;
            if (spAppManager == null) {
                // spAppManager must be set before success is reported. Otherwise this throws.
                Intrinsics.throwUninitializedPropertyAccessException("spAppManager");
                throw null;
            }
            SPDBManager spdbManager = spAppManager.getSpdbManager();
            if (spdbManager != null && !DatabaseDamageDetector.INSTANCE.checkDatabaseIntegrity(spdbManager)) {
                databaseDamageDialog.onDatabaseDamaged();
            }
        }
    }

    @Override
    public boolean handleMenuItem(MenuModel menu) {
        androidx.appcompat.widget.a presenter = (androidx.appcompat.widget.a) this.delegate;
        // For a submenu, the id of its item is recorded in G before the callback is asked. The
        // root menu and a missing callback both return false.
        if (menu != presenter.c) {
            presenter.G = ((SubMenuModel) menu).item.itemId;
            MenuPresenterCallback callback = presenter.m;
            if (callback != null) {
                return callback.handleMenuItem(menu);
            }
        }
        return false;
    }

    @Override
    public Object resolveKey(String key) {
        ProviderFactory3 providerFactory = (ProviderFactory3) this.delegate;
        return providerFactory.createInstance(key, null);
    }

    @Override
    public Object get() {
        // Kind 11 builds a billing client for the application. Every other kind expects a
        // CollectionInfoHolder delegate.
        switch (this.kind) {
            case 11: {
                CyvaTroApp app = ((ServiceSupplier) this.delegate).holder.application;
                return new com.cyvatro.android.license.BillingWrapper(app);
            }
            default: {
                Context context = (Context) ((CollectionInfoHolder) this.delegate).context;
                ViewModelFactory viewModelFactory = new ViewModelFactory(7);
                ViewModelKey viewModelKey = new ViewModelKey(1);
                return new MenuItemBinding(context, viewModelFactory, viewModelKey);
            }
        }
    }

    @Override
    public boolean tryCloseDrawer(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.delegate;
        // Returns true only when a close was started. That requires the view to be a drawer and
        // i(view) to differ from 2.
        if (DrawerLayout.m(view) && drawerLayout.i(view) != 2) {
            drawerLayout.c(view, true);
            return true;
        }
        return false;
    }

    /**
     * Lazily loads the creator class from the Play services package and caches the proxy in
     * delegate. Later calls return the cached proxy without touching the package again. Every
     * failure is reported as RemoteCreatorException.
     */
    public Object getRemoteCreator(Context context) throws RemoteCreatorException {
        if (((SignInButtonCreatorProxy) this.delegate) == null) {
            LifecycleBinder.check(context);
            int e = PlayServicesInfo.VERSION_CODE;
            Context context2 = null;
            try {
                // Flag 3 is CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY. Code is needed so the
                // package's class loader can load the creator. A missing package leaves context2
                // null, which is then reported.
                context2 = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException unused) {
            }
            if (context2 == null) {
                throw new RemoteCreatorException("Could not get remote context.");
            }
            ClassLoader classLoader = context2.getClassLoader();
            try {
                this.delegate = asCreator((IBinder) classLoader.loadClass("com.google.android.gms.common.ui.SignInButtonCreatorImpl").newInstance());
            } catch (ClassNotFoundException e2) {
                throw new RemoteCreatorException("Could not load creator class.", e2);
            } catch (InstantiationException e3) {
                throw new RemoteCreatorException("Could not instantiate creator.", e3);
            } catch (IllegalAccessException e4) {
                throw new RemoteCreatorException("Could not access creator.", e4);
            }
        }
        SignInButtonCreatorProxy creator = (SignInButtonCreatorProxy) this.delegate;
        return creator;
    }

    /**
     * Repairs one block in place. i is the start offset in bArr, i2 the count of data bytes, i3
     * the count of check bytes, and i4 picks the interleave: 0 takes every byte, 1 takes even
     * positions, 2 takes odd positions. It returns the count that decode reports and throws
     * CorruptDataException when decoding fails.
     */
    public int decodeBytes(byte[] bArr, int i, int i2, int i3, int i4) throws CorruptDataException {
        // with an interleave (i4 != 0) only every second byte belongs to this block
        int step = i4 == 0 ? 1 : 2;
        // With an interleave each half-block holds half the bytes. For example, i2 = 4, i3 = 2 and
        // i4 = 1 give a 3-element array filled from positions 0, 2 and 4, with 2 / 2 = 1 check
        // symbol passed to decode.
        int[] iArr = new int[(i2 + i3) / step];
        for (int i5 = 0; i5 < i2 + i3; i5++) {
            if (i4 == 0 || i5 % 2 == i4 - 1) {
                // Masking with 255 keeps values in 0..255 so negative Java bytes become unsigned
                // symbols.
                iArr[i5 / step] = bArr[i5 + i] & 255;
            }
        }
        try {
            int corrected = ((ContentInfoWrapper) this.delegate).decode(iArr, i3 / step);
            // Only the first i2 positions, the data bytes, are copied back into bArr. The repaired
            // check bytes stay in iArr.
            for (int i6 = 0; i6 < i2; i6++) {
                if (i4 == 0 || i6 % 2 == i4 - 1) {
                    bArr[i6 + i] = (byte) iArr[i6 / step];
                }
            }
            return corrected;
        } catch (DecodeFailure unused) {
            throw CorruptDataException.instance();
        }
    }
}
