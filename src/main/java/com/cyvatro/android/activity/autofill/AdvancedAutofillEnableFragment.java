/*
 * Shows the advanced autofill step with the app name inserted into its description, and reports
 * the user's choice to the host activity: true for the turn-on button, false for skip.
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


public class AdvancedAutofillEnableFragment extends Fragment{

    public AutofillEnableStepListener stepListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts must implement AutofillEnableStepListener, or attaching fails with a
        // ClassCastException naming the context. The listener is set here, before the view exists,
        // so the click handlers below can rely on it.
        try {
            stepListener = (AutofillEnableStepListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement AutofillEnableStepListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_enable_advanced_autofill, container, false);
        TextView desText = (TextView) v.findViewById(R.id.active_accessibility_textView);
        desText.setText(getString(R.string.active_autofill_text_1_for_a11y, getString(R.string.app_name)));

        v.findViewById(R.id.turn_on_accessibility_button).setOnClickListener(v1 -> {
            stepListener.onAutofillStepCompleted(true);
        });

        v.findViewById(R.id.skip_accessibility_button).setOnClickListener(v1 -> {
            stepListener.onAutofillStepCompleted(false);
        });

        return v;
    }

}
