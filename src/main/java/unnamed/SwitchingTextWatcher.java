package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cyvatro.android.widget.SearchInputView;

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

  public SwitchingTextWatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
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
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    int kind = this.kind;
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    int kindSwitch = this.kind;
    int visibility = View.GONE;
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
        // Only the unnamed AccountFragment (a second copy left out of the build) sets a listener;
        // its search refresh stands aside in SwitchingTextWatcherUncalled.onQueryChanged.
        break;
      }
    }
  }
}
