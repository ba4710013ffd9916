/*
 * Shows the premium-purchase screen and fills in the product price. Tapping the button uses the
 * shared StickyBilling field: if it is not bound, the web shop opens; otherwise a bind listener
 * starts the purchase. An end listener then runs a home call in the background and closes the
 * activity. onActivityResult passes purchase results back to that instance, and onDestroy releases
 * it. loadPrice works separately, with its own short-lived StickyBilling that fills the price
 * label once bound.
 */
package com.cyvatro.android.activity.expiration;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.billing.AbstractStickyBilling;
import com.cyvatro.android.billing.StickyBilling;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;

public abstract class ExpirationActivity extends SpActivity {

    /**
     * Shared by the click handler, onActivityResult and onDestroy; null means no purchase session
     * is open, so the next tap creates one.
     */
    public StickyBilling billing = null;

    public Toolbar mActionBarToolbar;
    public TextView licenseInfo;
    public SpcManager spcManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar, getPremiumNowButton and licenseInfo views, or the
        // lookups below return null.
        setContentView(R.layout.activity_expiration);

        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        ToolbarUtils.setBackNav(mActionBarToolbar, this);
        ToolbarUtils.setTitleWithFont(this.mActionBarToolbar, R.string.get_premium);

        Button getPremiumNowButton = this.findViewById(R.id.getPremiumNowButton);
        getPremiumNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Made only when missing, so repeated taps reuse the same instance and its
                // listeners are set again.
                if (billing == null) {
                    billing = new StickyBilling(ExpirationActivity.this);
                }

                //open browser if billing is not bound
                if(!billing.isBinded()){
                    billing.openWebEshopUrl(ExpirationActivity.this);
                    // Dropping the reference makes the next tap build a fresh instance, and
                    // onDestroy has nothing to release for this one.
                    billing = null;
                }
                else { // else make a purchase
                    // The result flag is not checked, so every purchase end leads to a home call
                    // and then closes the screen.
                    billing.setBillingEndLister(new AbstractStickyBilling.BillingEndListener() {
                        @Override
                        public void onBillingEnd(boolean result) {
                            new AsyncTaskWithDialog(ExpirationActivity.this) {
                                @Override
                                public Object doInBackground(Object... objects) {

                                    SpcManager spcManager = CyvaTroApp.getAppContext().getSpAppManager().getSpcManager();
                                    try {
                                        spcManager.homeCall();
                                    } catch (SpcException e) {
                                        // The exception is logged, not thrown, so doInBackground
                                        // still returns and onPostExecute still finishes the
                                        // activity.
                                        SpLog.logException(e);
                                    }

                                    return null;
                                }

                                @Override
                                public void onPostExecute(Object o) {
                                    super.onPostExecute(o);
                                    ExpirationActivity.this.finish();
                                }
                            }.execute();
                        }
                    });

                    // The purchase is not started here; it starts only when the bind callback
                    // fires.
                    billing.setBindListener(new AbstractStickyBilling.BillingBindListener() {
                        @Override
                        public void onBillingBind() {
                            try{
                                billing.makePurchase();
                            } catch (Exception e){
                                SpLog.logException(e);
                                // Any failure to start the purchase is logged and shown as an
                                // in-app error alert, and the activity stays open.
                                SpDialogs.showAlert(2, ExpirationActivity.this.getString(R.string.error_occured), ExpirationActivity.this.getString(R.string.err_inapp_msg), ExpirationActivity.this);
                            }
                        }
                    });
                }
            }
        });

        licenseInfo = findViewById(R.id.licenseInfo);


        loadPrice();

    }

    @Override
    public void onDestroy()
    {
        // Only the purchase instance is released here; the one made in loadPrice destroys itself
        // in its own bind callback.
        if (billing != null){
            billing.destroy();
            billing = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //result for purchase
        if (billing != null && requestCode == billing.PURCHASE_REQUEST_CODE)                // Pass on the activity result to the helper for handling
        {
            // Purchase results are forwarded only while a billing instance exists; request code 1
            // is just logged.
            billing.onActivityResult(requestCode, resultCode, data);
        }
        else if (requestCode == 1){ //result for CONNECT TO ACCOUNT

            SpLog.log("CONNECT/CREATE FINISHED");

        }
    }

    /**
     * The price can arrive in either of two places, both guarded by an empty check. The bind
     * callback posts it to the UI thread, and onPostExecute applies it if binding finished before
     * the background step returned. A null or empty price leaves the label unchanged.
     */
    public final void loadPrice() {

        MiscMethods.executeTask(new AsyncTask<Void, Void, Void>() {

            private String price = null;

            @Override
            protected Void doInBackground(Void... voids) {
                // A local instance kept apart from the field, so loading the price never touches
                // the purchase session.
                final StickyBilling billing = new StickyBilling(ExpirationActivity.this);

                billing.setBindListener(new AbstractStickyBilling.BillingBindListener() {
                    @Override
                    public void onBillingBind() {
                        price = billing.getProductPrice();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!TextUtils.isEmpty(price)){
                                    licenseInfo.setText(getString(R.string.lic_info_cost_X, price));
                                }
                            }
                        });

                        // Destroyed right after reading the price, because nothing else keeps a
                        // reference to release it later.
                        billing.destroy();
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                if(!TextUtils.isEmpty(price)){
                    licenseInfo.setText(getString(R.string.lic_info_cost_X, price));
                }
            }
        }, new Void[0]);
    }
}
