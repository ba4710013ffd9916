/*
 * Background step of account creation that reads the entered email, records whether it still
 * equals the field's stored snapshot, and asks the account service whether that username already
 * exists. The result and any error are kept in fields written by doInBackground and read by
 * onPostExecute. On success the email is stored in the shared create controller and the next
 * screen opens; otherwise an error snackbar is shown.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Intent;

import com.cyvatro.android.activity.frw.FrwActivity_3_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.FrwCreateController;
import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.spc.api.ifc.SpcException;

public final class UsernameCheckTask extends BackgroundOperationWithWaitScreen {
    public final FrwActivity_3_2 activity;
    public SpcException error;
    public boolean emailPastedOrAutofilled;
    public String username;

    public UsernameCheckTask(FrwActivity_3_2 frwActivity3_2, FrwActivity_3_2 waitScreenActivity) {
        super(waitScreenActivity);
        this.activity = frwActivity3_2;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        FrwActivity_3_2 frwActivity3_2 = this.activity;
        try {
            this.username = frwActivity3_2.emailField.getText().toString();
            boolean matchesSnapshot = false;
            AssetsFontEditText assetsFontEditText = frwActivity3_2.emailField;
            // The text is read again null-safely; it counts as a match only when a non-null
            // snapshot equals the current text.
            String currentText = assetsFontEditText.getText() == null ? null : assetsFontEditText.getText().toString();
            String snapshot = assetsFontEditText.textSnapshot;
            if (snapshot != null && snapshot.equals(currentText)) {
                matchesSnapshot = true;
            }
            // True exactly when the current text equals the snapshot.
            this.emailPastedOrAutofilled = matchesSnapshot;
            // An existing account becomes an SpcException with code 2001, so it takes the same
            // error path as service failures.
            if (frwActivity3_2.spcManager.userAccountExists(this.username)) {
                this.error = new SpcException(0, "Username is already used ", 2001);
                return null;
            }
            return null;
        } catch (SpcException e) {
            this.error = e;
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        SpcException spcException = this.error;
        FrwActivity_3_2 frwActivity3_2 = this.activity;
        if (spcException == null) {
            String email = this.username;
            boolean pastedOrAutofilled = this.emailPastedOrAutofilled;
            FrwCreateController state = frwActivity3_2.frwCreateController;
            state.email = email;
            // knownEmail is set only when the text matched the snapshot; otherwise it is cleared
            // to null.
            state.knownEmail = !pastedOrAutofilled ? null : email;
            frwActivity3_2.startActivity(new Intent(this.activity, FrwActivity_3_3.class));
            // Finishing removes this screen after starting the next one, so back does not return
            // to the email step.
            this.activity.finish();
            return;
        }
        int defaultPosition = FrwActivity_3_2.DEFAULT_POSITION;
        this.error.getLastSpcCode();
        // The message comes from the stored exception, whether it came from the service or from
        // the duplicate-username case.
        SpDialogs.showSnackbar(this.activity, Messages.getErrorMessage(this.error), true, SpDialogs.ToastStyle.ERROR);
    }
}
