/*
 * Shows the import and export screen. onAttach takes the import/export workflow from the app
 * component, and onCreateView loads the preference XML, sets the title and gives the two entries a
 * shared click listener built with this fragment and code 0 or 1.
 */
package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AppComponents;
import com.cyvatro.android.activity.exim.EximWorkflow;
import unnamed.PreferenceClickListener;
import com.cyvatro.android.R;
import unnamed.StringResourceIds;

public class ImportExportFragment extends SpPreferenceFragment {

    public EximWorkflow eximWorkflow;

    @Override
    public final void onAttach(Activity activity) {

        super.onAttach(activity);

        eximWorkflow = (EximWorkflow) AppComponents.from(activity).eximWorkflowProvider.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // addPreferencesFromResource adds to whatever the screen already holds, so clearing it
        // first keeps a recreated view from listing the entries twice.
        if (getPreferenceScreen() != null)
            getPreferenceScreen().removeAll();

        addPreferencesFromResource(R.xml.preferences_importexport);
        getActivity().setTitle(getString(StringResourceIds.import_export));
        findPreference("import_db").setOnPreferenceClickListener(new PreferenceClickListener(this, 0));
        findPreference("export_db").setOnPreferenceClickListener(new PreferenceClickListener(this, 1));

        return view;
    }
}
