/*
 * Static helpers that assign the Chrome autofill service and the settings preference to the
 * package-private fields of ChromeThirdPartyAutofillServiceActivity, as Dagger member injection
 * does; the abstract class holds no state.
 */
package com.cyvatro.android.activity.autofill;

import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class ChromeThirdPartyAutofillServiceActivity_MembersInjector implements MembersInjector<ChromeThirdPartyAutofillServiceActivity> {

    public static void injectAutofillServiceChrome(ChromeThirdPartyAutofillServiceActivity instance, AutofillServiceChrome autofillServiceChrome) {
        instance.autofillServiceChrome = autofillServiceChrome;
    }

    public static void injectSettingsPref(ChromeThirdPartyAutofillServiceActivity instance, SettingsPref settingsPref) {
        instance.settingsPref = settingsPref;
    }

}
