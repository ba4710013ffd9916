/*
 * Runs license-key activation for an Activity. A dialog collects the key, adding dashes and
 * trimming the length as the user types, then submits it. On submit, an AsyncTaskWithDialog calls
 * activateSubscription and then homeCall in doInBackground and keeps any SpcException. In
 * onPostExecute it shows a success dialog, or picks an error alert or snackbar from the
 * exception's last code. The two injected fields are filled in the constructor, so they can be
 * used only after construction returns.
 */
package com.cyvatro.android.license;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.util.HashMap;

import javax.inject.Inject;

public class LicenseActivationFlow {
  @Inject
  SpAppManager spAppManager;
  @Inject
  AndroidAppLauncher androidAppLauncher;

  public final Activity activity;


  public LicenseActivationFlow(Activity activity) {
    this.activity = activity;
    // Injection must run here, before any method reads spAppManager or androidAppLauncher, because
    // both stay null until it does.
    InjectorKt.getAppInjector(activity).inject(this);
  }


  public void startActiveSubscriptionDialog() {
    SPDialog dialog;
    dialog = new SPDialog(activity);
    dialog.setTitle(activity.getString(R.string.frw_6_lic_subtitle));
    dialog.setMessage(activity.getString(R.string.enter_license_key_from_purchase_email));

    LayoutInflater inflater = LayoutInflater.from(activity);
    View urlRegView = inflater.inflate(R.layout.editfield_layout, null);
    final AssetsFontEditText licenseField = ((AssetsFontEditText) urlRegView.findViewById(R.id.urlEditText));
    licenseField.setCustomHint(activity.getString(R.string.license_key));
    licenseField.addTextChangedListener(new TextWatcher() {
      // Holds the length left after the previous edit. A dash is added only while the text grows,
      // so backspacing over a dash does not put it straight back.
      int lastLength = 0;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Keys whose decoded middle segments fall into these ranges use the shorter 20-character form
      private boolean shouldBeShort(String fragment) {
        // The fragment is uppercased, then must match the pattern resource. A fragment that does
        // not match returns false, so the long 27-character form stays allowed.
        String s = fragment.toUpperCase(CyvaTroApp.getLocale());
        if (!s.matches(activity.getString(R.string.regex))) {
          return false;
        }
        // Indices 8–11 lie in the second six-character group and 15–18 in the third. Joined, they
        // give eight hex digits, and parsing them as a long fits the whole 32-bit range without a
        // sign overflow.
        String midSeg = s.substring(8, 12).concat(s.substring(15, 19));
        long number = Long.parseLong(midSeg, 16);
        final long xorMask = 0x54F2E35F;
        // After the XOR, the value counts as short if it is at least 34740 or falls between 34449
        // and 34551 inclusive.
        number ^= xorMask;
        if (number >= 34740)
          return true;
        return number >= 34449 && number <= 34551;
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Dash rule traced: len/6 - len%6 == 1 holds below 27 only for 6 (1-0), 13 (2-1) and 20
        // (3-2). So the sixth, twelfth and eighteenth key characters each get a dash after them,
        // giving AAAAAA-BBBBBB-CCCCCC-DDDDDD, which is 27 characters.
        if (s.length() != 27) {
          if (s.length() > 27) {
            // setText calls afterTextChanged again. That pass sees exactly 27 characters and only
            // updates lastLength.
            licenseField.setText(s.toString().substring(0, 27));
            licenseField.setSelection(licenseField.getText().toString().length());
          } else if (s.length() > 20) {
            // For 21 to 26 characters, if the first 20 form a short key, the extra characters are
            // cut off so the field stays at 20.
            String fragment = s.toString().substring(0, 20);
            if (shouldBeShort(fragment)) {
              licenseField.setText(s.toString().substring(0, 20));
              licenseField.setSelection(licenseField.getText().toString().length());
            }
          } else if (s.length() / 6 - s.length() % 6 == 1 && lastLength < s.length()) {
            // At length 20 no trailing dash is added when the text is a short key, because a short
            // key ends there.
            if (s.length() == 20 ? !shouldBeShort(s.toString()) : true) {
              licenseField.setText(s + "-");
              licenseField.setSelection(licenseField.getText().toString().length());
            }
          }
        }
        // Read from the field rather than from s, because setText above may have replaced the
        // content.
        lastLength = licenseField.getText().toString().length();
      }
    });
    licenseField.setImeOptions(EditorInfo.IME_ACTION_DONE);
    // Both the Done action and the positive button submit the field's raw text. No length or
    // format check happens here.
    licenseField.setOnEditorActionListener((v, actionId, event) -> {
      if (KeyboardHandler.isDonePressed(v, actionId, event)) {
        startActivateSubscription(licenseField.getText().toString());
        return true;
      }
      return false;
    });
    dialog.addWidgetView(urlRegView);
    dialog.setPositiveButton(activity.getString(R.string.activate), v ->
        startActivateSubscription(licenseField.getText().toString()));
    dialog.setNeutralButton(activity.getString(R.string.cancel), null);
    // show keyboard
    Window window = dialog.getWindow();
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    // Together with the visible soft-input mode, this focuses the field once the dialog appears so
    // the user can type at once.
    dialog.setOnShowListener(dialog1 -> EditTextFocus.requestFocus(licenseField));
    dialog.show();
  }

