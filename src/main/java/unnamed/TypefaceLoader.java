/*
 * Builds typefaces from font info, picking a platform implementation by API level once at class
 * load. Provider fonts are first looked up by system family name, then fetched through FontLoader
 * either on the calling thread or on its executor, with results and failures sent to the optional
 * callback on the main looper. Family file entries go to the chosen implementation. A non-null
 * typeface from a fetch, a FontLoader cache hit or a file load is stored in typefaceCache under a
 * key from createCacheKey.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TypefaceLoader {
    /**
     * Chosen in the static block: the API 29 implementation from 29 up, the API 28 one on 28, the
     * base one below.
     */
    public static ActivityHelper impl;
    /**
     * Created with capacity 16; written only at the end of createFromFontInfo.
     */
    public static final LruFontCache typefaceCache;

    static {
        RuntimeUtils.beginTrace("TypefaceCompat static init");
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            impl = new TypefaceImplApi29();
        } else if (sdkInt >= 28) {
            impl = new TypefaceImplApi28();
        } else {
            impl = new TypefaceImplBase();
        }
        typefaceCache = new LruFontCache(16);
        Trace.endSection();
    }

    /**
     * i is a resource id, since createCacheKey asks for its package name; i3 goes to every loader
     * and cache key, and z decides whether the font info's fetch policy and timeout apply.
     */
    public static Typeface createFromFontInfo(Context context, FontInfo fontInfo, Resources resources, int i, String str, int i2, int i3, CompatUtils compatUtils, boolean z) {
        List create2;
        Typeface create3;
        Typeface createFromResource;
        if (fontInfo instanceof ProviderFontInfo) {
            ProviderFontInfo providerFontInfo = (ProviderFontInfo) fontInfo;
            createFromResource = null;
            // A null or empty family name skips the installed-font lookup and goes straight to
            // fetching.
            if (providerFontInfo.familyName == null || providerFontInfo.familyName.isEmpty()) {
                create3 = null;
            } else {
                create3 = Typeface.create(providerFontInfo.familyName, 0);
                Typeface create4 = Typeface.create(Typeface.DEFAULT, 0);
                // Typeface.create yields the default typeface for an unknown family, so a match
                // with DEFAULT counts as not found.
                if (create3 != null && create3.equals(create4)) {
                    create3 = null;
                }
            }
            // A system family hit returns at once and is not written to typefaceCache.
            if (create3 != null) {
                if (compatUtils != null) {
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable5(23, compatUtils, create3));
                }
                return create3;
            }
            // With z true, fetchPolicy 0 blocks and timeoutMs applies; with z false, the fetch
            // blocks only when there is no callback and waits without a limit, since i4 is -1.
            boolean z2 = z ? providerFontInfo.fetchPolicy == 0 : compatUtils == null;
            int i4 = z ? providerFontInfo.timeoutMs : -1;
            Handler handler = new Handler(Looper.getMainLooper());
            TaggedDelegate taggedDelegate = new TaggedDelegate(9, false);
            taggedDelegate.target = compatUtils;
            // The query list is the primary item, plus the fallback when set; a null primary makes
            // requireNonNull throw.
            if (providerFontInfo.fallbackItem != null) {
                FontQueryItem fontQueryItem = providerFontInfo.primaryItem;
                FontQueryItem fontQueryItem2 = providerFontInfo.fallbackItem;
                Object[] objArr = {fontQueryItem, fontQueryItem2};
                ArrayList arrayList = new ArrayList(2);
                for (int i5 = 0; i5 < 2; i5++) {
                    Object item = objArr[i5];
                    Objects.requireNonNull(item);
                    arrayList.add(item);
                }
                create2 = Collections.unmodifiableList(arrayList);
            } else {
                Object[] objArr2 = {providerFontInfo.primaryItem};
                ArrayList arrayList2 = new ArrayList(1);
                Object obj = objArr2[0];
                Objects.requireNonNull(obj);
                arrayList2.add(obj);
                create2 = Collections.unmodifiableList(arrayList2);
            }
            HandlerPostExecutor handlerExecutor = new HandlerPostExecutor(handler, 5);
            // Holds the callback wrapper and the main-looper executor; the timeout path reads them
            // back as primary and secondary.
            AutofillWindowHelper autofillWindowHelper = new AutofillWindowHelper(27, taggedDelegate, handlerExecutor);
            if (z2) {
                // Blocking fetches take a single query, so a fallback fails the argument check and
                // null is returned with nothing cached.
                if (create2.size() > 1) {
                    ArgumentChecks.fail("Fallbacks with blocking fetches are not supported for performance reasons");
                    return null;
                }
                FontQueryItem fontQueryItem3 = (FontQueryItem) create2.get(0);
                LruFontCache lruFontCache = FontLoader.fontCache;
                Object[] objArr3 = {fontQueryItem3};
                ArrayList arrayList3 = new ArrayList(1);
                Object obj3 = objArr3[0];
                Objects.requireNonNull(obj3);
                arrayList3.add(obj3);
                String buildCacheKey = FontLoader.buildCacheKey(i3, Collections.unmodifiableList(arrayList3));
                Typeface cachedTypeface = (Typeface) FontLoader.fontCache.get(buildCacheKey);
                // On a cache hit the typeface is still posted to the callback through the executor
                // before being returned.
                if (cachedTypeface != null) {
                    handlerExecutor.execute(new TaskRunnable3Uncalled(7, taggedDelegate, cachedTypeface));
                    createFromResource = cachedTypeface;
                } else if (i4 == -1) {
                    Object[] objArr4 = {fontQueryItem3};
                    ArrayList arrayList4 = new ArrayList(1);
                    Object obj4 = objArr4[0];
                    Objects.requireNonNull(obj4);
                    arrayList4.add(obj4);
                    FontResult loadFontSync = FontLoader.loadFontSync(buildCacheKey, context, Collections.unmodifiableList(arrayList4), i3);
                    autofillWindowHelper.postTypeface(loadFontSync);
                    createFromResource = loadFontSync.typeface;
                } else {
                    // With a timeout, the request runs on FontLoader's executor while this thread
                    // waits; a timeoutMs of 500, for example, gives up after 500 ms.
                    FontRequestTask fontRequestTask = new FontRequestTask(buildCacheKey, context, fontQueryItem3, i3, 0);
                    try {
                        Future future = FontLoader.executor.submit(fontRequestTask);
                        Object result;
                        try {
                            result = future.get(i4, TimeUnit.MILLISECONDS);
                        } catch (ExecutionException e) {
                            throw new RuntimeException(e);
                        } catch (InterruptedException e) {
                            throw e;
                        } catch (TimeoutException e) {
                            // Timeouts become interruptions so both share the handler below, while
                            // task failures reach the caller as RuntimeException.
                            throw new InterruptedException("timeout");
                        }
                        FontResult fontResult = (FontResult) result;
                        autofillWindowHelper.postTypeface(fontResult);
                        createFromResource = fontResult.typeface;
                    } catch (InterruptedException unused) {
                        // Timeout or interrupt reports code -3 to the callback on the main looper
                        // and leaves the result null, so nothing is cached and null is returned.
                        HandlerPostExecutor handlerExecutor2 = (HandlerPostExecutor) autofillWindowHelper.secondary;
                        TaggedDelegate taggedDelegate2 = (TaggedDelegate) autofillWindowHelper.primary;
                        handlerExecutor2.execute(new ResultNotifier(-3, 1, taggedDelegate2));
                    }
                }
            } else {
                // Async path: the key covers the whole query list, fallback included.
                String buildCacheKey2 = FontLoader.buildCacheKey(i3, create2);
                Typeface typeface = (Typeface) FontLoader.fontCache.get(buildCacheKey2);
                if (typeface != null) {
                    handlerExecutor.execute(new TaskRunnable3Uncalled(7, taggedDelegate, typeface));
                    createFromResource = typeface;
                } else {
                    DispatchCallback dispatchCallback = new DispatchCallback(autofillWindowHelper, 0);
                    boolean alreadyRequested = false;
                    // Under the lock, the first caller for a key creates its waiter list and
                    // starts the fetch; later callers only append, so one fetch serves them all.
                    synchronized (FontLoader.lock) {
                        HashMapBase hashMapBase = FontLoader.requestRegistry;
                        ArrayList arrayList5 = (ArrayList) hashMapBase.get(buildCacheKey2);
                        if (arrayList5 != null) {
                            // a request for this font is already running; its result will reach this callback too
                            arrayList5.add(dispatchCallback);
                            alreadyRequested = true;
                        } else {
                            ArrayList arrayList6 = new ArrayList();
                            arrayList6.add(dispatchCallback);
                            hashMapBase.put(buildCacheKey2, arrayList6);
                        }
                    }
                    // The fetch starts outside the lock, and this call returns null at once unless
                    // the cache already held the font.
                    if (!alreadyRequested) {
                        FontRequestTask fontRequestTask2 = new FontRequestTask(buildCacheKey2, context, create2, i3, 1);
                        ThreadPoolExecutor threadPoolExecutor = FontLoader.executor;
                        DispatchCallback dispatchCallback2 = new DispatchCallback(buildCacheKey2, 1);
                        Handler handler2 = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler();
                        FontTask fontTask = new FontTask();
                        fontTask.request = fontRequestTask2;
                        fontTask.callback = dispatchCallback2;
                        fontTask.handler = handler2;
                        threadPoolExecutor.execute(fontTask);
                    }
                }
            }
        } else {
            // Any non-provider info is cast to FontFamilyFilesEntry and built from files by the
            // chosen implementation; a failed load reports -3 to the callback.
            createFromResource = impl.createFromResource(context, (FontFamilyFilesEntry) fontInfo, resources, i3);
            if (compatUtils != null) {
                if (createFromResource != null) {
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable5(23, compatUtils, createFromResource));
                } else {
                    compatUtils.postOnMainThread(-3);
                }
            }
        }
        if (createFromResource != null) {
            // Only non-null results are stored, so pending async fetches and timeouts leave the
            // cache unchanged.
            typefaceCache.put(createCacheKey(resources, i, str, i2, i3), createFromResource);
        }
        return createFromResource;
    }

    /**
     * Joins package name, str, i2, i and i3 with dashes; package pkg, str Roboto, i2 0, i
     * 2131230720 and i3 1 give pkg-Roboto-0-2131230720-1.
     */
    public static String createCacheKey(Resources resources, int i, String str, int i2, int i3) {
        return resources.getResourcePackageName(i) + "-" + str + "-" + i2 + "-" + i + "-" + i3;
    }
}
