/*
 * Finishes a Google Play purchase of a fixed one-year subscription product after the store returns
 * its result. onPurchase parses the purchase JSON and starts a background task. The task looks up
 * the price, reports the order to the purchase backend, reconnects the account when the backend
 * answers OK, and then consumes the purchase. Back on the UI thread, the task records a tracker
 * event and shows either a success dialog followed by the rating prompt, or an error alert.
 * Outcomes reach billingEndListener, if one is set: the rating prompt reports true, while the
 * error alert's button and failed responses or parsing report false.
 */
package com.cyvatro.android.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.frw.DeveloperTools;
import com.cyvatro.android.core.SpEndpoints;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.tracker.TrackersWrapper;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.account.StickyAccountInfo;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StickyBilling extends AbstractStickyBilling
{
    public StickyBilling(Activity activity)
    {
        // The request code 17171 is matched in onActivityResult, and the product ID is the SKU
        // that is bought and priced.
        super(activity, 17171, "sticky_password_7.0_android_1y_subscription");
    }

    @Override
    public void onPurchase(Intent data)
    {
        // A missing RESPONSE_CODE defaults to 0 and is treated as success.
        int response = data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        if (response == 0)
        {
            try
            {
                // Any missing field throws JSONException, which is handled at the bottom by
                // reporting failure without starting the task.
                JSONObject jo = new JSONObject(purchaseData);
                final String productID = jo.getString("productId");
                final String orderID = jo.getString("orderId");
                final String purchaseToken = jo.getString("purchaseToken");
                final long purchaseTime = jo.getLong("purchaseTime");
                // The billing and network calls run off the UI thread. The task returns the
                // consume response code, or null when it cannot consume.
                MiscMethods.executeTask(new AsyncTaskWithDialog<Integer>(activity)
                {
                    // These fields are shared between doInBackground and onPostExecute. statusOK
                    // selects the dialog, buyReport is logged, and prc and curr go to the tracker.
                    public boolean statusOK = false;
                    public String buyReport = "";
                    public String prc = "";
                    public String curr = "";

                    @Override
                    public Integer doInBackground(Object... objs)
                    {
                        // If the connection has dropped, nothing is reported or consumed, and
                        // statusOK stays false, so the error alert is shown.
                        if(billingService == null)
                        {
                            return null;
                        }

                        // get price for analytics
                        try
                        {
                            ArrayList<String> skuList = new ArrayList<>();
                            skuList.add(productID);
                            Bundle querySkus = new Bundle();
                            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                            // This repeats the lookup done by getProductPrice, this time for the
                            // product ID taken from the purchase data.
                            Bundle skuDetails = billingService.getSkuDetails(3, activity.getPackageName(), "inapp", querySkus);
                            String price = "";
                            if(skuDetails.getInt("RESPONSE_CODE") == 0)
                            {
                                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                                JSONObject object = new JSONObject(responseList.get(0));
                                price = object.getString("price");
                                SpLog.log("PRICE: " + price);
                                // price_amount_micros is the price in millionths, for example
                                // 1990000 for 1.99. If either field is missing, prc and curr stay
                                // empty and the report still goes ahead.
                                try {
                                    prc = object.getString("price_amount_micros");
                                    curr = object.getString("price_currency_code");
                                } catch (Exception e)
                                {
                                    SpLog.logException(e);
                                }
                            }

                            // generate paid report info
                            String reqId = UUID.randomUUID().toString();

                            StickyAccountInfo ai = CyvaTroApp.getAppContext().getSpAppManager().getStickyAccountInfo();

                            // Every value except the endpoint and the purchase time is URL-encoded
                            // for the query string. The price is empty when the lookup failed, and
                            // a null username throws here and ends in the catch below.
                            String url = activity.getString(R.string.purchase_backend_url,
                                    SpEndpoints.getInstance().getBackendEndpoint(),
                                    URLEncoder.encode(reqId, "UTF-8"),
                                    URLEncoder.encode(orderID, "UTF-8"),
                                    URLEncoder.encode(purchaseToken, "UTF-8"),
                                    String.valueOf(purchaseTime),
                                    URLEncoder.encode(price, "UTF-8"),
                                    URLEncoder.encode(productID, "UTF-8"),
                                    URLEncoder.encode(ai.getUsername(), "UTF-8"),
                                    URLEncoder.encode("Android", "UTF-8"),
                                    URLEncoder.encode("GooglePlay", "UTF-8"),
                                    URLEncoder.encode(activity.getResources().getConfiguration().locale.toString(), "UTF-8")
                            );

                            // developer override of the billing server host
                            URL parsedUrl = new URL(url);
                            // When set, this value replaces the scheme and host. With path /p and
                            // query q=1, the URL becomes billingServerName + "/p?q=1", so the
                            // value must include both scheme and host.
                            String kmdServer = DeveloperTools.billingServerName;
                            if(!TextUtils.isEmpty(kmdServer))
                            {
                                url = kmdServer + (parsedUrl.getPath() + "?" + parsedUrl.getQuery());
                            }

                            // send report
                            SpLog.log(url);
                            HttpURLConnection connection2 = MiscMethods.createConnection(url, 30000);
                            connection2.setRequestMethod("GET");
                            connection2.connect();

                            // getInputStream throws on an HTTP error status, which lands in the
                            // catch below and marks the report failed.
                            BufferedReader rd = new BufferedReader(new InputStreamReader(connection2.getInputStream(), "UTF-8"));
                            // Response lines are joined without separators before being parsed as
                            // JSON.
                            StringBuilder result = new StringBuilder();
                            String line;
                            while ((line = rd.readLine()) != null) {
                                result.append(line);
                            }
                            rd.close();

                            // process report result
                            String resultStr = result.toString();
                            SpLog.log(resultStr);
                            JSONObject object2 = new JSONObject(resultStr);
                            // A missing status key throws JSONException, which is also caught
                            // below. Any status other than OK, compared ignoring case, is treated
                            // as a backend error.
                            if(object2.getString("status").equalsIgnoreCase("OK"))
                            {
                                statusOK = true;

                                SpcManager sm = CyvaTroApp.getAppContext().getSpAppManager().getSpcManager();
                                String sid = ai.getUsername();
                                String pass = CyvaTroApp.getAppContext().getSpAppManager().getSpCredentials().getMasterPassword();
                                // The account is reconnected with the stored username and master
                                // password. A failed reconnect is only logged, and statusOK stays
                                // true.
                                if(sid != null && pass != null) {
                                    try
                                    {
                                        sm.connectAccountFrw(sid, pass, "");
                                    } catch (SpcException e) {
                                        SpLog.logException(e);
                                    }
                                }

                                buyReport = "The license is successfully acquired: " +
                                        ai.getUsername() +
                                        ", exp.: " +
                                        (ai.getDateExpiration() != null ?
                                                DateFormat.getDateFormat(activity).format(ai.getDateExpiration().getTime())
                                                : "null") +
                                        ", " +
                                        ai.getLicType();
                            }
                            else
                            {
                                buyReport = "SPCB return error '" + object2.toString() + "'";
                            }
                        }
                        catch (Exception e)
                        {
                            SpLog.logException(e);
                            buyReport = "Buy event failed: " + e.toString();
                        }

                        // consume purchase
                        try
                        {
                            // Consumption runs whether or not the report succeeded. A
                            // RemoteException overwrites buyReport, and the task returns null.
                            return billingService.consumePurchase(3, activity.getPackageName(), purchaseToken);
                        }
                        catch (RemoteException e)
                        {
                            SpLog.logException(e);
                            buyReport = "Buy event failed: " + e.toString();
                        }

                        return null;
                    }

                    @Override
                    public void onPostExecute(Integer result)
                    {
                        // This runs on the UI thread after doInBackground, and statusOK alone
                        // decides which dialog appears.
                        super.onPostExecute(result);

                        // Tracker
                        TrackersWrapper.trackIAPEvent(prc, curr, productID, orderID, statusOK);

                        // present result
                        SpLog.log(buyReport);

                        // Both confirming and cancelling the success dialog continue to the rating
                        // prompt, which reports the end result.
                        if(statusOK)
                        {
                            final SPDialog dialog = new SPDialog(activity);
                            dialog.setStyle(0);
                            dialog.setTitle(activity.getString(R.string.inapp_success_title));
                            dialog.setMessage(activity.getString(R.string.inapp_success_msg, activity.getString(R.string.brand_id)));
                            dialog.setPositiveButton(activity.getString(R.string.ok),  new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showRateDialog();
                                }
                            });

                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    showRateDialog();
                                }
                            });

                            dialog.show();
                        }
                        else
                        {
                            // statusOK is always false in this branch, and the end listener hears
                            // that only when the alert's button is clicked.
                            SpDialogs.showAlert(2,
                                    activity.getString(R.string.error),
                                    activity.getString(R.string.err_inapp_msg2, activity.getString(R.string.support_email)),
                                    activity,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (billingEndListener != null) {
                                                billingEndListener.onBillingEnd(statusOK);
                                            }
                                        }
                                    });
                        }
                    }});
            }
            catch (JSONException e)
            {
                SpLog.logException(e);
                // Malformed purchase data reports failure and starts no task.
                if (billingEndListener != null) {
                    billingEndListener.onBillingEnd(false);
                }
            }
        }
        else
        {
            // A non-zero store response code reports failure.
            if (billingEndListener != null) {
                billingEndListener.onBillingEnd(false);
            }
        }
    }

    /**
     * Asks the user to rate the app unless they have already rated or declined. Every exit reports
     * true to billingEndListener, because this only runs after a successful purchase.
     */
    public final void showRateDialog()
    {
        // If the user has already rated or declined, the dialog is skipped and success is reported
        // at once.
        if(SettingsPref.getInstance().isRatedOrRejected())
        {
            if (billingEndListener != null) {
                billingEndListener.onBillingEnd(true);
            }

            return;
        }

        final SPDialog rateDialog = new SPDialog(activity);
        rateDialog.setStyle(0);
        rateDialog.setTitle(activity.getString(R.string.rate_title, activity.getString(R.string.app_name)));
        rateDialog.setMessage(activity.getString(R.string.rate_msg, activity.getString(R.string.app_name)));
        rateDialog.setButtonsOrientation(LinearLayout.VERTICAL);
        rateDialog.setPositiveButton(activity.getString(R.string.rate_now),  new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rate now opens the store rating page and sets the flag, so the prompt does not
                // appear again.
                rateDialog.dismiss();

                // go to gplay
                MiscMethods.openAppRating(activity);

                SettingsPref sp = SettingsPref.getInstance();
                sp.setRatedOrRejected(true);

                if (billingEndListener != null) {
                    billingEndListener.onBillingEnd(true);
                }
            }
        });

        rateDialog.setNegativeButton(activity.getString(R.string.rate_no),  new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rateDialog.dismiss();

                // Declining sets the same flag as rating, so the prompt is not shown again.
                SettingsPref sp = SettingsPref.getInstance();
                sp.setRatedOrRejected(true);

                if (billingEndListener != null) {
                    billingEndListener.onBillingEnd(true);
                }
            }
        });

        rateDialog.setNeutralButton(activity.getString(R.string.rate_postpone),  new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rateDialog.dismiss();

                SettingsPref sp = SettingsPref.getInstance();
                // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which is one week and fits in an int.
                // The flag stays false, so the prompt can return after that time.
                sp.setNextRatingDialogStartTs(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7);
                sp.setRatedOrRejected(false);

                if (billingEndListener != null) {
                    billingEndListener.onBillingEnd(true);
                }
            }
        });

        rateDialog.setButtonOrders(1, 3, 2);

        // The dialog cannot be cancelled, so the user must pick one of the three buttons, each of
        // which reports to the end listener.
        rateDialog.setCancelable(false);
        rateDialog.show();
    }
}
