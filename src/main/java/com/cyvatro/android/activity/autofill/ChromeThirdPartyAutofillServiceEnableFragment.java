/*
 * Shows the screen asking the user to enable Chrome's third-party autofill mode and reports the
 * choice to the hosting activity: the turn-on button sends true and the skip button sends false
 * through onAutofillStepCompleted. The host must implement AutofillEnableStepListener.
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

public class ChromeThirdPartyAutofillServiceEnableFragment extends Fragment {
    public AutofillEnableStepListener stepListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here, at attach time, with a message
        // naming the context, instead of on the first button click.
        try {
            this.stepListener = (AutofillEnableStepListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AutofillEnableStepListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.fragment_enable_chrome_third_party_autofill_service, container, false);

        TextView turnOnAutofillTextView = rootLayout.findViewById(R.id.turn_on_chrome_autofill_textView);
        // The Chrome settings text is a format string filled with the app name.
        turnOnAutofillTextView.setText(getString(R.string.autofill_settings_chrome_text, getString(R.string.app_name)));

        rootLayout.findViewById(R.id.turn_on_chrome_autofill_button).setOnClickListener(view -> stepListener.onAutofillStepCompleted(true));
        rootLayout.findViewById(R.id.skip_chrome_autofill_button).setOnClickListener(view -> stepListener.onAutofillStepCompleted(false));
        return rootLayout;
    }
}
