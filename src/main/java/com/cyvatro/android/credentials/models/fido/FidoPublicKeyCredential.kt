/*
 * Packs a credential id and an already-built response object into a public-key credential JSON
 * string. The id is base64url-encoded once, and that string fills both the id and rawId fields.
 */
package com.cyvatro.android.credentials.models.fido

import com.cyvatro.android.credentials.utils.base64UrlEncode
import org.json.JSONObject

class FidoPublicKeyCredential(val rawId: ByteArray, val response: JSONObject) {
    fun json(): String {
        val base64Id = base64UrlEncode(rawId)
        return JSONObject().apply {
            put("id", base64Id)
            put("rawId", base64Id)
            put("type", "public-key")
            put("authenticatorAttachment", "platform")
            put("response", response)
            // Always an empty object, so no extension results are reported.
            put("clientExtensionResults", JSONObject())
        }.toString()
    }
}
