/*
 * Runs authenticated GET calls to the v3 API and turns any answered HttpURLConnection into a
 * WebServerResponse. MultipartUtility reuses read() for its form requests, so both paths produce
 * responses the same way. Every request carries the key from VTTools in the x-apikey header.
 */
package com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.v3;

import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.VTTools;
import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.multipart.WebServerResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls of the VirusTotal v3 API, authorised with the key from VTTools.
 */
public final class ApiV3 {

    private ApiV3() {
    }

    /** A GET of the url; the body is the error body for a status of 400 and above. */
    public static WebServerResponse performCall(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("accept", "application/json");
            connection.setRequestProperty("x-apikey", VTTools.getKey());
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }

    public static WebServerResponse read(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        // For a status of 400 or more getInputStream throws, so the error stream is read instead;
        // when that is null too, the response body is null.
        InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String contentType = connection.getContentType();
        // A missing Content-Type header becomes an empty string, so the response never carries a
        // null type.
        return new WebServerResponse(status, connection.getHeaderFields(), contentType != null ? contentType : "", false,
                body != null ? VTTools.toString(body) : null);
    }
}
