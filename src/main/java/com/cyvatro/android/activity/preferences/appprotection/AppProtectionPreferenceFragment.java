/*
 * Builds the app protection settings screen, where the user picks how the app is unlocked (master
 * password, none, PIN, lock pattern or biometrics), the auto log-off delay, the secure screen flag
 * and a master password change. A method chosen from the dialog first goes through
 * startTFAValidation, which reads a flag off the main thread and routes to TFAOn or TFAOff. Those
 * may show confirmation or unlock dialogs before allConfirmed applies the method or first launches
 * PIN, pattern or biometric setup. Setup results come back through onActivityResult and
 * resume-time checks, and every change ends in updateGuiByCurrentMethod, which shows only the
 * preferences that fit the stored method.
 */
package com.cyvatro.android.activity.preferences.appprotection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.preferences.LockPatternSetupActivity;
import com.cyvatro.android.activity.preferences.PinSetupActivity;
import com.cyvatro.android.activity.unlock.ProtectionHelper;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.LegacyActivityScreenFlow;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.permissions.BiometricPermissions;
import com.cyvatro.android.spc.SpcConnection;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib;
import com.normevio.compat.BiometricPromptCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads the current method from spAppManager and writes it back there, so the screen never keeps
 * its own copy of the selection.
 */
