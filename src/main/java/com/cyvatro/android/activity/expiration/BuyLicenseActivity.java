/*
 * Shows a screen asking the user to buy or renew a licence. It takes its managers from the app's
 * Dagger component, offers licence products in a selector, shows the expiration date for accounts
 * that are neither free nor expired, and labels the buy button by licence type. A buy click hands
 * the selected product to the renew manager, and the decide-later button just closes the screen.
 * The time from onCreate is kept in startTime and reported as an elapsed time when the activity is
 * destroyed.
 */
package com.cyvatro.android.activity.expiration;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.spc.account.SpLicType;
import com.cyvatro.android.spc.account.StickyAccountInfo;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.cyvatro.android.price.MultiOptionSelectorWidget;
import com.cyvatro.android.price.ProductPriceManager;
import unnamed.ActivityInitializer;
import unnamed.AppComponents;
import unnamed.LayoutIds2;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class BuyLicenseActivity extends SpActivity {

    /**
     * Set in onCreate and read in onDestroy, so the tracked time covers the whole life of the
     * screen.
     */
    public long startTime;
    public ProductPriceManager productPriceManager;
    public RenewNowManager renewNowManager;
    public TrackingManager trackingManager;
    public SpAppManager spAppManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every manager field below comes from this component's providers, so it must be fetched
        // before anything else here runs.
        AppComponentImpl component = AppComponents.from(this);
        SettingsPrefBinder.bindSettingsPref(this, (SettingsPref) component.settingsPrefProvider.get());
        renewNowManager = component.renewNowManagerProvider.get();
        trackingManager = (TrackingManager) component.trackingManagerProvider.get();
        spAppManager = (SpAppManager) component.spAppManagerProvider.get();
        productPriceManager = component.productPriceManagerProvider.get();

        startTime = System.currentTimeMillis();
        setContentView(LayoutIds2.activity_buy_reminder);
        View productOptions = findViewById(ViewIds.productOptions);
        MultiOptionSelectorWidget productOptionPager = new MultiOptionSelectorWidget(
                productOptions,
                productPriceManager.createMainLicenseProducts(this),
                null);

        // If the selector could not set itself up, its area is hidden rather than shown empty.
        if(!productOptionPager.isInitialized()) {
            productOptions.setVisibility(View.GONE);
        }

        StickyAccountInfo accountInfo = spAppManager.getStickyAccountInfo();
        // set expiration info
        TextView expireSoon = (TextView) findViewById(ViewIds.brExpireSoonText);
        // Only accounts that are neither free nor expired get the expiration line, so
        // getDateExpiration is read only in that case.
        if (!accountInfo.isFreeOrExpired()) {
            // Uses the device's date format setting, so the same date can read differently from
            // user to user.
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(this);
            String dateAsString = dateFormat.format(accountInfo.getDateExpiration().getTime());
            expireSoon.setText(getString(StringResourceIds.buy_reminder_expire_title, dateAsString));
        } else {
            expireSoon.setVisibility(View.GONE);
        }

        // set Get Premium text
        Button buyButton = (Button) findViewById(ViewIds.brBuyButton);
        // FREE and TRIAL users are asked to get premium, and every other licence type is asked to
        // renew.
        if (accountInfo.getLicType() == SpLicType.FREE || accountInfo.getLicType() == SpLicType.TRIAL) {
            buyButton.setText(StringResourceIds.get_premium_now);
        } else {
            buyButton.setText(StringResourceIds.renew_premium_now);
        }

        // The option selected at the time of the click is bought; with none on show the buy page
        // opens in the browser.
        buyButton.setOnClickListener(v -> renewNowManager.buyLicense(this, productOptionPager.getSelectedProductType(), productOptionPager.isInitialized()));

        // buy later button
        Button decideLater = findViewById(ViewIds.brDecideLaterButton);
        decideLater.setOnClickListener(v -> finish());
        ActivityInitializer.setUp(this);
    }

    @Override
    public final void onDestroy() {
        // Reports the seconds since startTime under a fixed tracking id, then sends the queued
        // tracks before super.onDestroy tears the activity down.
        trackingManager.trackElapsedTimeInSeconds(6131, startTime);
        trackingManager.sendTracks();

        super.onDestroy();
    }

}
