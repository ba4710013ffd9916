package com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.multipart

/**
 * WebServerResponse contains different data of webServer response.
 */
data class WebServerResponse(
    val status: Int,
    val headers: Map<*, *>,
    val contentType: String,
    var isGzipped: Boolean,
    var body: String?
)
