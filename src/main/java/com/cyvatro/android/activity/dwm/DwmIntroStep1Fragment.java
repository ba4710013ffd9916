/*
 * First DWM intro page, with one button to enable DWM and one to skip it. onAttach takes the host
 * activity as a DwnIntroStepListener, and onCreateView wires both buttons to it, reporting true
 * for enable and false for skip. The host decides what follows.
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

/**
 * First page of the DWM intro: enable or skip DWM
 */
public class DwmIntroStep1Fragment extends Fragment {

    /**
     * Set in onAttach. The button lambdas read it at click time, so the fragment has to be
     * attached before any click.
     */
    public DwnIntroStepListener dwnIntroStepListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement DwnIntroStepListener fails here at attach time, with
            // the context named in the message.
            dwnIntroStepListener = (DwnIntroStepListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnIntroStepListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpLog.log("DwmIntroStep1Fragment onCreateView");

        View result = inflater.inflate(R.layout.security_dashboard_intro_page1, container, false);

        // Both buttons call the same callback and differ only in the boolean, so the host must
        // read the flag to tell enable from skip.
        result.findViewById(R.id.enableDwmButton).setOnClickListener(view -> dwnIntroStepListener.onIntroStepCompleted(true));
        result.findViewById(R.id.skipDwmButton).setOnClickListener(view -> dwnIntroStepListener.onIntroStepCompleted(false));

        return result;
    }
}
