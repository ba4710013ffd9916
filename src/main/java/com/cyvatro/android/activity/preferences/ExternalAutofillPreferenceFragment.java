/*
 * Builds the external autofill settings screen and keeps its checkboxes in step with the autofill
 * engines, the floating button setting and an optional Chrome entry. onAttach stores the host
 * activity and pulls every service from the app component. onCreateView then binds each preference
 * by key, attaches listeners built with this fragment and a distinct int, and drops entries for
 * engines the manager does not offer. onResume re-reads all states and calls
 * updateChromePreference. onActivityResult handles request 1001, which re-checks the accessibility
 * service, and request 2002, whose picked logs are replayed one after another and summed up in a
 * dialog.
 */
package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AppComponents;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.activity.fab.FABEnableWorkflow;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.autofill.testing.AutofillLogReplayTester;
import kotlin.jvm.internal.Ref;
import unnamed.CollectionUtils;
import unnamed.ExternalAutofillClickListener;
import unnamed.ExternalAutofillChangeListener;
import unnamed.FabManager;
import unnamed.FileCopier;
import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyParameters;
import com.cyvatro.android.permissions.FabPermissionsCheck;
import com.cyvatro.android.apps.RememberChoicePreference;
import com.cyvatro.android.R;
import unnamed.ResultHandler;
import unnamed.SourceUtils;
import unnamed.StringResourceIds;
import com.cyvatro.android.autofill.AutofillData;

public final class ExternalAutofillPreferenceFragment extends SpPreferenceFragment {

  public static final int defaultValue = 0;
  /**
   * Host activity saved in onAttach; the replay chain opens files and starts background work
   * through it, so it must be set before a picked file is processed.
   */
  public Activity context;

  public CheckBoxPreference autofillDiagnostics;

  /**
   * Found by key in onCreateView but always removed from the screen there, so it is never shown.
   */
  public Preference testAutofillPreference;

  public Preference ignoredFieldsPreference;

  public Preference defaultBrowser;

  public CheckBoxPreference a11yAutofill;

  public CheckBoxPreference fabAccess;

  public CheckBoxPreference contactlessAutofillAccess;

  public CheckBoxPreference oreoAutofill;

  /**
   * Kept even while off the screen, so updateChromePreference can add it back; the screen may or
   * may not contain it at any moment.
   */
  public CheckBoxPreference oreoAutofillChrome;

  public SettingsPref settingsPref;

  public AutofillLogReplayTester autofillLogReplayTester;

  public AutofillServiceChrome autofillServiceChrome;

  public AutofillEnableWorkflow autofillEnableWorkflow;

  public AutofillManager autofillManager;

  public FabPermissionsCheck fabPermissionsCheck;

  public PackageManagerHelper packageManagerHelper;

  public DefaultPref defaultPref;

  public AutofillData autofillData;

  public AccessibilityServiceHelper accessibilityServiceHelper;

  public FabManager fabManager;

  public FABEnableWorkflow fabEnableWorkflow;

