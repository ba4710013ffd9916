/*
 * Responds to text edits in a way chosen by kind. The same target field is cast to a password
 * fragment, a view, a PIN unlock screen, an account screen or a search view, depending on the
 * branch. The PIN branch mirrors the typed text into four boxes and, at four characters, either
 * unlocks or counts a failure. A fifth failure falls back to the master password. The search
 * branches keep icons, listeners and the account list in step with the text, and skip work when
 * the query has not changed. kind and target must be set consistently before any call, since no
 * cast is checked.
 */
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
 * Cases of SwitchingTextWatcher that nothing in the built tree creates; they stand aside here.
 */
public abstract class SwitchingTextWatcherUncalled {
    /**
     * Selects the branch. A kind with no case does nothing in afterTextChanged, but in
     * onTextChanged any kind other than 7 is treated as a Material search view.
     */
    public int kind;
    public Object target;

    /**
     * Cases of SwitchingTextWatcher.afterTextChanged whose kinds only the unnamed unlock and password
     * screens create (second copies of activity.unlock and activity.changepassword left out of the
     * build) or nothing creates.
     */
    public final void afterTextChanged(Editable editable) {
    int kind = this.kind;
    Object target = this.target;
        switch (kind) {
      case 1: {
        String editableString = editable.toString();
        CreateMasterPasswordFragment createMasterPasswordFragment = (CreateMasterPasswordFragment) target;
        // Every edit passes the full current text, so the requirement indicators are recomputed
        // from scratch each time.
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
        // The error flag is cleared on the first edit after an error toast.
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
        // Characters past the fourth are ignored by this mirroring loop.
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
            // On a match, the values from getXMasterPassword and getXTfaKey are read and handed to
            // the unlock controller.
            UnlockEncryptedValueManager valueManager = CyvaTroApp.getInstance().getSpAppManager().getUnlockEncryptedValueManager();
            String masterPassword = valueManager.getXMasterPassword();
            String tfaKey = valueManager.getXTfaKey();
            UnlockController controller = pinFragment.unlockController;
            controller.unlock(masterPassword, tfaKey);
          } else {
            // failedAttempts is not reset anywhere in this method, even on success. Example: four
            // wrong PINs leave it at 4, and a fifth wrong PIN takes the fallback branch.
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
              // The unlock method is switched before the quota message is queued for the main
              // thread.
              pinFragment.unlockController.unlockMethodListener.accept(UnlockMethod.MASTER_PASSWORD);
              // The quota message is passed on through the main thread.
              SourceUtils.runOnMainThread(new MainThreadRunnable(20, pinFragment.unlockController, invalidPinQuota));
            }
          }
        }
        break;
      }
      case 0: {
        AccountFragment accountFragment = (AccountFragment) target;
        // The account info is refreshed only when v() is true and f0() is an AccountHost.
        // Otherwise the edit is ignored.
        if (accountFragment.v() && accountFragment.f0() instanceof AccountHost) {
          accountFragment.updateAccountInfo(accountFragment.getAccountId());
        }
        break;
      }
        }
    }

    /**
     * Cases of SwitchingTextWatcher.onTextChanged for appcompat's and Material's SearchView (library
     * copies; nothing in the built tree creates these kinds).
     */
    public final void onTextChanged(CharSequence charSequence, int use, int index, int count) {
    int kindSwitch = this.kind;
    // 8 is View.GONE and 0 is View.VISIBLE.
    int visibility = 8;
    Object targetView = this.target;
        switch (kindSwitch) {
      case 7: {
        SearchView searchView = (SearchView) targetView;
        // Emptiness is taken from x's text rather than from charSequence, and that text is stored
        // in i0 along the way.
        boolean empty = TextUtils.isEmpty(searchView.i0 = searchView.x.getText());
        searchView.v(!empty);
        // Only when g0 is true, W is false and the text is empty is C hidden and E shown. In every
        // other case E is hidden.
        if (searchView.g0 && !searchView.W && empty) {
          searchView.C.setVisibility(8);
          visibility = 0;
        }
        searchView.E.setVisibility(visibility);
        searchView.r();
        searchView.u();
        // S is told only when it is set and the text differs from the previous h0.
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

    /**
     * The rest of SwitchingTextWatcher's kind 6 (SearchInputView's watcher): the search refresh of
     * the listener that only the unnamed AccountFragment, a second copy, sets.
     */
    public final void onQueryChanged(SearchInputView searchInputView, CharSequence charSequence) {
        // Nothing happens when no query listener is set.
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
              // Only in display mode 1 is the list scrolled back to the top, and only if the
              // RecyclerView exists.
              if ((accountFragment.displayMode == 1)) {
                RecyclerView recyclerView = accountFragment.loginsRecyclerView;
                if (recyclerView != null) {
                  int position = 0;
                  recyclerView.scrollToPosition(position);
                }
              }
            }
          }
        }
    }
}
