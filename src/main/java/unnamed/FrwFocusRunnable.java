/*
 * RxJava Action that moves focus to a field of FrwActivity_3_1. Variant 0 targets the password
 * field, and any other variant targets the email field.
 */
package unnamed;

import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import io.reactivex.functions.Action;

public final class FrwFocusRunnable implements Action {
    public final int variant;
    public final FrwActivity_3_1 activity;

    public FrwFocusRunnable(FrwActivity_3_1 frwActivity_3_1, int variant) {
        this.variant = variant;
        this.activity = frwActivity_3_1;
    }

    @Override
    public final void run() {
        int i = this.variant;
        FrwActivity_3_1 frwActivity_3_1 = this.activity;
        switch (i) {
            case 0:
                AssetsFontEditText assetsFontEditText = frwActivity_3_1.passwordField;
                // getClass() only checks that eventBus is non-null and throws NullPointerException
                // otherwise. The bus itself is not used.
                frwActivity_3_1.eventBus.getClass();
                ParcelWriter.focusField(assetsFontEditText, true);
                break;
            default:
                // Every variant other than 0, negatives included, lands here.
                AssetsFontEditText assetsFontEditText2 = frwActivity_3_1.emailField;
                frwActivity_3_1.eventBus.getClass();
                ParcelWriter.focusField(assetsFontEditText2, true);
                break;
        }
    }
}
