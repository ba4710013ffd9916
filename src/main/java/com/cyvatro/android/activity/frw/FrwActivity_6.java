/*
 * Final setup screen that shows the account's licence and offers buttons to launch the app and
 * view the software licence. Both licence boxes start hidden in onCreate. While the activity is
 * resumed it subscribes to the account-info stream, and each emission runs showAccountInfo, which
 * fills the expiry and subtitle and shows one of the two boxes. The subscription is disposed in
 * onPause, so updates arrive only while the screen is in front. A recreated instance clears the
 * task and restarts at MyDataActivity.
 */
package com.cyvatro.android.activity.frw;

import android.content.Intent;
import android.text.format.DateFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.spc.account.SpLicType;
import com.cyvatro.android.spc.account.StickyAccountInfo;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import dagger.internal.Preconditions;
import unnamed.ClickHandler4;
import unnamed.Injector;
import unnamed.Context2;
import unnamed.FabManager;
import com.cyvatro.android.config.BrandConfiguration;
import unnamed.LayoutIds2;
import unnamed.StringResourceIds;
import io.reactivex.disposables.Disposable;
import unnamed.ViewClickDispatcher;
import unnamed.ViewIds;

public class FrwActivity_6 extends FrwAbstractActivity {

    /**
     * Stays null until the first onResume; onPause checks for that case.
     */
    public Disposable accountSubscription;
    public TextView premiumSubtitleView;
    public TextView expDateView;
    public View getPremiumLayout;
    public View premiumLayout;
    public Context2 premiumPresenter;
    public FrwInvoker frwInvoker;
    public FabManager fabManager;
    public final FrwActivity_6 activity = this;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponentImpl component = Injector.from(this);
        BrandConfiguration helper = (BrandConfiguration) component.getBrandConfigurationProvider.get();
        Preconditions.checkNotNull(helper);
        brandConfiguration = helper;
        settingsPref = component.settingsPrefProvider.get();
        trackingManager = component.trackingManagerProvider.get();
        frwInvoker = component.frwInvoker();
        fabManager = component.fabManagerProvider.get();

        // Here restoration clears the whole task and finishes every activity in this affinity, so
        // no earlier step remains behind MyDataActivity.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, MyDataActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();

