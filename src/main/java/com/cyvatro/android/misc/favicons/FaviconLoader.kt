/*
 * Loads website favicons as Picasso request handler results. loadFavicon rejects bad input, then
 * answers from FaviconRepository by page URL, and only calls the web path when nothing is stored.
 * The web path runs FaviconParser with the private callback. The callback reuses stored bytes by
 * icon URL or fetches them over HTTP, and accepts bytes only if they decode into a bitmap with
 * positive sides. Results are saved whether the download succeeds or fails. Build instances
 * through getInstance so the injected fields are set before any call.
 */
package com.cyvatro.android.misc.favicons

import android.content.Context
import android.text.TextUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestHandler
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.Connection
import com.cyvatro.android.misc.MiscMethods
import com.cyvatro.android.misc.UrlUtils
import com.cyvatro.android.misc.drawables.SPDrawableTools
import java.io.ByteArrayOutputStream
import java.net.URL
import javax.inject.Inject

class FaviconLoader {

    @Inject
    internal lateinit var connection: Connection

    @Inject
    internal lateinit var faviconRepository: FaviconRepository

    /**
     * Any exception, such as a malformed URL, makes this false, and a parsed URL still needs a
     * non-empty host.
     */
    fun validUrl(url: String?) = try { url != null && UrlUtils.isWebUrl(url) && !TextUtils.isEmpty(URL(url).host) } catch (ex: Exception) { false }

    fun loadFavicon(url: String, size: Int): RequestHandler.Result? {
        // A size of zero or below returns null before any repository or network access.
        if (size <= 0) return null
        if (!validUrl(url)) return null
        val favicon: Favicon? = faviconRepository.getByUrl(url)
        // A stored entry whose bitmap is null ends the lookup with null and does not fall through
        // to a new download.
        if (favicon != null) return RequestHandler.Result(favicon.bitmap ?: return null, Picasso.LoadedFrom.DISK)
        return loadFromWeb(url, size)
    }

    internal fun loadFromWeb(url: String, size: Int): RequestHandler.Result? {
        // When offline, nothing is saved, so a later call can still try the web.
        if (connection.isConnection) {
            try {
                val result = load(url, size)
                if (result != null) {
                    faviconRepository.saveAsJson(result)
                    return RequestHandler.Result(result.bitmap!!, Picasso.LoadedFrom.NETWORK)
                } else {
                    val empty = Favicon()
                    empty.rawData = null //can not download icon, mark it as empty to not calling downloader again
                    empty.iconUrl = url
                    empty.url = url
                    empty.time = System.currentTimeMillis()
                    faviconRepository.saveAsJson(empty)
                }
            } catch (e: Throwable) {
                SpLog.logException(e)
            }
        }
        return null
    }

    internal fun load(url: String, size: Int): Favicon? {
        val parser = FaviconParser(url, callback)
        val result = parser.startFaviconSearch(size)
        // The success flag is trusted to mean the result is the Success subtype, so the cast
        // relies on that pairing.
        if (result.success) return (result as ParserResult.Success).favicon
        return null
    }

    private val callback = object : FaviconParser.FaviconParserCallback {
        override fun logging(msg: String) {
            SpLog.debug("FaviconParser: $msg")
        }
        override fun onFinishResult(srcUrl: String, resultCode: Int): ParserResult {
            // Every finish the parser reports is turned into a Fail carrying the parser's code.
            return ParserResult.Fail(resultCode)
        }
        override fun onSaveIcon(srcUrl: String, iconUrl: String?, blob: ByteArray): Favicon? {
            try {
                if (blob.isEmpty()) throw RuntimeException("Empty response $iconUrl")
                val bitmap = SPDrawableTools.createBitmap(blob) ?: throw RuntimeException("Cannot decode icon $iconUrl")
                // A decode that yields a zero-width or zero-height bitmap is rejected like an
                // undecodable one.
                if (bitmap.height <= 0 || bitmap.width <= 0) throw RuntimeException("Wrong icons sizes $iconUrl")
                val favicon = Favicon()
                favicon.rawData = blob
                favicon.iconUrl = iconUrl
                favicon.url = srcUrl
                favicon.time = System.currentTimeMillis()
                return favicon
            } catch (e: Throwable) {
                logging("onSaveIcon fail: ${e.message}")
                return null
            }
        }
        override fun loadIconFromWeb(iconUrl: String): ResultWrap? {
            if (!validUrl(iconUrl)) return null
            val dbIcon = faviconRepository.getByIconUrl(iconUrl)
            // Bytes already stored under the same icon URL are reused, which skips the HTTP
            // request.
            return if (dbIcon != null) ResultWrap(dbIcon.iconUrl!!, dbIcon.rawData!!) else httpGet(iconUrl)
        }
        override fun httpGet(url: String): ResultWrap? {
            try {
                if (!validUrl(url)) return null
                val connection = MiscMethods.createConnection(url, 10000)
                connection.requestMethod = "GET"
                connection.setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36"
                )
                connection.instanceFollowRedirects = true
                val code = connection.responseCode
                // For a non-2xx code the error body is read, and the plain input stream is the
                // fallback when there is none. For example, a 404 with an HTML body returns that
                // HTML, which onSaveIcon then fails to decode.
                val inputStream = if (code >= 200 && code < 300) connection.inputStream else connection.errorStream ?: connection.inputStream
                val bos = ByteArrayOutputStream()
                MiscMethods.fastCopy(inputStream, bos)
                inputStream.close()
                // Because redirects are followed, this is the URL that was finally reached, not
                // the one requested.
                val finalUrl = connection.url.toString()
                return ResultWrap(finalUrl, bos.toByteArray())
            } catch (e: Exception) {
                SpLog.logException(url, e)
                return null
            }
        }
    }

    companion object {
        /**
         * Injection happens here, so a bare constructor call would leave connection and
         * faviconRepository uninitialized.
         */
        fun getInstance(ctx: Context): FaviconLoader {
            return FaviconLoader().also {
                ctx.getAppInjector().inject(it)
            }
        }
    }
}
