/*
 * Base64 helpers: standard encoding and decoding through java.util.Base64, unwrapped encoding
 * through android.util.Base64, and two URL-safe encoders that both omit padding. base64UrlDecode
 * strips spaces, tabs, CR and LF first, so wrapped input still decodes.
 */
package com.cyvatro.android.credentials.utils

import java.io.IOException
import java.util.Base64

fun base64Decode(str: String): ByteArray {
    return Base64.getDecoder().decode(str)
}

fun base64Encode(data: ByteArray): String {
    return Base64.getEncoder().encodeToString(data)
}

fun base64EncodeNoWrap(data: ByteArray): String {
    return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP)
}

fun base64EncodeUrlSafe(data: ByteArray): String {
    return base64EncodeNoWrap(data).base64ToUrlSafe()
}

/**
 * For example, "ab+/cd==" becomes "ab-_cd".
 */
private fun String.base64ToUrlSafe(): String {
    return this.replace("+", "-")
        .replace("/", "_")
        .replace("=", "")
}

@Throws(IOException::class)
fun base64UrlDecode(str: String): ByteArray {
    return Base64.getUrlDecoder().decode(str.withoutBase64Whitespace())
}

fun base64UrlEncode(data: ByteArray): String {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(data)
}

private fun Char.isBase64Whitespace(): Boolean {
    return this == ' ' || this == '\n' || this == '\r' || this == '\t'
}

@Throws(IOException::class)
private fun String.withoutBase64Whitespace(): String {
    // When no whitespace is present, the same string is returned without building a copy.
    if (none { it.isBase64Whitespace() }) return this
    return filterNot { it.isBase64Whitespace() }
}
