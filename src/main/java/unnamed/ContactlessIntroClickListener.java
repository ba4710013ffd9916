/*
 * Click handler for the contactless intro screen, where actionType picks the action. Every branch
 * closes the activity.
 */
package unnamed;

import android.view.View;

import com.cyvatro.android.activity.autofill.ContactlessConnectIntroActivity;
import com.cyvatro.android.activity.expiration.ExpirationActivityInvokerKt;
import com.cyvatro.android.autofill.ContactlessAutofillManager;

public final class ContactlessIntroClickListener implements View.OnClickListener {
    public final ContactlessConnectIntroActivity activity;
    public final int actionType;

    public ContactlessIntroClickListener(ContactlessConnectIntroActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 records that the intro was shown and then starts a QR scan for the current item. 1
        // only closes the activity. Any other value closes it and opens the license purchase
        // screen.
        switch (this.actionType) {
            case 0:
                ContactlessAutofillManager controller = this.activity.contactlessController;
                // getClass() acts as a null check: a missing controller throws
                // NullPointerException before any call is made.
                controller.getClass();

                controller.contactlessDidDisplayIntro();

                this.activity.finish();
                // The controller is read again after finish(), so the scan uses whatever the
                // activity holds at that moment.
                controller = this.activity.contactlessController;
                controller.scanQRCode(controller.getCurrentSpItem());
                break;
            case 1:
                this.activity.finish();
                break;
            default:
                this.activity.finish();
                ExpirationActivityInvokerKt.startBuyLicenseActivity(this.activity);
        }

    }
}
