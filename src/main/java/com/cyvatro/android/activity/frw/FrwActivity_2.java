/*
 * Shows the step that offers to create a new account or connect an existing one. onCreate pulls
 * its collaborators from the app component before inflating the layout, wires the two buttons to
 * FrwButtonClickListener codes 0 and 1, and logs value 1 under 1202. onDestroy logs the time spent
 * on the step, and going back returns to the carousel's last page.
 */
package com.cyvatro.android.activity.frw;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.Button;


import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AppComponents;
import com.cyvatro.android.config.BrandConfiguration;
import unnamed.FrwButtonClickListener;
import unnamed.ViewIds;
import unnamed.LayoutIds2;
import dagger.internal.Preconditions;
import unnamed.StringResourceIds;

public class FrwActivity_2 extends FrwAbstractActivity {

    public FrwInvoker frwInvoker;

    @Override
    public final SpannableString getSpannableTitle() {
        return null;
    }

    @Override
    public final void onNavigateBack() {
        // The transition fields are set before startActivity and finish, so they are already in
        // place when the switch happens.
        enterAnimation = "pullLeftPushRight";
        exitAnimation = null;
        Intent intent = new Intent(this, FrwActivity_1.class);
        // Page 2 is the carousel's third and last page, so the user lands where they left it.
        intent.putExtra("startOnCarouselItem", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inject dependencies
        AppComponentImpl appComponent = AppComponents.from(this);
        BrandConfiguration config = (BrandConfiguration) appComponent.getBrandConfigurationProvider.get();
        // Throws a NullPointerException if the component supplies no brand configuration, before
        // the value is stored.
        Preconditions.checkNotNull(config);
        brandConfiguration = config;
        settingsPref = appComponent.settingsPrefProvider.get();
        trackingManager = appComponent.trackingManagerProvider.get();
        frwInvoker = appComponent.frwInvoker();

        // setup layout
        setContentView(LayoutIds2.activity_frw_2);
        setupToolbar(true);

        // set title
        setTitle(getString(StringResourceIds.your_sticky_account, getString(StringResourceIds.brand_account)));

        // set checkboxes
        updateCheckboxes(new int[]{0}, 1);

        // show button create account if present
        Button createButton = (Button) findViewById(ViewIds.createButton);
        // The create button may be absent from the layout, so it is wired only when found; the
        // connect button is used without a check.
        if (createButton != null) {
            createButton.setOnClickListener(new FrwButtonClickListener(this, 0));
        }

        // show button connect
        Button connectButton = (Button) findViewById(ViewIds.connectButton);
        connectButton.setOnClickListener(new FrwButtonClickListener(this, 1));

        // tracking activity
        trackingManager.trackTodayValue(1202, 1);
    }

    @Override
    public final void onDestroy() {
        // Tracks the seconds since startTime under 121506.
        trackingManager.trackElapsedTimeInSeconds(121506, startTime);
        super.onDestroy();
    }

}
