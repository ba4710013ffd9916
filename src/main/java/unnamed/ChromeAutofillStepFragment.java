/*
 * Shows one step of enabling a third-party autofill service, with a text naming this app and
 * buttons to turn the setting on or skip it. Both buttons share ChromeAutofillClickListener and
 * are told apart by its second argument.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatro.android.activity.autofill.AutofillEnableActivity;

public class ChromeAutofillStepFragment extends BaseFragment {
    public AutofillEnableActivity activity;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any host that is not an AutofillEnableActivity makes this cast fail, and the
            // exception is passed to Dispatcher.throwClassCastWithMessage with the context and a
            // message.
            activity = (AutofillEnableActivity) context;
        } catch (ClassCastException e) {
            Dispatcher.throwClassCastWithMessage(context,
                    " must implement AutofillEnableStepListener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enable_chrome_third_party_autofill_service, container, false);

        TextView text = view.findViewById(R.id.turn_on_chrome_autofill_textView);
        // The app name fills the format argument of the instruction string.
        text.setText(getString(R.string.autofill_settings_chrome_text, getString(R.string.app_name)));

        // Code 0 is given to the turn-on button and 1 to the skip button; each listener gets this
        // fragment.
        view.findViewById(R.id.turn_on_chrome_autofill_button).setOnClickListener(new ChromeAutofillClickListener(this, 0));
        view.findViewById(R.id.skip_chrome_autofill_button).setOnClickListener(new ChromeAutofillClickListener(this, 1));

        return view;
    }
}
