/*
 * Shows a screen for entering a numeric two-factor code of at most six digits, with an unlock
 * button and a link for users who have no code. The unlock controller is fetched when the fragment
 * attaches, and onCreateView builds the view and its listeners. The highlight subscription made in
 * onCreateView is disposed in onStop. The presenter binds a text watcher to the code field in
 * onResume and is cleared in onPause and again in onDestroy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.logging.SpLog;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.disposables.DisposableHelper;

public class TfaCodeFragment extends BaseFragment {
  public View rootView = null;
  public EditText codeEditText;
  public View unlockButton;
  public UnlockController sessionManager;
  public final RequestHelper presenter = new RequestHelper(9, false);
  public LambdaObserver highlightSubscription;

  @Override
  public final void onAttach(Context context) {
    SpLog.logInfo("TFACodeFragment.onAttach");
    super.onAttach(context);

    sessionManager = AppComponentProvider.from(context).unlockController();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(ce3.fragment_tfacode, container, false);
    SpLog.logInfo("TFACodeFragment onCreateView");

    codeEditText = rootView.findViewById(ld3.tfaCodeEditText);
    // The cast requires the host activity to be an SpActivity, otherwise a ClassCastException is
    // thrown.
    final TaskSubmitter editTextHighlightNotifier = ((SpActivity) getHostActivity())
        .editTextHighlightNotifier;
    // onStop disposes the subscription stored here, so onCreateView must run before onStop.
    highlightSubscription = editTextHighlightNotifier.submit(HighlightType.code, new DeferredActionRunnable(this, 19));

    // The later setInputType call sets the type again, so number input is what stays in effect.
    codeEditText.setRawInputType(InputType.TYPE_CLASS_PHONE);
    codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

    // The length filter drops any characters beyond the sixth, whether typed or pasted.
    codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

    EditState editState = new EditState(getHostActivity(), rootView, codeEditText);
    // One EditState serves both as the layout listener and, wrapped, as the text watcher, so
    // layout and text events update the same state.
    codeEditText.getViewTreeObserver().addOnGlobalLayoutListener(editState);
    codeEditText.addTextChangedListener(new DirtyMarkingWatcher(editState, 2));

    codeEditText.setImeOptions(6);
    codeEditText.setOnEditorActionListener(new EditorActionHandler2(this, 5));
    ParcelWriter.prepareEditText(codeEditText, false);

    unlockButton = rootView.findViewById(ld3.unlockButton);
    Drawable drawable = DrawableUtils.loadTintedDrawable(getHostActivity(), dd3.ic_unlocked, nc3.white);
    Button button = unlockButton.findViewById(ld3.button);
    button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    unlockButton.setOnClickListener(new UnlockActionListener(this, 0));
    TextView notHavingCodeText = rootView.findViewById(ld3.dontHaveCodeLayout).findViewById(ld3.dontHaveCodeText);
    // ORing in the underline flag keeps the paint flags already set.
    notHavingCodeText.setPaintFlags(notHavingCodeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    notHavingCodeText.setOnClickListener(new UnlockActionListener(this, 1));

    SpLog.logInfo("TFACodeFragment onCreateView finished");
    return rootView;
  }

  @Override
  public final void onDestroy() {
    SpLog.logInfo("TFACodeFragment onDestroy");
    presenter.clear();
    super.onDestroy();
  }

  @Override
  public final void onStop() {
    // getClass() throws a NullPointerException if no subscription was ever assigned, before
    // dispose is reached.
    highlightSubscription.getClass();
    DisposableHelper.dispose(highlightSubscription);
    super.onStop();
  }

  @Override
  public final void onResume() {
    super.onResume();

    presenter.bindTextWatcher(6, 6, codeEditText);
  }

  @Override
  public final void onPause() {
    super.onPause();
    presenter.clear();
  }
}
