package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.core.data.UnlockEncryptedValueManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.widget.SearchInputView;
import com.cyvatro.android.misc.MiscMethods;

/**
 * Text watcher shared by several screens; {@code kind} selects which screen's behaviour runs.
 */
public final class SwitchingTextWatcher implements TextWatcher {
  /**
   * kind must match target's type: 0 AccountFragment, 1 CreateMasterPasswordFragment, 2 TextView,
   * 3 FrwActivity_3_3, 4 PinUnlockFragment, 6 SearchInputView, 7 appcompat
   * SearchView (5, PinSetupActivity's input, stands in that activity). Any other value is treated
   * as a material SearchView in onTextChanged. A mismatch
   * throws ClassCastException on the first event.
   */
  public final int kind;
  public final Object target;

  public SwitchingTextWatcher(Object obj, int kind) {
    this.kind = kind;
    this.target = obj;
  }

  private final void onEditableA(Editable editable) {
  }

  private final void onEditableB(Editable editable) {
  }

  private final void onEditableC(Editable editable) {
  }

  private final void onSequenceD(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceE(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceF(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceG(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceH(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceI(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceJ(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceK(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceL(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceM(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceN(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceO(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceP(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceQ(int use, int count, int after, CharSequence charSequence) {
  }

  private final void onSequenceR(int use, int count, int after, CharSequence charSequence) {
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    int kind = this.kind;
    Object target = this.target;
    switch (kind) {
      case 0: {
        AccountFragment accountFragment = (AccountFragment) target;
        if (accountFragment.v() && accountFragment.f0() instanceof AccountHost) {
          accountFragment.updateAccountInfo(accountFragment.getAccountId());
        }
        break;
      }
      case 1: {
        String editableString = editable.toString();
        CreateMasterPasswordFragment createMasterPasswordFragment = (CreateMasterPasswordFragment) target;
        createMasterPasswordFragment.updateRequirementIndicators(editableString);
        break;
      }
      case 2: {
        TextView textView = (TextView) target;
        // 8 is View.GONE, so any edit hides this view.
        textView.setVisibility(8);
        break;
      }
      case 4: {
        String inputString = editable.toString();
        PinUnlockFragment unlockFragment = (PinUnlockFragment) target;
        if (unlockFragment.invalidPinShown) {
          unlockFragment.invalidPinShown = false;
        }
        EditText firstDigit = unlockFragment.pinDigit1;
        EditText secondDigit = unlockFragment.pinDigit2;
        EditText thirdDigit = unlockFragment.pinDigit3;
        EditText fourthDigit = unlockFragment.pinDigit4;
        // The input field holds the whole PIN and each of the four boxes mirrors one character.
        // Example: "12" fills boxes 1 and 2 and blanks boxes 3 and 4.
        final EditText[] editTextArray = new EditText[]{firstDigit, secondDigit, thirdDigit, fourthDigit};
        for (int i = 0; i < 4; i++) {
          if (i < editable.length()) {
            editTextArray[i].setText(String.valueOf(editable.charAt(i)));
          } else {
            editTextArray[i].setText("");
          }
        }
        PinUnlockFragment pinFragment = (PinUnlockFragment) target;
        // A check runs only at exactly four characters. Every field is cleared before the
        // comparison, so each attempt starts from empty whatever the outcome.
        if (editable.length() == 4) {
          // Only the encoded form is compared with the stored PIN.
          String encodedPin = MiscMethods.getSHA256Hash(inputString);
          String storedPin = SettingsPref.getInstance().getPin();
          EditText clearedFirstDigit = pinFragment.pinDigit1;
          clearedFirstDigit.setText("");
          EditText clearedSecondDigit = pinFragment.pinDigit2;
          clearedSecondDigit.setText("");
          EditText clearedThirdDigit = pinFragment.pinDigit3;
          clearedThirdDigit.setText("");
          EditText clearedFourthDigit = pinFragment.pinDigit4;
          clearedFourthDigit.setText("");
          EditText clearedInput = pinFragment.pinInput;
          clearedInput.setText("");
          if (encodedPin.equals(storedPin)) {
            UnlockEncryptedValueManager valueManager = CyvaTroApp.getInstance().getSpAppManager().getUnlockEncryptedValueManager();
            String masterPassword = valueManager.getXMasterPassword();
            String tfaKey = valueManager.getXTfaKey();
            UnlockController controller = pinFragment.unlockController;
            controller.unlock(masterPassword, tfaKey);
          } else {
            pinFragment.failedAttempts++;
            // Failed attempts 1 to 4 show an error message; from the fifth on, unlocking switches
            // to the master password.
            if ((pinFragment.failedAttempts < 5)) {
              String invalidPin = pinFragment.o().getString(StringResourceIds.invalid_pin);
              Context context = pinFragment.g();
              SpDialogs.showToast(context, invalidPin, true, SpDialogs.ToastStyle.ERROR);
              pinFragment.invalidPinShown = true;
            } else {
              // Too many failed attempts: fall back to the master password
              String invalidPinQuota = pinFragment.o().getString(StringResourceIds.invalid_pin_quota);
              pinFragment.unlockController.unlockMethodListener.accept(UnlockMethod.MASTER_PASSWORD);
              // The quota message is passed on through the main thread.
              SourceUtils.runOnMainThread(new MainThreadRunnable(20, pinFragment.unlockController, invalidPinQuota));
            }
          }
        }
        break;
      }
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    int kind = this.kind;
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int use, int index, int count) {
    int kindSwitch = this.kind;
    // 8 is View.GONE and 0 is View.VISIBLE.
    int visibility = 8;
    Object targetView = this.target;
    switch (kindSwitch) {
      case 0:
        break;
      case 1:
        break;
      case 2:
        break;
      case 3:
        break;
      case 4:
        break;
      case 5:
        break;
      case 6: {
        SearchInputView searchInputView = (SearchInputView) targetView;
        searchInputView.updateViewState();
        OnQueryChangedListener listener = searchInputView.queryChangedListener;
        if ((listener != null)) {
          String query = charSequence.toString();
          // The listener must be an AlarmStatus whose owner is SearchBindings and whose payload is
          // ItemState; anything else fails the cast.
          AlarmStatus status = (AlarmStatus) listener;
          SearchBindings bindings = (SearchBindings) status.owner;
          ItemState state = (ItemState) status.payload;
          // Unchanged text skips the refresh, so repeated events with the same query do no work.
          if (!state.label.equals(query)) {
            state.label = query;
            LoginActionHandler handler = (LoginActionHandler) bindings.loginActionHandler;
            if (handler != null) {
              AccountFragment accountFragment = handler.fragment;
              accountFragment.refreshViews();
              if (accountFragment.hasSelection()) {
                accountFragment.updateToolbar2();
              }
              if ((accountFragment.displayMode == 1)) {
                RecyclerView recyclerView = accountFragment.loginsRecyclerView;
                if (recyclerView != null) {
                  int position = 0;
                  recyclerView.i0(position);
                }
              }
            }
          }
        }
        break;
      }
      case 7: {
        SearchView searchView = (SearchView) targetView;
        boolean empty = TextUtils.isEmpty(searchView.i0 = searchView.x.getText());
        searchView.v(!empty);
        if (searchView.g0 && !searchView.W && empty) {
          searchView.C.setVisibility(8);
          visibility = 0;
        }
        searchView.E.setVisibility(visibility);
        searchView.r();
        searchView.u();
        if ((searchView.S != null && !TextUtils.equals(charSequence, searchView.h0))) {
          searchView.S.g(charSequence.toString());
        }
        // This is stored only after the comparison above, so the next call compares against this
        // text.
        searchView.h0 = charSequence.toString();
        return;
      }
      default: {
        com.google.android.material.search.SearchView materialSearchView = (com.google.android.material.search.SearchView) targetView;
        // Visible only while the text is non-empty.
        if ((charSequence.length() > 0)) {
          visibility = 0;
        }
        materialSearchView.t.setVisibility(visibility);
        return;
      }
    }
  }
}
