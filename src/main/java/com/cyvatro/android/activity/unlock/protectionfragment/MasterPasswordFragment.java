/*
 * Shows the master-password unlock screen. onAttach injects dependencies. Each onCreateView
 * inflates a fresh layout, unlike BiometricsFragment, which keeps its view, and sets it up with
 * the base class's password field, login button, help and unlock-reason helpers. It then gives
 * keyboard focus to passwordEditText.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.EditTextFocus;

public class MasterPasswordFragment extends BaseUnlockFragment {

    public View view = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpLog.log("MasterPasswordFragment onCreateView");
        view = inflater.inflate(R.layout.activity_master_password, container, false);

        initPasswordEditText(view);
        initLoginButton(view);
        initLockHelp(view);
        initUnlockReason(view);

        // Runs after the setup helpers, so passwordEditText is requested for focus only once the
        // inflated view has been passed to initPasswordEditText.
        EditTextFocus.requestFocus(passwordEditText);

        SpLog.log("MasterPasswordFragment onCreateView finished");

        return view;
    }
}
