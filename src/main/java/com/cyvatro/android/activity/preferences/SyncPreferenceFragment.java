/*
 * Shows the sync settings from preferences_sync, with a sync_methods entry whose summary names the
 * current sync method. onAttach takes all dependencies from the app component, and onCreateView
 * then sets up the click listener and the first summary. The summary is refreshed only when
 * updateSummary is called again.
 */
package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.account.StickyAccountInfo;

import java.util.Iterator;
import java.util.List;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.StringResourceIds;
import unnamed.NumberParseUtils;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.dialogs.listdialog.SyncMethodSelectionDialog;
import com.cyvatro.android.sync.LocalSync;
import com.cyvatro.localsync.discovery.Discovery;
import io.reactivex.disposables.Disposable;
import com.cyvatro.android.sync.BrandSyncDetails;
import unnamed.SyncMethodsClickListener;
import unnamed.VisibilityPropagation;
import com.cyvatro.android.R;

public class SyncPreferenceFragment extends SpPreferenceFragment {
    public static final int DEFAULT_INDEX = 0;
    public Preference syncMethodsPref;
    public SpAppManager spAppManager;
    public BrandSyncDetails brandSyncDetails;
    public SyncManager syncManager;
    public Disposable resumeDisposable;
    public Discovery discovery;
    public LocalSync localSync;
    public SettingsPref settingsPref;

    /**
     * Finds the option whose key parses to newVal and shows its name as the summary; the first
     * match wins. Example: for newVal 2, an option keyed "2" matches and one keyed "x" is skipped.
     * With no match, the summary becomes empty.
     */
    public final void updateSummary(int newVal) {
        SpListDialogKeyValueItem selectedOption = null;
        Activity activity = getActivity();
        // The options are built for the host activity, so this must run while the fragment is
        // attached.
        List options = SyncMethodSelectionDialog.Companion.getSyncMethodOptions(activity);
        Iterator iter = options.iterator();
        while(iter.hasNext()) {
            SpListDialogKeyValueItem account = (SpListDialogKeyValueItem) iter.next();
            String key = account.getKey();
            Integer intKey = NumberParseUtils.parseIntOrNull(key);
            if(intKey != null && intKey==newVal){
                selectedOption = account;
                break;
            }
        }

        String sumValue = selectedOption!=null? selectedOption.getName() : null;
        // An empty summary is shown instead of null when no option matched.
        if(sumValue == null) sumValue = "";
        syncMethodsPref.setSummary(sumValue);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Runs after onAttach, which has already filled spAppManager and brandSyncDetails for use below.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_sync);
        Activity contextActivity  = getActivity();
        contextActivity.setTitle(getString(StringResourceIds.sync_settings));

        // This key must exist in preferences_sync, because the result is used without a null
        // check.
        syncMethodsPref = findPreference("sync_methods");
        StickyAccountInfo accountInfo = spAppManager.getStickyAccountInfo();
        // The listener gets the account info as read at this moment.
        syncMethodsPref.setOnPreferenceClickListener(new SyncMethodsClickListener(this, accountInfo));

        // The first summary comes from the stored sync method.
        updateSummary(brandSyncDetails.getSyncMethod());

        return root;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        AppComponentImpl appComp = VisibilityPropagation.getComponent(activity);
        brandSyncDetails = appComp.brandSyncDetails();
        discovery = appComp.discoveryProvider.get();
        settingsPref = appComp.settingsPrefProvider.get();
        spAppManager = appComp.spAppManagerProvider.get();
        syncManager = appComp.syncManagerProvider.get();
    }


    @Override
    public final void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // The host activity counts as visible for local sync on every resume. The handle created
        // here is disposed in onPause.
        resumeDisposable = discovery.subscribeVisible(activity);
    }

    @Override
    public final void onPause() {
        // Ends the registration made in the matching onResume.
        resumeDisposable.dispose();
        super.onPause();
    }

}
