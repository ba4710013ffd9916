/*
 * Shows a four-digit PIN unlock screen. Keystrokes go into one hidden numeric field, and its text
 * is copied one character per box into four masked display boxes. When the fourth digit arrives,
 * the PIN is hashed and compared with the value stored in SettingsPref. On a match, the stored
 * master password and TFA key go to the injected UnlockEventListener. On a miss, an error toast is
 * shown, and the fifth miss in a row (counted across fragment instances) reports the limit to the
 * listener instead.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;
import com.cyvatro.android.core.data.UnlockEncryptedValueManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;

import javax.inject.Inject;

public class PinFragment extends Fragment implements UnlockActivity.BackgroundColorOverride
{
  @Inject
  UnlockEventListener unlockEventListener;

  /**
   * Misses 1 to 4 show a toast; the miss that brings the counter to 5 calls onUnlockLimitExceed.
   */
  public final int INVALID_ATTEMPT_THRESHOLD = 5;
  public View view = null;

  /**
   * The keyboard types only into inputField; field1 to field4 just display its characters.
   */
  public EditText inputField;
  public EditText field1;
  public EditText field2;
  public EditText field3;
  public EditText field4;
  // Static, because UnlockActivity.onStart shows a new PinFragment each time; a per-fragment count
  // would restart there. Cleared on a right PIN and when the user is sent to the master password.
  public static int invalidAttemptCounter;

  /**
   * Set after a rejected PIN and cleared on the next text change.
   */
  public boolean wrongpion = false;


  public PinFragment()
  {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    view = inflater.inflate(R.layout.activity_pin, container, false);

    SpLog.log("PinFragment oncreate");
    TextView underlinedText = view.findViewById(R.id.unlockUseMaster);
    underlinedText.setPaintFlags(underlinedText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    // Resetting the shared counter here means misses made before switching to the master password
    // do not carry over to a later PIN screen.
    underlinedText.setOnClickListener(v -> { invalidAttemptCounter = 0; unlockEventListener.onUnlockWannaInputMasterPassword(); });

    Toolbar toolbarActivity = view.findViewById(R.id.toolbar_actionbar);
    toolbarActivity.setVisibility(View.GONE);

    field1 = view.findViewById(R.id.field1);
    field2 = view.findViewById(R.id.field2);
    field3 = view.findViewById(R.id.field3);
    field4 = view.findViewById(R.id.field4);

    // The password variation masks each mirrored digit in its box.
    field1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    field2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    field3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    field4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    inputField = view.findViewById(R.id.inputField);
    inputField.setRawInputType(Configuration.KEYBOARD_12KEY);
    // Numeric, masked and without suggestions, so typed digits are not offered back as
    // completions.
    inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    // A display box that takes focus passes it on to inputField, so tapping a box still types into
    // the hidden field.
    field1.setOnFocusChangeListener(new PINFocusListener());
    field2.setOnFocusChangeListener(new PINFocusListener());
    field3.setOnFocusChangeListener(new PINFocusListener());
    field4.setOnFocusChangeListener(new PINFocusListener());
    inputField.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
        String unhashedPin=s.toString();
        if(wrongpion)
        {
          wrongpion=false;

        }
        EditText[] fields = new EditText[4];

        fields[0] = field1;
        fields[1] = field2;
        fields[2] = field3;
        fields[3] = field4;

        // Every box is rewritten on each change: for text "37", field1 gets "3", field2 gets "7",
        // and field3 and field4 are cleared, so a deleted digit also clears its box.
        for (int i = 0; i < 4; i++)
        {
          if (i < s.length())
          {
            fields[i].setText(String.valueOf(s.charAt(i)));
          }
          else
          {
            fields[i].setText("");
          }
        }
        // A check runs only at exactly four characters. processPin clears inputField, which calls
        // this watcher again with length 0 and blanks all boxes.
        if(s.length() == 4)
        {
          processPin(MiscMethods.getSHA256Hash(unhashedPin));
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
      }
    });




    initUnlockReason(view);

    EditTextFocus.requestFocus(inputField);

    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Injection has to run here so unlockEventListener is set before the click and text listeners
    // from onCreateView can fire.
    InjectorKt.getAppInjector(context).inject(this);
  }

  private void processPin(String hashedPin)
  {
    String validPin;

    validPin = SettingsPref.getInstance().getPin();
    // The fields are cleared before either outcome, so every attempt starts from an empty input.
    inputFieldReset();
    if(!hashedPin.equals(validPin))
    {
      invalidAttemptCounter++;

      // Example: a counter of 4 becomes 5 on this miss, which is not below 5, so it goes back to 0
      // and the limit is reported.
      if(invalidAttemptCounter < INVALID_ATTEMPT_THRESHOLD)
      {
        SpDialogs.showToast(getActivity(),getResources().getString(R.string.invalid_pin), true, SpDialogs.ToastStyle.ERROR);
        wrongpion = true;
      }
      else
      {
        invalidAttemptCounter = 0;
        unlockEventListener.onUnlockLimitExceed(getResources().getString(R.string.invalid_pin_quota));
      }
    }
    else
    {
      invalidAttemptCounter = 0;
      // On success the listener gets the values from getXMasterPassword and getXTfaKey; the PIN
      // itself is not passed on.
      UnlockEncryptedValueManager xManager = CyvaTroApp.getAppContext().getSpAppManager().getUnlockEncryptedValueManager();

      unlockEventListener.onUnlockStoredCredentials(xManager.getXMasterPassword(), xManager.getXTfaKey());
    }
  }

  public final void inputFieldReset()
  {
    field1.setText("");
    field2.setText("");
    field3.setText("");
    field4.setText("");
    inputField.setText("");
  }

  @Override
  public int getBgColor()
  {
    return getResources().getColor(R.color.background_main);
  }

  private void initUnlockReason(final View layout)
  {
    BaseUnlockFragment.initUnlockReasonStatic(layout, getActivity());
  }

  /**
   * Attached to all four display boxes; only a gain of focus is acted on, and a loss of focus is
   * just logged.
   */
  public class PINFocusListener implements View.OnFocusChangeListener
  {
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
      SpLog.logError("Focus changed");
      if(hasFocus)
      {
        EditTextFocus.requestFocus(inputField);
      }
    }
  }
}
