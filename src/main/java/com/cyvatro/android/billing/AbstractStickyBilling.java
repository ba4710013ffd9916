/*
 * Binds to the Google Play in-app billing service for one product and wraps the purchase flow
 * around that connection. The constructor starts the bind, and the serviceConnection callback
 * later fills billingService and fires any pending bind listener, so makePurchase and
 * getProductPrice only work after that callback has run. makePurchase opens the store's buy screen
 * under PURCHASE_REQUEST_CODE. The hosting activity must forward its result to onActivityResult,
 * which passes successful results to the subclass's onPurchase. destroy unbinds the service and
 * clears the autolock wait that makePurchase sets.
 */
package com.cyvatro.android.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AbstractStickyBilling
{
    /**
     * Receives the outcome of a purchase attempt. This class itself only ever reports false;
     * success is reported by subclasses.
     */
    public interface BillingEndListener{
        void onBillingEnd(boolean success);
    }

    /**
     * Notified once billingService is available. setBindListener calls it at once if the
     * connection already exists.
     */
    public interface BillingBindListener{
        void onBillingBind();
    }

    public final int PURCHASE_REQUEST_CODE;
    public final String PRODUCT_ID;

    public final Activity activity;

    public IInAppBillingService billingService = null;
    public BillingEndListener billingEndListener = null;
    public BillingBindListener bindListener = null;

    /**
     * Holds whether bindService succeeded. destroy unbinds only when this is true, because
     * unbinding a connection that was never registered throws.
     */
    public boolean isBinded = false;

    public boolean isBinded()
    {
        return isBinded;
    }

    public void openWebEshopUrl(Activity context)
    {
        // Autolock is disabled temporarily for 120 seconds while the user is away in the browser.
        CyvaTroApp.getAppContext().getSpAppManager().getSpAutolock().setAutolockTemporarilyDisabledSecs(120);
        // The utm_medium string is URL-encoded before it is inserted into the buy_url format.
        String url = context.getString(R.string.buy_url, URLEncoder.encode(context.getString(R.string.utm_medium)));
        try
        {
            // If adding the parameters throws SpcException, the catch only logs and no page is
            // opened.
            url = CyvaTroApp.getAppContext().getSpAppManager().getSpcManager().getURLWithParameters(url,
                    context.getString(R.string.trk_buy_now_button));
            SpLog.log(url);
            InjectorKt.getLegacyInjector().getAndroidAppUtils().openUrl(context, url);
        }
        catch (SpcException ex) {
            SpLog.logException(ex);
            SpLog.logError("Cannt generate 4 " + url);
        }

    }

    /**
     * Asks the billing service, with a blocking call, for the localized price string of
     * PRODUCT_ID. It returns an empty string when not connected, when the response code is
     * non-zero, or on any exception, such as an empty details list.
     */
    public String getProductPrice()
    {
        if(billingService != null)
        {
            try
            {
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add(PRODUCT_ID);
                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                // The call uses billing API version 3 with product type "inapp"; a response code
                // of 0 means success.
                Bundle skuDetails = billingService.getSkuDetails(3, activity.getPackageName(), "inapp", querySkus);
                String price = "";
                if(skuDetails.getInt("RESPONSE_CODE") == 0)
                {
                    ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                    JSONObject object = new JSONObject(responseList.get(0));
                    price = object.getString("price");
                }

                return price;
            }
            catch (Exception e)
            {
                SpLog.logException(e);
            }
        }

        return "";
    }

    /**
     * Returns true only when the billing permission is granted (checkCallingOrSelfPermission
     * returns 0 for granted) and the Google Play services package is installed.
     */
    public final boolean isSupportGPlayBilling()
    {
        if (activity.checkCallingOrSelfPermission("com.android.vending.BILLING") == 0)
        {
            try
            {
                // throws if Google Play services are not installed
                int versionCode = activity.getApplicationContext().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
                return true;
            }
            catch (Exception e)
            {
                SpLog.logException(e);
                return false;
            }
        }

        return false;
    }

    /**
     * Field initializers run before this constructor body, so serviceConnection already exists
     * when bindService receives it.
     */
    public AbstractStickyBilling(Activity activity, int PURCHASE_REQUEST_CODE, String PRODUCT_ID)
    {
        this.PURCHASE_REQUEST_CODE = PURCHASE_REQUEST_CODE;
        this.PRODUCT_ID = PRODUCT_ID;

        this.activity = activity;
        // isBinded first holds the support check and is then replaced by the result of
        // bindService, so it ends up true only when binding actually started.
        this.isBinded = isSupportGPlayBilling();

        if(this.isBinded)
        {
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            this.isBinded = activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void destroy()
    {
        if(serviceConnection != null && isBinded)
        {
            activity.unbindService(serviceConnection);
        }

        CyvaTroApp.getAppContext().getSpAppManager().getSpAutolock().resetWaitForUserInteraction();
    }

    public void makePurchase() throws Exception
    {
        // billingService stays null until onServiceConnected runs asynchronously after the bind,
        // so calling this too early fails here.
        if (serviceConnection == null || billingService == null)
        {
            throw new Exception("Billing service not connected yet.");
        }
        // Autolock waits for user interaction while the store screen is open; onActivityResult and
        // destroy reset this.
        CyvaTroApp.getAppContext().getSpAppManager().getSpAutolock().setWaitForUserInteraction();

        String sid = CyvaTroApp.getAppContext().getSpAppManager().getStickyAccountInfo().getUsername();

        // The account username is passed as the developer payload of the buy intent, so it must be
        // present.
        if(TextUtils.isEmpty(sid))
        {
            throw new NullPointerException("StickyID == null or \"\".");
        }

        Bundle buyIntentBundle = billingService.getBuyIntent(3,  activity.getPackageName(), PRODUCT_ID, "inapp", sid);

        // A missing RESPONSE_CODE defaults to 0 and counts as success.
        int response = buyIntentBundle.getInt("RESPONSE_CODE", 0);
        if (response != 0)
        {
            throw new Exception("getBuyIntent response " + response + ".");
        }

        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

        // The result arrives in the activity's onActivityResult under PURCHASE_REQUEST_CODE, and
        // the activity must forward it to this class.
        activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
    }

    /**
     * Handles the result intent of a completed purchase. It is called only for RESULT_OK with the
     * matching request code.
     */
    public abstract void onPurchase(Intent data);

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any other request code or result code, including cancellation, is reported to the end
        // listener as failure.
        if (requestCode == PURCHASE_REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            onPurchase(data);
        }
        else if(billingEndListener != null) {
            billingEndListener.onBillingEnd(false);
        }

        CyvaTroApp.getAppContext().getSpAppManager().getSpAutolock().resetWaitForUserInteraction();
    }

    public final ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // After a disconnect billingService is null again, so makePurchase throws until the
            // service reconnects.
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // bindListener is cleared after it fires, so it runs at most once per registration.
            billingService = IInAppBillingService.Stub.asInterface(service);
            if(bindListener != null)
            {
                bindListener.onBillingBind();
                bindListener = null;
            }
        }
    };

    public void setBindListener(BillingBindListener listener)
    {
        SpLog.log("AbstractStickyBilling.setBindListener");
        // When the service is already connected, the listener runs at once and is not stored.
        if(billingService != null)
        {
            listener.onBillingBind();
            bindListener = null;
            return;
        }

        bindListener = listener;
    }

    public void setBillingEndLister(BillingEndListener listener)
    {
        SpLog.log("AbstractStickyBilling.setBillingEndLister");
        billingEndListener = listener;
    }
}
