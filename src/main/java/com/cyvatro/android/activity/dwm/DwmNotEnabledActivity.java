package com.cyvatro.android.activity.dwm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.TrackingManager;

import java.util.ArrayList;

import unnamed.ActivityInitializer;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.ClickAction2;
import unnamed.ClickHandler4;
import unnamed.LayoutIds2;
import unnamed.LicenseOptionsProvider;
import unnamed.PremiumManager;
import unnamed.ProductOptionPager;
import unnamed.StringResourceIds;
import unnamed.ViewIds;
import unnamed.VisibilityPropagation;

/**
 * Upsell screen shown when DWM is not enabled. Time on screen is tracked from onCreate to
 * onDestroy.
 */
public class DwmNotEnabledActivity extends SpProtectedActivity {

    public static final int UNSET = 0;

    public PremiumManager premiumManager;
    public LicenseOptionsProvider productOptionsProvider;
    public TrackingManager trackingManager;
    public long startTimeMillis;

    // -- Public or interface methods: -------------------------------------------------------------------------------

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AppComponentImpl appComponent = VisibilityPropagation.getAppComponent(this);
        SettingsPrefBinder.bindSettingsPref(this, appComponent.settingsPrefProvider.get());
        this.premiumManager = appComponent.renewNowManagerProvider.get();
        this.trackingManager = appComponent.trackingManagerProvider.get();
        this.productOptionsProvider = appComponent.productPriceManagerProvider.get();
        setContentView(LayoutIds2.activity_dwm_not_enabled);

        final TextView titleText = findViewById(ViewIds.dwmTitleText);
        // The title string takes the app name as its format argument.
        final String title = getString(
            StringResourceIds.security_dashboard_dwm_not_enabled_title,
            getString(StringResourceIds.app_name)
        );
        titleText.setText(title);

        final View dwmProductOptions = findViewById(ViewIds.dwmProductOptions);
        final ArrayList dwmProductOptionViews = productOptionsProvider.getLicenseOptions(this);
        final ProductOptionPager productOptionPager = new ProductOptionPager(dwmProductOptions,
            dwmProductOptionViews, null);
        // Without a selectable option, the option block is hidden while the buttons stay.
        if (!productOptionPager.hasSelection()) {
            dwmProductOptions.setVisibility(View.GONE);
        }

        // Start point for the elapsed time reported in onDestroy.
        startTimeMillis = System.currentTimeMillis();

        final Button button = findViewById(ViewIds.dwmGetPremiumNowButton);
        // Receives the pager so the click reads whichever option is selected at that moment.
        button.setOnClickListener(new ClickAction2(12, this, productOptionPager));

        final Button decideLaterButton = findViewById(ViewIds.dwmDecideLaterButton);
        decideLaterButton.setOnClickListener(new ClickHandler4(this, 17));

        ActivityInitializer.setUp(this);
    }

    @Override public final void onDestroy() {
        // Tracks must be recorded before sendTracks, or this screen's time is not in the batch.
        trackingManager.trackElapsedTimeInSeconds(6131, startTimeMillis);
        trackingManager.sendTracks();
        super.onDestroy();
    }

}
