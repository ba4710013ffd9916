/*
 * Shows the username from StickyAccountInfo on a preferences screen. onCreateView loads the
 * preference XML, sets the activity title and keeps the "stickyid" preference. onResume subscribes
 * to account info updates unless the app is locked, and onPause disposes that subscription.
 * Updates therefore reach the view only while the fragment is resumed, and the subscriptions field
 * is the handle these two callbacks share.
 */
package com.cyvatro.android.activity.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.R;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.account.StickyAccountInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import javax.inject.Inject;

abstract class BaseAccountPreferencesFragment extends SpPreferenceFragment {

    public Preference stickyIDPref;
    public Disposable subscriptions;

    @Inject
    SpAppManager spAppManager;

    @Inject
    SpcManager spcManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View parentView = super.onCreateView(inflater, container, savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_stickyid);
        getActivity().setTitle(getString(R.string.my_stickyaccount, getString(R.string.brand_account)));

        stickyIDPref = findPreference("stickyid");

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (spAppManager.isLocked()) {
            // An empty disposable keeps subscriptions non-null while the app is locked, so onPause
            // can dispose it without a branch.
            subscriptions = Disposables.empty();
        } else {
            subscriptions = spcManager.getStickyAccountInfoObservable().subscribe(this::updateLicenseView);
        }
    }

    @Override
    public void onPause() {
        subscriptions.dispose();

        super.onPause();
    }

    public void updateLicenseView(StickyAccountInfo stickyAccountInfo) {
        this.stickyIDPref.setSummary(stickyAccountInfo.getUsername());
    }

}
