/*
 * Shows a screen whose title includes the app name, a selector of main license products, and
 * buttons to buy now or decide later. The time from onCreate to onDestroy is tracked under a fixed
 * id and sent when the activity is destroyed. Dependencies are injected before super.onCreate so
 * the fields are ready for the rest of onCreate.
 */
package com.cyvatro.android.activity.dwm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.activity.expiration.RenewNowManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.price.MultiOptionSelectorWidget;
import com.cyvatro.android.price.ProductPriceManager;
import com.cyvatro.android.spc.TrackingManager;


import unnamed.ActivityInitializer;
import unnamed.LayoutIds2;
import unnamed.ClickHandler4;

import javax.inject.Inject;

public class DwmNotEnabledActivity extends SpProtectedActivity {

    public static final int UNSET = 0;

    @Inject
    public RenewNowManager renewNowManager;
    @Inject
    public ProductPriceManager productPriceManager;
    @Inject
    public TrackingManager trackingManager;
    public long startTimeMillis;

    // -- Public or interface methods: -------------------------------------------------------------------------------

    @Override public final void onCreate(final Bundle savedInstanceState) {
        InjectorKt.getAppInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds2.activity_dwm_not_enabled);

        final TextView titleText = findViewById(R.id.dwmTitleText);
        // The app name is passed as the format argument of the title string.
        final String title = getString(
            R.string.security_dashboard_dwm_not_enabled_title,
            getString(R.string.app_name)
        );
        titleText.setText(title);

        final View dwmProductOptions = findViewById(R.id.dwmProductOptions);
        final MultiOptionSelectorWidget productOptionPager = new MultiOptionSelectorWidget(dwmProductOptions,
            productPriceManager.createMainLicenseProducts(this), null);
        // Without an initialized selector the options block is hidden; the buy button still works,
        // passing false for isInitialized.
        if (!productOptionPager.isInitialized()) {
            dwmProductOptions.setVisibility(View.GONE);
        }

        // Start of the on-screen time reported in onDestroy.
        startTimeMillis = System.currentTimeMillis();

        final Button button = findViewById(R.id.dwmGetPremiumNowButton);
        // Reads the selected product type at click time, so the user's latest choice is used.
        button.setOnClickListener(v -> {
            // With an option on show its prices are known, so the purchase goes through billing;
            // with none the buy page opens in the browser.
            renewNowManager.buyLicense(this, productOptionPager.getSelectedProductType(), productOptionPager.isInitialized());
        });

        final Button decideLaterButton = findViewById(R.id.dwmDecideLaterButton);
        decideLaterButton.setOnClickListener(new ClickHandler4(this, 17));

        ActivityInitializer.setUp(this);
    }

    @Override public final void onDestroy() {
        // Tracked before sendTracks so this elapsed time is part of what gets sent.
        trackingManager.trackElapsedTimeInSeconds(6131, startTimeMillis);
        trackingManager.sendTracks();
        super.onDestroy();
    }

}
