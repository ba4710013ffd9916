/*
 * Looks up a VirusTotal report for a file or URL id and turns it into a VTResponse. getResult
 * first queries the web UI endpoint through getVTResult. Only if that gives no response, or a body
 * that is not JSON, does it retry the v3 API through ApiV3. The status and JSON that result then
 * decide the outcome: not found, still in progress, a ready verdict, or null on other errors.
 * getVTResult owns the HTTP connection and disconnects any connection it opened before returning.
 */
package com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.vthack;

import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.VTTools;
import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.multipart.WebServerResponse;
import com.cyvatro.android.autofill.apptools.verifiers.virustotal.tools.v3.ApiV3;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class VTScanTool {

    /**
     * Shared instance created when the class loads; the private constructor leaves this field as
     * the only source of instances.
     */
    public static VTScanTool INSTANCE = new VTScanTool();
    private VTScanTool() {
    }

    /**
     * Method which returns vt result from VT server. Falls back to the v3 api when the ui endpoint fails.
     * @param id of reversed url or file md5
     */
    public VTResponse getResult(ScanType scanType, String id) {
        String url = "https://www.virustotal.com/ui/" + scanType.getType() + "/" + id;
        SpLog.log("VTScanTool: " + url);
        WebServerResponse webServerResponse = null;
        JSONObject jsonObject = null;
        try {
            // Any failure in this block jumps to the v3 fallback, including a null response or a
            // body that JSONObject cannot parse; a non-2xx reply with a JSON body does not trigger
            // the fallback.
            webServerResponse = getVTResult(url);
            if (webServerResponse == null) {
                throw new RuntimeException("WebServerResponse for " + url + " is null");
            }
            jsonObject = new JSONObject(webServerResponse.getBody());
        } catch (Throwable throwable) {
            try {
                // The fallback uses the same path segments under /api/v3/. If it also fails, the
                // error is swallowed and whatever the two attempts left in webServerResponse and
                // jsonObject is evaluated below.
                String apiV3Url = "https://www.virustotal.com/api/v3/" + scanType.getType() + "/" + id;
                webServerResponse = ApiV3.performCall(apiV3Url);
                if (webServerResponse == null) {
                    throw new RuntimeException("WebServerResponse for " + apiV3Url + " is null");
                }
                jsonObject = new JSONObject(webServerResponse.getBody());
            } catch (Throwable ignored) {
            }
        }

        // No response at all, or a 404, counts as no report, and execution falls through to the
        // final NOT_EXISTS return.
        if (webServerResponse != null && webServerResponse.getStatus() != 404) {
            // Any other status outside 2xx is logged and yields null, so callers must handle null
            // separately from NOT_EXISTS.
            if (webServerResponse.getStatus() >= 200 && webServerResponse.getStatus() < 300) {
                try {
                    // A missing key, or a null jsonObject left by a failed parse, throws here and
                    // is caught below, returning null.
                    JSONObject body = jsonObject.getJSONObject("data");
                    JSONObject attributes = body.getJSONObject("attributes");
                    // Readiness marker per type: files need ssdeep and URLs need last_final_url,
                    // and without it the report counts as IN_PROGRESS.
                    if (scanType == ScanType.FILE && !attributes.has("ssdeep")) {
                        return new VTResponse(ScanState.IN_PROGRESS, false);
                    }

                    if (scanType == ScanType.URL && !attributes.has("last_final_url")) {
                        return new VTResponse(ScanState.IN_PROGRESS, false);
                    }

                    JSONObject scan_results = attributes.getJSONObject("last_analysis_stats");
                    SpLog.logError("VTScanTool: " + scan_results);
                    // Positives count both malicious and suspicious verdicts; if either key is
                    // missing this throws and the method returns null.
                    int positives = scan_results.getInt("malicious") + scan_results.getInt("suspicious");
                    // The total sums every counter in the stats object, so it includes the
                    // positives and any other categories present.
                    Iterator<String> iter = scan_results.keys();
                    int total = 0;
                    while (iter.hasNext()) {
                        String key = iter.next();
                        total += scan_results.getInt(key);
                    }
                    SpLog.logError("VTScanTool: " + positives + " malicious out of " + total);
                    // The threshold is a rounded 5% of engines. Example: 3 positives of 60 is 5.0,
                    // rounded to 5, so flagged; 2 of 60 is 3.33, rounded to 3, so not flagged.
                    // With a total of 0 the division gives NaN, Math.round returns 0, and nothing
                    // is flagged.
                    boolean isThreatBad = Math.round(((double) positives / total) * 100) >= 5;
                    // The boolean passed is true only when the rounded ratio stays below 5.
                    return new VTResponse(ScanState.READY, !isThreatBad);
                } catch (Throwable throwable) {
                    SpLog.log("VTScanTool: " + webServerResponse);
                    SpLog.logException(throwable);
                    return null;
                }
            } else {
                SpLog.log("VTScanTool: " + webServerResponse);
                return null;
            }
        }
        return new VTResponse(ScanState.NOT_EXISTS, false);
    }

    /**
     * Method which checks if result of specific id [md5 of file or reversed url] exists. If VT server returns 404
     * It means that the result does not exists yet
     */
    public final WebServerResponse getVTResult(String url) {
        HttpURLConnection connection = null;
        try {
            connection = MiscMethods.createConnection(url, 15000);
            connection.setRequestProperty("pragma", "no-cache");
            connection.setRequestProperty("dnt", "1");
            // Because gzip is advertised here, the body may arrive compressed and has to be
            // unwrapped below.
            connection.setRequestProperty("accept-encoding", "gzip, deflate");
            connection.setRequestProperty("accept-language", "en-US");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");
            connection.setRequestProperty("accept", "application/json");
            connection.setRequestProperty("cache-control", "no-cache");
            connection.setRequestProperty("authority", "www.virustotal.com");
            connection.setRequestProperty("referer", "https://www.virustotal.com/");
            connection.connect();

            // Status, headers and content type are captured first; the body is attached afterwards
            // from whichever stream matches the status.
            WebServerResponse webServerResponse = new WebServerResponse(connection.getResponseCode(), connection.getHeaderFields(),
                    connection.getContentType(), false, null);

            // For statuses of 400 and above the body comes from the error stream, read without
            // gzip handling, so a 404 still carries its text back to getResult.
            if (webServerResponse.getStatus() >= 400) {
                // error response
                if (connection.getErrorStream() != null) {
                    webServerResponse.setBody(VTTools.toString(connection.getErrorStream()));
                }
            } else {
                if (connection.getInputStream() != null) {
                    // The first Content-Encoding value decides: a gzip body is wrapped in
                    // GZIPInputStream before VTTools.toString reads it as UTF-8 and closes the
                    // stream, and the response is marked as gzipped.
                    if (webServerResponse.getHeaders().containsKey("Content-Encoding") && ((String) ((List) webServerResponse.getHeaders().get("Content-Encoding")).get(0)).equals("gzip")) {
                        webServerResponse.setBody(VTTools.toString(new GZIPInputStream(connection.getInputStream())));
                        webServerResponse.setGzipped(true);
                    } else {
                        webServerResponse.setBody(VTTools.toString(connection.getInputStream()));
                    }
                }
            }

            return webServerResponse;
        } catch (Throwable e) {
            // Every failure, from connecting to decoding, comes back as null, which getResult
            // treats as a reason to fall back.
            return null;
        } finally {
            if (connection != null) {
                // Runs on every exit path, after the body has been read or the failure caught.
                connection.disconnect();
            }
        }
    }
}
