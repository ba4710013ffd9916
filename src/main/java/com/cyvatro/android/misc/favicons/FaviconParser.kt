/*
 * Finds and stores a favicon for a page. The page is fetched through the callback, and its LINK
 * tags whose rel value names an icon are collected, ranked against a desired size and downloaded
 * in that order, with favicon.ico beside the page as a last try. When a page yields nothing,
 * startFaviconSearch derives a wider URL and parses that one instead: it drops the last path
 * segment, or at a root URL drops the first host label. The callback does all network I/O,
 * logging, storage and final reporting, so the class itself keeps only the target URL and, during
 * one search, the set of URLs already tried.
 */
package com.cyvatro.android.misc.favicons

import android.text.TextUtils
import android.util.Base64
import com.selvalix.spdb.iface.constants.LinkCompare
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.CustomStringSplitter
import com.cyvatro.android.misc.UrlUtils
import java.net.URL
import java.util.regex.Pattern

class FaviconParser(private val targetUrl: String, private val callback: FaviconParserCallback) {
    /**
     * Rel values accepted as icons, compared ignoring case. The whole rel attribute must equal one
     * of them, so a value such as 'icon mask' is not accepted.
     */
    private val iconTagsFull = arrayOf("icon", "shortcut icon", "apple-touch-icon")


    /**
     * Returns the first successful parse; every other outcome ends in the ParserResult that
     * callback.onFinishResult builds. desiredSize only sets the order in which icon links are
     * tried and never rejects one.
     */
    fun startFaviconSearch(desiredSize: Int): ParserResult {
        callback.logging("Try find icon for: $targetUrl")
        val realHandle = callback.httpGet(targetUrl)

        var cachedPageData = realHandle?.data
        var currentProcessedUrl = realHandle?.url
        // An unreachable or empty first page ends the search at once with RESULT_URL_NOT_EXIST,
        // before any wider URL is tried.
        if (cachedPageData == null || cachedPageData.isEmpty()) {
            return callback.onFinishResult(targetUrl, RESULT_URL_NOT_EXIST)
        }

        callback.logging("Original URL: $currentProcessedUrl")

        // Holds the URLs derived by the loop. Reaching one of them again either ends the search or
        // skips straight to deriving the next candidate, which keeps the loop from cycling between
        // redirects.
        val checkedUrlList = HashSet<String>()

        while (true) {
            var errorCode = RESULT_NOT_FOUND_FOR_THIS_URL

            // Page data is null after a failed fetch or when a repeated URL was reached; parsing
            // is then skipped and only a new candidate is derived.
            if (cachedPageData != null && cachedPageData.isNotEmpty()) {
                try {
                    // The page bytes are decoded with the platform default charset. Exceptions
                    // from parsing are logged and handled as not found.
                    val result = parse(currentProcessedUrl!!, String(cachedPageData), desiredSize)
                    if (result.success) {
                        return result
                    } else {
                        errorCode = result.code
                    }
                } catch (e: Exception) {
                    SpLog.logException(e)
                }
            }

            if (errorCode == RESULT_NOT_FOUND_FOR_THIS_LIMITS || errorCode == RESULT_NOT_FOUND_FOR_THIS_URL) {
                val urlProtocol = currentProcessedUrl!!.substring(0, currentProcessedUrl.indexOf("://") + 3)
                val urlWithoutProtocol = currentProcessedUrl.substring(urlProtocol.length, currentProcessedUrl.length).lowercase()
                val startWww = urlWithoutProtocol.startsWith("www.")

                val urlWithoutProtocolAndWww = urlProtocol + if (startWww) "www." else ""

                val splitUrl = CustomStringSplitter.splitString(currentProcessedUrl.substring(urlWithoutProtocolAndWww.length, currentProcessedUrl.length), "/")
                val newUrl = StringBuilder()
                // Below the root, the last piece after the host is dropped and the remaining
                // pieces are joined with trailing slashes, so the next candidate is the parent
                // directory.
                if (splitUrl.size > 1 && !isRoot(currentProcessedUrl)) {
                    newUrl.append(urlWithoutProtocolAndWww)
                    for (i in 0 until splitUrl.size - 1) {
                        newUrl.append(splitUrl[i])
                        newUrl.append("/")
                    }
                    callback.logging("New URL1: $newUrl")
                } else {
                    var baseUrlTo = currentProcessedUrl.indexOf("/", currentProcessedUrl.indexOf("://") + 3)
                    if (baseUrlTo == -1) {
                        baseUrlTo = currentProcessedUrl.length
                    }

                    val baseUrl = currentProcessedUrl.substring(urlWithoutProtocolAndWww.length, baseUrlTo)
                    val noPrefix = baseUrl.substring(baseUrl.indexOf(".") + 1, baseUrl.length)
                    if (noPrefix.indexOf(".") != -1) {
                        newUrl.append(urlWithoutProtocolAndWww)
                        newUrl.append(noPrefix)
                        callback.logging("New URL2: $newUrl")
                    } else {
                        // Nemozne parsovat URL..
                        callback.logging("Not possible to parse URL")
                        callback.onFinishResult(targetUrl, RESULT_NOT_FOUND_FOR_THIS_URL)
                        break
                    }
                }

                // A candidate that is not a web URL or has no host ends the search.
                if (!validUrl(newUrl.toString())) {
                    callback.logging("Not valid url: $newUrl")
                    callback.onFinishResult(targetUrl, RESULT_NOT_FOUND_FOR_THIS_URL)
                    break
                }

                // Add to checked set
                if (!checkedUrlList.contains(newUrl.toString())) {
                    // Only the first visit to a candidate fetches it. The URL that httpGet reports
                    // back can differ from the request, and it becomes the page for the next pass.
                    checkedUrlList.add(newUrl.toString())

                    callback.logging("Try find icon for: $newUrl")
                    val handle = callback.httpGet(newUrl.toString())
                    cachedPageData = handle?.data
                    currentProcessedUrl = handle?.url

                    callback.logging("Actual Urls: " + newUrl.toString() + " " + currentProcessedUrl)

                    // If the URL is the same after the fetch, a root page is parsed on the next
                    // pass and a non-root one stops the search. A different URL is a redirect, and
                    // its target is followed. A null URL falls back to the candidate, so the next
                    // derivation still has a string to work on.
                    if (isEqualsUrls(newUrl.toString(), currentProcessedUrl)) {
                        if (isRoot(currentProcessedUrl)) {
                            callback.logging("Urls in root: $currentProcessedUrl")
                        } else {
                            // found url is equal to the processed url but not root, stop searching
                            callback.logging("Equals Urls #2: $currentProcessedUrl  $newUrl")
                            break
                        }
                    } else {
                        callback.logging("Not Equals Urls #2: $currentProcessedUrl  $newUrl")
                        if (currentProcessedUrl == null) {
                            currentProcessedUrl = newUrl.toString()
                        }
                    }
                } else if (currentProcessedUrl == newUrl.toString()) {
                    // The candidate was already tried and is also the current URL, so deriving
                    // again would only repeat it; the search ends.
                    break
                } else {
                    // A repeat reached from another URL: the loop moves to it without page data,
                    // so the next pass derives the step beyond it.
                    callback.logging("URL already happens: $newUrl")
                    currentProcessedUrl = newUrl.toString()
                    cachedPageData = null
                }


            } else {
                callback.onFinishResult(targetUrl, RESULT_UNEXPECTED_ERROR)
            }
        }

        // Every break lands here, so an exhausted search reports RESULT_NOT_FOUND_FOR_THIS_URL
        // through the callback.
        return callback.onFinishResult(targetUrl, RESULT_NOT_FOUND_FOR_THIS_URL)

    }

