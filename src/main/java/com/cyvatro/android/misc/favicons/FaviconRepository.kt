/*
 * Caches favicons in two private SharedPreferences stores: one maps a page URL to a JSON record of
 * its favicon, and the other maps an icon URL back to that page URL. Reads rebuild a Favicon from
 * the JSON and drop it once it has expired. A lookup by icon URL goes through the link store into
 * the page store and clears stale links on the way. Every operation first calls checkDb, which
 * empties both stores whenever a marker file in the cache directory is missing. Writes use apply,
 * so they are queued rather than finished before return.
 */
package com.cyvatro.android.misc.favicons

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.WorkerThread
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.JsonHelper
import com.cyvatro.android.misc.storage.SharedPreferencesProvider
import java.io.File
import java.util.Objects
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

@Singleton
class FaviconRepository @Inject constructor(
    context: Application) {

    private val context: Context = context
    private val faviconPreferences: SharedPreferences = SharedPreferencesProvider.getCustomSharedPreferences(context, "favicons_cache", Context.MODE_PRIVATE)
    private val faviconLinkedPreferences: SharedPreferences = SharedPreferencesProvider.getCustomSharedPreferences(context, "favicons_cache_linked", Context.MODE_PRIVATE)


    @WorkerThread
    internal fun getByUrl(url: String?): Favicon? {
        return try {
            checkDb()
            val preferences = faviconPreferences
            if (TextUtils.isEmpty(url) || !preferences.contains(url)) {
                return null
            }
            // Only the URL's hash code is logged, never the URL itself.
            SpLog.log("Favicon.getByUrl: " + (if (url == null) 0 else url.hashCode()))
            val record = preferences.getString(url, null)
            if (TextUtils.isEmpty(record)) {
                SpLog.log("Favicon.getByUrl: not found record " + (if (url == null) 0 else url.hashCode()))
                null
            } else {
                val json = JSONObject(Objects.requireNonNull(record))
                val favicon = Favicon()
                favicon.url = JsonHelper.getString(json, "url")
                favicon.iconUrl = JsonHelper.getString(json, "iconUrl")
                // time is stored as a decimal string. A value that fails to parse ends in the
                // catch below, and the lookup returns null.
                var fieldValue = JsonHelper.getString(json, "time")
                if (!TextUtils.isEmpty(fieldValue)) {
                    val time = java.lang.Long.parseLong(fieldValue!!)
                    favicon.time = time
                }
                fieldValue = JsonHelper.getString(json, "rawData")
                if (!TextUtils.isEmpty(fieldValue)) {
                    // rawData is optional; a record without it yields a Favicon whose rawData is
                    // left unset.
                    val rawData = Base64.decode(fieldValue, Base64.DEFAULT)
                    favicon.rawData = rawData
                }
                // Expired entries are removed when read, so callers never get them back.
                if (favicon.isExpired) {
                    deleteByUrl(url)
                    null
                } else {
                    favicon
                }
            }
        } catch (th: Throwable) {
            SpLog.logException(th)
            null
        }
    }

    @WorkerThread
    internal fun getByIconUrl(iconUrl: String): Favicon? {
        SpLog.log("Favicon.getByIconUrl: " + iconUrl.hashCode())
        checkDb()
        // A missing link gives a null page URL, which getByUrl answers with null. That result,
        // like an expired or missing record, removes the link and its page record.
        val favicon = getByUrl(faviconLinkedPreferences.getString(iconUrl, null))
        if (favicon == null) {
            deleteByIconUrl(iconUrl)
        }
        return favicon
    }

    @WorkerThread
    internal fun saveAsJson(favicon: Favicon) {
        try {
            if (TextUtils.isEmpty(favicon.url)) {
                SpLog.logError("Favicon.saveAsJson: not saved, url is NULL")
                return
            }
            SpLog.log("Favicon.saveAsJson: " + (if (favicon.url == null) 0 else favicon.url!!.hashCode()))
            checkDb()
            val json = JSONObject()
            json.put("url", favicon.url)
            json.put("iconUrl", favicon.iconUrl)
            // time is written as a string to match the parse in getByUrl.
            json.put("time", favicon.time.toString())
            if (favicon.rawData != null && favicon.rawData!!.isNotEmpty()) {
                json.put("rawData", Base64.encodeToString(favicon.rawData, Base64.DEFAULT))
            }
            SpLog.debug("Favicon.save: " + (if (favicon.url == null) 0 else favicon.url!!.hashCode()) + ": " + json)
            faviconPreferences.edit().putString(favicon.url, json.toString()).apply()
            // The link store maps iconUrl back to url, which is how getByIconUrl later finds this
            // record.
            faviconLinkedPreferences.edit().putString(favicon.iconUrl, favicon.url).apply()
        } catch (th: Throwable) {
            SpLog.logException(th)
        }
    }

    @WorkerThread
    internal fun deleteByUrl(url: String?) {
        checkDb()
        try {
            if (!TextUtils.isEmpty(url) && faviconPreferences.contains(url)) {
                SpLog.log("Favicon.deleteByUrl: " + (if (url == null) 0 else url.hashCode()))
                faviconPreferences.edit().remove(url).apply()
            }
        } catch (th: Throwable) {
            SpLog.logException(th)
        }
    }

    @WorkerThread
    private fun deleteByIconUrl(iconUrl: String) {
        checkDb()
        try {
            if (!TextUtils.isEmpty(iconUrl) && faviconLinkedPreferences.contains(iconUrl)) {
                SpLog.log("Favicon.deleteByIconUrl: " + iconUrl.hashCode())
                // The page URL is read before the link is removed, and then that page record is
                // deleted as well.
                val pageUrl = faviconLinkedPreferences.getString(iconUrl, null)
                faviconLinkedPreferences.edit().remove(iconUrl).apply()
                deleteByUrl(pageUrl)
                return
            }
            SpLog.logError("Favicon.deleteByIconUrl: not found record")
        } catch (th: Throwable) {
            SpLog.logException(th)
        }
    }

    // Clears both caches when the marker file in the cache directory is missing
    private fun checkDb() {
        // The marker is created after clearing so that later calls keep their data. If creating it
        // fails, the error is swallowed and the next call clears both stores again.
        val file = File(context.cacheDir, "favicons_cache.db")
        if (!file.exists()) {
            try {
                SpLog.log("Favicon.clear")
                faviconPreferences.edit().clear().apply()
                faviconLinkedPreferences.edit().clear().apply()
                file.createNewFile()
            } catch (e: Exception) {
            }
        }
    }

    companion object
}
