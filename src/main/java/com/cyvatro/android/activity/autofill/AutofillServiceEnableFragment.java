/*
 * Shows the screen asking the user to turn on the Oreo autofill service and reports the choice to
 * the hosting activity: the turn-on button sends true and the skip button sends false through
 * onAutofillStepCompleted. The host must implement AutofillEnableStepListener.
 */
package com.cyvatro.android.activity.autofill;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;

public class AutofillServiceEnableFragment extends Fragment {
    public AutofillEnableStepListener stepListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here, when the fragment is attached,
        // with a message naming the context, rather than later at the first click.
        try {
            this.stepListener = (AutofillEnableStepListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AutofillEnableStepListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.fragment_enable_autofill, container, false);
        
        TextView activeAutofillTextView = rootLayout.findViewById(R.id.active_autofill_textView);
        // The prompt text is a format string filled with the app name.
        activeAutofillTextView.setText(getString(R.string.active_autofill_text_for_oreo, getString(R.string.app_name)));

        rootLayout.findViewById(R.id.turn_on_autofill_button).setOnClickListener(view -> stepListener.onAutofillStepCompleted(true));
        rootLayout.findViewById(R.id.skip_autofill_button).setOnClickListener(view -> stepListener.onAutofillStepCompleted(false));
        return rootLayout;
    }
}
