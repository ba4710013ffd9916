/*
 * Builds the confirmation dialogs shown when an alternative unlock method is chosen, each wrapped
 * as an RxJava Single by AndroidDialogKt.statelessAndroidDialog on the given ScreenFlow.
 * useAltMethodTfaDialog emits a ProtectionMethod, and storeLocalMasterPasswordDialog emits a
 * Boolean. useAltMethodTfaWithStoreMpConfirmFlow chains the two with flatMap and loops back with
 * retry. The dialog text has one variant for DISABLED, and the storage message has one for
 * BIOMETRICS. Every button and cancel path hands its value to setupListener.dismissWithResult.
 */
package com.cyvatro.android.activity.preferences.appprotection;

import android.widget.LinearLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import com.cyvatro.android.dialogs.AndroidDialogKt;
import com.cyvatro.android.dialogs.rx.ScreenFlow;
import com.cyvatro.android.misc.SPDialog;

import io.reactivex.Single;

public class AltMethodDialogs {

    /**
     * Emits true only when the user keeps the alternative method and then confirms, and emits
     * false as soon as master password is picked in the first dialog. Example: the user picks the
     * alternative, declines, sees the first dialog again, then picks master password, and the
     * result is false.
     */
    public static Single<Boolean> useAltMethodTfaWithStoreMpConfirmFlow(final ScreenFlow screen, final ProtectionMethod altMethod) {
        // Message that tags the decline exception so the retry predicate can tell it apart from
        // other errors.
        final String RETRY = "retry";

        // Declining to store the master password starts the flow again from the first dialog
        return useAltMethodTfaDialog(screen, altMethod)
                .flatMap(pm -> {
                    // The first dialog yields either MASTERPASSWORD or altMethod, so any other
                    // value means the alternative was kept, whether by button or by cancel.
                    if (!pm.equals(ProtectionMethod.MASTERPASSWORD)) {
                        return storeLocalMasterPasswordDialog(screen, altMethod)
                                .map(result -> {
                                    if (result) {
                                        return true;
                                    } else {
                                        // Throwing inside map turns the decline into an onError
                                        // that the retry below catches.
                                        throw new RuntimeException(RETRY);
                                    }
                                });
                    } else {
                        // No second dialog is needed here, because keeping the master password
                        // leaves nothing to confirm.
                        return Single.just(false);
                    }
                })
                .retry(throwable -> RETRY.equals(throwable.getMessage()));
    }

    /**
     * Emits true for OK, and false for the cancel button or any dismissal. DISABLED gets its own
     * title, and BIOMETRICS uses a generic biometrics phrase where other methods use their own
     * names.
     */
    public static Single<Boolean> storeLocalMasterPasswordDialog(final ScreenFlow screen, final ProtectionMethod altMethod) {
        return AndroidDialogKt.statelessAndroidDialog(screen, (activity, setupListener) -> {
            final String altMethodName = activity.getString(altMethod.getNameStringId());
            final String title = altMethod.equals(ProtectionMethod.DISABLED) ?
                    activity.getString(R.string.tfa_unlock_without_mp1, activity.getString(R.string.app_name)) :
                    activity.getString(R.string.tfa_altmth_unlock_titl, activity.getString(R.string.app_name), altMethodName);
            final String message = altMethod.equals(ProtectionMethod.BIOMETRICS) ?
                    activity.getString(R.string.tfa_memorize, activity.getString(R.string.biometrics_methods_insert)) :
                    activity.getString(R.string.tfa_memorize, altMethodName);
            final String cancel = activity.getString(R.string.cancel);
            final String ok = activity.getString(R.string.ok);

            final SPDialog dialog = new SPDialog(activity);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setPositiveButton(ok, v -> setupListener.dismissWithResult(true));
            dialog.setNeutralButton(cancel, v -> setupListener.dismissWithResult(false));
            dialog.setOnCancelListener(v -> setupListener.dismissWithResult(false));
            return dialog;
        });
    }

    /**
     * Emits MASTERPASSWORD for the positive button and altMethod for the neutral button.
     * Cancelling also returns altMethod, so dismissing the dialog keeps the alternative.
     */
    public static Single<ProtectionMethod> useAltMethodTfaDialog(final ScreenFlow screen, final ProtectionMethod altMethod) {
        return AndroidDialogKt.statelessAndroidDialog(screen, (activity, setupListener) -> {
            final String altMethodName = activity.getString(altMethod.getNameStringId());

            final String title;
            final String message;
            final String one;
            final String two;
            // DISABLED uses its own four texts, and every other method uses texts built from its
            // display name.
            if (altMethod.equals(ProtectionMethod.DISABLED)) {
                title = activity.getString(R.string.tfa_unlock_without_mp1, activity.getString(R.string.app_name));
                message = activity.getString(R.string.tfa_unlock_without_mp2, activity.getString(R.string.app_name));
                one = activity.getString(R.string.tfa_unlock_without_mp3);
                two = activity.getString(R.string.tfa_unlock_without_mp4);
            } else {
                title = activity.getString(R.string.tfa_altmth_unlock_titl, activity.getString(R.string.app_name), altMethodName);
                message = activity.getString(R.string.tfa_altmth_unlock_cnf, altMethodName, activity.getString(R.string.app_name));
                one = activity.getString(R.string.tfa_altmth_unlock_choice, altMethodName);
                two = activity.getString(R.string.tfa_unlock_without_mp4);
            }

            final SPDialog dialog = new SPDialog(activity);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setButtonsOrientation(LinearLayout.VERTICAL);
            dialog.setPositiveButton(two, v -> setupListener.dismissWithResult(ProtectionMethod.MASTERPASSWORD));
            dialog.setNeutralButton(one, v -> setupListener.dismissWithResult(altMethod));
            // Same result as the neutral button, so a back press counts as choosing the
            // alternative.
            dialog.setOnCancelListener(v -> setupListener.dismissWithResult(altMethod));
            return dialog;
        });
    }
}
