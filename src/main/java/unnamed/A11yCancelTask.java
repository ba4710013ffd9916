/*
 * Runnable that either records a successful unlock on an accessibility UI activity or sends that
 * activity's cancel response and closes it, depending on the integer mode given at construction.
 * It writes only to the activity's fields and to the activity's static result consumers.
 */
package unnamed;

import android.util.Log;

import com.cyvatro.android.autofill.SpItemAutofill;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.autofill.apis.a11y.bw.BWResult;
import com.cyvatro.android.autofill.apis.a11y.bw.BWState;

import java.util.ArrayList;

public final class A11yCancelTask implements Runnable {
    public final int mode;
    public final A11yUiActivity activity;

    public A11yCancelTask(A11yUiActivity spA11yUiActivity, int mode) {
        this.mode = mode;
        this.activity = spA11yUiActivity;
    }


    @Override
    public final void run() {
        int mode = this.mode;
        final A11yUiActivity activity = this.activity;
        // Any mode other than 0 cancels the request and closes the activity
        switch (mode) {
            // Mode 0 only records success and leaves the activity open.
            case 0 -> activity.unlockResult = Boolean.TRUE;
            default -> {
                activity.appManager.getSpAutolock().freeAutolock();
                Log.e("SpLog", "A11yUiActivity: Send cancel response");
                // With a non-empty pkg_verify extra, the cancel goes out as a DECLINED result for
                // that package's info; otherwise an autofill item with an empty list is relayed.
                if (!StringUtils.isEmpty(activity.getIntent().getStringExtra("pkg_verify")))
                    A11yUiActivity.getBlackWhitelistApp().accept(new BWResult(BWState.DECLINED, activity.packageInfoResolver.getPkgInfo(activity.getIntent().getStringExtra("pkg_verify"))));
                else A11yUiActivity.getSpItemRelay().accept(new SpItemAutofill(new ArrayList<>()));
                // Closes the task only after one of the two responses has been sent.
                activity.finishAndRemoveTask();
            }
        }
    }
}
