package com.cyvatro.android.misc.favicons

/**
 * What an HTTP fetch or a stored icon hands the parser: the final URL (after redirects) and the bytes.
 */
class ResultWrap(val url: String, val data: ByteArray)
