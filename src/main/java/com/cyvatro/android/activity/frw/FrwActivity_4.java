/*
 * Offers cloud sync as the last choice before vault setup and passes that choice to
 * FrwSyncController.setupSync. The switch only swaps the illustration; its state is read when
 * Continue is tapped. For a free or expired account the step does not wait for input and starts
 * setup without sync immediately. The title sets the phrase "AES-256" in a medium font when the
 * help hint contains it.
 */
package com.cyvatro.android.activity.frw;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvatro.android.spc.api.consts.SpcSyncMethod;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.SpAppManager;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import dagger.internal.Preconditions;
import unnamed.ColorResources;
import unnamed.Injector;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import unnamed.DrawableResources;
import unnamed.DrawableUtils;
import com.cyvatro.android.config.BrandConfiguration;
import unnamed.LayoutIds2;
import unnamed.StringResourceIds;
import unnamed.Strings;
import unnamed.ViewIds;

public class FrwActivity_4 extends FrwAbstractActivity {

    public SpAppManager spAppManager;

    public FrwSyncController frwSyncController;

    @Override
    public final SpannableString getSpannableTitle() {
        String policy = getResources().getString(StringResourceIds.frw_4_help_hint);
        SpannableString title = new SpannableString(Strings.concatPlain(policy, "\n\n"));
        // The span end adds 7, the length of "AES-256". For example, with the phrase at index 40,
        // characters 40 to 47 get the medium font and the rest of the hint the regular one. Only
        // the first occurrence is emphasised, and the two trailing newlines fall outside every
        // span.
        int index = policy.indexOf("AES-256");
        if (index >= 0) {
            title.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Medium.ttf"), index, index + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Regular.ttf"), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Regular.ttf"), index + 7, policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            title.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Regular.ttf"), 0, policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return title;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Dependencies are injected before the saved-state check; a recreated instance is then
        // redirected to MyDataActivity.
        AppComponentImpl component = Injector.from(this);
        BrandConfiguration helper = (BrandConfiguration) component.getBrandConfigurationProvider.get();
        Preconditions.checkNotNull(helper);
        brandConfiguration = helper;
        settingsPref = component.settingsPrefProvider.get();
        trackingManager = component.trackingManagerProvider.get();
        spAppManager = component.spAppManagerProvider.get();
        frwSyncController = (FrwSyncController) component.frwSyncControllerProvider.get();

        if (bundle != null) {
            startActivity(new Intent(this, MyDataActivity.class));
            finish();
            return;
        }

        setContentView(LayoutIds2.activity_frw_4);
        setupToolbar(false);

        updateCheckboxes(
                new int[]{0, 1},
                2
        );

        setTitle(StringResourceIds.frw_4_title);

        ImageView imageView = findViewById(ViewIds.syncImage);
        SwitchCompat switchCompat = findViewById(ViewIds.enableCloudSyncSwitchbox);
        // The image follows the switch only when it changes; the initial image comes from the
        // layout.
        switchCompat.setOnCheckedChangeListener((button, isChecked) ->
                imageView.setImageResource(isChecked ? DrawableResources.sync_image : DrawableResources.sync_off_image));

        View continueButton = findViewById(ViewIds.continueButton);
        Drawable drawable = DrawableUtils.loadTintedDrawable(this, DrawableResources.ic_right, ColorResources.white);
        ((Button) continueButton.findViewById(ViewIds.button)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // Continue sets up the vault with cloud sync when the switch is on, else without.
        continueButton.setOnClickListener(v -> frwSyncController.setupSync(this, switchCompat.isChecked() ? SpcSyncMethod.CLOUD : SpcSyncMethod.NO_SYNC));

        // A free or expired account has no cloud sync to choose, so the vault is set up at once
        // without it, posted through runOnUiThread.
        if (spAppManager.getStickyAccountInfo().isFreeOrExpired()) {
            runOnUiThread(() -> frwSyncController.setupSync(this, SpcSyncMethod.NO_SYNC));
        }
        trackingManager.trackTodayValue(1202, 4);
    }

    @Override
    public final void onDestroy() {
        trackingManager.trackElapsedTimeInSeconds(121510, this.startTime);
        super.onDestroy();
    }

}
