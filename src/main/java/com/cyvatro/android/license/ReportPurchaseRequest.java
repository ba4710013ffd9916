/*
 * Reports a completed store purchase to the backend with one GET request whose query carries the
 * purchase details, the user name and the locale. reportPurchase calls getUrl, sendRequest and
 * getStatus in that order. A failure building the URL gives Error, and any exception while sending
 * gives ConnectionError. The JSON "status" field decides between Success ("OK" in any case) and
 * Error. Each call blocks on network I/O, which Android does not allow on the main thread.
 */
package com.cyvatro.android.license;

import android.content.Context;
import android.text.TextUtils;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.frw.DeveloperTools;
import com.cyvatro.android.core.SpEndpoints;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPurchaseRequest {

    public final Context context;
    public final String userName;

    public ReportPurchaseRequest(Context context, String userName) {
        this.context = context;
        this.userName = userName;
    }

    public PurchaseStatus reportPurchase(String productId,
                                         String orderId,
                                         long priceMicros,
                                         String currency,
                                         String purchaseToken) {
        SpLog.log("Begin report purchase");
        String url;

        try {
            // getUrl logs and rethrows its own failures, so a failure here is logged twice.
            url = getUrl(productId, orderId, priceMicros, currency, purchaseToken);
        } catch (Exception e) {
            SpLog.logException("Failed to generate purchase url", e);
            return PurchaseStatus.Error;
        }

        String response;

        try {
            response = sendRequest(url);
        } catch (Exception e) {
            SpLog.logException("Failed to send purchase request", e);
            return PurchaseStatus.ConnectionError;
        }

        // A body that does not parse, or lacks "status", gives "" here. That is not "OK", so it
        // maps to Error, not ConnectionError.
        String status = getStatus(response);
        if (status.equalsIgnoreCase("OK")) {
            SpLog.log("Report purchase success");
            return PurchaseStatus.Success;
        } else {
            SpLog.log("Report purchase failed with status: " + getStatus(response));
            return PurchaseStatus.Error;
        }
    }

    public final String getUrl(String productId,
                               String orderId,
                               long priceMicros,
                               String currency,
                               String purchaseToken) throws UnsupportedEncodingException, MalformedURLException {
        try {
            String urlTemplate = context.getString(R.string.purchase_backend_url);
            // A fresh random UUID is made on every call, so repeated reports of one purchase carry
            // different identifiers.
            String guid = UUID.randomUUID().toString();
            // The argument order must match the placeholders in the purchase_backend_url template.
            // A null string argument makes URLEncoder.encode throw, and reportPurchase then
            // returns Error.
            String url = String.format(
                    urlTemplate,
                    SpEndpoints.getInstance().getBackendEndpoint(),
                    URLEncoder.encode(guid, "UTF-8"),
                    URLEncoder.encode(productId, "UTF-8"),
                    URLEncoder.encode(orderId, "UTF-8"),
                    String.valueOf(priceMicros),
                    URLEncoder.encode(currency,"UTF-8"),
                    URLEncoder.encode(purchaseToken,"UTF-8"),
                    URLEncoder.encode(userName, "UTF-8"),
                    URLEncoder.encode("Android","UTF-8"),
                    URLEncoder.encode("GooglePlay", "UTF-8"),
                    URLEncoder.encode(context.getResources().getConfiguration().locale.toString(), "UTF-8"));

            // If a developer billing server is set, its value replaces everything before the path,
            // so it must include the scheme and host. The built path and query are kept.
            if (!TextUtils.isEmpty(DeveloperTools.billingServerName)) {
                URL urlObj = new URL(url);

                url = DeveloperTools.billingServerName + urlObj.getPath() + "?" + urlObj.getQuery();
            }

            SpLog.log("Report purchase url: " + url);

            return url;
        } catch (Exception e) {
            SpLog.logException("Failed to generate purchase url", e);
            throw e;
        }
    }

    public final String sendRequest(String url) throws IOException {
        // 30 * 1000 is 30 seconds expressed in milliseconds.
        HttpURLConnection connection = MiscMethods.createConnection(url, 30 * 1000);
        connection.setRequestMethod("GET");
        connection.connect();
        // HttpURLConnection throws IOException here for HTTP error codes of 400 and above, so such
        // replies become ConnectionError.
        BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        String line = null;
        StringBuilder sb = new StringBuilder();
        // readLine drops line breaks, so a multi-line body is joined with no separators between
        // the lines.
        while ((line = rd.readLine()) != null) {
            sb.append(line);
        }
        rd.close();
        SpLog.log("Received response: " + sb.toString());
        return sb.toString();
    }

    /**
     * Returns the "status" value, or "" when the body is not a JSON object or has no such key.
     */
    public final String getStatus(String response) {
        try {
            JSONObject json = new JSONObject(response);
            return json.getString("status");
        } catch (JSONException e) {
            SpLog.logException("Failed to parse response", e);
            return "";
        }
    }
}
