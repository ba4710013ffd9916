/*
 * Shows a renewal screen offering a one-year and a two-year product in a two-option selector, a
 * renew button that buys the selected product through RenewDwmNowManager, and a button that closes
 * the screen. Time on screen is measured from onCreate and tracked and sent in onDestroy.
 */
package com.cyvatro.android.activity.dwm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.activity.preferences.PriceOption;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.price.TwoOptionSelectorWidget;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.spc.api.model.SpcProductType;

import unnamed.ActivityInitializer;
import unnamed.LayoutIds2;

import javax.inject.Inject;

public class RenewDwmNowActivity extends SpProtectedActivity {

    public static final int UNSET = 0;

    @Inject
    public RenewDwmNowManager renewDwmNowManager;
    @Inject
    public TrackingManager trackingManager;
    public long startTimeMillis;

    @Override public final void onCreate(final Bundle savedInstanceState) {
        // Injected before super.onCreate so renewDwmNowManager and trackingManager are set for the
        // rest of onCreate.
        InjectorKt.getAppInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds2.activity_dwm_expiration);

        final View productOptions = findViewById(R.id.productOptions);
        // Labels and product types are paired by index, so both arrays must keep the same order
        // and length: index 0 is the one-year option, index 1 the two-year one.
        final String[] strings = new String[] {
            this.getString(R.string.lic_info_dwm_1_year_cost_X),
            this.getString(R.string.lic_info_dwm_2_year_cost_X),
        };
        final SpcProductType[] spcProductTypes = new SpcProductType[] {
            SpcProductType.SPC_PRODUCT_LP_1Year,
            SpcProductType.SPC_PRODUCT_LP_2Year,
        };
        final TwoOptionSelectorWidget counterGroup = new TwoOptionSelectorWidget(productOptions, strings, spcProductTypes,
            PriceOption.SecondOption, PriceOption.Unknown, "");
        // The option block is hidden when no option is selected or a price is unavailable. The renew
        // button still works from counterGroup.
        if (!counterGroup.isInitialized())
            productOptions.setVisibility(View.GONE);

        this.startTimeMillis = System.currentTimeMillis();

        final Button button = this.findViewById(R.id.renewDwmNowButton);
        // The product type is read when the button is clicked, so it follows the current
        // selection.
        button.setOnClickListener(v -> renewDwmNowManager.buyDWMLicense(this, counterGroup.getSelectedProductType()));

        final TextView decideLaterButton = this.findViewById(R.id.decideLaterButton);
        decideLaterButton.setOnClickListener(v -> {
            SpLog.logInfo(getClass().getName() + " Decide later");
            // Finishing leads to onDestroy, which records the time spent on this screen.
            finish();
        });

        ActivityInitializer.setUp(this);
    }

    @Override public final void onDestroy() {
        // Recorded before sendTracks, so the elapsed time is in what gets sent.
        this.trackingManager.trackElapsedTimeInSecondsIfMore(1220, this.startTimeMillis, 0L);
        this.trackingManager.sendTracks();
        super.onDestroy();
    }
}
