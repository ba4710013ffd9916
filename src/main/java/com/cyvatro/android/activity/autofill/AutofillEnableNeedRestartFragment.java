/*
 * Shows the final autofill setup notice with the app name inserted into its text. Its one wired
 * button reports true to the host.
 */
package com.cyvatro.android.activity.autofill;

import com.cyvatro.android.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


public class AutofillEnableNeedRestartFragment extends Fragment{

    public AutofillEnableStepListener stepListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AutofillEnableStepListener, or attaching fails with a
        // ClassCastException whose message names the context.
        try {
            stepListener = (AutofillEnableStepListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement AutofillEnableStepListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_enable_autofill_need_restart, container, false);
        TextView desText = (TextView) v.findViewById(R.id.autofill_setup_complete_textView);
        desText.setText(getString(R.string.active_autofill_setup_complete_details1, getString(R.string.app_name)));

        // stepListener is read at click time, after onAttach has set it.
        v.findViewById(R.id.understand_button).setOnClickListener(v1 -> stepListener.onAutofillStepCompleted(true));

        return v;
    }

}
