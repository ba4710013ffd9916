/*
 * Shows the master-password confirmation screen: it inflates the layout, configures the
 * confirmation field, and wires the visibility toggle, the keyboard action and the create button
 * to handlers that receive this fragment. The host must implement OnMasterPasswordListener, which
 * onAttach captures before the view is created.
 */
package unnamed;

import com.cyvatro.android.fontviews.AssetsFontSpan;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvatro.android.logging.SpLog;

public class ConfirmPasswordFragment extends BaseFragment {

    public EditText confirmPasswordField;
    public View createButton;

    public OnMasterPasswordListener listener;

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            listener = (OnMasterPasswordListener)context;
        }
        catch (ClassCastException e)
        {
            // A host that does not implement the interface is reported through ErrorHelper with
            // the host and the message. The assignment was skipped, so listener keeps its earlier
            // value.
            ErrorHelper.throwClassCastWithString(context, " must implement OnMasterPasswordListener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpLog.logInfo("EnterMAsterPasswordFragment onCreateView");
        View rootView = inflater.inflate(LayoutIds2.fragment_master_password_confirm, container, false);


        String confirmFormatString = getResources().getString(StringResourceIds.confirm_master_password);
        SpannableString confirmString = new SpannableString(confirmFormatString);
        confirmString.setSpan(new AssetsFontSpan(getContext(), "fonts/Roboto-Regular.ttf"), 0, confirmString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        createButton = rootView.findViewById(ViewIds.createButton);
        confirmPasswordField = (EditText)rootView.findViewById(ViewIds.confirmPasswordField);
        ImageView viewConfirmPasswordImage = (ImageView)rootView.findViewById(ViewIds.viewConfirmPasswordImage);


        // Listeners are attached only after createButton and confirmPasswordField are assigned, so
        // a handler invoked on this fragment finds both fields set.
        viewConfirmPasswordImage.setOnTouchListener( new PasswordToggleTouchListener(this, 1) );

        confirmPasswordField.setText( null );
        // The IME action set here is the one the keyboard reports to the editor-action handler
        // attached next, so changing it changes which action that handler sees.
        confirmPasswordField.setImeOptions( 6 );
        confirmPasswordField.setOnEditorActionListener(
                    new EditorActionHandler2(this, 1) );

        createButton.setOnClickListener( new ViewClickDispatcher(this, 7));


        ParcelWriter.setPasswordMask(confirmPasswordField, false);


        return rootView;
    }
}
