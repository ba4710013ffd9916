/*
 * Loads a Typeface synchronously from a font provider, caching successes by name, and builds cache
 * keys from query items. loadFontSync checks the shared fontCache first, then fetches font info,
 * folds its status codes into one result code, and builds a Typeface through TypefaceLoader.impl.
 * Static setup also prepares an executor, a lock object and a request registry shared by all users
 * of the class.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    public static final LruFontCache fontCache = new LruFontCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final PendingRequestMap requestRegistry;

    static {
        GlideThreadFactory factory = new GlideThreadFactory(2);
        LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<Runnable>();
        TimeUnit timeunit = TimeUnit.MILLISECONDS;
        // With zero core threads and an unbounded queue, the pool starts at most one worker, so
        // tasks run one at a time in submission order and the idle worker ends after 10000 ms.
        executor = new ThreadPoolExecutor(0, 1, 10000L, timeunit, deque, factory);
        executor.allowCoreThreadTimeOut(true);
        lock = new Object();
        requestRegistry = new PendingRequestMap(0);
    }

    /**
     * A cache hit returns at once without any fetch; only a miss queries the provider.
     */
    public static FontResult loadFontSync(String fontName, Context context, List<FontQueryItem> importFonts, int style) {
        LruFontCache cache = FontLoader.fontCache;
        TraceUtils.beginSection("getFontSync");
        try {
            Typeface typeface1 = (Typeface) cache.get(fontName);
            if (typeface1 != null) {
                return new FontResult(typeface1);
            }
            try {
                FontInfoResult fontInfoResult = FontProviderFetcher.fetchFonts(context, importFonts);
                List<FontInfo[]> fonts = (List<FontInfo[]>) fontInfoResult.fonts;
                int resultCode = fontInfoResult.resultCode;
                // Collapse the fetch status and the first font's results into one code; 0 means success
                int j;
                // Fetch status 0 expects at least one entry in fonts, since get(0) is read without
                // a size check.
                if (resultCode == 0) {
                    FontInfo[] fontItems = fonts.get(0);
                    if (fontItems != null && fontItems.length != 0) {
                        j = 0;
                        // The first nonzero item code wins: codes 0, 3, -1 give j = 3 and stop
                        // there, while a first nonzero code of -1 maps to -3.
                        for (FontInfo fontItem : fontItems) {
                            int i2 = fontItem.resultCode;
                            if (i2 != 0) {
                                if (i2 < 0) {
                                    j = -3;
                                } else {
                                    j = i2;
                                }
                                break;
                            }
                        }
                    } else {
                        // An empty or null first list gives code 1, status 1 gives -2, and any
                        // other fetch status gives -3.
                        j = 1;
                    }
                } else if (resultCode == 1) {
                    j = -2;
                } else {
                    j = -3;
                }
                Typeface typeface = null;
                if (j != 0) {
                    // Any nonzero code returns an error result and leaves the cache untouched.
                    return new FontResult(j);
                } else {
                    // Several font lists use the fallback builder only on API 29 or later;
                    // otherwise only the first list is used and the rest are ignored.
                    if (fonts.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                        ActivityHelper typefaceLoader = TypefaceLoader.impl;
                        TraceUtils.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                        try {
                            typeface = TypefaceLoader.impl.createFromFontInfoWithFallback(context, fonts, style);
                        } finally {
                            Trace.endSection();
                        }
                    } else {
                        FontInfo[] fontItems = fonts.get(0);
                        ActivityHelper typefaceLoader = TypefaceLoader.impl;
                        TraceUtils.beginSection("TypefaceCompat.createFromFontInfo");
                        try {
                            typeface = TypefaceLoader.impl.createFromFontInfo(context, fontItems, style);
                        } finally {
                            Trace.endSection();
                        }
                    }
                    // Only a built Typeface is cached under fontName; a null one becomes error -3.
                    if (typeface != null) {
                        cache.put(fontName, typeface);
                        return new FontResult(typeface);
                    }
                    int errCode2 = -3;
                    return new FontResult(errCode2);
                }

            } catch (PackageManager.NameNotFoundException errorFound) {
                // A provider package that cannot be found maps to -1.
                return new FontResult(-1);
            }
        } finally {
            // Closes the getFontSync section; the nested sections close in their own finally
            // blocks first, so begin and end calls stay paired.
            Trace.endSection();
        }
    }

    /**
     * Joins one id-style pair per item with semicolons: ids a and b with style 1 give a-1;b-1, and
     * an empty list gives an empty string.
     */
    public static String buildCacheKey(int style, List<FontQueryItem> importFonts) {
        StringBuilder buf = new StringBuilder();
        for(int i = 0; i < importFonts.size(); i++) {
            buf.append(importFonts.get(i).id).append("-").append(style);
            if (i < importFonts.size()-1) {
                buf.append(";");
            }
        }
        return buf.toString();
    }
}
