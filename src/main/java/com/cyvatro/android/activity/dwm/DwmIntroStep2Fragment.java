/*
 * Second DWM intro page, offering to allow notifications or skip them. As on the first page, the
 * host activity is taken as a DwnIntroStepListener in onAttach. Allow reports true and skip
 * reports false through onIntroStepCompleted.
 */
package com.cyvatro.android.activity.dwm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import javax.inject.Inject;

/**
 * Second page of the DWM intro: allow or skip notifications
 */
public class DwmIntroStep2Fragment extends Fragment {

    /**
     * Assigned from the host context in onAttach. It must be set before either button lambda runs.
     */
    public DwnIntroStepListener dwnIntroStepListener;

    /**
     * Filled by member injection; nothing in this class assigns it itself.
     */
    @Inject
    protected SecurityDashboardManager securityDashboardManager;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time when the host does not implement the listener, and the
            // exception is rethrown with the context in its message.
            dwnIntroStepListener = (DwnIntroStepListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnMasterPasswordListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpLog.log("DwmIntroStep2Fragment onCreateView");

        View result = inflater.inflate(R.layout.security_dashboard_intro_page2, container, false);

        // Both handlers share one callback, and only the boolean separates allow from skip.
        result.findViewById(R.id.allowNotificationsButton).setOnClickListener(view -> dwnIntroStepListener.onIntroStepCompleted(true));
        result.findViewById(R.id.skipNotificationsButton).setOnClickListener(view -> dwnIntroStepListener.onIntroStepCompleted(false));

        return result;
    }

}
