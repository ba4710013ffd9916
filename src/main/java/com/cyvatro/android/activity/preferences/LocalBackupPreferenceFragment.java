/*
 * Runs the local backup settings screen. onAttach takes the settings store and app manager from
 * the component. onCreateView binds the automatic backup and external storage checkboxes plus
 * three entries by key, attaches change and click listeners built with this fragment and a code,
 * and shows the stored file count and size limits as summaries. onResume re-reads these values and
 * greys out the dependent controls when automatic backup is off. onActivityResult stores a folder
 * picked for request code 1 as the external backup location.
 */
package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AppComponents;
import com.cyvatro.android.Backup.SpBackupManager;
import unnamed.ColorResources;
import unnamed.LocalBackupChangeListener;
import unnamed.LocalBackupClickListener;
import com.cyvatro.android.R;
import unnamed.StringResourceIds;

public class LocalBackupPreferenceFragment extends SpPreferenceFragment
{

    public static final int defaultValue = 0;

    /**
     * Last limit values read from settings, refreshed in onCreateView and onResume; the summaries
     * show them as plain numbers.
     */
    public long backupMaxFiles;

    public long backupMaxSize;

    public SettingsPref settingsPref;

    public SpAppManager spAppManager;

    public CheckBoxPreference enableAutomaticBackupPreference;

    public CheckBoxPreference useExternalStoragePreference;

    public Preference storeLastFilesPreference;

    public Preference storeMaxMbPreference;

    public Preference getBackupsPreference;

    /**
     * Enables or disables the entry and repaints its whole title in blue or the disabled colour.
     * The title is rebuilt from its plain text, so each call replaces the previous colour span; a
     * 15-character title, for example, gets one span from 0 to 15. A preference with no title
     * throws here.
     */
    public static void applyEnabledStyle(Preference preference, boolean enaled)
    {
        preference.setEnabled(enaled);
        String title = preference.getTitle().toString();
        SpannableString spanString = new SpannableString(title);
        int styleId = enaled ?
                ColorResources.textColor_blue :
                ColorResources.textColor_disabled;
        spanString.setSpan(new ForegroundColorSpan(preference.getContext().getColor(styleId)), 0, title
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        preference.setTitle(spanString);
    }

    /**
     * The master automatic backup checkbox is left alone, so it stays usable when the others are
     * disabled; a null Boolean throws when unboxed.
     */
    public final void setBackupControlsEnabled(Boolean enable)
    {
        applyEnabledStyle(useExternalStoragePreference, enable);
        applyEnabledStyle(storeLastFilesPreference, enable);
        applyEnabledStyle(storeMaxMbPreference, enable);
        applyEnabledStyle(getBackupsPreference, enable);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1){

            // A null intent, a missing Uri or any result other than RESULT_OK leaves settings
            // unchanged.
            final Uri treeUri = data != null ? data.getData() : null;
            if (resultCode == Activity.RESULT_OK && treeUri != null){

                // A persistable read and write grant keeps access to the picked folder after the
                // app restarts. The path is then saved as the Uri string and external storage is
                // switched on, and the backup list is synced only when the app manager has a
                // backup manager.
                getActivity().getContentResolver().takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                settingsPref.setBackupPath(treeUri.toString());
                settingsPref.setExternalStorageEnabled(true);
                SpBackupManager bm = spAppManager.getBackupManager();
                if (bm != null) bm.syncBackupsWithExternalBackupsDir();
            }
        }
    }

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);

        AppComponentImpl appComponent = AppComponents.from(context);
        settingsPref = appComponent.settingsPrefProvider.get();
        spAppManager = appComponent.spAppManagerProvider.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_local_backup);
        getActivity().setTitle(getString(StringResourceIds.local_backup));
        enableAutomaticBackupPreference = (CheckBoxPreference) findPreference("enableAutomaticBackup");
        useExternalStoragePreference = (CheckBoxPreference) findPreference("useExternalStorage");
        storeLastFilesPreference = findPreference("storeLastFiles");
        storeMaxMbPreference = findPreference("storeMaxMb");
        getBackupsPreference = findPreference("getBackups");
        enableAutomaticBackupPreference.setOnPreferenceChangeListener(new LocalBackupChangeListener(this, 0));
        useExternalStoragePreference.setOnPreferenceChangeListener(new LocalBackupChangeListener(this, 1));
        // Summaries show the stored limits as they stand; onResume repeats this so values saved
        // while the screen was away appear.
        backupMaxFiles = settingsPref.getBackupMaxFiles();
        storeLastFilesPreference.setSummary(String.valueOf(backupMaxFiles));
        storeLastFilesPreference.setOnPreferenceClickListener(new LocalBackupClickListener(this, 0));
        backupMaxSize = settingsPref.getBackupMaxSize();
        storeMaxMbPreference.setSummary(String.valueOf(backupMaxSize));
        storeMaxMbPreference.setOnPreferenceClickListener(new LocalBackupClickListener(this, 1));

        return view;
    }

    @Override
    public final void onResume() {

        super.onResume();
        // On every resume, the checkbox and the enabled style of the four dependent controls both
        // follow the stored backup flag.
        boolean backupEnabled = settingsPref.isBackupEnabled();
        enableAutomaticBackupPreference.setChecked(backupEnabled);
        setBackupControlsEnabled(backupEnabled);
        useExternalStoragePreference.setChecked(settingsPref.isExternalStorageEnabled());
        backupMaxFiles = settingsPref.getBackupMaxFiles();
        storeLastFilesPreference.setSummary(String.valueOf(backupMaxFiles));
        backupMaxSize = settingsPref.getBackupMaxSize();
        storeMaxMbPreference.setSummary(String.valueOf(backupMaxSize));
    }
}
