/*
 * Sends one multipart/form-data request over HttpURLConnection. The constructor opens the
 * connection, sets the headers and opens the request body at once, so fields are added after
 * construction and before response(). response() writes the closing delimiter, closes the body,
 * hands the connection to ApiV3.read and always disconnects, even when reading throws. Each
 * instance therefore serves a single request with its own random boundary.
 */
package com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.multipart;

import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.VTTools;
import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.v3.ApiV3;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A multipart/form-data request: form fields are written as they are added, response() ends the
 * body and reads the answer.
 */
public class MultipartUtility {
    private static final String LINE_END = "\r\n";

    /**
     * A fresh UUID per instance keeps the boundary unlikely to appear inside a field value; the
     * same string goes in the Content-Type header and before every part.
     */
    private final String boundary = "----" + UUID.randomUUID();
    private final HttpURLConnection connection;
    private final OutputStream output;

    public MultipartUtility(String method, String requestUrl, boolean withApiKey, int timeoutSeconds) throws IOException {
        connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        connection.setRequestMethod(method);
        // Seconds become milliseconds for both limits, so a timeout of 30 gives 30000 ms to
        // connect and 30000 ms per read.
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("accept", "application/json");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (withApiKey) {
            connection.setRequestProperty("x-apikey", VTTools.getKey());
        }
        output = connection.getOutputStream();
    }

    public void addFormField(String name, String value) throws IOException {
        write("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END
                + LINE_END + value + LINE_END);
    }

    public WebServerResponse response() throws IOException {
        try {
            // The last delimiter is the boundary followed by "--", which tells the server no part
            // follows.
            write("--" + boundary + "--" + LINE_END);
            output.close();
            return ApiV3.read(connection);
        } finally {
            connection.disconnect();
        }
    }

    private void write(String text) throws IOException {
        output.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