    /**
     * Both URLs lose their scheme and everything from the last slash on, and are then split on
     * '/'. The full comparison goes to LinkCompare.compareUrls only when the piece counts match.
     * Null or empty input never counts as equal.
     */
    private fun isEqualsUrls(url1: String?, url2: String?): Boolean {
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) return false
        val url2Split = CustomStringSplitter.splitString(
            url2!!.substring(url2.substring(0, url2.indexOf("://") + 3).length, url2.length)
                .let {
                    val end = it.lastIndexOf("/").takeIf { index -> index != -1 } ?: it.length
                    it.substring(0, end)
                }, "/")

        val url1Split = CustomStringSplitter.splitString(
            url1!!.substring(url1.substring(0, url1.indexOf("://") + 3).length, url1.length)
                .let {
                    val end = it.lastIndexOf("/").takeIf { index -> index != -1 } ?: it.length
                    it.substring(0, end)
                }, "/")
        return if (url1Split.size != url2Split.size) false else LinkCompare.compareUrls(url1, url2, 4278190080L)
    }

    private fun validUrl(url: String): Boolean {
        return try {
            if (!UrlUtils.isWebUrl(url)) false else !TextUtils.isEmpty(URL(url).host)
        } catch (e: Exception) {
            SpLog.logException(e)
            false
        }
    }

    private fun isRoot(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return false
        val urlSplit = CustomStringSplitter.splitString(
            url!!.substring(url.substring(0, url.indexOf("://") + 3).length, url.length)
                .let {
                    val end = it.lastIndexOf("/").takeIf { index -> index != -1 } ?: it.length
                    it.substring(0, end)
                }, "/")
        return urlSplit.size == 1
    }

    private fun parse(srcUrl: String, html: String, desiredSize: Int): ParserResult {
        callback.logging("start parsing, srcUrl $srcUrl")
        val iconLinks = mutableListOf<IconLink>()

        // Single quotes become double quotes so that patternTagAttributes, which only reads double
        // quotes, also reads single-quoted attributes.
        val normalizedHtml = html.replace('\'', '"')
        val m = patternLink.matcher(normalizedHtml)
        while (m.find()) {
            // Group 1 is everything between '<link' and the first '>', which is the tag's
            // attribute text.
            parseLinkTag(m.group(1), srcUrl)?.also { iconLinks.add(it) }
        }

        // Links are tried in size-ranked order, and the first icon that both downloads and saves
        // wins. A save failure only moves on to the next link.
        for (link in iconLinkSort(iconLinks, desiredSize)) {
            val result = handleIconUrl(link.iconUrl)
            if (result.success) return result
        }

        // When no declared link works, favicon.ico beside the page is tried.
        val result = handleDefaultFavicon(srcUrl)
        if (result.success) {
            return result
        }

        return ParserResult.Fail(RESULT_NOT_FOUND_FOR_THIS_URL)
    }

    private fun handleIconUrl(iconUrl: String): ParserResult {
        callback.logging("Attempts to save icon: $iconUrl")

        var iconData: ByteArray? = null
        var currentIconUrl: String? = iconUrl

        // Inline data URIs are decoded here instead of downloaded. The offset skips 'base64' and
        // the comma after it, so 'data:image/png;base64,AAAA' decodes 'AAAA'. A decode error
        // leaves iconData null.
        if (iconUrl.startsWith("data:")) {
            try {
                val base64Index = iconUrl.lowercase().indexOf("base64") + 7
                iconData = Base64.decode(iconUrl.substring(base64Index, iconUrl.length), Base64.DEFAULT)
            } catch (e: Exception) {
                SpLog.logException(e)
            }
        } else {
            // The loader may report a different final URL, and that URL is the one stored.
            callback.loadIconFromWeb(iconUrl)?.let {
                iconData = it.data
                currentIconUrl = it.url
            }
        }

        // An empty or failed download gives RESULT_NOT_FOUND_FOR_THIS_URL and a storage failure
        // gives RESULT_UNEXPECTED_ERROR. parse treats both as a reason to try the next link.
        if (iconData != null && iconData!!.isNotEmpty()) {
            // The icon is stored against targetUrl, the URL the search started from, not the page
            // where the icon was found.
            val favicon = callback.onSaveIcon(targetUrl, currentIconUrl, iconData!!)
            return if (favicon != null) {
                callback.logging("Saved!")
                ParserResult.Success(favicon)
            } else {
                callback.logging("Cannot save icon")
                ParserResult.Fail(RESULT_UNEXPECTED_ERROR)
            }
        } else {
            callback.logging("Cannot load icon from WEB")
            return ParserResult.Fail(RESULT_NOT_FOUND_FOR_THIS_URL)
        }
    }

    private fun handleDefaultFavicon(srcUrl: String): ParserResult {
        callback.logging("Default favicon")

        val minIndex = srcUrl.indexOf("://") + 3
        var maxIndex = srcUrl.lastIndexOf("/", srcUrl.length)
                .takeIf { it != -1 && it > minIndex }

        maxIndex = maxIndex ?: srcUrl.length

        val domen = srcUrl.substring(0, maxIndex)

        return handleIconUrl("$domen/favicon.ico")
    }


    /**
     * Parses the attributes of a LINK tag. Returns an icon link when its 'rel'
     * matches one of iconTagsFull and it has a non-empty href, unless the
     * declared size exceeds maxPossibleIconSize.
     *
     * @param tag
     */
    private fun parseLinkTag(tag: String?, srcUrl: String): IconLink? {
        callback.logging("parseLinkTag: $tag")
        val iconTag: String?
        val tagAttributes: MutableMap<String, String>
        // tag is the attribute text from patternLink's group 1, which is present whenever the
        // pattern matched.
        tagAttributes = parseHtmlTagAttributes(tag!!)
        iconTag = tagAttributes[ICON_TAG_ATTRIBUTE_REL]

        var set = false
        for (iconFull in iconTagsFull) {
            if (iconFull.equals(iconTag, ignoreCase = true)) {
                set = true
                break
            }
        }
        if (set) {
            // Without a usable sizes value, iconSize is null; such links are kept and ranked last.
            var iconUrl = resolveHref(tagAttributes[ICON_TAG_ATTRIBUTE_HREF], srcUrl)
            if (iconUrl != null && iconUrl.isNotEmpty()) {
                val iconSize: Int? = resolveSizes(tagAttributes[ICON_TAG_ATTRIBUTE_SIZES])

                // Skip icons that are too large
                if (iconSize != null && maxPossibleIconSize < iconSize) return null

                return IconLink(iconUrl, iconSize)

            } else return null // Prazdna ikona
        }
        return null
    }

    private fun resolveHref(href: String?, srcUrl: String): String? {
        var resolvedHref = href
        if (resolvedHref == null || resolvedHref.isEmpty()) return null

        if (resolvedHref.startsWith("//")) resolvedHref = srcUrl.substring(0, srcUrl.indexOf("://")) + ":" + resolvedHref
        return if (UrlUtils.isWebUrl(resolvedHref)) {
            resolvedHref
        } else {
            absoluteURL(srcUrl, resolvedHref)
        }
    }

    /**
     * Returns the first square size listed: '48x32 32x32 16x16' gives 32 and 'any' gives null. A
     * bare 'x' matches with two empty groups, and their toInt failure is ignored so the scan goes
     * on.
     */
    private fun resolveSizes(sizes: String?): Int? {
        if (sizes == null || sizes.isEmpty()) return null

        var iconSize: Int? = null
        val sizesMatcher = patternSizes.matcher(sizes)
        while (sizesMatcher.find()) {
            val x = sizesMatcher.group(1)
            val y = sizesMatcher.group(2)
            if (x != null && x == y) {
                try {
                    iconSize = x.toInt()
                    break
                } catch (e: NumberFormatException) {
                }
            }
        }

        return iconSize
    }

    /**
     * Only name="value" pairs with word-character names are read. Names keep their case, and a
     * repeated name keeps its last value.
     */
    private fun parseHtmlTagAttributes(tag: String): MutableMap<String, String> {
        val m = patternTagAttributes.matcher(tag)
        val g = mutableMapOf<String, String>()
        while (m.find()) {
            g[m.group(1)!!] = m.group(2)!!
        }
        return g
    }

    /**
     * With desiredSize 48 and sizes 16, 64, 32, 128 and none, the order is 64, 128, 32, 16, then
     * the link without a size.
     */
    private fun iconLinkSort(list: MutableList<IconLink>, desiredSize: Int): List<IconLink> {
        // Icons of at least the desired size ascending, then smaller ones descending, then icons without size
        val listWithSizes = list.filter { it.size != null && desiredSize <= it.size!! }.sortedBy { it.size }.toMutableList()
        listWithSizes += list.filter { it.size != null && it.size!! < desiredSize }.sortedByDescending { it.size }
        listWithSizes += list.filter { it.size == null }

        return listWithSizes
    }

    private fun absoluteURL(baseURL: String, relURL: String): String {
        var relURL = relURL
        // A leading '${...}' placeholder is cut off up to its closing brace before the URL is
        // resolved.
        if (relURL.startsWith("\${")) relURL = relURL.substring(relURL.indexOf('}') + 1)
        return resolveUrl(baseURL, relURL)
    }

    /**
     * All side effects go through this callback. httpGet and loadIconFromWeb return the data
     * together with the final URL, and onFinishResult builds the value that the search returns.
     */
    interface FaviconParserCallback {
        fun logging(msg: String)
        fun httpGet(url: String): ResultWrap?
        fun loadIconFromWeb(iconUrl: String): ResultWrap?
        fun onSaveIcon(srcUrl: String, iconUrl: String?, iconData: ByteArray): Favicon?
        fun onFinishResult(srcUrl: String, resultCode: Int): ParserResult
    }

    companion object {
        /**
         * Matches lowercase '<link' only, non-greedy up to the first '>'.
         */
        private val patternLink = Pattern.compile("<link(.*?)>")
        private val patternSizes = Pattern.compile("(\\d*)[xX](\\d*)")
        private val patternTagAttributes = Pattern.compile("(\\w*?)=\"(.*?)\"")

        val RESULT_OK = 0
        const val RESULT_NOT_FOUND_FOR_THIS_LIMITS = 1
        const val RESULT_URL_NOT_EXIST = 2
        const val RESULT_NOT_FOUND_FOR_THIS_URL = 3
        const val RESULT_UNEXPECTED_ERROR = 4
        private const val ICON_TAG_ATTRIBUTE_REL = "rel"
        private const val ICON_TAG_ATTRIBUTE_HREF = "href"
        private const val ICON_TAG_ATTRIBUTE_SIZES = "sizes"
        /**
         * parseLinkTag skips links whose declared size is above this; links without sizes have no
         * limit.
         */
        private const val maxPossibleIconSize = 1024
    }
}