  public final void startActivateSubscription(final String licenseKey) {
    new AsyncTaskWithDialog(activity) {
      // Written in doInBackground and read in onPostExecute. Null means both server calls finished
      // without throwing.
      private SpcException spcException;

      @Override
      public Object doInBackground(Object... params) {
        try {
          SpcManager spc = spAppManager.getSpcManager();
          // homeCall runs only if activateSubscription did not throw. An SpcException from either
          // call skips the rest of the try block.
          spc.activateSubscription(licenseKey);
          spc.homeCall();
        } catch (SpcException e) {
          spcException = e;
        }
        return null;
      }

      @Override
      public void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (spcException == null) {
          onActivateSubscriptionSuccess();
        } else {
          onActivateSubscriptionFail(spcException);
        }
      }

    }.execute();
  }

  public final void onActivateSubscriptionSuccess() {
    SPDialog dialog = new SPDialog(activity);
    dialog.setStyle(0);
    dialog.setTitle(activity.getString(R.string.congratulations));
    dialog.setMessage(activity.getString(R.string.license_key_activated));
    dialog.setPositiveButton(activity.getString(R.string.ok), null);
    // Not cancelable, so only the OK button closes it.
    dialog.setCancelable(false);
    dialog.show();
  }

  public final void show2025LinkableSnackbar() {
    String learnMore = activity.getString(R.string.learn_more);
    // The same learnMore string is put into the message and used as the key of the links map, so
    // the two always match.
    String message = activity.getResources().getString(R.string.err2025_msg, learnMore);
    View.OnClickListener learnMoreClickListener = v -> {
      SpDialogs.dismissSnackbars();
      String faqUrl = activity.getString(R.string.license_activation_faq);
      androidAppLauncher.openBrowserChooser(activity, faqUrl);
    };
    HashMap<String, View.OnClickListener> links = new HashMap<>();
    links.put(learnMore, learnMoreClickListener);
    SpDialogs.showSnackbarWithLinks(
        activity,
        message,
        links,
        null,
        true,
        SpDialogs.ToastStyle.ERROR
    );
  }

  public final void onActivateSubscriptionFail(SpcException spcException) {
    // Code 2024 shows an alert, code 2025 a snackbar linking to the FAQ, and any other code a
    // generic error snackbar built from the exception.
    switch (spcException.getLastSpcCode()) {
      case 2024:
        SpDialogs.showAlert(3,
            activity.getString(R.string.license_key),
            activity.getString(R.string.err2023_msg),
            activity);
        break;
      case 2025:
        show2025LinkableSnackbar();
        break;
      default:
        SpDialogs.showSnackbar(activity, SpDialogs.getMessageForSpcException(spcException),
            true, SpDialogs.ToastStyle.ERROR);
        break;
    }
  }
}
