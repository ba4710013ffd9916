/*
 * Parser outcome: Success holds a Favicon under RESULT_OK, Fail holds a code, and success compares
 * against RESULT_OK.
 */
package com.cyvatro.android.misc.favicons

sealed class ParserResult(val code: Int) {
    class Success(val favicon: Favicon) : ParserResult(FaviconParser.RESULT_OK)
    class Fail(code: Int) : ParserResult(code)

    val success: Boolean
        get() = code == FaviconParser.RESULT_OK
}
