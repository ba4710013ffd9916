/*
 * Loads site favicons into ImageViews through a dedicated Picasso instance, whose single request
 * handler sends every request to FaviconLoader at the preview icon size on a single-thread
 * executor. Construction scans R.drawable for bundled "favicon_" drawables and keys them by name.
 * When a network load fails, getDrawableForUrl matches the URL's host against those keys as a
 * fallback. loadFavicon first calls shouldAbort, which reads the injected settingsPref, so that
 * field must be set before any load.
 */
package com.cyvatro.android.misc.favicons

import android.app.Application
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.RequestHandler
import com.cyvatro.android.R
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.UrlUtils
import com.cyvatro.android.misc.drawables.SPDrawableTools
import java.lang.reflect.Field
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IconToViewLoader @Inject constructor(private val context: Application) {

    companion object {
        fun getHost(url: String?): String {
            if (url.isNullOrEmpty()) {
                return ""
            }
            // Skip the scheme separator, if any
            var doubleSlashIndex = url.indexOf("//")
            doubleSlashIndex = if (doubleSlashIndex == -1) 0 else doubleSlashIndex + 2
            val firstSlashIndex = url.indexOf('/', doubleSlashIndex).let { if(it < 0) url.length else it }
            val scrapePortFromHost = url.indexOf(':', doubleSlashIndex)
            // A colon counts as a port separator only when it comes before the first path slash.
            return url.substring(doubleSlashIndex, if(scrapePortFromHost in 1..(firstSlashIndex - 1)) scrapePortFromHost else firstSlashIndex )
        }


        /**
         * Keeps the last two labels. For "a.b.com", start = 1 and end = 3, so the loop sets
         * nextLinkTop = 2, giving "b.com". A host with one dot or none is returned as is.
         */
        fun getBaseDomain(host: String): String {
            // Keep only the part after the second-to-last period
            var start = host.indexOf('.')
            val end = host.lastIndexOf('.')
            var nextLinkTop = 0
            while (start < end) {
                nextLinkTop = start + 1
                start = host.indexOf('.', nextLinkTop)
            }
            return if (nextLinkTop > 0) {
                host.substring(nextLinkTop)
            } else {
                host
            }
        }
    }

    @Inject
    lateinit var settingsPref: SettingsPref

    /**
     * Maps "_" plus the suffix of each favicon_ drawable name to its resource id; it is filled
     * once in init and read by getDrawableForUrl.
     */
    private val resourcesNamesAndIds = Collections.synchronizedMap(HashMap<String, Int>())

    /**
     * Pixel size handed to FaviconLoader for every request.
     */
    private val iconSize = context.resources.getDimensionPixelSize(R.dimen.icon_size_in_preview)

    /**
     * Reflects over every R.drawable field, and a name like "favicon_example" is stored under
     * "_example". A failing field is logged and skipped so the rest of the scan continues.
     */
    init {
        try {
            val fields: Array<Field> = R.drawable::class.java.fields
            val resources: Resources = context.resources
            fields.forEach {
                try {
                    val id = it.getInt(null)
                    val name =
                        resources.getResourceEntryName(id).lowercase(Locale.ROOT)
                    if (name.startsWith("favicon_")) {
                        val key = "_" + name.replace("favicon_", "")
                        resourcesNamesAndIds[key] = id
                    }
                } catch (t: Throwable) {
                    SpLog.logException(t)
                }
            }
        } catch (t: Throwable) {
            SpLog.logException(t)
        }
    }

    private val picasso = Picasso.Builder(this.context).defaultBitmapConfig(SPDrawableTools.format)
        .executor(Executors.newSingleThreadExecutor())
        .addRequestHandler(object : RequestHandler() {
            // Claims every request, so each load goes through FaviconLoader whatever the URI.
            override fun canHandleRequest(data: Request): Boolean = true
            override fun load(data: Request, networkPolicy: Int): RequestHandler.Result? {
                return FaviconLoader.getInstance(context).loadFavicon(data.uri.toString(), iconSize)
            }
        }).build()

    fun loadFavicon(url: String?, imageView: ImageView) {
        loadFavicon(url, imageView, null, false)
    }

    /**
     * On error, unless keepCurrentOnError is set, it falls back to a bundled drawable; if none
     * matches, the view keeps whatever it showed.
     */
    fun loadFavicon(url: String?, imageView: ImageView, onSuccess: (() -> Unit)?, keepCurrentOnError: Boolean) {
        if (shouldAbort(url)) return
        forUrl(url).into(imageView, object : Callback.EmptyCallback() {
                override fun onSuccess() {
                    if (onSuccess != null) onSuccess()
                }

                override fun onError(e: Exception?) {
                    if (!keepCurrentOnError) {
                        getDrawableForUrl(url)?.let { imageView.setImageDrawable(it) }
                    }
                }
            })
    }

    /**
     * Low priority and no placeholder, resized to a square of SPDrawableTools.iconSize().
     */
    fun forUrl(url: String?): RequestCreator = picasso.load(url)
        .also { it.priority(Picasso.Priority.LOW) }
        .noPlaceholder()
        .also {
            it.resize(SPDrawableTools.iconSize(), SPDrawableTools.iconSize())
        }

    fun shouldAbort(url: String?) = TextUtils.isEmpty(url) || !UrlUtils.isWebUrl(url) || settingsPref.faviconLoadingPreference.get().not()


    /**
     * Dots become underscores so hosts line up with the keys. A key matches when the host contains
     * it ("_example" in "www_example_com") or starts with it minus the underscore ("example_com").
     * Among several matching keys, the last one iterated wins. A full-host match takes precedence
     * over a base-domain match.
     */
    fun getDrawableForUrl(url: String?): Drawable? {
        try {
            // No bundled favicons were found, so there is nothing to match.
            if (resourcesNamesAndIds.isEmpty()) return null
            var domainNameBest: Drawable? = null
            var domainNameBestBase: Drawable? = null
            try {
               val host = getHost(url).replace('.', '_').lowercase(Locale.ROOT)
               val hostBase = getBaseDomain(getHost(url)).replace('.', '_').lowercase(Locale.ROOT)
                resourcesNamesAndIds.keys.forEach {
                    if (host.contains(it) || host.startsWith(it.substring(1, it.length))) {
                        domainNameBest = SPDrawableTools.getDrawable(context, resourcesNamesAndIds[it]!!)
                    }
                    if (hostBase.contains(it) || hostBase.startsWith(it.substring(1, it.length))) {
                        domainNameBestBase = SPDrawableTools.getDrawable(context, resourcesNamesAndIds[it]!!)
                    }
                }
            } catch (ex: Exception) {
                SpLog.logException(ex)
                domainNameBest = null
                domainNameBestBase = null
            }
            return domainNameBest ?: domainNameBestBase
        } catch (t: Throwable) {
            SpLog.logException(t)
            return null
        }
    }

}
