/*
 * Handles clicks on the app protection preferences, with the integer type given at construction
 * choosing what a click does on the fragment it holds. Type 0 shows an error dialog when no
 * account is linked and otherwise runs a background task. Type 1 opens a dialog for choosing the
 * protection method, type 2 opens PIN setup and type 3 opens lock pattern setup. Any other type
 * opens a dialog for choosing the auto log-off delay. Every branch returns true, which tells the
 * preference framework the click was handled.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.cyvatro.android.activity.preferences.LockPatternSetupActivity;
import com.cyvatro.android.activity.preferences.PinSetupActivity;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppProtectionClickListener implements Preference.OnPreferenceClickListener {
    public final AppProtectionPreferenceFragment fragment;
    /**
     * Picks the branch in onPreferenceClick: 0 to 3 each have their own case, and any other value
     * falls through to the auto log-off delay dialog.
     */
    public final int type;

    public AppProtectionClickListener(AppProtectionPreferenceFragment appProtectionPreferenceFragment, int i) {
        this.type = i;
        this.fragment = appProtectionPreferenceFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        int i = this.type;
        AppProtectionPreferenceFragment appProtectionPreferenceFragment = this.fragment;
        switch (i) {
            case 0:
                // With no linked account the dialog cannot be dismissed by tapping outside it, so
                // its single neutral cancel button is the only way to close it.
                if (!appProtectionPreferenceFragment.dataStore.isAccountLinked()) {
                    SPDialog messageDialog = new SPDialog(appProtectionPreferenceFragment.getActivity());
                    messageDialog.setStyle(1);
                    messageDialog.setCancelable(false);
                    messageDialog.setTitle(appProtectionPreferenceFragment.getResources().getString(StringResourceIds.error));
                    // The message template gets two arguments: the sticky and spassword strings
                    // joined by one space, and the brand account label.
                    messageDialog.setMessage(appProtectionPreferenceFragment.getResources().getString(StringResourceIds.enforce_connection_error, appProtectionPreferenceFragment.getString(StringResourceIds.sticky) + " " + appProtectionPreferenceFragment.getString(StringResourceIds.spassword), appProtectionPreferenceFragment.getString(StringResourceIds.brand_account)));
                    messageDialog.neutralButtonText = appProtectionPreferenceFragment.getResources().getString(StringResourceIds.cancel);
                    messageDialog.neutralButtonOnClickListener = null;
                    messageDialog.show();
                } else {
                    // With an account linked, the work is handed to a WaitScreenBackgroundTask
                    // built from the fragment and its activity, and no dialog is shown here.
                    new WaitScreenBackgroundTask(appProtectionPreferenceFragment, appProtectionPreferenceFragment.getActivity()).execute();
                }
                return true;
            case 1: {
                ProtectionMethod protectionMethod = appProtectionPreferenceFragment.appManager.getProtectionMethod();
                Activity activity = appProtectionPreferenceFragment.getActivity();
                // RequestHelper receives the method currently configured in the app manager; its
                // first field is read below to decide which option starts out selected.
                RequestHelper requestHelper = new RequestHelper(activity, protectionMethod, new ProtectionCallback(appProtectionPreferenceFragment, 1));
                // Five methods in this fixed order; BIOMETRICS is removed when the biometric
                // prompt helper reports it unavailable, which leaves four options.
                ArrayList methods = ArrayUtils.mutableListOf(new ProtectionMethod[]{ProtectionMethod.MASTERPASSWORD, ProtectionMethod.DISABLED, ProtectionMethod.PIN, ProtectionMethod.LOCKPATTERN, ProtectionMethod.BIOMETRICS});
                if (!BiometricPromptHelper.instance.available) {
                    methods.remove(ProtectionMethod.BIOMETRICS);
                }
                ArrayList options = new ArrayList(IterableUtils.collectionSizeOrDefault(methods, 10));
                Iterator it = methods.iterator();
                while (it.hasNext()) {
                    // Each method becomes one EnumLabelOption in the same order, so the dialog
                    // lists them exactly as the array above orders them.
                    options.add(new EnumLabelOption((ProtectionMethod) it.next(), activity, 4));
                }
                // The current method is matched to an option by comparing the option key with the
                // enum name, and the first match wins. If the current method is null or was
                // filtered out, for example BIOMETRICS on a device without it, selectedOption
                // stays null.
                ProtectionMethod current = (ProtectionMethod) requestHelper.first;
                SelectableOption selectedOption = null;
                if (current != null) {
                    Iterator it2 = options.iterator();
                    while (it2.hasNext()) {
                        Object candidate = it2.next();
                        if (ObjectUtils.areEqual(((SelectableOption) candidate).getKey(), current.name())) {
                            selectedOption = (SelectableOption) candidate;
                            break;
                        }
                    }
                }
                DebugLog debugLog = new DebugLog(6);
                DialogBuilder dialogBuilder = new DialogBuilder(activity);
                dialogBuilder.title = activity.getString(StringResourceIds.app_protection_settings);
                dialogBuilder.setOptions(options);
                dialogBuilder.neutralButton = debugLog;
                dialogBuilder.selectedOption = selectedOption;
                // The choice is routed through CallbackDispatcher2, which wraps the same
                // requestHelper, so the result reaches the ProtectionCallback created above with
                // mode 1.
                dialogBuilder.animationConfig = new CallbackDispatcher2(requestHelper, 23);
                dialogBuilder.build().show();
                return true;
            }
            case 2: {
                int noRequestCode = AppProtectionPreferenceFragment.NO_REQUEST_CODE;
                // The flag is cleared before the setup screen starts, so the fragment does not
                // treat itself as already waiting for a PIN result.
                appProtectionPreferenceFragment.awaitingPinResult = false;
                Intent intent = new Intent(appProtectionPreferenceFragment.getActivity(), PinSetupActivity.class);
                intent.putExtra("set_pin", true);
                // Request code 6549 for PIN setup and 6550 for lock pattern setup let the
                // fragment's result handling tell the two screens apart.
                appProtectionPreferenceFragment.startActivityForResult(intent, 6549);
                return true;
            }
            case 3: {
                int noRequestCode = AppProtectionPreferenceFragment.NO_REQUEST_CODE;
                // Mirrors the PIN case, clearing the lock-pattern wait flag before the setup
                // screen is launched.
                appProtectionPreferenceFragment.awaitingLockPatternResult = false;
                Intent intent = new Intent(appProtectionPreferenceFragment.getActivity(), LockPatternSetupActivity.class);
                intent.putExtra("set_lockpattern", true);
                appProtectionPreferenceFragment.startActivityForResult(intent, 6550);
                return true;
            }
            default: {
                int autoLogOffDelay = appProtectionPreferenceFragment.settings.getAutoLogOffDelay();
                Activity activity = appProtectionPreferenceFragment.getActivity();
                // ComponentAdapter holds the current delay together with a ProtectionCallback in
                // mode 0, which is the mode used for delay changes.
                ComponentAdapter componentAdapter = new ComponentAdapter(activity, autoLogOffDelay, new ProtectionCallback(appProtectionPreferenceFragment, 0));
                ArrayList delayOptions = TypeFactory.createItems(activity);
                // Option keys are parsed as integers. Keys that do not parse are skipped, and the
                // first key equal to the current delay is selected. Example: with a delay of 300
                // and keys "never", "60" and "300", the third option is chosen; if no key matches,
                // selected ends up null.
                Iterator it = delayOptions.iterator();
                Object selected;
                Integer delay;
                // Find the option whose key parses to the current delay
                do {
                    if (!it.hasNext()) {
                        selected = null;
                        break;
                    }
                    selected = it.next();
                    String key = ((SelectableOption) selected).getKey();
                    delay = NumberParseUtils.toIntOrNull(key);
                } while (delay == null || delay.intValue() != autoLogOffDelay);
                SelectableOption selectedOption = (SelectableOption) selected;
                DispatchHandler dispatchHandler = new DispatchHandler(29);
                DialogBuilder dialogBuilder = new DialogBuilder(activity);
                dialogBuilder.title = activity.getString(StringResourceIds.auto_logoff_delay);
                dialogBuilder.setOptions(delayOptions);
                // Unlike the protection method dialog, this one can be dismissed and has no
                // positive button.
                dialogBuilder.cancelable = true;
                dialogBuilder.positiveButton = null;
                dialogBuilder.neutralButton = dispatchHandler;
                dialogBuilder.selectedOption = selectedOption;
                // The chosen option goes to SwitchCallback, which wraps componentAdapter, so the
                // new delay reaches the mode-0 ProtectionCallback.
                dialogBuilder.animationConfig = new SwitchCallback(componentAdapter, 11);
                dialogBuilder.build().show();
                return true;
            }
        }
    }
}