public class AppProtectionPreferenceFragment extends PreferenceFragment {
    @Inject public SpAppManager spAppManager;
    @Inject public SettingsPref settingsPref;
    @Inject public Connection connection;
    @Inject public UnlockDatabaseDialogsNoUnlocklib unlockDatabaseDialogs;
    /**
     * Keeps the list styling in onResume to a single pass per fragment instance.
     */
    public boolean mListStyled;
    /**
     * Set when the user is sent to the system biometric settings; checkBiometric uses it on the
     * next resume to switch to biometrics once a biometric is enrolled.
     */
    public boolean initFingerRegister = false;
    public ProtectionHelper protectionHelper;
    /**
     * Dialog labels, index-aligned with methodsValues: the click handler maps position i straight
     * to methodsValues.get(i), so any removal must happen in both lists.
     */
    public List<String> methodsentries;
    public List<ProtectionMethod> methodsValues;
    public Preference protectionMethodsPreference;
    public Preference pinPreference;
    public Preference lockpatternPreference;
    public Preference fingerprintPreference;
    public Preference delayPreference;
    /**
     * Records whether a successful PIN setup should also make PIN the active method. It is false
     * when the user only changes an existing PIN.
     */
    public boolean enablePINonSet = false;
    /**
     * Same role as enablePINonSet, for the lock pattern setup result.
     */
    public boolean enableLockPatternOnSet = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection must happen here, before onCreateView, which builds ProtectionHelper from
        // spAppManager and reads settingsPref.
        InjectorKt.getAppInjector(activity).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps any existing helper if the view is created again for the same fragment.
        if (protectionHelper == null) {
            protectionHelper = new ProtectionHelper(spAppManager);
        }
        addPreferencesFromResource(R.xml.preferences_pin);
        getActivity().setTitle(getString(R.string.app_protection));
        // The init methods fill the preference fields that onResume and updateGuiByCurrentMethod
        // use later, so this must run before the first resume.
        this.initMethods();
        this.initDelay();
        this.initSecureScreen();
        this.initPasswordP();
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mListStyled) {
            // The view can still be null here; styling is then skipped and retried on the next
            // resume because the flag stays false.
            View v = getView();
            if (v != null) {
                ListView lv = (ListView) v.findViewById(android.R.id.list);
                lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
                lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
                lv.setCacheColorHint(Color.TRANSPARENT);
                lv.setPadding(0, 0, 0, 0);
                mListStyled = true;
            }
        }
        // Runs on every resume so a return from the system biometric settings or setup screens is
        // noticed.
        checkBiometric();
        updateGuiByCurrentMethod();
    }

    public final void checkBiometric() {
        // Called when the biometric permission check passes. Without biometric hardware, a stored
        // biometric method falls back to master password and the biometric option leaves both
        // lists. With hardware, an unlocked app and a pending settings visit, it switches to
        // biometrics once enrollment exists.
        final Runnable o = new Runnable() {
            @Override
            public void run() {
                if (!BiometricPromptCompat.isHardwareDetected()) {
                    if (spAppManager.getProtectionMethod() == ProtectionMethod.BIOMETRICS) {
                        setProtectionMethod(ProtectionMethod.MASTERPASSWORD);
                    }
                    // ArrayList.remove does nothing when the item is absent, so repeated resumes
                    // are harmless.
                    methodsentries.remove(getString(R.string.enable_fingerprint_protection));
                    methodsValues.remove(ProtectionMethod.BIOMETRICS);
                }
                if (!spAppManager.isLocked() && BiometricPromptCompat.isHardwareDetected() && initFingerRegister) {
                    if (BiometricPromptCompat.hasEnrolled()) {
                        setProtectionMethod(ProtectionMethod.BIOMETRICS);
                        initFingerRegister = false;
                    }
                }
            }
        };

        // The second runnable is the denied path: it does the same fallback and removal as the
        // no-hardware case.
        BiometricPermissions.checkAndPerformResult(getActivity(), o, new Runnable() {
            @Override
            public void run() {
                if (spAppManager.getProtectionMethod() == ProtectionMethod.BIOMETRICS) {
                    setProtectionMethod(ProtectionMethod.MASTERPASSWORD);
                }
                methodsentries.remove(getString(R.string.enable_fingerprint_protection));
                methodsValues.remove(ProtectionMethod.BIOMETRICS);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);

        // The request codes match those passed to startActivityForResult in the two setup methods
        // below.
        switch (requestCode) {
            case 6549:
                // When the setup was opened only to change an existing PIN, the result is ignored
                // and the active method stays as it is.
                if (enablePINonSet) {
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            setProtectionMethod(ProtectionMethod.PIN);
                            break;
                        case Activity.RESULT_CANCELED:
                            // On cancel, this restores the summary that allConfirmed had already
                            // changed to the requested method.
                            updateGuiByCurrentMethod();
                            break;
                    }
                }
                break;
            case 6550:
                if (enableLockPatternOnSet) {
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            setProtectionMethod(ProtectionMethod.LOCKPATTERN);
                            break;
                        case Activity.RESULT_CANCELED:
                            updateGuiByCurrentMethod();
                            break;
                    }
                }
                break;
        }
    }


    public final void showSetPINDialogUnauth(boolean enablePINonSet) {
        this.enablePINonSet = enablePINonSet;
        Intent intent = new Intent(getActivity(), PinSetupActivity.class);
        // The extra tells the setup activity to set a new PIN.
        intent.putExtra("set_pin", true);
        startActivityForResult(intent, 6549);
    }

    public final void showSetLockPatternDialogUnauth(boolean enableLockPatternOnSet) {
        this.enableLockPatternOnSet = enableLockPatternOnSet;
        Intent intent = new Intent(getActivity(), LockPatternSetupActivity.class);
        intent.putExtra("set_lockpattern", true);
        startActivityForResult(intent, 6550);
    }

    public final void setProtectionMethod(ProtectionMethod method) {
        // Stores first, then redraws, because updateGuiByCurrentMethod reads the method back from
        // spAppManager.
        spAppManager.setProtectionMethod(method);
        updateGuiByCurrentMethod();
    }

    public final void updateGuiByCurrentMethod() {
        // Each case shows the delay option for any method but DISABLED, and shows only the
        // preference that fits the method (PIN, pattern or fingerprint). It needs the preference
        // fields from initMethods and initDelay to be set.
        switch (spAppManager.getProtectionMethod()) {
            case PIN:
                protectionMethodsPreference.setSummary(getString(R.string.enable_pin_protection));
                getPreferenceScreen().addPreference(pinPreference);
                getPreferenceScreen().removePreference(lockpatternPreference);
                getPreferenceScreen().addPreference(delayPreference);
                getPreferenceScreen().removePreference(fingerprintPreference);
                break;
            case LOCKPATTERN:
                protectionMethodsPreference.setSummary(getString(R.string.enable_lockpattern_protection));
                getPreferenceScreen().addPreference(lockpatternPreference);
                getPreferenceScreen().removePreference(pinPreference);
                getPreferenceScreen().addPreference(delayPreference);
                getPreferenceScreen().removePreference(fingerprintPreference);
                break;
            case DISABLED:
                protectionMethodsPreference.setSummary(getString(R.string.never));
                getPreferenceScreen().removePreference(pinPreference);
                getPreferenceScreen().removePreference(lockpatternPreference);
                getPreferenceScreen().removePreference(delayPreference);
                getPreferenceScreen().removePreference(fingerprintPreference);
                break;
            case MASTERPASSWORD:
                protectionMethodsPreference.setSummary(getString(R.string.enable_mp_protection));
                getPreferenceScreen().removePreference(pinPreference);
                getPreferenceScreen().removePreference(lockpatternPreference);
                getPreferenceScreen().addPreference(delayPreference);
                getPreferenceScreen().removePreference(fingerprintPreference);
                break;
            case BIOMETRICS:
                protectionMethodsPreference.setSummary(getString(R.string.enable_fingerprint_protection));
                getPreferenceScreen().removePreference(pinPreference);
                getPreferenceScreen().removePreference(lockpatternPreference);
                getPreferenceScreen().addPreference(delayPreference);
                getPreferenceScreen().addPreference(fingerprintPreference);
                break;
        }
    }

    public final void allConfirmed(ProtectionMethod method) {
        // The summary is set at once, even when setup is still pending. A cancelled PIN or pattern
        // setup resets it through onActivityResult.
        protectionMethodsPreference.setSummary(getString(method.getNameStringId()));
        if (method.equals(ProtectionMethod.MASTERPASSWORD)) {
            setProtectionMethod(ProtectionMethod.MASTERPASSWORD);
        } else if (method.equals(ProtectionMethod.DISABLED)) {
            setProtectionMethod(ProtectionMethod.DISABLED);
        } else if (method.equals(ProtectionMethod.PIN)) {
            // A null stored PIN means none was set yet. The setup is opened with the flag on, and
            // the method is applied only when onActivityResult sees RESULT_OK.
            if (settingsPref.getPin() == null) {
                showSetPINDialogUnauth(true);
            } else {
                setProtectionMethod(ProtectionMethod.PIN);
            }
        } else if (method.equals(ProtectionMethod.LOCKPATTERN)) {
            if (settingsPref.getLockpattern() == null) {
                showSetLockPatternDialogUnauth(true);
            } else {
                setProtectionMethod(ProtectionMethod.LOCKPATTERN);
            }
        } else if (method.equals(ProtectionMethod.BIOMETRICS)) {
            // Without an enrolled biometric, the user goes to the system settings and the switch
            // waits for checkBiometric on a later resume.
            if (BiometricPromptCompat.hasEnrolled()) {
                setProtectionMethod(ProtectionMethod.BIOMETRICS);
            } else {
                BiometricPromptCompat.openSettings(getActivity());
                initFingerRegister = true;
            }
        }
    }

    public final void initMethods() {
        // Both lists are rebuilt whenever the view is created, so options removed by
        // checkBiometric come back until the next resume check.
        methodsentries = new ArrayList<String>();
        methodsentries.add(getString(R.string.enable_mp_protection));
        methodsentries.add(getString(R.string.never));
        methodsentries.add(getString(R.string.enable_pin_protection));
        methodsentries.add(getString(R.string.enable_lockpattern_protection));
        methodsentries.add(getString(R.string.enable_fingerprint_protection));

        methodsValues = new ArrayList<ProtectionMethod>();
        methodsValues.add(ProtectionMethod.MASTERPASSWORD);
        methodsValues.add(ProtectionMethod.DISABLED);
        methodsValues.add(ProtectionMethod.PIN);
        methodsValues.add(ProtectionMethod.LOCKPATTERN);
        methodsValues.add(ProtectionMethod.BIOMETRICS);

        protectionMethodsPreference = findPreference("protection_methods");
        // The dialog uses methodsentries itself, so a removal made before the click is already
        // reflected in its items.
        protectionMethodsPreference.setOnPreferenceClickListener(preference -> {
            SPDialog dialog = new SPDialog(AppProtectionPreferenceFragment.this.getActivity());
            dialog.setTitle(R.string.app_protection_settings);
            dialog.setItems(new ArrayAdapter(AppProtectionPreferenceFragment.this.getActivity(), R.layout.simple_list_item, methodsentries),
                    (adapterView, view, i, l) -> startTFAValidation(methodsValues.get(i)));
            dialog.show();
            return true;
        });
        pinPreference = findPreference("pin");
        lockpatternPreference = findPreference("lockpattern");
        fingerprintPreference = findPreference("fingerprint");

        pinPreference.setOnPreferenceClickListener(preference -> {
            // Passing false changes the stored PIN without touching the active method.
            showSetPINDialogUnauth(false);
            return true;
        });
        lockpatternPreference.setOnPreferenceClickListener(preference -> {
            showSetLockPatternDialogUnauth(false);
            return true;
        });
        fingerprintPreference.setOnPreferenceClickListener(preference -> {
            BiometricPromptCompat.openSettings(getActivity());
            // The flag makes the next resume switch to biometrics if enrollment now exists.
            initFingerRegister = true;
            return true;
        });
    }

    public final void initDelay() {
        delayPreference = findPreference("autologoff_delay");

        // Labels and stored values are paired by index. Both arrays have 13 items and must stay
        // the same length.
        final CharSequence[] entries = new CharSequence[]{
                getResources().getString(R.string.on_device_lock),
                getResources().getString(R.string.lock_leaving_app),
                getResources().getString(R.string.minute_1),
                getResources().getString(R.string.minutes_5),
                getResources().getString(R.string.minutes_10),
                getResources().getString(R.string.minutes_15),
                getResources().getString(R.string.minutes_30),
                getResources().getString(R.string.minutes_45),
                getResources().getString(R.string.hour_1),
                getResources().getString(R.string.hours_2),
                getResources().getString(R.string.hours_6),
                getResources().getString(R.string.hours_12),
                getResources().getString(R.string.hours_24)
        };
        final CharSequence[] values = new CharSequence[]{
                "525600",  // przy blokadzie urzadzenia
                "0",  // zamknij po opuszczeniu aplikacji
                "1",
                "5",
                "10",
                "15",
                "30",
                "45",
                "60",
                "120",
                "360",
                "720",
                "1440"
        };

        // The adapter is built once and reused each time the dialog opens.
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                this.getActivity(), R.layout.simple_list_item, Arrays.asList(entries));

        delayPreference.setOnPreferenceClickListener(preference -> {
            SPDialog dialog = new SPDialog(AppProtectionPreferenceFragment.this.getActivity());
            dialog.setTitle(R.string.auto_logoff_delay);
            // The tapped index selects both the label and the value, and the value is saved as an
            // int. For example, tapping the fifth item stores 10. User presence is then reported
            // to spAppManager's presence tracker.
            dialog.setItems(adapter, (adapterView, view, i, l) -> {
                String name = entries[i].toString();
                String value = values[i].toString();
                preference.setSummary(name);
                settingsPref.setAutoLogOffDelay(Integer.parseInt(value));
                CyvaTroApp.getAppContext().getSpAppManager().getSpUserPresence().notifyAboutUserPresence();
            });
            dialog.show();
            return true;
        });

        //Teraz wybieram ustawiona wartość
        String delay = String.valueOf(settingsPref.getAutoLogOffDelay());

        // Finds the stored delay among the values. A stored 30 matches index 6, so the summary
        // shows entries[6]. A value not in the list leaves the summary as set in the XML.
        for (int i = 0; i < entries.length; i++) {
            String value = (String) values[i];
            if (value.equals(delay)) {
                delayPreference.setSummary(entries[i]);
                break;
            }
        }

    }

    public final void initSecureScreen() {
        CheckBoxPreference preference = (CheckBoxPreference) findPreference("securescreen");
        preference.setChecked(settingsPref.isSecureScreen());
        // Returning false stops the checkbox from changing on its own. It changes only when the
        // dialog's OK stores the new value, and cancel leaves both untouched.
        preference.setOnPreferenceChangeListener((p, o) -> {
            SPDialog dialog = new SPDialog(AppProtectionPreferenceFragment.this.getActivity());
            dialog.setStyle(1);
            dialog.setCancelable(false);
            dialog.setTitle(getString(R.string.warning));
            dialog.setMessage(getString(R.string.block_screen_help));
            dialog.setPositiveButton(getString(R.string.ok), view -> {
                // The new value is the Boolean the change listener received.
                settingsPref.setSecureScreen((Boolean) o);
                preference.setChecked((Boolean) o);
                // Zrestartuj aplikacje
                Intent intent = getActivity().getApplicationContext().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                // CLEAR_TOP and NEW_TASK make the launch intent start the app fresh. The current
                // activity is then finished, and the intent started.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                // tymczasowo wylaczam autolock na 5 sekund
                spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(5);
                getActivity().finish();
                getActivity().startActivity(intent);
            });
            dialog.setNeutralButton(getString(R.string.cancel), null);
            dialog.show();
            return false;
        });
    }

    public final void initPasswordP() {
        Preference preference = findPreference("password");
        preference.setOnPreferenceClickListener(preference1 -> {
            // Without a connection, an error dialog is shown and no change flow starts.
            if (!connection.isConnection()) {
                SPDialog dialog = new SPDialog(getActivity());
                dialog.setStyle(1);
                dialog.setCancelable(false);
                dialog.setTitle(getResources().getString(R.string.error));
                dialog.setMessage(getResources().getString(R.string.enforce_connection_error, getString(R.string.sticky) + " " + getString(R.string.spassword), getString(R.string.brand_account)));
                dialog.setNeutralButton(getResources().getString(R.string.cancel), null);
                dialog.show();
            } else {
                // preChangeMasterPassword runs inside the background task while
                // AsyncTaskWithDialog shows its dialog.
                new AsyncTaskWithDialog(getActivity()) {
                    @Override
                    public Object doInBackground(Object... params) {
                        preChangeMasterPassword();
                        return null;
                    }
                }.execute();
            }
            return true;
        });
    }

    public final void preChangeMasterPassword() {
        // A successful connection opens the change screen, and a failed one shows the same
        // connection error as a toast.
        SpcConnection.spcConnect(getActivity(), new SpcConnection.SpcConnectResult() {

            @Override
            public void onSuccess() {
                // The callback may arrive off the main thread, so starting the activity is posted
                // to the main thread.
                AsyncUtils.startOnMain(new Action() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AppProtectionPreferenceFragment.this.getActivity(), ChangeMasterPasswordActivity.class);
                        AppProtectionPreferenceFragment.this.startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail() {
                SpDialogs.showToast(AppProtectionPreferenceFragment.this.getActivity(), AppProtectionPreferenceFragment.this.getResources().getString(R.string.enforce_connection_error, AppProtectionPreferenceFragment.this.getString(R.string.sticky) + " " + AppProtectionPreferenceFragment.this.getString(R.string.spassword), AppProtectionPreferenceFragment.this.getString(R.string.brand_account)), true, SpDialogs.ToastStyle.ERROR);
            }
        });
    }


    public final void startTFAValidation(final ProtectionMethod method) {
        // The flag read goes to a background thread, and onPostExecute branches on the main
        // thread, where the dialogs can be shown.
        MiscMethods.executeTask(new AsyncTask<Void, Void, Boolean>() {

            @Override
            public Boolean doInBackground(Void... params) {
                // The result decides whether leaving master password protection goes through TFAOn
                // or TFAOff.
                return spAppManager.getSpdbManager().isLocalTFAEnabled();
            }

            @Override
            public void onPostExecute(Boolean tfaon) {

                if (tfaon) {
                    TFAOn(method);
                } else {
                    TFAOff(method);
                }
            }

        }, new Void[0]);
    }

    /**
     * Picking the method that is already active does nothing.
     */
    public final void TFAOn(ProtectionMethod method) {
        ProtectionMethod oldmethod = spAppManager.getProtectionMethod();


        if (oldmethod.equals(method)) {
            return;
        }

        // Only leaving master password needs the extra flow. Once it is confirmed, askTFA must
        // unlock the database before allConfirmed runs; from any other method the new one is
        // applied at once.
        if (oldmethod.equals(ProtectionMethod.MASTERPASSWORD)) {
            // A false result leaves the method unchanged.
            AltMethodDialogs.useAltMethodTfaWithStoreMpConfirmFlow(new LegacyActivityScreenFlow(getActivity()), method).subscribe((Boolean ok) -> {
                if (ok) {
                    askTFA(method);
                }
            });
        } else {
            allConfirmed(method);
        }

    }

    /**
     * Like TFAOn, but leaving master password needs only the store-password dialog, with no
     * database unlock.
     */
    public final void TFAOff(ProtectionMethod method) {
        ProtectionMethod oldmethod = spAppManager.getProtectionMethod();

        if (oldmethod.equals(method)) {
            return;
        }

        if (oldmethod.equals(ProtectionMethod.MASTERPASSWORD)) {
            // The new method is applied only when the dialog reports true.
            AltMethodDialogs.storeLocalMasterPasswordDialog(new LegacyActivityScreenFlow(getActivity()), method).subscribe((ok) -> {
                if (ok) {
                    allConfirmed(method);
                }
            });
        } else {
            allConfirmed(method);
        }
    }

    public final void askTFA(final ProtectionMethod method) {
        // Opens the unlock dialog with the master password held in spAppManager's credentials. On
        // success, allConfirmed is posted to the main thread; on failure, the failure is only
        // logged and the protection method does not change.
        unlockDatabaseDialogs.showUnlockDatabaseDialog(
                getActivity(),
                new SPDBManager(getActivity()),
                new UnlockDatabaseDialogsNoUnlocklib.UnlockResultCallback() {
                    @Override
                    public void onSuccess() {
                        AsyncUtils.startOnMain(() -> allConfirmed(method));
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        SpLog.log("Unlocking database failed");
                    }
                },
                spAppManager.getSpCredentials().getMasterPassword(),
                null)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, throwable -> SpLog.log("Unlocking database failed"));
    }
}
