/*
 * Keeps the Activity it was built with so that proceed() can open the buy-licence screen from it;
 * no other state is kept, and each call starts that screen again.
 */
package unnamed;

import android.app.Activity;

import com.cyvatro.android.activity.expiration.ExpirationActivityInvokerKt;

/**
 * The premium offer behind the first-run "free or premium" step and the account settings:
 * proceeding opens the buy-licence screen, as the app's other premium buttons do.
 */
public final class Context2 {

    private final Activity activity;

    public Context2(Activity activity) {
        this.activity = activity;
    }

    public void proceed() {
        ExpirationActivityInvokerKt.startBuyLicenseActivity(activity);
    }
}
