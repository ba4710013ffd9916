/*
 * Wraps a Context to serve several unrelated device lookups: fingerprint availability and
 * authentication, action bar height, a screen size class, the ConnectivityManager through
 * Provider.get and drawable loading through ResourceSource. The type code chosen by the
 * constructor only matters to build, which picks which model loader to create. withContext and the
 * no-argument constructor leave type at 0, and the single-Context constructor sets 1 and keeps the
 * application context.
 */
package unnamed;

import dagger.internal.Provider;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.os.CancellationSignal;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class DeviceHelper implements LoaderFactory, Provider, ResourceSource {
    public Context context;
    /**
     * Read only by build: 2 wraps this helper in a ResourceModelLoader, 4 makes a
     * ContextModelLoader, and any other value builds a ResourceModelLoader over an
     * Integer-to-AssetFileDescriptor loader.
     */
    public final int type;

    public DeviceHelper() {
        this.type = 0;
    }

    public DeviceHelper(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    /**
     * Stores the given context as is, unlike the single-Context constructor, which switches to the
     * application context.
     */
    public static DeviceHelper withContext(Context context) {
        DeviceHelper deviceHelper = new DeviceHelper();
        deviceHelper.context = context;
        return deviceHelper;
    }

    /**
     * The token's CancellationSignal is created lazily under the token's lock. If the token was
     * canceled before any signal existed, the new signal is canceled at once, so an earlier cancel
     * still takes effect. Nothing happens on devices without the fingerprint feature.
     */
    public final void authenticate(CryptoObjectHolder cryptoHolder, CancelToken cancelToken, TaggedWrapper callback) {
        CancellationSignal signal;
        if (cancelToken != null) {
            synchronized (cancelToken) {
                if (cancelToken.signal == null) {
                    cancelToken.signal = new CancellationSignal();
                    if (cancelToken.canceled) {
                        cancelToken.signal.cancel();
                    }
                }
                signal = cancelToken.signal;
            }
        } else {
            signal = null;
        }
        FingerprintManager fingerprintManager = getFingerprintManager(this.context);
        if (fingerprintManager != null) {
            FingerprintManager.CryptoObject cryptoObject = null;
            if (cryptoHolder != null) {
                Mac mac = (Mac) cryptoHolder.mac;
                Signature signature = (Signature) cryptoHolder.signature;
                Cipher cipher = (Cipher) cryptoHolder.cipher;
                // Prefer a cipher, then a signature, then a MAC
                if (cipher != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(cipher);
                } else if (signature != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(signature);
                } else if (mac != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(mac);
                }
            }
            // If the holder is null or all three crypto values are null, authentication runs with
            // no crypto object. Results reach callback through FingerprintAuthCallback, with flags
            // 0 and no handler.
            fingerprintManager.authenticate(cryptoObject, signal, 0, new FingerprintAuthCallback(callback), null);
        }
    }

    /**
     * Reads the height from the ActionBar style; when tabs are not embedded, the height is capped
     * at the stacked maximum. The TypedArray is recycled before returning.
     */
    public final int getActionBarHeight() {
        Context context = this.context;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, StyleableIds.ActionBar, AttrResources.actionBarStyle, 0);
        int layoutDimension = obtainStyledAttributes.getLayoutDimension(StyleableIds.ActionBar_height, 0);
        Resources resources = context.getResources();
        if (!context.getResources().getBoolean(BoolResources.abc_action_bar_embed_tabs)) {
            layoutDimension = Math.min(layoutDimension, resources.getDimensionPixelSize(DimenResources.abc_action_bar_stacked_max_height));
        }
        obtainStyledAttributes.recycle();
        return layoutDimension;
    }

    @Override
    public final Object get() {
        // Provider.get answers with the system ConnectivityManager each time it is called.
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }

    @Override
    public final Class getResourceClass() {
        return Drawable.class;
    }

    @Override
    public final Object loadResource(int id, Resources.Theme theme, Resources resources) {
        Context context = this.context;
        return AccountFilter.loadDrawable(context, context, id, theme);
    }

    // Buckets the current screen into a size class from 2 (smallest) to 5 (largest)
    public final int getScreenSizeClass() {
        Configuration configuration = this.context.getResources().getConfiguration();
        int width = configuration.screenWidthDp;
        int height = configuration.screenHeightDp;
        // Example: width 411, height 731 and smallest width 411 pass the first test, then width <
        // 500 and width <= 480 hold, and 411 >= 360 gives 3. Width 320 gives 2, width 550 gives 4,
        // and a smallest width above 600 gives 5.
        return (configuration.smallestScreenWidthDp <= 600 && width <= 600 && ((width <= 960 || height <= 720) && (width <= 720 || height <= 960))) ? (width < 500 && (width <= 640 || height <= 480) && (width <= 480 || height <= 640)) ? width >= 360 ? 3 : 2 : 4 : 5;
    }

    /**
     * Returns null when the device lacks the fingerprint feature, so every caller has to
     * null-check the result.
     */
    public static FingerprintManager getFingerprintManager(Context context) {
        if (!context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(FingerprintManager.class);
    }

    public final boolean isFingerprintAvailable() {
        FingerprintManager fingerprintManager = getFingerprintManager(this.context);
        // False both when the feature is missing and when no hardware is detected.
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    public DeviceHelper(Context context) {
        this.type = 1;
        this.context = context.getApplicationContext();
    }

    @Override
    public final void writeValue(Object value) {
        Drawable drawable = (Drawable) value;
    }

    @Override
    public final LoaderInstance build(AccountLinkBinding accountLinkBinding) {
        // Only type 2 passes this helper as the loader's resource source; the default case ignores
        // the helper and asks accountLinkBinding for a loader.
        switch (this.type) {
            case 2:
                return new ResourceModelLoader(this.context, this);
            case 4:
                return new ContextModelLoader(this.context, 2);
            default:
                return new ResourceModelLoader(this.context, accountLinkBinding.buildLoader(Integer.class, AssetFileDescriptor.class));
        }
    }
}
