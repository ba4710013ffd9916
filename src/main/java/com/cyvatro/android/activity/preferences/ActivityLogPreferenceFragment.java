/*
 * Builds the activity log settings screen. When attached, the fragment takes its settings store,
 * permission utilities and permission request controller from the app component. When its view is
 * created, it loads the preference XML, sets the window title and binds the logging type entry.
 * That entry's summary comes from a static field on the application class, and its clicks go to a
 * shared listener built with this fragment and the code 2.
 */
package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AppComponents;
import unnamed.PreferenceClickListener;
import com.cyvatro.android.R;
import unnamed.StringResourceIds;

public class ActivityLogPreferenceFragment extends SpPreferenceFragment
{
    public static final int defaultValue = 0;

    /**
     * These are filled in onAttach, which Android calls before onCreateView, so they are set by
     * the time the view is built.
     */
    public SettingsPref settingsPref;
    public PermissionRequestController permissionRequestController;
    public PermissionUtils permissionUtils;
    public Preference loggingTypePreference;

    @Override
    public final void onAttach(Activity activity) {

        super.onAttach(activity);
        AppComponentImpl appComponent = AppComponents.from(activity);
        settingsPref = appComponent.settingsPrefProvider.get();
        permissionUtils = appComponent.permissionUtilsProvider.get();
        permissionRequestController = appComponent.permissionRequestControllerProvider.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_avtivity_log);
        getActivity().setTitle(getString(StringResourceIds.activity_log_settings));
        // findPreference returns null when the key is missing from the XML, so the calls below
        // throw unless this key matches the resource.
        loggingTypePreference = findPreference("loggingType");
        loggingTypePreference.setSummary(CyvaTroApp.loggingType.title);
        loggingTypePreference.setOnPreferenceClickListener(new PreferenceClickListener(this, 2));
        return view;
    }
}
