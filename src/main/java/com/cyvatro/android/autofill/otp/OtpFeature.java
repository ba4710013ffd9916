package com.cyvatro.android.autofill.otp;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import java.util.Set;

import javax.inject.Inject;

/**
 * Feature for dealing with OTP Code
 */
public class OtpFeature {

    @Inject
    AutofillManager autofillManager;

    @Inject
    SettingsPref settingsPref;

    @Inject
    public OtpFeature() {
    }

    // Enabled when our notification listener is allowed or the feature is turned on in the settings
    public boolean isEnabled(Context context) {
        // Enabled if this app's notification listener is allowed, or if OTP autofill is switched
        // on in the settings.
        final Set<String> enabledNotificationListeners = NotificationManagerCompat.getEnabledListenerPackages(context);
        final String packageName = context.getApplicationInfo().packageName;
        boolean haveNotificationsEnabled = enabledNotificationListeners.contains(packageName);
        return haveNotificationsEnabled || settingsPref.isEnabledOTPAutofill();
    }
}
