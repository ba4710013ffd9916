/*
 * Screen that asks the user to enable third-party autofill in Chrome and closes itself once that
 * is no longer needed. onCreate marks Chrome autofill as needing configuration and wires the
 * button that opens Chrome's autofill settings; skip clears that mark and closes. Every resume,
 * including the first, re-reads Chrome's state through autofillServiceChrome and decides whether
 * to stay, finish, or hand over to the restart notice screen.
 */
package com.cyvatro.android.activity.autofill;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.WindowInsetsHelper;

import javax.inject.Inject;

public class ChromeThirdPartyAutofillServiceActivity extends SpActivity {

    @Inject
    AutofillServiceChrome autofillServiceChrome;

    @Inject
    SettingsPref settingsPref;

    private void checkNextScreen() {
        // If Chrome is missing, or its state is neither DISABLED nor ENABLED, the screen closes.
        // DISABLED keeps it open. ENABLED closes it, first launching the restart notice when
        // Chrome is not the default browser.
        AutofillServiceChrome.ChromeAutofill3PState chromeAutofill3PMode = autofillServiceChrome.getChromeThirdPartyModeState(this);

        if (autofillServiceChrome.isChromeInstalled(this)) {
            // stay on this screen until the user enables third party autofill in Chrome
            if (chromeAutofill3PMode == AutofillServiceChrome.ChromeAutofill3PState.DISABLED) {
                return;
            }
            if (chromeAutofill3PMode == AutofillServiceChrome.ChromeAutofill3PState.ENABLED) {
                if (autofillServiceChrome.isChromeDefaultBrowser(this)) {
                    finish();
                } else {
                    Intent startMain = new Intent(this, NeedRestartNotifyAutofillActivity.class);
                    startMain.setAction(Intent.ACTION_MAIN);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The notice is started before finish, so the user moves straight on to it.
                    startActivity(startMain);
                    finish();
                }
                return;
            }
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on the first resume too, so without Chrome installed the screen closes right after
        // opening.
        checkNextScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectorKt.getAppInjector(this).inject(this);

        // Set on open so that the pending Chrome setup stays recorded unless the user explicitly
        // skips.
        settingsPref.setChromeAutofillNeedConfigured(true);
        SpLog.debug("ChromeThirdPartyAutofillServiceActivity.onCreate ChromeAutofillNeedConfigured = " + settingsPref.isChromeAutofillNeedConfigured());

        setContentView(R.layout.activity_chrome_third_party_autofill_service);

        ImageView imageView = findViewById(R.id.autofill_image);

        Drawable chromeIcon = autofillServiceChrome.getChromeIcon(this);
        // With no icon available, the layout's default image is kept.
        if (chromeIcon != null) {
            imageView.setImageDrawable(chromeIcon);
        }

        TextView turnOn = findViewById(R.id.turn_on);
        turnOn.setOnClickListener(v -> autofillServiceChrome.openChromeAutofillSettings(this));

        TextView skip = findViewById(R.id.skipSticky);
        skip.setOnClickListener(v -> {
            settingsPref.setChromeAutofillNeedConfigured(false);
            SpLog.debug("ChromeThirdPartyAutofillServiceActivity.skip.setOnClickListener ChromeAutofillNeedConfigured = " + settingsPref.isChromeAutofillNeedConfigured());
            finish();
        });
        WindowInsetsHelper.setupAllInsets(this);
    }
}