            return;
        }
        setContentView(LayoutIds2.activity_frw_6);
        setupToolbar(true);

        updateCheckboxes(
                new int[]{0, 1, 2},
                3
        );

        setTitle(StringResourceIds.frw_6_title);
        premiumPresenter = new Context2(this);

        getPremiumLayout = findViewById(ViewIds.getPremiumLayout);
        premiumLayout = findViewById(ViewIds.premiumLayout);

        TextView freeTextView = findViewById(ViewIds.freeText);
        TextView premiumTextView = findViewById(ViewIds.premiumText);
        // Aligns each text's top with its first icon. The cast requires these views to sit in a
        // RelativeLayout; otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams freeLayoutParams = (RelativeLayout.LayoutParams) freeTextView.getLayoutParams();
        freeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, ViewIds.freeIcon1);
        freeTextView.setLayoutParams(freeLayoutParams);
        RelativeLayout.LayoutParams premiumLayoutParams = (RelativeLayout.LayoutParams) premiumTextView.getLayoutParams();
        premiumLayoutParams.addRule(RelativeLayout.ALIGN_TOP, ViewIds.premiumIcon1);
        premiumTextView.setLayoutParams(premiumLayoutParams);

        expDateView = findViewById(ViewIds.expDateView);

        TextView getPremiumSubtitleView = findViewById(ViewIds.getPremiumSubtitleView);
        getPremiumSubtitleView.setText(getString(StringResourceIds.frw_6_subtitle, getString(StringResourceIds.app_name)));

        premiumSubtitleView = findViewById(ViewIds.premiumSubtitleView);
        // This subtitle is set to the plain premium text first; showAccountInfo replaces it with
        // the account's actual licence type.
        premiumSubtitleView.setText(getString(StringResourceIds.frw_6_subtitle_premium, getString(StringResourceIds.app_name), getString(StringResourceIds.subscription_type_premium)));

        TextView premiumSubtitleView2 = findViewById(ViewIds.premiumSubtitleView2);
        premiumSubtitleView2.setText(getString(StringResourceIds.frw_6_subtitle2_premium, getString(StringResourceIds.app_name)));

        // A single dispatcher instance serves both the launch and the start button, so both taps
        // go to the same handler.
        ViewClickDispatcher clickListener = new ViewClickDispatcher(this, 8);
        Button launchButton = findViewById(ViewIds.launchButton);
        launchButton.setText(getString(StringResourceIds.frw_6_launchbuttontext, getString(StringResourceIds.app_name)));
        launchButton.setOnClickListener(clickListener);
        findViewById(ViewIds.startButton).setOnClickListener(clickListener);

        ClickHandler4 softwareLicenseListener = new ClickHandler4(this, 2 * 12 + 1);
        findViewById(ViewIds.licenseButton).setOnClickListener(softwareLicenseListener);

        // Neither licence box is shown until showAccountInfo chooses one.
        getPremiumLayout.setVisibility(View.GONE);
        premiumLayout.setVisibility(View.GONE);
        trackingManager.trackTodayValue(1202, 15);
    }

    @Override
    public final void onDestroy() {
        trackingManager.trackElapsedTimeInSeconds(121510, this.startTime);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (accountSubscription != null) {
            accountSubscription.dispose();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Subscribing in onResume and disposing in onPause gives each subscription exactly one
        // matching dispose.
        accountSubscription = spcManager.getStickyAccountInfoObservable().subscribe(this::showAccountInfo);
    }

    /**
     * Shows the licence the account has: its expiry (or lifetime), the subtitle for its licence
     * type, and the get-premium box for a trial that is not billed automatically.
     */
    public final void showAccountInfo(StickyAccountInfo accountInfo) {
        // A lifetime licence shows a fixed label; any other licence formats its expiry millis with
        // the device's date format.
        if (accountInfo.isLifeTime()) {
            expDateView.setText(StringResourceIds.lifetime_license);
        } else {
            expDateView.setText(DateFormat.getDateFormat(this).format(accountInfo.getMillisExpiration()));
        }
        String subtitle;
        // Each case builds the premium subtitle from a type name. FREE is the exception: it uses
        // its own string and hides the expiry. PROMO passes an empty type name. Any type not
        // listed, TRIAL included, falls to default, giving Premium or, for a team account, Premium
        // for Teams.
        switch (accountInfo.getLicType()) {
            default:
                subtitle = accountInfo.isTeam() ? getString(StringResourceIds.subscription_type_premium_4_teams) : getString(StringResourceIds.subscription_type_premium);
                subtitle = getString(StringResourceIds.frw_6_subtitle_premium, getString(StringResourceIds.app_name), subtitle);
                break;
            case FREE:
                subtitle = getString(StringResourceIds.frw_6_subtitle_free, getString(StringResourceIds.app_name));
                expDateView.setVisibility(View.GONE);
                break;
            case OEM:
                subtitle = getString(StringResourceIds.frw_6_subtitle_premium, getString(StringResourceIds.app_name), getString(StringResourceIds.subscription_type_oem));
                break;
            case NFR:
                subtitle = getString(StringResourceIds.frw_6_subtitle_premium, getString(StringResourceIds.app_name), getString(StringResourceIds.subscription_type_nfr));
                break;
            case PROMO:
                subtitle = getString(StringResourceIds.frw_6_subtitle_premium, getString(StringResourceIds.app_name), "");
                break;
        }
        premiumSubtitleView.setText(subtitle);
        // For example, a trial without a team licence or auto-billing shows the get-premium box. A
        // trial with auto-billing, or any other licence type, shows the premium box.
        if (accountInfo.getLicType() == SpLicType.TRIAL && !accountInfo.isTeamLicenseOrAutobilling()) {
            premiumLayout.setVisibility(View.GONE);
            getPremiumLayout.setVisibility(View.VISIBLE);
            return;
        }
        getPremiumLayout.setVisibility(View.GONE);
        premiumLayout.setVisibility(View.VISIBLE);
    }
}
