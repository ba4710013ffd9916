/*
 * Tracks the safety check of one URL. Scan responses lead to a blacklisted or whitelisted verdict,
 * recorded in UrlListStore.cache under urlKey, or to a retry whose delay doubles each time.
 * reportSafety then marks the check resolved and counts a null verdict as safe.
 */
package unnamed;

import android.util.Log;

import com.cyvatro.android.logging.SpLog;

import java.util.concurrent.TimeUnit;

public final class UrlSecurityVerifier {
    public ScanCallback listener;
    /**
     * null until a verdict is reached, TRUE after blackListUrl, FALSE after whiteListUrl.
     */
    public Boolean blacklisted;
    public String url;
    public String urlKey;
    public boolean resolved;
    public int retryDelaySec;

    public final void blackListUrl() {
        blacklisted = Boolean.TRUE;
        UrlListStore.cache.put(urlKey, true);
        Log.e("SpLog", "UrlSecurityVerifier: blackListUrl " + url);
        reportSafety();
    }

    public final void reportSafety() {
        resolved = true;
        Log.e("SpLog",
                "UrlSecurityVerifier: isSafe " + (blacklisted == null ? Boolean.TRUE : Boolean.valueOf(!blacklisted.booleanValue())) + " " + url);
    }

    /**
     * Returns true only when a verdict is reached on status 3, which blacklists an unclean result
     * and whitelists a clean one; any other status, or an error, returns false and leaves the
     * state unchanged.
     */
    public final boolean handleCheckResponse(TaggedHolder holder) {
        String u = this.url;
        try {
            VirusTotalResult result = (VirusTotalResult) holder.secondary;
            Log.e("SpLog", "UrlSecurityVerifier: " + u + " VTResponse - " + result);
            int status = result.status;
            if (status != 3) {
                return false;
            }
            if (!result.clean) {
                blackListUrl();
                return true;
            }
        } catch (Throwable error) {
            SpLog.logError("UrlSecurityVerifier: " + u, error);
            return false;
        }
        whiteListUrl();
        return true;
    }

    public final void handleUploadResponse(TaggedHolder holder) {
        VirusTotalResult result;
        String url2 = this.url;
        boolean retry = false;
        try {
            result = (VirusTotalResult) holder.secondary;
            Log.e("SpLog", "UrlSecurityVerifier: " + url2 + " VTResponse - " + result);
            int status = result.status;
            // For status 3, an unclean result is blacklisted and a clean one is whitelisted.
            // Status 2 retries. Status 1 uploads and retries whether or not the upload succeeds.
            // Any other status ends with no verdict.
            if (status == 3) {
                if (!result.clean) {
                    blackListUrl();
                    return;
                }
            } else if (status == 2) {
                retry = true;
                Log.e("SpLog", "UrlSecurityVerifier: " + url2 + " scan in progress");
            } else if (status == 1) {
                if (uploadUrl((String) holder.tertiary)) {
                    retry = true;
                    SpLog.logInfo("UrlSecurityVerifier: " + ((String) holder.tertiary) + " url uploaded");
                } else {
                    retry = true;
                    SpLog.logInfo("UrlSecurityVerifier: " + ((String) holder.tertiary) + " url upload failed");
                }
            } else {
                return;
            }
        } catch (Throwable error) {
            SpLog.logError("UrlSecurityVerifier: " + url2, error);
            return;
        }
        // Reaching this point without a retry means a clean status-3 result, so the URL is
        // whitelisted.
        if (retry) {
            scheduleRestart();
        } else {
            whiteListUrl();
        }
    }

    public final void scheduleRestart() {
        String u = this.url;
        StringBuilder sb = new StringBuilder();
        Log.e("SpLog", sb.append("UrlSecurityVerifier: ").append(u).append(" schedule restart after ").append(retryDelaySec).append(" sec").toString());
        // Posts a UrlCheckTask after the current delay and then doubles it, so a 5-second start
        // gives waits of 5, 10, 20 seconds and so on.
        TypeFactory.postDelayed(new UrlCheckTask(this, 1), TimeUnit.SECONDS.toMillis((long) retryDelaySec));
        retryDelaySec *= 2;
    }

    public final boolean uploadUrl(String str) {
        try {
            Context2 multipartUtility = new Context2(retryDelaySec);
            multipartUtility.addUrl(str);
            HttpResponse response = multipartUtility.finish();
            Log.e("SpLog", "UrlSecurityVerifier: MultipartUtility response - `" + response + "`");
            int i = response.code;
            // A 404 counts as success along with any 2xx code: 204 and 404 return true, while 302
            // or 500 return false, as does any thrown error.
            if (i != 404 && (i < 200 || i >= 300)) {
                return false;
            }
        } catch (Throwable error) {
            SpLog.logError("UrlSecurityVerifier: " + str, error);
            return false;
        }
        return true;
    }

    public final void whiteListUrl() {
        blacklisted = Boolean.FALSE;
        UrlListStore.cache.put(urlKey, false);
        Log.e("SpLog", "UrlSecurityVerifier: whiteListUrl " + url);
        reportSafety();
    }

}