  // Reads the display name of the next picked file and processes the file in the background;
  // shows the summary dialog when no files are left.
  public static final void processNextUri(Iterator<? extends Uri> iterator, ExternalAutofillPreferenceFragment fragment, Ref.IntRef counter, Ref.IntRef counter2) {

    // Files are handled strictly one at a time: the next call happens only from the callback of
    // the previous file, so only one callback at a time touches the two counters, and the final
    // dialog sees every result.
    if (iterator.hasNext()) {
      Uri uri = iterator.next();
      Context context = fragment.getActivity();
      String displayName = null;
      // Without an activity or resolver the name stays null and the file is still processed; the
      // name is only used in the log line.
      if (context != null) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
          try {
            Cursor cursor = resolver.query(uri, new String[]{ OpenableColumns.DISPLAY_NAME }, null, null, null);
            if (cursor != null) {
              // A failure while reading the row closes the cursor through closeAfterError and
              // rethrows; the outer catch then turns any query failure into a null name.
              try {
                if (cursor.moveToFirst()) {
                  int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                  displayName = columnIndex < 0 ? null : cursor.getString(columnIndex);
                }
              } catch (Throwable e) {
                SourceUtils.closeAfterError(cursor, e);
                throw e;
              }
              cursor.close();
            }
          } catch (Throwable e) {
            displayName = null;
          }
        }
      }
      // Each log is replayed through the autofill engine; matches and mismatches are counted.
      final String fileName = displayName;
      // Example: three picked files where the first two match and the third does not leave counter
      // at 2 and counter2 at 1 when the iterator runs out, and those two numbers reach the dialog.
      Function1 onProcessed = result -> {
        AutofillLogReplayTester.Result replay = (AutofillLogReplayTester.Result) result;
        (replay.isMatch() ? counter : counter2).element++;
        SpLog.log("ExternalAutofillPreferenceFragment: replayed " + fileName + ": " + replay.getTitle() + " " + replay.getMessage());
        processNextUri(iterator, fragment, counter, counter2);
        return Unit.INSTANCE;
      };
      // The whole file is read into memory and decoded as UTF-8 before replay; try-with-resources
      // closes the stream even if the tester throws.
      BackgroundOperation operation = BackgroundOperation.fromCallable(() -> {
        try (InputStream in = fragment.context.getContentResolver().openInputStream(uri)) {
          return fragment.autofillLogReplayTester.run(new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8));
        }
      });
      Activity activity = fragment.context;
      if (activity == null) {
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
      }
      operation.execute(KeyParameters.from(activity), new ResultHandler(onProcessed, 1));
      return;
    }
    // Reached once the iterator is empty, which is also how each chain ends after its last file.
    showBatchDoneDialog(fragment, counter, counter2);
  }

    /**
     * The first count is the number of matching replays and the second the number of mismatches,
     * in the order processNextUri passes them; they fill the two number slots of the message
     * string. The OK button has no listener and only closes the dialog.
     */
    public static final void showBatchDoneDialog(ExternalAutofillPreferenceFragment me, Ref.IntRef addedCount, Ref.IntRef alreadyCount) {
        String title = me.getString(StringResourceIds.test_autofill_batch_done_title);
        String message = me.getString(StringResourceIds.test_autofill_batch_done_message, Integer.valueOf(addedCount.element), Integer.valueOf(alreadyCount.element));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(me.getActivity());
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        dialogBuilder.create().show();
    }

  /**
   * These getters throw Kotlin's UninitializedPropertyAccessException when onAttach has not yet
   * filled the field, rather than returning null.
   */
  public final AutofillManager getAutofillManager() {
    AutofillManager autofillManagerHelper = autofillManager;
    if (autofillManagerHelper == null) {
      Intrinsics.throwUninitializedPropertyAccessException("autofillManager");
    }
    return autofillManagerHelper;
  }

  public final FabManager getFabManager() {
    FabManager manager = fabManager;
    if (manager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fabManager");
    }
    return manager;
  }

  public final SettingsPref getSettingsPref() {
    SettingsPref settingsPref = this.settingsPref;
    if (settingsPref == null) {
      Intrinsics.throwUninitializedPropertyAccessException("settingsPref");
    }
    return settingsPref;
  }

  /**
   * The Chrome entry stays on screen only when the Oreo engine is enabled, Chrome is installed and
   * its third-party autofill state is DISABLED. In that case it is re-added if missing and shown
   * unchecked; any other combination removes it.
   */
  public final void updateChromePreference() {
    if (getAutofillManager().isAutofillEngineEnabled(AutofillType.OREO_AUTOFILL)) {
      AutofillServiceChrome autofillServiceChrome = this.autofillServiceChrome;
      if (autofillServiceChrome == null) {
        Intrinsics.throwUninitializedPropertyAccessException("autofillServiceChrome");
      }
      Activity activity = this.context;
      if (activity == null) {
        Intrinsics.throwUninitializedPropertyAccessException("context");
      }
      boolean isChromeInstalled = autofillServiceChrome.isChromeInstalled(activity);
      AutofillServiceChrome.ChromeAutofill3PState isThirdPartyModeEnabled = autofillServiceChrome.getChromeThirdPartyModeState(activity);
      SpLog.log("ExternalAutofillPreferenceFragment: isChromeInstalled = " + isChromeInstalled + " chromeThirdPartyModeState = " + isThirdPartyModeEnabled);
      // Example: engine on and Chrome not installed removes the entry; engine on, Chrome installed
      // and state DISABLED keeps it, unchecked.
      if (!isChromeInstalled || isThirdPartyModeEnabled != AutofillServiceChrome.ChromeAutofill3PState.DISABLED) {
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        CheckBoxPreference checkBoxPreference = this.oreoAutofillChrome;
        if (checkBoxPreference == null) {
          Intrinsics.throwUninitializedPropertyAccessException("oreoAutofillChrome");
        }
        preferenceScreen.removePreference(checkBoxPreference);
      } else {
        // The key lookup keeps the entry from being added twice when the screen already holds it;
        // removing an entry that is absent just returns false.
        if (getPreferenceScreen().findPreference("oreo_autofill_chrome") == null) {
          PreferenceGroup preferenceScreen = getPreferenceScreen();
          CheckBoxPreference checkBoxPreference = this.oreoAutofillChrome;
          if (checkBoxPreference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oreoAutofillChrome");
          }
          preferenceScreen.addPreference(checkBoxPreference);
        }
        CheckBoxPreference checkBoxPreference = this.oreoAutofillChrome;
        if (checkBoxPreference == null) {
          Intrinsics.throwUninitializedPropertyAccessException("oreoAutofillChrome");
        }
        checkBoxPreference.setChecked(false);
      }
    } else {
      PreferenceGroup preferenceScreen = getPreferenceScreen();
      CheckBoxPreference checkBoxPreference = this.oreoAutofillChrome;
      if (checkBoxPreference == null) {
        Intrinsics.throwUninitializedPropertyAccessException("oreoAutofillChrome");
      }
      preferenceScreen.removePreference(checkBoxPreference);
    }

  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // After request 1001, if the accessibility service is enabled, the floating button is turned
    // on in settings, its box is ticked and its service is refreshed. Otherwise the box mirrors
    // the stored setting, and the service is refreshed only if that setting is still on.
    if (requestCode == 1001) {
      AccessibilityServiceHelper accessibilityHelper = this.accessibilityServiceHelper;
      if (accessibilityHelper == null) {
        Intrinsics.throwUninitializedPropertyAccessException("accessibilityServiceHelper");
      }
      if (accessibilityHelper.isAccessibilityServiceEnabled(getActivity())) {
        getSettingsPref().setEnabledFab(true);
        CheckBoxPreference checkBoxPreference = this.fabAccess;
        if (checkBoxPreference == null) {
          Intrinsics.throwUninitializedPropertyAccessException("fabAccess");
        }
        checkBoxPreference.setChecked(true);
        FabManager manager = getFabManager();
        Activity activity = getActivity();
        manager.updateService(activity, null);
      } else {
        CheckBoxPreference checkBoxPreference = this.fabAccess;
        if (checkBoxPreference == null) {
          Intrinsics.throwUninitializedPropertyAccessException("fabAccess");
        }
        checkBoxPreference.setChecked(getSettingsPref().isEnabledFab());
        if (getSettingsPref().isEnabledFab()) {
          FabManager manager = getFabManager();
          Activity activity = getActivity();
          manager.updateService(activity, null);
        }
      }
    } else if (!(requestCode != 2002 || resultCode != -1 || intent == null)) {
      // Reached for code 2002 only with RESULT_OK (-1) and a non-null intent; a cancelled pick
      // falls through and does nothing.
      ArrayList arrayList = new ArrayList();
      Uri data = intent.getData();
      if (data != null) {
        arrayList.add(data);
      }
      // A multi-select returns its files as clip items, while a single pick may set only the data
      // Uri, so both are gathered; null items and null Uris are skipped.
      ClipData clipData = intent.getClipData();
      if (clipData != null) {
        for (int i = 0; i < clipData.getItemCount(); i++) {
          ClipData.Item itemAt = clipData.getItemAt(i);
          if (itemAt != null) {
            Uri uri = itemAt.getUri();
            if (uri != null) {
              arrayList.add(uri);
            }
          }
        }
      }
      // The gathered list passes through toSet and back to a list before iteration. The chain
      // starts only if at least one Uri remains, and both counters start at zero.
      List uniqueUris = CollectionUtils.toList(CollectionUtils.toSet(arrayList));
      if (!uniqueUris.isEmpty() && !uniqueUris.isEmpty()) {
        processNextUri(uniqueUris.iterator(), this, new Ref.IntRef(), new Ref.IntRef());
      }
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Saved before the services so the replay chain and the Chrome check can use it.
    this.context = activity;
    // Every service field is filled here; the getters and the null checks in the other methods
    // throw if they run before this.
    AppComponentImpl appComponent = AppComponents.from(activity);
    this.autofillManager = (AutofillManager) appComponent.autofillManagerProvider.get();
    this.defaultPref = appComponent.defaultPrefProvider.get();
    this.packageManagerHelper = appComponent.packageManagerHelperProvider.get();
    this.settingsPref = appComponent.settingsPrefProvider.get();
    this.fabPermissionsCheck = (FabPermissionsCheck) appComponent.fabPermissionsCheckProvider.get();
    this.accessibilityServiceHelper = (AccessibilityServiceHelper) appComponent.accessibilityServiceHelperProvider.get();
    this.fabManager = appComponent.fabManagerProvider.get();
    this.autofillServiceChrome = (AutofillServiceChrome) appComponent.autofillServiceChromeProvider.get();
    this.autofillEnableWorkflow = appComponent.autofillEnableWorkflowProvider.get();
    this.fabEnableWorkflow = appComponent.fABEnableWorkflowProvider.get();
    this.autofillData = (AutofillData) appComponent.autofillDataProvider.get();
    this.autofillLogReplayTester = appComponent.autofillLogReplayTester();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    addPreferencesFromResource(R.xml.preferences_exterautofill_new);
    getActivity().setTitle(getString(StringResourceIds.autofill_settings_title));
    // Each key must exist in the preference XML with a matching type. The casts throw
    // ClassCastException on a different type, and the null checks below throw for missing click
    // entries.
    Preference oreoAutofillPref = findPreference("oreo_autofill");
    this.oreoAutofill = (CheckBoxPreference) oreoAutofillPref;
    Preference chromePref = findPreference("oreo_autofill_chrome");
    CheckBoxPreference checkBoxPreference = (CheckBoxPreference) chromePref;
    this.oreoAutofillChrome = checkBoxPreference;
    // The Chrome entry's summary gets the app name filled into its format string.
    checkBoxPreference.setSummary(getString(StringResourceIds.autofill_settings_chrome_text, getString(StringResourceIds.app_name)));
    Preference a11yPref = findPreference("a11y_autofill");
    this.a11yAutofill = (CheckBoxPreference) a11yPref;
    Preference fabPref = findPreference("fab_access");
    this.fabAccess = (CheckBoxPreference) fabPref;
    Preference contactlessPref = findPreference("contactless_autofill_access");
    this.contactlessAutofillAccess = (CheckBoxPreference) contactlessPref;
    Preference diagnosticsPref = findPreference("autofillDiagnostics");
    this.autofillDiagnostics = (CheckBoxPreference) diagnosticsPref;
    Preference ignoredFieldsPref = findPreference("ignored_autofill_fields");
    this.ignoredFieldsPreference = ignoredFieldsPref;
    Preference defaultBrowserPref = findPreference("default_browser");
    this.defaultBrowser = defaultBrowserPref;
    Preference testAutofillPref = findPreference("test_autofill");
    this.testAutofillPreference = testAutofillPref;
    // Click listeners get codes 0, 1 and 2, and change listeners get codes 0 to 5, one per entry;
    // each is built with this fragment and its own code.
    if (defaultBrowserPref == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultBrowser");
    }
    defaultBrowserPref.setOnPreferenceClickListener(new ExternalAutofillClickListener(this, 0));
    if (testAutofillPref == null) {
      Intrinsics.throwUninitializedPropertyAccessException("testAutofill");
    }
    testAutofillPref.setOnPreferenceClickListener(new ExternalAutofillClickListener(this, 1));
    if (ignoredFieldsPref == null) {
      Intrinsics.throwUninitializedPropertyAccessException("ignoredFields");
    }
    ignoredFieldsPref.setOnPreferenceClickListener(new ExternalAutofillClickListener(this, 2));
    CheckBoxPreference checkBoxPreference2 = this.contactlessAutofillAccess;
    if (checkBoxPreference2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactlessAutofillAccess");
    }
    // The contactless, diagnostics and floating button boxes take their state from settings here;
    // the two engine boxes get theirs only in onResume.
    checkBoxPreference2.setChecked(getSettingsPref().isEnabledContactlessAutofill());
    checkBoxPreference2.setOnPreferenceChangeListener(new ExternalAutofillChangeListener(this, 0));
    CheckBoxPreference checkBoxPreference4 = this.autofillDiagnostics;
    if (checkBoxPreference4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("autofillDiagnosticsCbp");
    }
    checkBoxPreference4.setChecked(getSettingsPref().isAutofillDiagnosticsEnabled());
    checkBoxPreference4.setOnPreferenceChangeListener(new ExternalAutofillChangeListener(this, 1));
    CheckBoxPreference checkBoxPreference6 = this.fabAccess;
    if (checkBoxPreference6 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fabAccess");
    }
    checkBoxPreference6.setChecked(getSettingsPref().isEnabledFab());
    CheckBoxPreference checkBoxPreference7 = this.a11yAutofill;
    if (checkBoxPreference7 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("a11yAutofill");
    }
    checkBoxPreference7.setOnPreferenceChangeListener(new ExternalAutofillChangeListener(this, 2));
    CheckBoxPreference checkBoxPreference8 = this.oreoAutofill;
    if (checkBoxPreference8 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("oreoAutofill");
    }
    checkBoxPreference8.setOnPreferenceChangeListener(new ExternalAutofillChangeListener(this, 3));
    checkBoxPreference.setOnPreferenceChangeListener(new ExternalAutofillChangeListener(this, 4));
    checkBoxPreference6.setOnPreferenceChangeListener(new ExternalAutofillChangeListener(this, 5));
    // When the manager's list of all types lacks OREO_AUTOFILL, the Oreo entry is removed;
    // likewise a missing LEGACY_AUTOFILL removes the accessibility entry.
    if (!getAutofillManager().getAllAutofillTypes().contains(AutofillType.OREO_AUTOFILL)) {
      PreferenceGroup preferenceScreen = getPreferenceScreen();
      preferenceScreen.removePreference(checkBoxPreference8);
    }
    if (!getAutofillManager().getAllAutofillTypes().contains(AutofillType.LEGACY_AUTOFILL)) {
      PreferenceGroup preferenceScreen2 = getPreferenceScreen();
      preferenceScreen2.removePreference(checkBoxPreference7);
    }
    PreferenceGroup preferenceScreen3 = getPreferenceScreen();
    preferenceScreen3.removePreference(testAutofillPref);
    return view;
  }

  @Override
  public final void onResume() {
    super.onResume();
    Preference preference = this.defaultBrowser;
    if (preference == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultBrowser");
    }
    // The summary starts as the none-selected text and is replaced only when a remembered browser
    // with a non-empty label is found.
    preference.setSummary(getString(StringResourceIds.none_selected));
    RememberChoicePreference rememberChoiceBrowserPreference = DefaultPref.getInstance().getRememberChoiceBrowserPreference();
    if (rememberChoiceBrowserPreference.isRememberChoiceEnabled()) {
      String rememberChoicePackage = rememberChoiceBrowserPreference.getRememberChoicePackage();
      if (!TextUtils.isEmpty(rememberChoicePackage)) {
        PackageManagerHelper packageHelper = this.packageManagerHelper;
        if (packageHelper == null) {
          Intrinsics.throwUninitializedPropertyAccessException("packageManagerHelper");
        }
        String browserName = packageHelper.getApplicationLabel(rememberChoicePackage);
        // An empty label for the stored package turns remember-choice off and clears the package,
        // leaving the none-selected summary. Otherwise the cleaned label is shown: "My Browser"
        // written with a no-break space becomes "MyBrowser", because the listed characters are
        // deleted rather than turned into spaces.
        if (TextUtils.isEmpty(browserName)) {
          rememberChoiceBrowserPreference.setRememberChoiceEnabled(false);
          rememberChoiceBrowserPreference.setRememberChoicePackage("");
        } else {
          Handler mainHandler = FileCopier.mainHandler;
          // Removes tabs and Unicode space characters, then trims the rest
          preference.setSummary(browserName.replaceAll("[\t\u00a0\u1680\u180e\u2000-\u200a\u202f\u205f\u3000]", "").trim());
        }
      }
    }
    // Every box is re-read on each resume so states changed while the screen was away show up. The
    // engine boxes follow the manager's live enabled state rather than a stored flag, and the
    // Chrome entry is updated last.
    CheckBoxPreference checkBoxPreference = this.a11yAutofill;
    if (checkBoxPreference == null) {
      Intrinsics.throwUninitializedPropertyAccessException("a11yAutofill");
    }
    checkBoxPreference.setChecked(getAutofillManager().isAutofillEngineEnabled(AutofillType.LEGACY_AUTOFILL));
    CheckBoxPreference checkBoxPreference2 = this.oreoAutofill;
    if (checkBoxPreference2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("oreoAutofill");
    }
    checkBoxPreference2.setChecked(getAutofillManager().isAutofillEngineEnabled(AutofillType.OREO_AUTOFILL));
    CheckBoxPreference checkBoxPreference3 = this.fabAccess;
    if (checkBoxPreference3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fabAccess");
    }
    checkBoxPreference3.setChecked(getSettingsPref().isEnabledFab());
    CheckBoxPreference checkBoxPreference4 = this.contactlessAutofillAccess;
    if (checkBoxPreference4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("contactlessAutofillAccess");
    }
    checkBoxPreference4.setChecked(getSettingsPref().isEnabledContactlessAutofill());
    CheckBoxPreference checkBoxPreference5 = this.autofillDiagnostics;
    if (checkBoxPreference5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("autofillDiagnosticsCbp");
    }
    checkBoxPreference5.setChecked(getSettingsPref().isAutofillDiagnosticsEnabled());
    updateChromePreference();
  }
}
