/*
 * Handles the two buttons of the first-run email step, picked by kind. Kind 0 runs the activity's
 * email check. Any other kind starts account connection with the text in the email field at the
 * moment of the click.
 */
package unnamed;

import android.view.View;

import com.cyvatro.android.activity.frw.FrwActivity_3_2;

public final class FrwEmailClickListener implements View.OnClickListener {
    public final FrwActivity_3_2 activity;
    public final int kind;

    public FrwEmailClickListener(FrwActivity_3_2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FrwActivity_3_2 activity = this.activity;
        switch(this.kind) {
            case 0: {
                int defaultPosition = FrwActivity_3_2.DEFAULT_POSITION;
                activity.checkEmail();
                return;
            }
            default: {
                activity.frwInvoker.startConnectAccount(activity, activity.emailField.getText().toString());
                return;
            }
        }
    }

}
