/*
 * Runnable that shows one authentication error alert in an AuthenticationFlow's context, picked by
 * the mode given at construction. Modes 0 and 2 and the default show an "error X" title filled
 * with the code 5005, 5007 or 5002 and that code's message from Messages. Modes 1 and 4 show an
 * authentication-failed alert with an AuthDialogAction for the flow, and mode 3 shows the general
 * error.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Context;

public final class ErrorDialogTask implements Runnable {
    public final int mode;
    public final AuthenticationFlow host;

    public ErrorDialogTask(AuthenticationFlow flow, int i) {
        this.mode = i;
        this.host = flow;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AuthenticationFlow flow = this.host;
        // Every mode outside 0 to 4 falls to the default branch, so an unexpected value still
        // shows the 5002 error.
        switch (i) {
            case 0:
                Context context = flow.context;
                String string = context.getResources().getString(StringRes.error_X, String.valueOf(5005));
                SpDialogs.showAlert(2, string, Messages.getErrorMessageForCode(5005, null), context, false);
                return;
            case 1:
                Context context2 = flow.context;
                // Where the plain alerts pass false, modes 1 and 4 pass an AuthDialogAction for
                // the flow, built with action mode 1 here and 0 in case 4.
                SpDialogs.showAlert(2, context2.getString(StringRes.authentication_failed), context2.getResources().getString(StringRes.bypass_tfa_error), context2, new AuthDialogAction(flow, 1));
                return;
            case 2:
                Context context3 = flow.context;
                String string2 = context3.getResources().getString(StringRes.error_X, String.valueOf(5007));
                SpDialogs.showAlert(2, string2, Messages.getErrorMessageForCode(5007, null), context3, false);
                return;
            case 3:
                Context context4 = flow.context;
                SpDialogs.showAlert(2, context4.getString(StringRes.authentication_failed), context4.getString(StringRes.general_error), context4, false);
                return;
            case 4:
                Context context5 = flow.context;
                SpDialogs.showAlert(2, context5.getString(StringRes.authentication_failed), context5.getResources().getString(StringRes.tfa_code_error), context5, new AuthDialogAction(flow, 0));
                return;
            default:
                Context context6 = flow.context;
                String string3 = context6.getResources().getString(StringRes.error_X, String.valueOf(5002));
                SpDialogs.showAlert(2, string3, Messages.getErrorMessageForCode(5002, null), context6, false);
                return;
        }
    }
}
