/*
 * Base fragment for a password unlock screen. bindViews wires the password field: it hides the
 * sticky ID labels, subscribes to the host activity's password highlight notifier, and shares one
 * EditState between a layout listener, a text watcher and the show-password toggle.
 * setupForgotLink and setupUnlockButton attach click handlers to their views. onResume clears the
 * field and onDestroyView disposes the highlight subscription, so bindViews must run before either
 * of them. showUnlockReason shows a message chosen from the activity's UNLOCK_REASON extra.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.core.SpAppManager;
import io.reactivex.internal.observers.LambdaObserver;

public abstract class PasswordUnlockFragment extends BaseFragment {
    public View forgotLayout;
    public EditText passwordEditText;
    public SpAppManager appManager;
    public TextView stickyIdView;
    public TextView secondaryStickyIdView;
    /**
     * Set in bindViews and disposed in onDestroyView.
     */
    public LambdaObserver editTextHighlightRegistration;
    public AutofillLauncher settings;
    public AboutFragmentContext navigator;
    public ProtocolVersionValidator lockState;

    @Override
    public void onPause() {
        // Setting mCalled satisfies the Fragment framework's check, made after each lifecycle
        // callback, that the super method ran; without it a SuperNotCalledException is thrown.
        mCalled = true;
        if (forgotLayout != null) {
            // The fade runs only while the forgot layout is showing; the layout stays null until
            // setupForgotLink runs.
            if (forgotLayout.getVisibility() == View.VISIBLE) {
                YoYo.with(Techniques.FadeOut)
                        .duration(forgotLayout.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime))
                        .withListener(new EditorFocusNavigator(1, forgotLayout))
                        .playOn(forgotLayout);
            }
        }
    }

    public final void setupForgotLink(View rootView) {
        forgotLayout = rootView.findViewById(ViewIds.forgotLayout);
        TextView sendEmailLink = this.forgotLayout.findViewById(ViewIds.forgotText);
        // OR-ing in the underline flag keeps the paint's other flags.
        sendEmailLink.setPaintFlags(sendEmailLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        sendEmailLink.setOnClickListener(new EditorClickListener(this, 0));
    }

    public final void setupUnlockButton(View rootView) {
        final View unlockButton = rootView.findViewById(ViewIds.unlockButton);
        final Drawable unlockDrawable = DrawableUtils.loadTintedDrawable(getContext(), DrawableResources.ic_unlocked, ColorResources.white);
        Button button = unlockButton.findViewById(ViewIds.button);
        // The tinted unlock icon goes on the left of the inner button's text.
        button.setCompoundDrawablesWithIntrinsicBounds(unlockDrawable, null, null, null);
        unlockButton.setOnClickListener(new EditorClickListener(this, 1));
    }

    public final void bindViews(View rootView) {
        passwordEditText = rootView.findViewById(ViewIds.passwordEditText);

        stickyIdView = rootView.findViewById(ViewIds.tvwStickyID);
        secondaryStickyIdView = rootView.findViewById(ViewIds.tvwStickyID2);

        // Either label may be absent from a layout; when present it is hidden but still keeps its
        // space.
        if (stickyIdView != null)
            stickyIdView.setVisibility(View.INVISIBLE);
        if (secondaryStickyIdView != null)
            secondaryStickyIdView.setVisibility(View.INVISIBLE);

        // The host activity must be an SpActivity; the returned registration is kept so
        // onDestroyView can dispose it.
        editTextHighlightRegistration = ((SpActivity) getActivity()).editTextHighlightNotifier.submit(HighlightType.password, new RunnablePathBlock(this, 2));
        // One EditState is shared by the layout listener, the text watcher and the visibility
        // toggle, so all three work on the same state.
        EditState state = new EditState(getActivity(), rootView, passwordEditText);
        passwordEditText.getViewTreeObserver().addOnGlobalLayoutListener(state);

        passwordEditText.addTextChangedListener(new DirtyMarkingWatcher(state, 0));

        ((ImageView) rootView.findViewById(ViewIds.viewPasswordImage))
                .setOnTouchListener(new PasswordVisibilityToggle(this, state));

        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEditText.setOnEditorActionListener(new EditorActionListener(this, 1));
    }

    @Override
    public void onResume() {
        // Clears any entered password each time the fragment resumes, which needs bindViews to
        // have set passwordEditText.
        passwordEditText.setText("");
        mCalled = true;
    }

    @Override
    public void onDestroyView() {
        mCalled = true;
        editTextHighlightRegistration.dispose();
    }

    public static void showUnlockReason(View rootView, FragmentActivity activity) {
        TextView unlockReasonText = rootView.findViewById(ViewIds.unlockReasonText);
        if (unlockReasonText != null) {
            // Hidden first, so the text shows only for one of the two known reasons; a missing
            // activity, intent or extra, or any other value, leaves it hidden.
            unlockReasonText.setVisibility(View.GONE);

            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    String unlockReason = intent.getStringExtra("UNLOCK_REASON");
                    if (unlockReason != null) {
                        if ("PASSKEY_CREATE".equals(unlockReason)) {
                            unlockReasonText.setText(StringResourceIds.unlock_reason_passkey_create);
                            unlockReasonText.setVisibility(View.VISIBLE);
                        } else if ("PASSKEY_USE".equals(unlockReason)) {
                            unlockReasonText.setText(StringResourceIds.unlock_reason_passkey_use);
                            unlockReasonText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
