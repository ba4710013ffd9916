/*
 * Handles a tap on the autofill-enable bottom sheet in one of two ways, fixed by the constructor
 * used to build the listener. Kind 0 opens the given action link through the workflow's navigator,
 * or, when there is no link, launches the enable workflow for the session, and then dismisses the
 * sheet. Kind 1 does the same after first storing the "not ask again" setting.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.core.preferences.SettingsPref;
import kotlin.jvm.internal.Intrinsics;

public final class AutofillClickListener implements View.OnClickListener {

    /**
     * Set to 0 by the (link, fragment, id) constructor and to 1 by the (fragment, link, id)
     * constructor; onClick runs the default branch for every value other than 1.
     */
    public final int kind;
    public final AutofillEnableBottomSheet fragment;
    public final String value;
    public final long sessionId;

    /**
     * Only the argument order separates the two constructors, so swapping the first two arguments
     * at a call site switches the behaviour.
     */
    public AutofillClickListener(final String actionLink,
                                 final AutofillEnableBottomSheet fragment,
                                 final long sessionId) {

        this.kind = 0;
        this.value = actionLink;
        this.fragment = fragment;
        this.sessionId = sessionId;
    }

    public AutofillClickListener(final AutofillEnableBottomSheet fragment,
                                 final String actionLink,
                                 final long sessionId) {

        this.kind = 1;
        this.fragment = fragment;
        this.value = actionLink;
        this.sessionId = sessionId;
    }

    @Override
    public final void onClick(View v) {

        int kind = this.kind;
        long sessId = sessionId;
        String link = this.value;
        AutofillEnableBottomSheet fragm = fragment;

        switch (kind) {

            default:
                if (!KotlinStringUtils.isNullOrEmpty(link)) {

                    AutofillEnableWorkflow wf = fragm.getAutofillEnableWorkflow();
                    FragmentActivity fa = fragm.requireActivity();

                    if (!TextUtils.isEmpty(link)) {

                        wf.navigator.openLink(fa, link);
                    }

                } else {

                    // A null or empty link falls back to launching the enable workflow with the
                    // stored session id.
                    fragm.getAutofillEnableWorkflow().launch(fragm.requireActivity(), sessId);
                }
                // Dismissal runs after either navigation path, so the sheet closes only after the
                // link or the workflow has been started.
                fragm.dismiss();
                break;

            case 1:

                SettingsPref pref = fragm.settingsPref;

                // settingsPref is a late-initialized property; reading it before it is set throws
                // here, before any setting is written or any navigation starts.
                if (pref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsPref");
                    throw null;
                }

                pref.setAutofillEnableNotAskAgain(true);

                if (!KotlinStringUtils.isNullOrEmpty(link)) {

                    AutofillEnableWorkflow wf = fragm.getAutofillEnableWorkflow();
                    FragmentActivity activity = fragm.requireActivity();

                    if (!TextUtils.isEmpty(link)) {

                        wf.navigator.openLink(activity, link);
                    }

                } else {
                    fragm.getAutofillEnableWorkflow().launch(fragm.requireActivity(), sessId);
                }
                fragm.dismiss();

        }

    }


}
