/*
 * Handles two buttons of PinVerificationActivity by action code: 0 submits the entered PIN through
 * submitPin, and any other code asks frwConnectController to resend the PIN, then shows the soft
 * keyboard on the input field and a success toast.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.view.View;

import com.cyvatro.android.activity.frw.PinVerificationActivity;

public final class PinVerificationClickListener implements View.OnClickListener {
    public final int action;
    public final PinVerificationActivity activity;

    public PinVerificationClickListener(PinVerificationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PinVerificationActivity.submitPin(activity);
                return;
            default: {
                PinVerificationActivity activity = this.activity;
                // Connecting again without a PIN makes the service send a new one.
                activity.frwConnectController.resendPin(activity);
                // Reopens the keyboard on inputField so the resent PIN can be typed right away.
                ParcelWriter.setSoftInputVisible(activity.inputField, true);
                // The brand account name is inserted as the format argument of
                // pin_verification_info.
                String subject = activity.getString(StringResourceIds.brand_account);
                SpDialogs.showToast(activity, activity.getString(StringResourceIds.pin_verification_info, subject), true, SpDialogs.ToastStyle.SUCCESS);
                return;
            }
        }
    }
}
