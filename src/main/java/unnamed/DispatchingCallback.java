/*
 * Adapts several unrelated callbacks to Kotlin's Function1 by storing a target object and an
 * integer kind, then letting invoke choose a body by that kind. Kinds 4 and 24 update preference
 * screens, kind 5 recolors an activity's system bars, and kind 6 forwards the input to another
 * function. Each body casts both target and input to the types its kind expects, so the creator
 * must pair kind and target correctly or invoke fails with ClassCastException. Any kind outside
 * these four returns null and leaves the target untouched.
 */
package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.autofill.urls.UrlInfo;

import com.cyvatro.android.misc.statusbar.StatusBarTools;
import com.cyvatro.android.misc.statusbar.SystemBarColors;

import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.misc.SPDialog;
import android.app.Activity;
import android.preference.Preference;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.LoggingType;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.tracker.CrashReportHandler;
import com.cyvatro.android.spexim.api.ifc.EximItemPreview;
import com.cyvatro.android.spexim.api.ifc.EximItemType;
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * Both fields are final, so one instance always runs the same body on the same target.
 */
public final class DispatchingCallback implements Function1 {
    /**
     * Selects the switch case in invoke; only 4, 5, 6 and 24 do any work.
     */
    public final int kind;
    /**
     * Owner of the callback, cast per kind: a logging preference fragment, an Activity, a
     * Function1, or an autofill preference fragment.
     */
    public final Object target;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Runs the callback body selected by kind against the stored target.
    @Override // Function1
    public final Object invoke(Object input) {
        Object result;
        int currentKind = this.kind;
        // Shared Kotlin Unit result returned by the kinds that finish normally.
        Unit unit = Unit.INSTANCE;
        Object value = this.target;
        switch (currentKind) {
            // Input is the chosen logging level index; for example, index 2 is saved, mapped to a
            // LoggingType, and that type's own index and title then drive the log level and the
            // summary.
            case 4:
                Integer loggingType = (Integer) input;
                ActivityLogPreferenceFragment activityLogPreferenceFragment = (ActivityLogPreferenceFragment) value;
                // Saving first keeps the stored setting in step with the app-wide state that is
                // set next.
                activityLogPreferenceFragment.settingsPref.setLoggingType(loggingType);
                CyvaTroApp.loggingType = LoggingType.getByIndex(loggingType);
                // SpLog takes its level from the resolved LoggingType, not from the raw input.
                SpLog.setLevel(CyvaTroApp.loggingType.index);
                activityLogPreferenceFragment.loggingTypePreference.setSummary(CyvaTroApp.loggingType.title);
                Object crashLogLock = CrashReportHandler.LOG_THREAD_LOCK;
                SpLog.logInfo("Starting log handler");
                // Logging is started only after the new level is in place, so the handler runs
                // with it.
                CrashReportHandler.startLogging();
                return unit;
            case 5:
                Activity activity = (Activity) value;
                SystemBarColors systemBarColors = (SystemBarColors) input;
                Integer navBarColor = systemBarColors.getNavBarColor();
                // getClass() dereferences the Integer, so a null nav bar color throws
                // NullPointerException here before any color is applied.
                navBarColor.getClass();
                int intValue = navBarColor.intValue();
                Integer statusBarColor = systemBarColors.getStatusBarColor();
                statusBarColor.getClass();
                // Both colors reach the activity in one call, and only after both have passed the
                // null check.
                StatusBarTools.setNavBarAndStatusBarColors(activity, intValue, statusBarColor.intValue());
                return unit;
            // Delivers the app info to the wrapped function, discards its result, and returns null
            // rather than Unit.
            case 6:
                ((Function1) value).invoke((AndroidAppInfo) input);
                return null;
            // Input is the default browser's display name, or null when none is chosen.
            case 24:
                String browserName = (String) input;
                ExternalAutofillPreferenceFragment externalAutofillPreferenceFragment = (ExternalAutofillPreferenceFragment) value;
                Preference preference = externalAutofillPreferenceFragment.defaultBrowser;
                if (browserName != null) {
                    // defaultBrowser is a late-initialized property; reading it before the
                    // fragment sets it throws UninitializedPropertyAccessException, so the throw
                    // null after it is never reached.
                    if (preference == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("defaultBrowser");
                        throw null;
                    }
                    preference.setSummary(browserName);
                } else {
                    if (preference == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("defaultBrowser");
                        throw null;
                    }
                    // A null name falls back to the localized none-selected text from the
                    // fragment's resources.
                    preference.setSummary(externalAutofillPreferenceFragment.getString(StringResourceIds.none_selected));
                }
                // Only cases 4, 5 and 24 return Unit.
                return unit;
        }
        // The other kinds stand aside in DispatchingCallbackUncalled: nothing in the tree creates them.
        return null;
    }
}
