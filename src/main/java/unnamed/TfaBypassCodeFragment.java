/*
 * Fragment screen for entering a numeric bypass code: it inflates the layout, configures the code
 * field and unlock button, and ties helpers to the lifecycle. The unlock controller is fetched on
 * attach, and the highlight registration made in onCreateView is disposed in onDestroyView. The
 * input helper binds its text watcher in onStart and is cleared in both onStop and onDestroy.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.logging.SpLog;
import io.reactivex.internal.observers.LambdaObserver;

public class TfaBypassCodeFragment extends BaseFragment {
    public View rootView = null;

    public AssetsFontEditText codeEditText;

    public LambdaObserver highlightRegistration;
    public UnlockController unlockController;
    public View unlockButton;

    public final RequestHelper inputHelper = new RequestHelper(9, false);

    @Override
    public final void onAttach(Context context) {
        SpLog.logInfo("TFABypassCodeFragment.onAttach");
        super.onAttach(context);
        // Fetched on attach, so the controller exists before the view is created.
        unlockController = AppComponents.from(context).unlockControllerProvider.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutIds2.fragment_tfacode, container, false);

        SpLog.logInfo("TFABypassCodeFragment onCreateView");

        TextView msgText = rootView.findViewById(ViewIds.msgText);
        msgText.setText(getString(StringResourceIds.bypass_code_request_text2));
        codeEditText = rootView.findViewById(ViewIds.tfaCodeEditText);
        // The cast requires the host activity to be an SpActivity and throws ClassCastException
        // for any other host.
        SpActivity activity = (SpActivity) getActivity();
        // Registers for pin highlights, keeping the returned observer so onDestroyView can dispose
        // it.
        highlightRegistration = activity.editTextHighlightNotifier.register(HighlightType.pin, new DeferredActionRunnable(this, 18));
        codeEditText.setRawInputType(Configuration.KEYBOARD_12KEY);
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps typed input at 10 characters.
        codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        codeEditText.setCustomHint(getString(StringResourceIds.frw_3_1_pinfieldtext));

        // One EditState watches the field's layout passes and, through DirtyMarkingWatcher, its
        // text edits.
        EditState editState = new EditState(getActivity(), rootView, codeEditText);
        codeEditText.getViewTreeObserver().addOnGlobalLayoutListener(editState);
        codeEditText.addTextChangedListener(new DirtyMarkingWatcher(editState, 1));

        codeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The Done action goes to EditorActionHandler2, and taps on the unlock button go to
        // ViewClickDispatcher.
        codeEditText.setOnEditorActionListener(new EditorActionHandler2(this, 4));

        ParcelWriter.focusEditText(codeEditText, false);

        unlockButton = rootView.findViewById(ViewIds.unlockButton);

        // The unlock icon is tinted white and set as the button's left compound drawable.
        Drawable icBack = DrawableUtils.loadTintedDrawable(getActivity(), DrawableResources.ic_unlocked, ColorResources.white);
        ((Button)unlockButton.findViewById(ViewIds.button)).setCompoundDrawablesWithIntrinsicBounds(icBack, null, null, null);
        unlockButton.setOnClickListener(new ViewClickDispatcher(this, 15));

        // The layout section with this id is hidden on this screen.
        rootView.findViewById(ViewIds.dontHaveCodeLayout).setVisibility(View.GONE);

        SpLog.logInfo("TFABypassCodeFragment onCreateView finished");

        return rootView;
    }

    @Override
    public final void onDestroy() {
        SpLog.logInfo("TFABypassCodeFragment onDestroy");
        // Destroy the inputHelper
        inputHelper.clear();
        // Each lifecycle override here sets called directly instead of invoking the superclass
        // method.
        called = true;
    }

    @Override
    public final void onDestroyView() {
        highlightRegistration.dispose();
        called = true;
    }

    @Override
    public final void onStart() {
        called = true;

        // Binding happens on every start and is paired with clear in onStop, so each visible
        // period gets one bind and one clear.
        inputHelper.bindTextWatcher(10, 10, codeEditText);
    }

    @Override
    public final void onStop() {
        called = true;

        inputHelper.clear();
    }
}
