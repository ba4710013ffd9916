/*
 * Loads website favicons into ImageViews through an image loader assembled in the constructor.
 * Construction first indexes each bundled drawable whose resource name starts with favicon_, then
 * builds the loader with a single-thread executor, one URI request handler and shared cache
 * statistics. loadFaviconInto acts only on non-empty web URLs while the favicon preference in
 * settingsPref is on, so settingsPref must be assigned before the first such call. It then builds
 * a square request at the app icon size, looks it up in the memory cache by a URI-plus-size key,
 * and either shows the cached bitmap at once or submits a background load that reports to a
 * FaviconCallback.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.Intrinsics;

public final class FaviconLoader {
    public final Application application;
    /**
     * Maps an underscore plus the part of a drawable name after favicon_ to its resource id;
     * wrapped with Collections.synchronizedMap so each single put or get is synchronized.
     */
    public final Map faviconResIds;
    /**
     * Preview icon size in pixels, read once from resources during construction.
     */
    public final int iconSize;
    public final ImageLoader imageManager;
    /**
     * Not set by the constructor; a loadFaviconInto call with a web URL throws an
     * uninitialized-property exception until it is assigned.
     */
    public SettingsPref settingsPref;

    public FaviconLoader(Application application) {
        application.getClass();
        this.application = application;
        this.faviconResIds = Collections.synchronizedMap(new HashMap());
        this.iconSize = application.getResources().getDimensionPixelSize(DimenIds.icon_size_in_preview);
        // Index bundled favicon drawables by the part of their name after "favicon_"
        try {
            // Each public static field of DrawableResources is read as a resource id; a field that
            // cannot be read or resolved is logged and skipped, so one bad field does not stop the
            // scan.
            for (Field field : DrawableResources.class.getFields()) {
                try {
                    String resourceEntryName = application.getResources().getResourceEntryName(field.getInt((Object) null));
                    resourceEntryName.getClass();
                    // Locale.ROOT keeps the prefix test independent of the device locale.
                    String lowerCase = resourceEntryName.toLowerCase(Locale.ROOT);
                    lowerCase.getClass();
                    if (StringSearch.startsWith(lowerCase, "favicon_", false)) {
                        // The stored key is an underscore followed by the name with favicon_
                        // replaced by an empty string, so favicon_site is stored as _site.
                        String suffix = StringSearch.replace(lowerCase, "favicon_", "");
                        Map map = this.faviconResIds;
                        map.getClass();
                        map.put("_" + suffix, Integer.valueOf(field.getInt((Object) null)));
                    }
                } catch (Throwable e) {
                    SpLog.logException(e);
                }
            }
        } catch (Throwable e) {
            // Failure to list the fields at all is logged, leaving the map empty while
            // construction goes on.
            SpLog.logException(e);
        }
        // Each missing dependency goes to an ExceptionThrower check. If that helper returns, the
        // following throw null still ends construction with a NullPointerException.
        Context context = this.application;
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            Bitmap.Config defaultConfig = DrawableUtils.defaultConfig;
            if (defaultConfig != null) {
                // The dispatcher gets a single-thread executor, so tasks it runs there execute one
                // at a time.
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                if (newSingleThreadExecutor != null) {
                    UriRequestHandler uriRequestHandler = new UriRequestHandler(this, 2);
                    ArrayList arrayList = new ArrayList();
                    // The list was just created empty, so this duplicate check passes and the URI
                    // handler is the only registered handler.
                    if (!arrayList.contains(uriRequestHandler)) {
                        arrayList.add(uriRequestHandler);
                        TypedHolder2 typedHolder = new TypedHolder2(applicationContext, 12);
                        ContentInfoWrapper contentInfoWrapper = new ContentInfoWrapper(applicationContext);
                        CacheStats cacheStats = new CacheStats(contentInfoWrapper);
                        // The same contentInfoWrapper and cacheStats instances go to both the
                        // dispatcher and the loader, so both work on shared objects; the
                        // dispatcher also receives ImageLoader.mainHandler.
                        this.imageManager = new ImageLoader(applicationContext, new ImageDispatcher(applicationContext, newSingleThreadExecutor, ImageLoader.mainHandler, typedHolder, contentInfoWrapper, cacheStats), contentInfoWrapper, arrayList, cacheStats, defaultConfig);
                        return;
                    }
                    ExceptionThrower.illegalState("RequestHandler already registered.");
                    throw null;
                }
                ExceptionThrower.illegalArgument("Executor service must not be null.");
                throw null;
            }
            ExceptionThrower.illegalArgument("Bitmap config must not be null.");
            throw null;
        }
        ExceptionThrower.illegalArgument("Context must not be null.");
        throw null;
    }

    /**
     * Convenience form with no completion callback and showFallback false.
     */
    public final void loadFavicon(String str, ImageView imageView) {
        imageView.getClass();
        loadFaviconInto(str, imageView, (DispatchCallable) null, false);
    }

    /**
     * Must run on the main thread. An empty or non-web URL, or the favicon preference being off,
     * returns without touching the view, so whatever image it shows stays; showFallback is only
     * handed on to the FaviconCallback.
     */
    public final void loadFaviconInto(String str, ImageView imageView, DispatchCallable dispatchCallable, boolean showFallback) {
        imageView.getClass();
        if (!TextUtils.isEmpty(str) && UrlUtils.isWebUrl(str)) {
            SettingsPref pref = this.settingsPref;
            if (pref == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsPref");
                throw null;
            } else if (pref.getFaviconLoadingPreference().get().booleanValue()) {
                str.getClass();
                ImageLoader loader = this.imageManager;
                loader.getClass();
                // A whitespace-only URL goes to ExceptionThrower, and the else chain means nothing
                // further happens if that helper returns.
                if (str.trim().length() == 0) {
                    ExceptionThrower.illegalArgument("Path must not be empty.");
                } else {
                    Uri parse = Uri.parse(str);
                    ImageRequestCreator requestCreator = new ImageRequestCreator(loader, parse);
                    ImageRequestBuilder builder = requestCreator.builder;
                    // Priority 0 counts as unset here; setting 1 now also keeps the later fallback
                    // to priority 2 from applying.
                    if (builder.priority != 0) {
                        ExceptionThrower.illegalState("Priority already set.");
                    } else {
                        builder.priority = 1;
                        // With the placeholder off, both branches below that clear the view to a
                        // null drawable are skipped for favicons.
                        requestCreator.setPlaceholder = false;
                        // Both sides use the app icon size, so the request is square; for example
                        // 48 by 48 passes, one side 0 would pass, but 0 by 0 is rejected.
                        int width = DrawableUtils.getAppIconSize();
                        int height = DrawableUtils.getAppIconSize();
                        if (width < 0) {
                            ExceptionThrower.illegalArgument("Width must be positive number or 0.");
                        } else if (height < 0) {
                            ExceptionThrower.illegalArgument("Height must be positive number or 0.");
                        } else if (height == 0 && width == 0) {
                            ExceptionThrower.illegalArgument("At least one dimension has to be positive number.");
                        } else {
                            builder.targetWidth = width;
                            builder.targetHeight = height;
                            FaviconCallback callback = new FaviconCallback(dispatchCallable, showFallback, this, str, imageView);
                            System.nanoTime();
                            // Shared StringBuilder used to build the cache key; each call empties
                            // it with setLength(0) once the key is read.
                            StringBuilder keyBuilder = TextCache.instance;
                            // Any call off the main thread is rejected before the view or the
                            // cache is touched.
                            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                                ExceptionThrower.illegalState("Method call should happen from the main thread.");
                            } else if (builder.uri == null) {
                                // With no URI, any pending request for this view is cancelled and
                                // nothing is loaded.
                                loader.cancelRequest(imageView);
                                if (requestCreator.setPlaceholder) {
                                    int noFlag = FadingBitmapDrawable.NO_FLAG;
                                    imageView.setImageDrawable((Drawable) null);
                                    if (imageView.getDrawable() instanceof Animatable) {
                                        ((Animatable) imageView.getDrawable()).start();
                                    }
                                }
                            } else {
                                ImageRequestCreator.requestCounter.getAndIncrement();
                                // Priority was set to 1 above, so this default of 2 does not apply
                                // on this path.
                                if (builder.priority == 0) {
                                    builder.priority = 2;
                                }
                                Uri uri = builder.uri;
                                int targetWidth = builder.targetWidth;
                                int targetHeight = builder.targetHeight;
                                ImageRequest imageRequest = new ImageRequest(uri, targetWidth, targetHeight, builder.options, builder.priority);
                                // Cache key: the URI, then the resize dimensions if any
                                if (uri != null) {
                                    String uriString = uri.toString();
                                    keyBuilder.ensureCapacity(uriString.length() + 50);
                                    keyBuilder.append(uriString);
                                } else {
                                    keyBuilder.ensureCapacity(50);
                                    // A null URI contributes the digit 0 as the first key line.
                                    keyBuilder.append(0);
                                }
                                keyBuilder.append('\n');
                                // When hasResize() is true, a 48 by 48 request gives the URI
                                // string, a newline, then resize:48x48 and another newline;
                                // otherwise the key is only the URI line.
                                if (imageRequest.hasResize()) {
                                    keyBuilder.append("resize:");
                                    keyBuilder.append(targetWidth);
                                    keyBuilder.append('x');
                                    keyBuilder.append(targetHeight);
                                    keyBuilder.append('\n');
                                }
                                String key = keyBuilder.toString();
                                keyBuilder.setLength(0);
                                // The same key is handed to ImageLoadAction on a miss.
                                CacheEntry entry = (CacheEntry) ((SizedLruCache) loader.memoryCache.entries).get(key);
                                Bitmap bitmap = entry != null ? entry.bitmap : null;
                                CacheStats stats = loader.stats;
                                // Posts message 1 to the stats handler on a miss and message 0 on
                                // a hit.
                                if (bitmap == null) {
                                    stats.handler.sendEmptyMessage(1);
                                } else {
                                    stats.handler.sendEmptyMessage(0);
                                }
                                if (bitmap == null) {
                                    if (requestCreator.setPlaceholder) {
                                        int noFlag = FadingBitmapDrawable.NO_FLAG;
                                        imageView.setImageDrawable((Drawable) null);
                                        if (imageView.getDrawable() instanceof Animatable) {
                                            ((Animatable) imageView.getDrawable()).start();
                                        }
                                    }
                                    // Miss: the load is submitted with the view, request, key and
                                    // FaviconCallback, so the result arrives later through that
                                    // callback.
                                    loader.submit(new ImageLoadAction(loader, imageView, imageRequest, key, callback));
                                } else {
                                    // Hit: any pending request on this view is cancelled and a
                                    // running animation on the old drawable is stopped before the
                                    // cached bitmap is set.
                                    loader.cancelRequest(imageView);
                                    Context loaderContext = loader.context;
                                    int noFlag = FadingBitmapDrawable.NO_FLAG;
                                    Drawable drawable = imageView.getDrawable();
                                    if (drawable instanceof Animatable) {
                                        ((Animatable) drawable).stop();
                                    }
                                    imageView.setImageDrawable(new FadingBitmapDrawable(loaderContext, bitmap, drawable, 1));
                                    // On a hit dispatchCallable runs synchronously here, not
                                    // through the FaviconCallback.
                                    if (dispatchCallable != null) {
                                        dispatchCallable.invoke();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
